/*
 * Wraps Activity permission and result-launch calls. requestPermissionsCompat rejects null or
 * empty names and drops the notification permission below API 33. It then notifies an activity
 * that implements PermissionResultCallback and requests the remaining names. The two start methods
 * pass their arguments unchanged to the matching Activity calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PermissionCompat extends ContextCompat {
   /**
    * An implementing activity is called with the request code just before the request goes out,
    * not with its results.
    */
   @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
   public interface PermissionResultCallback {
      void onRequestPermissionsResult(int requestCode);
   }

   public static void requestPermissionsCompat(Activity activity, String[] permissions, @IntRange(from = 0L) int requestCode) {
      Set<Integer> permissionsToSkip = new HashSet<>();

      for(int i = 0; i < permissions.length; ++i) {
         // TextUtils.isEmpty is true for null as well as the empty string, so both reach
         // throwFormatted; the return stops the method if that call comes back.
         if (TextUtils.isEmpty(permissions[i])) {
            ArgumentChecks2.throwFormatted("Permission request for permissions ", Arrays.toString(permissions), " must not contain null or empty values");
            return;
         }

         // Notification permission only exists from API 33 on
         if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
            permissionsToSkip.add(i);
         }
      }

      // Skipped indices are counted first so the filtered array is sized exactly; with none
      // skipped the caller's array is used as is. For {"android.permission.CAMERA",
      // "android.permission.POST_NOTIFICATIONS"} on API 31, only the camera permission is
      // requested.
      int numPermissionsToSkip = permissionsToSkip.size();
      String[] requestPermissions;
      if (numPermissionsToSkip > 0) {
         requestPermissions = new String[permissions.length - numPermissionsToSkip];
      } else {
         requestPermissions = permissions;
      }

      if (numPermissionsToSkip > 0) {
         // If every entry was skipped, nothing is requested and the callback is not called.
         if (numPermissionsToSkip == permissions.length) {
            return;
         }

         int requestPermissionIndex = 0;

         for(int permissionIndex = 0; permissionIndex < permissions.length; ++permissionIndex) {
            if (!permissionsToSkip.contains(permissionIndex)) {
               requestPermissions[requestPermissionIndex] = permissions[permissionIndex];
               ++requestPermissionIndex;
            }
         }
      }

      if (activity instanceof PermissionCompat.PermissionResultCallback) {
         ((PermissionCompat.PermissionResultCallback)activity).onRequestPermissionsResult(requestCode);
      }

      activity.requestPermissions(requestPermissions, requestCode);
   }

   public static void startActivityForResultCompat(Activity activity, Intent intent, int requestCode, Bundle options) {
      activity.startActivityForResult(intent, requestCode, options);
   }

   public static void startIntentSenderForResultCompat(Activity activity, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
      activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
   }
}
