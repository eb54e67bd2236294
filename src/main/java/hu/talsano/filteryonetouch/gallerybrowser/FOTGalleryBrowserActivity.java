/*
 * Configures the shared gallery browser for this app: it supplies the list-features activity
 * class, the folder name used for saving, and analytics reporting when the activity starts.
 */
package hu.talsano.filteryonetouch.gallerybrowser;

import hu.alnonor.common.gallerybrowser.GalleryBrowserActivity;
import hu.alnonor.common.util.GAnalyticsHelper;
import hu.talsano.filteryonetouch.listpage.FOTListFeaturesActivity;

public class FOTGalleryBrowserActivity extends GalleryBrowserActivity {

    @Override
    protected Class<FOTListFeaturesActivity> getListFeaturesActivityClass()
    {
        return FOTListFeaturesActivity.class;
    }

    @Override
    protected String getDirectoryNameToSave() {
        return "Filtery One Touch";
    }

    @Override
    public void onStart() {
        // The base onStart runs first, then the analytics helper records the start.
        super.onStart();
        GAnalyticsHelper.activityStart(this);
    }
}
