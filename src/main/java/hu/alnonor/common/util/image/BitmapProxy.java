/*
 * Wraps a saved image as a bitmap that can be rebuilt: it keeps the image data and target
 * dimensions and holds the bitmap only through a soft reference. When the collector has cleared
 * it, getBitmap reads the image again through SavedBitmapReader.
 */
package hu.alnonor.common.util.image;

import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.SavedBitmapData;

import java.lang.ref.SoftReference;

public class BitmapProxy {

	private final BitmapParams bitmapParams;
	private final SavedBitmapData bitmapData;
	private SoftReference<Bitmap> bitmapReference;

	/**
	 * Starts with an empty reference, so the first getBitmap reads from storage.
	 */
	public BitmapProxy(BitmapParams bitmapParams, SavedBitmapData bitmapData) {
		this.bitmapParams = bitmapParams;
		this.bitmapData = bitmapData;
		this.bitmapReference = new SoftReference<Bitmap>(null);
	}

	/**
	 * Seeds the cache with the given bitmap and takes the dimensions for later reloads from it.
	 */
	public BitmapProxy(SavedBitmapData bitmapData, Bitmap smallBitmap) {
		this.bitmapParams = new BitmapParams(smallBitmap.getWidth(),
				smallBitmap.getHeight());
		this.bitmapData = bitmapData;
		this.bitmapReference = new SoftReference<Bitmap>(smallBitmap);
	}

	public Bitmap getBitmap() {
		Bitmap result = bitmapReference.get();
		if (result == null) {
			result = SavedBitmapReader.readSavedBitmap(bitmapData, bitmapParams);
			// If the read returned null, the reference holds null and the next call tries again.
			bitmapReference = new SoftReference<>(result);
		}
		return result;
	}

}
