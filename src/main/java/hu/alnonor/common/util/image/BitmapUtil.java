/*
 * Decodes bitmaps from a path, a content Uri or a resource in two passes. The first pass reads
 * only the bounds, calculateInSampleSize picks a power-of-two subsampling, and the second pass
 * decodes. readBitmapParams and readScaledBitmap try the path first and fall back to the Uri.
 */
package hu.alnonor.common.util.image;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	/**
	 * Returns null when the path is null or cannot be decoded.
	 */
	public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile returns no bitmap but fills outWidth and
		// outHeight, which the sample size is computed from.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// Must be reset, otherwise the second decode would again return only the bounds.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Decodes the Uri's stream, subsampled so that its longer side stays at least size.
	 */
	public static Bitmap getBitmapFromUri(Uri uri, BitmapFactory.Options options,
			ContentResolver contentResolver, int size) throws IOException {
		options.inJustDecodeBounds = true;
		// The stream is opened twice, because the bounds pass consumes the first one.
		decodeStream(uri, options, contentResolver);
		options.inSampleSize = calculateInSampleSize(options, size, size);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = decodeStream(uri, options, contentResolver);
		if (bitmap == null) {
			throw new IOException("Cannot decode " + uri);
		}
		return bitmap;
	}

	private static Bitmap decodeStream(Uri uri, BitmapFactory.Options options,
			ContentResolver contentResolver) throws IOException {
		InputStream stream = contentResolver.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(stream, null, options);
		} finally {
			stream.close();
		}
	}

	/**
	 * The photo's own size, read from its path, else from its Uri.
	 */
	public static BitmapParams readBitmapParams(String path, Uri uri,
			ContentResolver contentResolver) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (path != null) {
			BitmapFactory.decodeFile(path, options);
		}
		// A null or undecodable path leaves outWidth at 0 or -1, so the Uri is read instead.
		if (options.outWidth <= 0) {
			decodeStream(uri, options, contentResolver);
		}
		return new BitmapParams(options.outWidth, options.outHeight);
	}

	/**
	 * Reads the photo from its path, else from its Uri, scaled to exactly the given size.
	 */
	public static Bitmap readScaledBitmap(String path, Uri uri, ContentResolver contentResolver,
			BitmapParams size) throws IOException {
		// Fractions are truncated, so 799.6 by 600.2 is decoded at 799 by 600.
		int width = (int) size.getWidth();
		int height = (int) size.getHeight();
		Bitmap bitmap = decodeSampledBitmapFromPath(path, width, height);
		if (bitmap == null) {
			bitmap = getBitmapFromUri(uri, new BitmapFactory.Options(), contentResolver,
					Math.max(width, height));
		}
		// Scales with filtering to exactly the requested size, which stretches the image when the
		// aspect ratios differ.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * The largest power of two that keeps both sides at least the requested size.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Math.max(1, ...) stops a zero request from doubling forever. Example: a 4000 by 3000
		// source with 1000 by 700 requested gives 2, then 4 (1000 by 750 still fits), and stops at
		// 8 because 500 is below 1000, so it returns 4.
		while (options.outWidth / (inSampleSize * 2) >= Math.max(1, reqWidth)
				&& options.outHeight / (inSampleSize * 2) >= Math.max(1, reqHeight)) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	public static Bitmap cropCenterSquare(Bitmap bitmap) {
		// Offsets use integer division, so an odd difference leaves the extra pixel on the right
		// or bottom. For example, a 5 by 4 bitmap gives x offset 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
	}
}
