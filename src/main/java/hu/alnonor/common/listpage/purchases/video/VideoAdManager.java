package hu.alnonor.common.listpage.purchases.video;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Unlocks the video pack by a watched ad. The video ad service is not rebuilt.
 */
public abstract class VideoAdManager {

	public VideoAdManager(Activity activity, SharedPreferences prefs) {
	}

	public abstract boolean isVideoAdUnlocked();

	public abstract String getZoneId();

	public abstract String getVideoAppId();
}
