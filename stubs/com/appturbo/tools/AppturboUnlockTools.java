// Stand-in for the promo partner's unlock library: the promo time frame is closed; only a test's
// own call to setInTimeFrame opens it.
package com.appturbo.tools;

public class AppturboUnlockTools {
	private static boolean inTimeFrame = false;

	public static boolean inTimeFrame() {
		return inTimeFrame;
	}

	public static void setInTimeFrame(boolean value) {
		inTimeFrame = value;
	}
}
