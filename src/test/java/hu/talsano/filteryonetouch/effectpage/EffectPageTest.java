/*
 * Exercises the effect page reached by picking a grey photo and tapping a shape. It covers the
 * shown image, the layout for a portrait photo, the rotate, mirror and alpha controls, the order
 * of back presses and the one-time tutorial. setUp rebuilds the chain through TestSupport. open()
 * then builds FOTImageEffectActivity from the captured intent and idles one second so background
 * loading can land. Pixels are checked only for whether they differ from the plain photo grey, so
 * the tests depend on where the shape's block falls, not on its exact colour.
 */
package hu.talsano.filteryonetouch.effectpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import hu.alnonor.common.BitmapHolder;
import hu.alnonor.common.gallerybrowser.ImageFadeView;
import hu.talsano.filteryonetouch.R;
import hu.talsano.filteryonetouch.TestSupport;
import hu.talsano.filteryonetouch.listpage.FOTListFeaturesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectPageTest {

    /**
     * Intent the list page started after the tap; a test may change its extras before open()
     * builds the page from it.
     */
    private Intent effectIntent;

    /** A 400x300 grey photo, with the 3rd shape tapped on the list page. */
    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        effectIntent = TestSupport.tapOnList(
                TestSupport.pickOnGallery(TestSupport.photo(400, 300, Bitmap.CompressFormat.JPEG)), 3);
    }

    private FOTImageEffectActivity open() {
        FOTImageEffectActivity page = Robolectric.buildActivity(FOTImageEffectActivity.class, effectIntent).setup().get();
        // Async tasks run inline (set in TestSupport.start), but their results are posted to the
        // main looper, so a simulated second lets them arrive.
        TestSupport.idle(1000);
        return page;
    }

    private static Bitmap shown(FOTImageEffectActivity page) {
        return ((ImageFadeView) page.findViewById(R.id.image)).getShownBitmap();
    }

    private static boolean tinted(int pixel) {
        return pixel != TestSupport.PHOTO_GREY;
    }

    /** The larger image replaces the small copy; the 3rd shape's block lies over the upper left. */
    @Test
    public void showsLargerPhotoWithShape() {
        FOTImageEffectActivity page = open();
        assertTrue(page.findViewById(R.id.layout).getBackground() instanceof BitmapDrawable);
        Bitmap shown = shown(page);
        // The 400x300 photo is scaled to the 320 px screen width: 300 * 320 / 400 = 240.
        assertEquals(320, shown.getWidth());
        assertEquals(240, shown.getHeight());
        // In a 320x240 image, (96, 56) lies in the upper left quarter, (224, 56) in the upper
        // right and (96, 184) in the lower left.
        assertTrue(tinted(shown.getPixel(96, 56)));
        assertTrue(!tinted(shown.getPixel(224, 56)) && !tinted(shown.getPixel(96, 184)));
        assertEquals(page.getChosenEffects().getFilterItem().getReadableName(),
                page.getEffectManager(null).actualFilterName());
    }

    /** When the photo can no longer be read, the page stays on the small copy. */
    @Test
    public void unreadablePhotoKeepsTheSmallCopy() {
        // Both the path and the Uri point at nothing readable, so the larger load has no source
        // and the width stays that of BitmapHolder's small copy.
        effectIntent.putExtra("pathToImage", "/missing.jpg").putExtra("fileUri", Uri.parse("content://another.app/missing/1"));
        assertEquals(BitmapHolder.getSmallBitmap().getWidth(), shown(open()).getWidth());
    }

    /** A portrait photo leaves room for both button rows whole; the seek bar lies over the photo. */
    @Test
    public void portraitPhotoLeavesBothButtonRowsWhole() throws Exception {
        effectIntent = TestSupport.tapOnList(
                TestSupport.pickOnGallery(TestSupport.photo(300, 500, Bitmap.CompressFormat.PNG)), 3);
        FOTImageEffectActivity page = open();
        // The root layout's height serves as the usable screen; each control's bottom edge in
        // window coordinates must stay within it.
        int screen = page.findViewById(R.id.layout).getHeight();
        int row = page.getResources().getDimensionPixelSize(R.dimen.bottom_buttons_minheight);
        int[] at = new int[2];
        for (int id : new int[] {R.id.mirrorButton, R.id.saveButton, R.id.alpha_seekbar}) {
            View view = page.findViewById(id);
            view.getLocationInWindow(at);
            // The seek bar need only be laid out with a height of at least 1, while each button
            // row needs its full minimum height.
            assertTrue(view.getHeight() >= (id == R.id.alpha_seekbar ? 1 : row) && at[1] + view.getHeight() <= screen);
        }
    }

    @Test
    public void rotateMirrorAndAlphaRerenderTheShape() {
        FOTImageEffectActivity page = open();
        // Block colour at full alpha, kept to compare with the faded one below.
        int full = shown(page).getPixel(96, 56);

        page.findViewById(R.id.rotateButton).performClick();
        TestSupport.idle(1000);
        // a quarter turn to the left moves the block from the upper left to the lower left
        assertTrue(!tinted(shown(page).getPixel(96, 56)) && tinted(shown(page).getPixel(96, 184)));

        // Three more quarter turns make four in all, a full circle back to the starting
        // orientation.
        page.findViewById(R.id.rotateButton).performClick();
        page.findViewById(R.id.rotateButton).performClick();
        page.findViewById(R.id.rotateButton).performClick();
        page.findViewById(R.id.mirrorButton).performClick();
        TestSupport.idle(1000);
        // back to no turn, then mirrored: the block is on the right
        assertTrue(!tinted(shown(page).getPixel(96, 56)) && tinted(shown(page).getPixel(224, 56)));

        SeekBar alpha = page.findViewById(R.id.alpha_seekbar);
        alpha.setProgress(0);
        // Setting progress from code does not call onStopTrackingTouch, so the test calls the
        // listener itself before idling for the re-render.
        shadowOf(alpha).getOnSeekBarChangeListener().onStopTrackingTouch(alpha);
        TestSupport.idle(1000);
        int faded = shown(page).getPixel(224, 56);
        assertTrue(tinted(faded));
        // At alpha 0 the block still differs from grey, yet its channel sum is below the
        // full-alpha sum.
        assertTrue(Color.red(faded) + Color.green(faded) + Color.blue(faded)
                < Color.red(full) + Color.green(full) + Color.blue(full));
    }

    @Test
    public void backClosesMoreAppsThenTutorialThenReturnsToListWithShape() {
        FOTImageEffectActivity page = open();
        View moreApps = page.findViewById(R.id.moreappslayout);
        page.findViewById(R.id.moreappsButton).performClick();
        assertEquals(View.VISIBLE, moreApps.getVisibility());

        // Back closes one layer per press: the more-apps panel first, which uncovers the tutorial,
        // then the tutorial, and only the third press leaves the page.
        page.onBackPressed();
        TestSupport.idle(1000);
        assertEquals(View.GONE, moreApps.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tutorial).getVisibility());

        page.onBackPressed();
        assertEquals(View.GONE, page.findViewById(R.id.tutorial).getVisibility());
        assertNull(shadowOf(page).getNextStartedActivity());

        page.onBackPressed();
        TestSupport.idle(1000);
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(FOTListFeaturesActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("fromImageEffectPage", false));
        // The 3rd shape's small drawable and SCREEN mode come from the tap in setUp and go back to
        // the list page.
        assertEquals(R.drawable.basicshape_03_320, list.getIntExtra("smallEffectId", 0));
        assertEquals("SCREEN", list.getStringExtra("BlendMode"));
        assertTrue(page.isFinishing());
    }

    /** A tap takes the veil away, and it shows only the first time. */
    @Test
    public void tutorialShowsOnlyTheFirstTime() {
        FOTImageEffectActivity page = open();
        View tutorial = page.findViewById(R.id.tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        tutorial.performClick();
        // The tap removes the tutorial from the view tree rather than hiding it, so the lookup
        // returns null.
        assertNull(page.findViewById(R.id.tutorial));
        // A second page built from the same intent has no tutorial either: the first-time state
        // outlives the page that showed it.
        assertNull(open().findViewById(R.id.tutorial));
    }
}
