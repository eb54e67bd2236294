package hu.alnonor.common.gallerybrowser;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import hu.alnonor.common.BitmapHolder;
import hu.alnonor.common.R;
import hu.alnonor.common.listpage.ListFeaturesActivity;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.image.BitmapParams;
import hu.alnonor.common.util.image.BitmapUtil;

import java.io.IOException;

/**
 * The gallery page: lets the user pick a photo from the device gallery and opens the list page
 * on it.
 */
public abstract class GalleryBrowserActivity extends Activity {

	private static final String TAG = "GalleryBrowser";

	private static final int PICK_IMAGE_REQUEST_CODE = 1;

	private static String directoryNameToSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		directoryNameToSave = getDirectoryNameToSave();
		setContentView(R.layout.gallerybrowser);
		findViewById(R.id.gallerybutton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_REQUEST_CODE);
			}
		});
	}

	/**
	 * A cancelled pick leaves the user on this page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			openChosenImage(this, data.getData(), getListFeaturesActivityClass());
		}
	}

	/**
	 * The folder under Pictures that saved images go into, as the gallery page last named it;
	 * null while no gallery page has started in this process.
	 */
	public static String getSavedDirectoryName() {
		return directoryNameToSave;
	}

	/**
	 * Reads the photo from its file path, else through its Uri, keeps a SMALL copy and an
	 * EXTRASMALL square crop in BitmapHolder, and opens the next page on it.
	 */
	public static void openChosenImage(Activity activity, Uri uri, Class<? extends Activity> nextActivity) {
		ContentResolver contentResolver = activity.getContentResolver();
		String path = findPath(contentResolver, uri);
		try {
			BitmapParams smallParams = Constants.calculateWidthAndHeightForSize(
					BitmapUtil.readBitmapParams(path, uri, contentResolver), Constants.ImageSize.SMALL);
			Bitmap smallBitmap = BitmapUtil.readScaledBitmap(path, uri, contentResolver, smallParams);
			Bitmap centerCropped = BitmapUtil.cropCenterSquare(smallBitmap);
			BitmapHolder.setSmallBitmap(smallBitmap);
			BitmapHolder.setExtraSmallBitmap(Bitmap.createScaledBitmap(centerCropped,
					Constants.getExtraSmallImageSize(), Constants.getExtraSmallImageSize(), true));
		} catch (IOException e) {
			Log.e(TAG, "Cannot read " + uri, e);
			return;
		}
		Intent intent = new Intent(activity, nextActivity);
		intent.putExtra("pathToImage", path);
		intent.putExtra("fileUri", uri);
		activity.startActivity(intent);
		activity.finish();
	}

	private static String findPath(ContentResolver contentResolver, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = contentResolver.query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
		} finally {
			cursor.close();
		}
	}

	protected abstract Class<? extends ListFeaturesActivity> getListFeaturesActivityClass();

	protected abstract String getDirectoryNameToSave();
}
