/*
 * Reads a saved image at the LARGE size derived from the chosen proportions. It decodes first from
 * the file path and falls back to the content URI when that yields nothing.
 */
package hu.alnonor.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hu.alnonor.common.effectpage.SavedBitmapData;
import hu.alnonor.common.util.Constants;

import java.io.IOException;

public class SavedBitmapReader {

	public static Bitmap readSavedBitmap(SavedBitmapData bitmapData,
			BitmapParams chosenBitmapParams) {
		BitmapParams largeParams = Constants.calculateWidthAndHeightForSize(
				chosenBitmapParams, Constants.ImageSize.LARGE);
		Bitmap readBitmap = BitmapUtil.decodeSampledBitmapFromPath(bitmapData
				.getPathToImage(), (int) largeParams.getWidth(),
				(int) largeParams.getHeight());
		if (null == readBitmap) {
			try {
				BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
				// Asks the decoder for 32-bit ARGB pixels.
				bmpOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				readBitmap = BitmapUtil.getBitmapFromUri(bitmapData
						.getFileUri(), bmpOptions, bitmapData
						.getContentResolver(), (int) Constants
						.getImageEffectPageSize());
				readBitmap = Bitmap.createScaledBitmap(readBitmap,
						(int) Constants.getImageEffectPageSize(),
						(int) Constants.getImageEffectPageSize(), true);
			} catch (IOException e) {
				// An IOException is only printed, so the result stays null.
				e.printStackTrace();
			}
		}
		// Both paths end scaled to exactly the LARGE width and height; null if neither reads.
		return readBitmap == null ? null : Bitmap.createScaledBitmap(readBitmap,
				(int) largeParams.getWidth(), (int) largeParams.getHeight(), true);
	}
}
