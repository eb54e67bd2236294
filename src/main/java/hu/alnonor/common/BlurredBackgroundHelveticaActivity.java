package hu.alnonor.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import hu.alnonor.common.util.Utils;

public abstract class BlurredBackgroundHelveticaActivity extends Activity {

	/**
	 * Blurs the small bitmap by scaling it down to a tenth and back up with filtering.
	 */
	@TargetApi(16)
	protected void setBlurredBackground(View view) {
		Bitmap bitmap = BitmapHolder.getSmallBitmap();
		if (bitmap != null) {
			Bitmap tiny = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 10),
					Math.max(1, bitmap.getHeight() / 10), true);
			Bitmap blurred = Bitmap.createScaledBitmap(tiny, bitmap.getWidth(), bitmap.getHeight(), true);
			BitmapDrawable drawable = new BitmapDrawable(getResources(), blurred);
			if (Utils.hasJB()) {
				view.setBackground(drawable);
			} else {
				view.setBackgroundDrawable(drawable);
			}
		}
	}
}
