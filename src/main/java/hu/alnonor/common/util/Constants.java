/*
 * Holds request codes, preference keys and size limits, and derives image pixel sizes from a
 * screen width and height stored in static fields. Those fields start at 0 until setScreenWidth
 * and setScreenHeight are called, so every size derived from the screen is 0 or a bare cap until
 * then. The calculate methods turn a bitmap's proportions plus a target size into new dimensions,
 * fixing one side and scaling the other by the bitmap's ratio.
 */
package hu.alnonor.common.util;

import android.content.Context;

import hu.alnonor.common.util.image.BitmapParams;

public abstract class Constants {

	public final static String INSTA_PHOTO_URL = "kP3awhD21C";
	public final static String TUTORIAL_SEEN_KEY = "TutorialSeen";
	public static int INSTAGRAM_REQUEST_CODE = 3210;
	public static int RATE_APP_REQUEST_CODE = 4040;
	public static int FACEBOOK_REQUEST_CODE = 5050;
	private static int IMAGE_SAVE_MAX_SIZE_IN_PX = 1080;
	private static int IMAGE_EFFECTPAGE_MAX_SIZE_IN_PX = 600;
	private static int IMAGE_MIN_SIZE_IN_PX = 250;
	private static float screenWidth = 0;
	private static float screenHeight = 0;
	private static float SIZE_OF_EFFECT_ELEMENT_IN_PX = 30f;
	public static final float MINSIZE_OF_EFFECT_PAGER_IN_PX = 30f;
	public static final int EFFECTS_NUMBER_ON_SCREEN = 7;

	/**
	 * Clamps the screen width to between 250 and 600 px: 1080 gives 600, 200 gives 250. Returns 0
	 * while the width is unset.
	 */
	public static float getImageEffectPageSize() {

		float result = screenWidth;
		if (result > 0) {
			if (result > IMAGE_EFFECTPAGE_MAX_SIZE_IN_PX) {
				result = IMAGE_EFFECTPAGE_MAX_SIZE_IN_PX;
			}
			if (result < IMAGE_MIN_SIZE_IN_PX) {
				result = IMAGE_MIN_SIZE_IN_PX;
			}
		}
		return result;
	}

	/**
	 * The cap is the smaller of 1.5 times the screen width and 1080. With width 480 the cap is
	 * 720; an original of 500 gives 500, and 100 is raised to 250. With width 0 the result is 0
	 * whatever the original.
	 */
	public static float getImageSaveSize(float originalSize) {
		float result;
		if (screenWidth * 1.5f > IMAGE_SAVE_MAX_SIZE_IN_PX) {
			result = IMAGE_SAVE_MAX_SIZE_IN_PX;
		} else {
			result = screenWidth * 1.5f;
		}
		if (screenWidth > 0) {
			if (originalSize < result) {
				result = originalSize;
			}
			if (result < IMAGE_MIN_SIZE_IN_PX) {
				result = IMAGE_MIN_SIZE_IN_PX;
			}
		}
		return result;
	}

	/**
	 * The save size is put on the shorter side (the width when square), and the longer side is
	 * scaled from it.
	 */
	public static BitmapParams calculateWidthAndHeightForSaveSize(
			BitmapParams bitmapParams, float size) {
		boolean isWidthLarger = bitmapParams.getWidth() > bitmapParams
				.getHeight();
		int newSize = (int) Constants.getImageSaveSize(size);
		int newWidth;
		int newHeight;
		if (isWidthLarger) {
			newHeight = newSize;
			newWidth = (int) (newHeight * bitmapParams
					.getWidthPerHeightRatio());
		} else {
			newWidth = newSize;
			newHeight = (int) (newWidth * bitmapParams
					.getHeightPerWidthRatio());
		}
		return new BitmapParams(newWidth, newHeight);
	}

	/**
	 * Unlike the save-size variant, the pixel size is put on the longer side (the height when
	 * square), and the shorter side is scaled from it.
	 */
	public static BitmapParams calculateWidthAndHeightForSize(
			BitmapParams bitmapParams, ImageSize size) {
		boolean isWidthLarger = bitmapParams.getWidth() > bitmapParams
				.getHeight();
		int newSize = getPixelSizeForImageSize(size);
		int newWidth;
		int newHeight;
		if (isWidthLarger) {
			newWidth = newSize;
			newHeight = (int) (newWidth * bitmapParams
					.getHeightPerWidthRatio());
		} else {
			newHeight = newSize;
			newWidth = (int) (newHeight * bitmapParams
					.getWidthPerHeightRatio());
		}
		return new BitmapParams(newWidth, newHeight);
	}

	/**
	 * SAVESIZE has no case and falls to the default small size; HALFWIDTH is the only size with no
	 * cap.
	 */
	private static int getPixelSizeForImageSize(ImageSize size) {
		int result;
		switch (size) {
		case LARGE:
			result = (int) getImageEffectPageSize();
			break;
		case SMALL:
			result = getSmallImageSize();
			break;
		case EXTRASMALL:
			result = getExtraSmallImageSize();
			break;
		case THUMBNAIL:
			result = getThumbnailSize();
			break;
		case SMALLTHUMBNAIL:
			result = getSmallThumbnailSize();
			break;
		case HALFWIDTH:
			result = (int) (screenWidth / 2f);
			break;
		default:
			result = getSmallImageSize();
			break;
		}
		return result;

	}

	/**
	 * With a 1080 px screen: 540 is capped to 360.
	 */
	public static int getSmallImageSize() {
		float size = screenWidth / 2f;
		if (size > 360f) {
			size = 360f;
		}
		return (int) size;
	}

	/**
	 * With a 1080 px screen: 154 is capped to 100; with 480 the result is 68.
	 */
	public static int getExtraSmallImageSize() {
		float size = screenWidth / 7f;
		if (size > 100f) {
			size = 100f;
		}
		return (int) size;
	}

	public static int getThumbnailSize() {
		float size = screenWidth;
		if (size > 350f) {
			size = 350f;
		}
		return (int) size;
	}

	/**
	 * With a 480 px screen: 240 is capped to 130.
	 */
	public static int getSmallThumbnailSize() {
		float size = screenWidth / 2f;
		if (size > 130f) {
			size = 130f;
		}
		return (int) size;
	}

	public static float maxWidth() {
		return screenWidth;
	}

	public static float getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenWidth(float screenWidth) {
		Constants.screenWidth = screenWidth;
	}

	public static float getScreenHeight() {
		return screenHeight;
	}

	public static void setScreenHeight(float screenHeight) {
		Constants.screenHeight = screenHeight;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static float getSizeOfEffectElement() {
		return SIZE_OF_EFFECT_ELEMENT_IN_PX;
	}

	/**
	 * Values below 30 are ignored and the previous size is kept.
	 */
	public static void setSizeOfEffectElement(float sizeOfEffectElement) {
		if (sizeOfEffectElement >= MINSIZE_OF_EFFECT_PAGER_IN_PX) {
			SIZE_OF_EFFECT_ELEMENT_IN_PX = sizeOfEffectElement;
		}
	}

	public enum ImageSize {
		SAVESIZE, LARGE, SMALL, EXTRASMALL, THUMBNAIL, SMALLTHUMBNAIL, HALFWIDTH;
	}
}
