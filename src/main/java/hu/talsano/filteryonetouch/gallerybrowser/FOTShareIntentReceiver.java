/*
 * Makes the shared share-intent receiver continue into FOTListFeaturesActivity by returning that
 * class as the next activity.
 */
package hu.talsano.filteryonetouch.gallerybrowser;

import android.app.Activity;

import hu.alnonor.common.gallerybrowser.ShareIntentReceiver;
import hu.talsano.filteryonetouch.listpage.FOTListFeaturesActivity;

public class FOTShareIntentReceiver extends ShareIntentReceiver
{
    @Override
    protected Class<? extends Activity> getNextActivityClass()
    {
        return FOTListFeaturesActivity.class;
    }
}
