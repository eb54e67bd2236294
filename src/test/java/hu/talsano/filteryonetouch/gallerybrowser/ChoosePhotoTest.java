/*
 * Checks the three ways a photo can arrive: picked on the gallery page, a pick cancelled there, or
 * shared in from another app as a content Uri. A successful path starts FOTListFeaturesActivity
 * with the photo's path and Uri as extras. It also leaves BitmapHolder holding scaled copies sized
 * from the 320 px screen width that TestSupport.start sets.
 */
package hu.talsano.filteryonetouch.gallerybrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import hu.alnonor.common.BitmapHolder;
import hu.talsano.filteryonetouch.R;
import hu.talsano.filteryonetouch.TestSupport;
import hu.talsano.filteryonetouch.listpage.FOTListFeaturesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoTest {

    @Before
    public void setUp() {
        // Must run before any activity is built, since its screen size drives the scaled copies
        // checked below.
        TestSupport.start();
    }

    @Test
    public void pickedJpegOpensListPageWithSmallCopies() throws Exception {
        File photo = TestSupport.photo(400, 300, Bitmap.CompressFormat.JPEG);
        Intent list = TestSupport.pickOnGallery(photo);

        assertEquals(FOTListFeaturesActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(photo.getPath(), list.getStringExtra("pathToImage"));
        assertEquals(Uri.fromFile(photo), list.getParcelableExtra("fileUri"));
        // SMALL is half the 320 px screen on the longer side, in the photo's proportions
        assertEquals(160, BitmapHolder.getSmallBitmap().getWidth());
        // 300 * 160 / 400 = 120 keeps the photo's 4:3 proportions.
        assertEquals(120, BitmapHolder.getSmallBitmap().getHeight());
        // EXTRASMALL is a square of a seventh of the screen
        assertEquals(45, BitmapHolder.getExtraSmallBitmap().getWidth());
        // 320 / 7 is 45 in integer arithmetic, and both sides use it.
        assertEquals(45, BitmapHolder.getExtraSmallBitmap().getHeight());
    }

    @Test
    public void cancelledPickStaysOnGalleryPage() {
        Activity gallery = Robolectric.buildActivity(FOTGalleryBrowserActivity.class).setup().get();
        gallery.findViewById(R.id.gallerybutton).performClick();
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick asks the system image provider for external images; no photo is chosen yet.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A cancelled result carries null data, and the page must accept it: nothing starts and
        // the gallery page stays open.
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void sharedPngIsReadThroughItsUri() throws Exception {
        final File photo = TestSupport.photo(200, 400, Bitmap.CompressFormat.PNG);
        Uri shared = Uri.parse("content://other.app/shared/1");
        // Serves the Uri's bytes from the temp file, so the receiver can reach the photo only
        // through the content resolver and never through a path.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(shared, () -> {
            try {
                return new FileInputStream(photo);
            } catch (FileNotFoundException e) {
                // Rethrown unchecked, because the supplier cannot throw a checked exception.
                throw new AssertionError(e);
            }
        });
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, shared);
        Activity receiver = Robolectric.buildActivity(FOTShareIntentReceiver.class, send).setup().get();

        Intent list = shadowOf(receiver).getNextStartedActivity();
        assertEquals(FOTListFeaturesActivity.class.getName(), list.getComponent().getClassName());
        // A shared photo arrives with no file path, only its Uri.
        assertNull(list.getStringExtra("pathToImage"));
        assertEquals(shared, list.getParcelableExtra("fileUri"));
        // 200x400 is portrait: the longer side becomes 160 and the width 200 * 160 / 400 = 80.
        assertEquals(80, BitmapHolder.getSmallBitmap().getWidth());
        assertEquals(160, BitmapHolder.getSmallBitmap().getHeight());
        // The centre pixel keeps the exact grey because PNG is lossless.
        assertEquals(TestSupport.PHOTO_GREY, BitmapHolder.getSmallBitmap().getPixel(40, 80));
        assertTrue(receiver.isFinishing());

        // a share that cannot be read opens nothing and leaves no blank page behind
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://another.app/missing/1"));
        // No supplier is registered for this Uri, so reading it fails.
        receiver = Robolectric.buildActivity(FOTShareIntentReceiver.class, send).setup().get();
        assertNull(shadowOf(receiver).getNextStartedActivity());
        // The receiver finishes whether or not it could read the image.
        assertTrue(receiver.isFinishing());
    }
}
