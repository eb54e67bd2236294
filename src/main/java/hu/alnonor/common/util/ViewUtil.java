package hu.alnonor.common.util;

import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtil {

	/**
	 * Makes the view a square whose side is the screen width times the ratio.
	 */
	public static void resizeImageViewWidthToRatio(ImageView imageView, float ratio) {
		int size = (int) (Constants.getScreenWidth() * ratio);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = size;
		params.height = size;
		imageView.setLayoutParams(params);
	}

	/**
	 * Sets the view's height to the screen width times the ratio; the width is kept.
	 */
	public static void resizeImageViewToRatio(ImageView imageView, float ratio) {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = (int) (Constants.getScreenWidth() * ratio);
		imageView.setLayoutParams(params);
	}

	public static float calculateWidthFromScaleAndCorrection(float scale, float correction) {
		return Constants.getScreenWidth() * scale + correction;
	}
}
