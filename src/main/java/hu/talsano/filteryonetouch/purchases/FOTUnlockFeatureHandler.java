/*
 * Connects the shared unlock flow to this app. It names the preferences file, builds the app's
 * in-app payments manager, and builds a video-ad manager that has empty ad ids and never reports a
 * video unlock.
 */
package hu.talsano.filteryonetouch.purchases;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import hu.alnonor.common.listpage.purchases.DefaultUnlockFeatureHandler;
import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsManager;
import hu.alnonor.common.listpage.purchases.inapp.InappUI;
import hu.alnonor.common.listpage.purchases.video.VideoAdManager;
import hu.talsano.filteryonetouch.purchases.inapp.FOTInAppPaymentsManager;
import hu.talsano.filteryonetouch.util.FOTConstants;

public class FOTUnlockFeatureHandler extends DefaultUnlockFeatureHandler {

	
	public FOTUnlockFeatureHandler(Activity startActivity) {
		super(startActivity);
	}

	@Override
	public String getPrefsKey() {
		return FOTConstants.PREFS_KEY;
	}

	@Override
	public InAppPaymentsManager createInAppPAymentsManager(InappUI inappUI, Context context, SharedPreferences prefs) {
		// The payments manager gets the same preferences object that the base handler passes in,
		// so purchase markers land in the app's preference store.
		return new FOTInAppPaymentsManager(inappUI, context, prefs);
	}

	@Override
	protected VideoAdManager createVideoAdManager(Activity startActivity, SharedPreferences prefs) {
		// Anonymous subclass: isVideoAdUnlocked returns false on every call and both ids are empty
		// strings, so this manager never reports a video unlock.
		VideoAdManager videoadAdmanager = new VideoAdManager(startActivity, prefs) {
			
			@Override
			public boolean isVideoAdUnlocked() {
				return false;
			}
			
			@Override
			public String getZoneId() {
				return "";
			}
			
			@Override
			public String getVideoAppId() {
				return "";
			}
		};
		return videoadAdmanager;
	}
	
}
