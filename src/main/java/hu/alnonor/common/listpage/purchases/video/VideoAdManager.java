package hu.alnonor.common.listpage.purchases.video;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Unlocks the video pack by a watched ad. The video ad service is not rebuilt.
 */
public abstract class VideoAdManager {

	protected final Activity activity;
	protected final SharedPreferences prefs;

	public VideoAdManager(Activity activity, SharedPreferences prefs) {
		this.activity = activity;
		this.prefs = prefs;
	}

	public abstract boolean isVideoAdUnlocked();

	public abstract String getZoneId();

	public abstract String getVideoAppId();
}
