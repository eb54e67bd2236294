package hu.alnonor.common.util;

import android.content.res.Resources;
import android.view.View;

import hu.alnonor.common.util.image.BitmapParams;

public abstract class ViewSizeHelper {

	protected abstract float heightOfOtherUiElements(Resources resources);

	public abstract int getListSizeTopMargin(View top, int imageListHeight, Resources resources);

	public abstract int getEffectSizeTopMargin(View top, int imageListHeight, Resources resources);

	/**
	 * Fits the photo's aspect ratio into the screen width and the screen height less the other
	 * UI elements.
	 */
	public BitmapParams computeViewParams(Resources resources, BitmapParams bitmapParams) {
		return fit(bitmapParams, Constants.getScreenWidth(),
				Constants.getScreenHeight() - heightOfOtherUiElements(resources));
	}

	/**
	 * The size the gallery page shows the photo at: fitted into the whole screen.
	 */
	public BitmapParams computeViewParamsForGallery(Resources resources, BitmapParams bitmapParams) {
		return fit(bitmapParams, Constants.getScreenWidth(), Constants.getScreenHeight());
	}

	private BitmapParams fit(BitmapParams bitmapParams, float maxWidth, float maxHeight) {
		float width = maxWidth;
		float height = width * bitmapParams.getHeightPerWidthRatio();
		if (height > maxHeight) {
			height = maxHeight;
			width = height * bitmapParams.getWidthPerHeightRatio();
		}
		return new BitmapParams(width, height);
	}
}
