/*
 * Supplies the app-specific values the shared more-apps page asks for: the preferences key from
 * FOTConstants, the display name and the lowercase app key. It registers no extra listeners.
 */
package hu.talsano.filteryonetouch.moreapps;

import android.app.Activity;
import android.view.View;

import hu.alnonor.common.moreapps.MoreAppsPage;
import hu.talsano.filteryonetouch.util.FOTConstants;

public class FOTMoreAppsPage extends MoreAppsPage {

	public FOTMoreAppsPage(View moreappsLayout, Activity startActivity) {
		super(moreappsLayout, startActivity);
	}

	@Override
	public String getPrefsKey() {
		return FOTConstants.PREFS_KEY;
	}

	@Override
	public void setupAdditionalListeners(Activity starterActivity) {
		//moreapppage nem használ semmit
	}

	@Override
	public String getAppName() {
		return "Filtery One Touch";
	}

	@Override
	public String getAppNameKey() {
		return "filteryonetouch";
	}

}
