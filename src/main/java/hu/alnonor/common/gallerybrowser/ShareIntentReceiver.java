package hu.alnonor.common.gallerybrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Receives an image that another app shares and opens the next page on it. It has no screen of
 * its own, so it closes also when the image cannot be read.
 */
public abstract class ShareIntentReceiver extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
		GalleryBrowserActivity.openChosenImage(this, uri, getNextActivityClass());
		finish();
	}

	protected abstract Class<? extends Activity> getNextActivityClass();
}
