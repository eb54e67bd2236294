/*
 * Gives its subclasses a blurred copy of the small photo in BitmapHolder as a view's background,
 * and leaves to each subclass how that background is set on the view.
 */
package hu.alnonor.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Subclasses must implement setBackgroundToView; setBlurredBackground does nothing until a photo
 * has been put into BitmapHolder.
 */
public abstract class BlurredBackgroundHelveticaActivity extends Activity {

	/**
	 * Blurs the small bitmap by scaling it down to a tenth and back up with filtering.
	 */
	protected void setBlurredBackground(View view) {
		Bitmap bitmap = BitmapHolder.getSmallBitmap();
		// If no photo has been read yet, the view keeps its current background.
		if (bitmap != null) {
			// Math.max keeps each side at least 1 px, because createScaledBitmap rejects a zero
			// size; a photo 7 px wide gives 7 / 10 = 0, which becomes 1.
			Bitmap tiny = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 10),
					Math.max(1, bitmap.getHeight() / 10), true);
			// Scaling back to the original size with filtering smears each tiny pixel over about a
			// 10 by 10 block, and that gives the blur.
			Bitmap blurred = Bitmap.createScaledBitmap(tiny, bitmap.getWidth(), bitmap.getHeight(), true);
			setBackgroundToView(view, new BitmapDrawable(getResources(), blurred));
		}
	}

	protected abstract void setBackgroundToView(View view, Drawable drawable);
}
