package hu.talsano.filteryonetouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.android.vending.billing.StandInBillingService;

import hu.alnonor.common.util.Constants;
import hu.talsano.filteryonetouch.gallerybrowser.FOTGalleryBrowserActivity;
import hu.talsano.filteryonetouch.listpage.FOTListFeaturesActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Joins the pages as the app does: the splash's screen size, the store, and a picked photo. */
public final class TestSupport {

    public static final int PHOTO_GREY = Color.rgb(100, 100, 100);

    /** The screen size that SplashActivity stores; async tasks run in place, their results on the looper. */
    public static StandInBillingService start() {
        Constants.setScreenWidth(320);
        Constants.setScreenHeight(470);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StandInBillingService store = new StandInBillingService();
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                billing, new ComponentName("com.android.vending", "Billing"), store);
        return store;
    }

    public static File photo(int width, int height, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_GREY);
        File file = File.createTempFile("photo", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** Picks the photo on the gallery page; returns the intent that opens the list page. */
    public static Intent pickOnGallery(File photo) {
        Activity gallery = Robolectric.buildActivity(FOTGalleryBrowserActivity.class).setup().get();
        gallery.findViewById(R.id.gallerybutton).performClick();
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent list = shadowOf(gallery).getNextStartedActivity();
        while (shadowOf(gallery).getNextStartedActivityForResult() != null) {
            // started activities are kept app-wide: the tests look only at what comes next
        }
        return list;
    }

    /** Taps the shape at the grid position on a new list page; returns what that page starts. */
    public static Intent tapOnList(Intent listIntent, int position) {
        Activity list = Robolectric.buildActivity(FOTListFeaturesActivity.class, listIntent).setup().get();
        GridView grid = list.findViewById(R.id.gridlist);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(list).getNextStartedActivity();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
