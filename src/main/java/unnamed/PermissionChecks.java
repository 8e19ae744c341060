/*
 * Checks an app-op for a uid and package, using checkOpNoThrow from API 29 and noteProxyOpNoThrow
 * on earlier versions, and maps permissions to op names.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class PermissionChecks {
	public static int checkPermission(Context context, int uid, String op, String packageName) {
		if (Build.VERSION.SDK_INT >= 29) {
			AppOpsManager manager = Api29Impl.getAppOpsManager(context);
			int result;
			// The caller's uid is checked first, and any result other than 0 (MODE_ALLOWED) is
			// returned at once. Only an allowed caller leads to the second check, of uid under
			// this context's op package.
			if ((result = Api29Impl.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName)) != 0) {
				return result;
			} else {
				String opPackage = Api29Impl.getOpPackage(context);
				return Api29Impl.checkOpNoThrow(manager, op, uid, opPackage);
			}
		} else {
			return noteProxyOp(context, op, packageName);
		}
	}

	public static int noteProxyOp(Context context, String op, String packageName) {
		AppOpsManager manager = context.getSystemService(AppOpsManager.class);
		return manager.noteProxyOpNoThrow(op, packageName);
	}

	public static String permissionToOp(String permission) {
		return AppOpsManager.permissionToOp(permission);
	}

	@RequiresApi(29)
	static class Api29Impl {
		static AppOpsManager getAppOpsManager(Context context) {
			return context.getSystemService(AppOpsManager.class);
		}

		static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName) {
			if (manager == null) {
				// Without an AppOpsManager the result is 1, the value of MODE_IGNORED.
				return 1;
			} else {
				return manager.checkOpNoThrow(op, uid, packageName);
			}
		}

		static String getOpPackage(Context context) {
			return context.getOpPackageName();
		}
	}
}
