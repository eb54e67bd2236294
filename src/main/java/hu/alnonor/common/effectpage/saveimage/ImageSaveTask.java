/*
 * Saves the edited photo: it reads the photo again at a size derived from the stored data, runs
 * the chosen filter and then the subclass's shape transformer, and writes the result as a JPEG.
 * The Uri of the new file reaches the listener on the UI thread. setChosenEffects and
 * setImageSavedListener must be called before execute.
 */
package hu.alnonor.common.effectpage.saveimage;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.effectpage.SavedBitmapData;
import hu.alnonor.common.gallerybrowser.GalleryBrowserActivity;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.image.BitmapParams;
import hu.alnonor.common.util.image.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads the photo at the save size, applies the chosen filter and shape, and writes it as a JPEG
 * named by the time in millis into the gallery page's folder under Pictures.
 */
public abstract class ImageSaveTask<T extends ChosenEffects> extends AsyncTask<SavedBitmapData, Void, Uri> {

	private static final String TAG = "ImageSaveTask";

	/**
	 * Told the file Uri once the image has been written; it is not called when saving fails.
	 */
	public interface ImageSavedListener {
		void onImageSaved(Uri savedImageUri);
	}

	private final Context context;
	private final ContentResolver contentResolver;
	private ImageSavedListener imageSavedListener;
	private T chosenEffects;

	public ImageSaveTask(Context context, ContentResolver contentResolver) {
		this.context = context;
		this.contentResolver = contentResolver;
	}

	@Override
	protected Uri doInBackground(SavedBitmapData... params) {
		// Only the first SavedBitmapData passed to execute is used.
		SavedBitmapData data = params[0];
		try {
			// Reading only the photo's dimensions here gives the shorter side of the full photo,
			// which is passed along with the stored width and height to work out the save size.
			BitmapParams original = BitmapUtil.readBitmapParams(data.getPathToImage(), data.getFileUri(),
					contentResolver);
			BitmapParams saveParams = Constants.calculateWidthAndHeightForSaveSize(
					new BitmapParams(data.getWidth(), data.getHeight()),
					Math.min(original.getWidth(), original.getHeight()));
			Bitmap photo = BitmapUtil.readScaledBitmap(data.getPathToImage(), data.getFileUri(),
					contentResolver, saveParams);
			// This must come before the transformer runs, so that isLargeEffectOn is true and the
			// large shape is drawn. The shared ChosenEffects object stays set to SAVE after this
			// task.
			chosenEffects.setTransformSize(ChosenEffects.TransformSize.SAVE);
			// The filter runs on the photo first, and the shape transform runs on the filtered
			// result.
			Bitmap result = createImageTransformer(chosenEffects).transformBitmap(
					chosenEffects.getFilterItem().getFilter().applyFilterToBitmap(photo));

			File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			String directoryName = GalleryBrowserActivity.getSavedDirectoryName();
			// With no gallery page started in this process the name is null, and the file goes
			// straight into the Pictures folder.
			if (directoryName != null) {
				folder = new File(folder, directoryName);
			}
			folder.mkdirs();
			// The name is the current time in milliseconds; for example, 1000 would give 1000.jpg.
			File file = new File(folder, System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			try {
				// JPEG quality is 90 out of 100; the finally block closes the stream even if
				// compress throws.
				result.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return Uri.fromFile(file);
		} catch (IOException e) {
			// Any IOException while reading or writing ends the save with a null result, so the
			// listener is not called.
			Log.e(TAG, "Cannot save the image", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Uri savedImageUri) {
		if (savedImageUri != null) {
			imageSavedListener.onImageSaved(savedImageUri);
		}
	}

	public Context getContext() {
		return context;
	}

	public void setImageSavedListener(ImageSavedListener imageSavedListener) {
		this.imageSavedListener = imageSavedListener;
	}

	public void setChosenEffects(T chosenEffects) {
		this.chosenEffects = chosenEffects;
	}

	protected abstract ImageTransformer<T> createImageTransformer(T chosenEffects);
}
