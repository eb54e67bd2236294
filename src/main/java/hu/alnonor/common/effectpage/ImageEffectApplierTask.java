/*
 * Applies the chosen effects off the UI thread: doInBackground runs the current filter on the
 * proxy's bitmap and then the image transformer, and onPostExecute crossfades the result into the
 * image view if it is still reachable. The effect manager is told processing finished in every
 * onPostExecute, whether or not a view was found. setBitmapProxy must be called before execute,
 * because doInBackground reads the proxy.
 */
package hu.alnonor.common.effectpage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import hu.alnonor.common.effectpage.filters.Filter;
import hu.alnonor.common.gallerybrowser.ImageFadeView;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.common.util.image.BitmapProxy;

import java.lang.ref.SoftReference;

public abstract class ImageEffectApplierTask<T extends ChosenEffects> extends
		AsyncTask<Integer, Void, Bitmap> {

	private final EffectManager<T> effectManager;
	private final ImageTransformer<T> imageTransformer;

	private BitmapProxy bitmapProxy;
	/**
	 * Soft reference lets the view be collected while the task runs; then the result is simply not
	 * shown.
	 */
	private SoftReference<ImageFadeView> imageViewReference;

	public ImageEffectApplierTask(SoftReference<ImageFadeView> imageView,
			EffectManager<T> effectManager,
			ImageTransformer<T> imageTransformer) {
		imageViewReference = imageView;
		this.effectManager = effectManager;
		this.imageTransformer = imageTransformer;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		// Only the first parameter is read.
		int largeShapeId = params[0];
		return transformBitmap(largeShapeId);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		ImageFadeView imageView = imageViewReference.get();
		if (imageView != null) {
			addExtrasToImageView(imageView);
			imageView.setNextDrawable(new BitmapDrawable(imageView
					.getResources(), result));
			imageView.crossfade();
		}
		// Runs even when the view is gone, so the manager's processing state is cleared in every
		// case.
		effectManager.imageProcessed();
	}

	/**
	 * Designed to be overriden
	 *
	 * @param imageView
	 */
	protected void addExtrasToImageView(ImageFadeView imageView) {
	}

	private Bitmap transformBitmap(int shapeId) {
		ChosenEffects chosenEffects = effectManager.getChosenEffects();
		// Sets the shared chosen effects to effect-page size before filtering and transforming.
		chosenEffects.setTransformSize(ChosenEffects.TransformSize.EFFECTPAGE);
		Filter filter = chosenEffects.getFilterItem().getFilter();
		Bitmap filteredBitmap = filter.applyFilterToBitmap(bitmapProxy
				.getBitmap());
		return imageTransformer.transformBitmap(filteredBitmap);
	}

	public void setBitmapProxy(BitmapProxy bitmapProxy) {
		this.bitmapProxy = bitmapProxy;
	}

	public void setImageViewReference(
			SoftReference<ImageFadeView> imageViewReference) {
		this.imageViewReference = imageViewReference;
	}

}
