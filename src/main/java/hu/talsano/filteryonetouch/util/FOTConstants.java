package hu.talsano.filteryonetouch.util;

public class FOTConstants {

	/**
	 * Preference key; every reader and writer has to use the same string.
	 */
	public static String PREFS_KEY = "FilteryOneTouchPrefs";
	
	/**
	 * Maximum and minimum size of the square images, in pixels.
	 */
	private static int SQUAREIMAGE_MAX_SIZE_IN_PX = 850;
	private static int SQUAREIMAGE_MIN_SIZE_IN_PX = 400;
}
