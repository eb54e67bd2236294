/*
 * Covers writing the edited photo out: saving, sharing, sharing straight to one installed app, and
 * stacking a second shape on a saved result. setUp picks a 400x300 grey JPEG. Each test opens the
 * effect page for a grid position and presses buttons, idling one second after each. It then reads
 * back the files in the public Pictures subfolder and the broadcasts and intents the page
 * produced. Saved JPEGs are checked at points inside each quarter with a tolerant grey test,
 * because compression shifts colours.
 */
package hu.talsano.filteryonetouch.effectpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import hu.talsano.filteryonetouch.R;
import hu.talsano.filteryonetouch.TestSupport;
import hu.talsano.filteryonetouch.listpage.FOTListFeaturesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * Subfolder of Pictures where the page is expected to write; the file-count checks list its
     * entries.
     */
    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Filtery One Touch");
    }

    private Intent listIntent;

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        listIntent = TestSupport.pickOnGallery(TestSupport.photo(400, 300, Bitmap.CompressFormat.JPEG));
    }

    private static FOTImageEffectActivity openEffectPage(Intent listIntent, int position) {
        Intent effect = TestSupport.tapOnList(listIntent, position);
        FOTImageEffectActivity page = Robolectric.buildActivity(FOTImageEffectActivity.class, effect).setup().get();
        TestSupport.idle(1000);
        return page;
    }

    private static void press(FOTImageEffectActivity page, int button) {
        page.findViewById(button).performClick();
        TestSupport.idle(1000);
    }

    /** JPEG colours drift a little: a pixel counts as the grey photo when it stays near it. */
    private static boolean tinted(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // Sum of channel distances from rgb(100,100,100), the PHOTO_GREY value: a pixel of (110,
        // 95, 100) scores 15 and still counts as grey, while anything above 30 counts as the
        // shape.
        return Math.abs(Color.red(pixel) - 100) + Math.abs(Color.green(pixel) - 100) + Math.abs(Color.blue(pixel) - 100) > 30;
    }

    private static File onlySavedFile() {
        File[] saved = folder().listFiles();
        // Exactly one entry shows a single save; listFiles returns null when the folder does not
        // exist, so the length check then throws.
        assertEquals(1, saved.length);
        return saved[0];
    }

    private static void assertScanned(Uri saved) {
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is read, so the scan request must be the last one the page
        // sent.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved, scan.getData());
    }

    @Test
    public void saveWritesJpegWithTurnedShapeIntoPicturesFolder() {
        FOTImageEffectActivity page = openEffectPage(listIntent, 3);
        press(page, R.id.rotateButton);
        press(page, R.id.saveButton);

        File file = onlySavedFile();
        // The name is only digits followed by .jpg.
        assertTrue(file.getName().matches("\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // Saved at the photo's own 400x300, not at the 320x240 screen size.
        assertEquals(400, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // Turned a quarter left, the block sits in the lower left: (120, 230) is tinted, while
        // (120, 70) upper left and (280, 70) upper right stay grey.
        assertTrue(!tinted(saved, 120, 70) && tinted(saved, 120, 230) && !tinted(saved, 280, 70));
        // The message shows the saved path with the storage root written as sdcard.
        assertEquals("The image is saved to: sdcard/Pictures/" + file.getName(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertScanned(Uri.fromFile(file));
    }

    @Test
    public void shareSavesThenOffersTheFileToOtherApps() {
        FOTImageEffectActivity page = openEffectPage(listIntent, 3);
        // Without the package installed in the next test, the dedicated share button is gone.
        assertEquals(View.GONE, page.findViewById(R.id.instaShareButton).getVisibility());
        press(page, R.id.shareButton);

        Uri saved = Uri.fromFile(onlySavedFile());
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and the stream it offers
        // is the file the share just saved.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertScanned(saved);
    }

    @Test
    public void instagramButtonShowsWhenInstalledAndSharesToIt() {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registered with the shadow package manager before the page opens, because the button's
        // visibility is checked right after opening.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        FOTImageEffectActivity page = openEffectPage(listIntent, 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.instaShareButton).getVisibility());
        press(page, R.id.instaShareButton);

        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(Uri.fromFile(onlySavedFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The first shape turned to the lower left, then a second one on top in the upper right. */
    @Test
    public void addEffectPutsSecondShapeOverTheFirst() {
        FOTImageEffectActivity first = openEffectPage(listIntent, 3);
        press(first, R.id.rotateButton);
        press(first, R.id.addEffectButton);
        // Adding an effect saves the current result and starts the list page again, on the saved
        // file rather than the original photo.
        Intent again = shadowOf(first).getNextStartedActivity();
        assertEquals(FOTListFeaturesActivity.class.getName(), again.getComponent().getClassName());
        File firstSave = onlySavedFile();
        assertEquals(firstSave.getPath(), again.getStringExtra("pathToImage"));
        // the list page shows what was saved: the turned shape alone, not a second unturned one
        Activity list = Robolectric.buildActivity(FOTListFeaturesActivity.class, again).setup().get();
        Bitmap top = ((BitmapDrawable) ((ImageView) list.findViewById(R.id.croppedimage)).getDrawable()).getBitmap();
        // These are the points the list tests use for the upper left (48, 28) and the lower left
        // (48, 92).
        assertTrue(!tinted(top, 48, 28) && tinted(top, 48, 92));

        FOTImageEffectActivity second = openEffectPage(again, 2);
        press(second, R.id.saveButton);
        File[] saved = folder().listFiles();
        assertEquals(2, saved.length);
        // listFiles promises no order, so the new file is whichever entry is not the first save.
        File secondSave = saved[0].equals(firstSave) ? saved[1] : saved[0];
        Bitmap both = BitmapFactory.decodeFile(secondSave.getPath());
        // Shape 2 tints the upper right (280, 70), the turned first shape stays in the lower left
        // (120, 230), and the upper left remains grey.
        assertTrue(tinted(both, 280, 70) && tinted(both, 120, 230) && !tinted(both, 120, 70));
    }
}
