/*
 * Sends an already saved JPEG to other apps. It can offer the image through the system chooser or
 * send it straight to the Instagram app, and it can check whether that app is installed.
 */
package hu.alnonor.common.effectpage.shareimage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Offers a saved image to other apps, or to Instagram.
 */
public class ImageSharer {

	private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

	public void shareImage(Uri imageUri, Activity activity) {
		// The chooser gets a null title, so the system shows its default title.
		activity.startActivity(Intent.createChooser(createShareIntent(imageUri), null));
	}

	public void shareOnInstagram(Uri imageUri, Activity activity) {
		Intent intent = createShareIntent(imageUri);
		// Setting the package sends the intent only to that app. If the app is not installed, no
		// activity matches and startActivity throws ActivityNotFoundException; hasInstagramApp can
		// tell this beforehand.
		intent.setPackage(INSTAGRAM_PACKAGE);
		activity.startActivity(intent);
	}

	private Intent createShareIntent(Uri imageUri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		return intent;
	}

	public static boolean hasInstagramApp(PackageManager packageManager) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is not installed, so
			// reaching the next line means the app is present.
			packageManager.getPackageInfo(INSTAGRAM_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
