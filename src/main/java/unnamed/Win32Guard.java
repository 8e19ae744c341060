/*
 * Throws a JNA Win32Exception built from the given Windows error code.
 */
package unnamed;

import com.sun.jna.platform.win32.Win32Exception;

public final class Win32Guard {

	public static void failWin32(int code) {
		throw new Win32Exception(code);
	}
}
