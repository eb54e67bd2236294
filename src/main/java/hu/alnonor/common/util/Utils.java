/*
 * Reports whether the device's API level is Jelly Bean or newer.
 */
package hu.alnonor.common.util;

import android.os.Build;

public class Utils {

	public static boolean hasJB() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
}
