package hu.alnonor.common.effectpage.initializers;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.effectpage.EffectManager;
import hu.alnonor.common.effectpage.SavedBitmapData;
import hu.alnonor.common.util.image.BitmapParams;
import hu.alnonor.common.util.image.BitmapProxy;

/**
 * Reads the larger image for the effect page off the UI thread, then hands it to the effect
 * manager, which re-runs the effects on it. An unreadable image leaves the small copy in place.
 */
public class EffectPageInitializerTask<T extends ChosenEffects> extends AsyncTask<Bitmap, Void, BitmapProxy> {

	private final Bitmap savedBitmap;
	private EffectManager<T> effectManager;
	private SavedBitmapData savedBitmapData;

	public EffectPageInitializerTask(Bitmap savedBitmap) {
		this.savedBitmap = savedBitmap;
	}

	@Override
	protected BitmapProxy doInBackground(Bitmap... params) {
		BitmapProxy proxy = new BitmapProxy(new BitmapParams(savedBitmap.getWidth(),
				savedBitmap.getHeight()), savedBitmapData);
		return proxy.getBitmap() == null ? null : proxy;
	}

	@Override
	protected void onPostExecute(BitmapProxy proxy) {
		if (proxy != null) {
			effectManager.setLargeBitmapProxy(proxy);
		}
	}

	public void setEffectManager(EffectManager<T> effectManager) {
		this.effectManager = effectManager;
	}

	public void setSavedBitmapData(SavedBitmapData savedBitmapData) {
		this.savedBitmapData = savedBitmapData;
	}
}
