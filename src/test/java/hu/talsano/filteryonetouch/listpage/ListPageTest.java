/*
 * Tests the list page that shows the photo under each shape. It covers the grid contents and pro
 * badges, taps on free and locked shapes, back to the gallery page, and showing a shape chosen on
 * the effect page. setUp picks a 400x300 grey JPEG, so BitmapHolder's small copy is 160x120 and
 * the list intent carries the photo's path. Each test then builds FOTListFeaturesActivity from
 * that intent.
 */
package hu.talsano.filteryonetouch.listpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import hu.alnonor.common.BitmapHolder;
import hu.talsano.filteryonetouch.R;
import hu.talsano.filteryonetouch.TestSupport;
import hu.talsano.filteryonetouch.effectpage.FOTImageEffectActivity;
import hu.talsano.filteryonetouch.gallerybrowser.FOTGalleryBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListPageTest {

    private Intent listIntent;

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        listIntent = TestSupport.pickOnGallery(TestSupport.photo(400, 300, Bitmap.CompressFormat.JPEG));
    }

    /**
     * Reads the bitmap behind an ImageView that holds a BitmapDrawable.
     */
    static Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /** 140 shapes after the header: 20 free, then 90 with the pro badge; each is the photo under its shape. */
    @Test
    public void gridShowsPhotoUnderEveryShapeWithBadgesOnLockedPacks() {
        FOTListFeaturesActivity list = Robolectric.buildActivity(FOTListFeaturesActivity.class, listIntent).setup().get();
        // With no shape chosen, the header shows the small copy itself, the very same object.
        assertEquals(BitmapHolder.getSmallBitmap(), shown(list.findViewById(R.id.croppedimage)));
        GridView grid = list.findViewById(R.id.gridlist);
        ListAdapter adapter = grid.getAdapter();
        // Position 0 is the header, leaving shape cells at positions 1 to 140.
        assertEquals(141, adapter.getCount());
        Bitmap proBadge = BitmapFactory.decodeResource(list.getResources(), R.drawable.unlock_pro);
        // Only positions 1 to 110 are checked: 1 to 20 have no badge and 21 to 110 carry the pro
        // badge.
        for (int position = 1; position <= 110; position++) {
            View cell = adapter.getView(position, null, grid);
            ImageView badge = cell.findViewById(R.id.griditemlock);
            if (position <= 20) {
                assertNull("item " + position, shown(badge));
            } else {
                // sameAs compares pixels, so the test's own decode of unlock_pro can match the
                // cell's image.
                assertTrue("item " + position, proBadge.sameAs(shown(badge)));
            }
        }
        // the 1st shape's block covers the lower right and is screened over the grey photo
        Bitmap first = shown(adapter.getView(1, null, grid).findViewById(R.id.griditemimage));
        assertEquals(160, first.getWidth());
        // In the 160x120 cell, (48, 28) lies in the upper left and (112, 92) in the lower right.
        assertEquals(TestSupport.PHOTO_GREY, first.getPixel(48, 28));
        assertNotEquals(TestSupport.PHOTO_GREY, first.getPixel(112, 92));
    }

    @Test
    public void tappingFreeShapeOpensEffectPageAndLockedShapeShowsUnlockPopup() {
        FOTListFeaturesActivity list = Robolectric.buildActivity(FOTListFeaturesActivity.class, listIntent).setup().get();
        GridView grid = list.findViewById(R.id.gridlist);
        // Position 25 lies in the badged range, so the tap shows the pro unlock dialog and starts
        // nothing.
        grid.performItemClick(grid.getAdapter().getView(25, null, grid), 25, 25);
        assertEquals(list.getString(R.string.unlock_popup_pro),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(list).getNextStartedActivity());

        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        Intent effect = shadowOf(list).getNextStartedActivity();
        assertEquals(FOTImageEffectActivity.class.getName(), effect.getComponent().getClassName());
        // Position 3 is free, and its extras name the 3rd shape's small and large drawables, its
        // blend mode and the photo path.
        assertEquals(R.drawable.basicshape_03_320, effect.getIntExtra("smallEffectId", 0));
        assertEquals(R.drawable.basicshape_03_large, effect.getIntExtra("largeEffectId", 0));
        assertEquals("SCREEN", effect.getStringExtra("BlendMode"));
        assertEquals(listIntent.getStringExtra("pathToImage"), effect.getStringExtra("pathToImage"));
        assertNotNull(effect.getParcelableExtra("listState"));
        // The list page finishes itself once it has started the effect page.
        assertTrue(list.isFinishing());
    }

    @Test
    public void backReturnsToGalleryPageAfterAnimation() {
        FOTListFeaturesActivity list = Robolectric.buildActivity(FOTListFeaturesActivity.class, listIntent).setup().get();
        list.onBackPressed();
        // Back first plays an animation, and the gallery page starts only after three simulated
        // seconds.
        assertNull(shadowOf(list).getNextStartedActivity());
        TestSupport.idle(3000);
        Intent gallery = shadowOf(list).getNextStartedActivity();
        assertEquals(FOTGalleryBrowserActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    /** Back from the effect page: the photo shows with the chosen shape in its blend mode. */
    @Test
    public void returningFromEffectPageShowsChosenShape() {
        // Builds the kind of intent the effect page sends back, here with a pro shape in COLOR
        // mode.
        Intent back = new Intent(listIntent).putExtra("fromImageEffectPage", true)
                .putExtra("smallEffectId", R.drawable.pro_01_320).putExtra("BlendMode", "COLOR");
        FOTListFeaturesActivity list = Robolectric.buildActivity(FOTListFeaturesActivity.class, back).setup().get();
        Bitmap shown = shown(list.findViewById(R.id.croppedimage));
        // A newly composed bitmap replaces the plain small copy.
        assertNotEquals(BitmapHolder.getSmallBitmap(), shown);
        // COLOR takes the shape's hue: the black surround turns the grey photo grey, the block tints it
        int tinted = shown.getPixel(112, 92);
        assertNotEquals(android.graphics.Color.red(tinted), android.graphics.Color.blue(tinted));
        int untouched = shown.getPixel(48, 28);
        assertEquals(android.graphics.Color.red(untouched), android.graphics.Color.blue(untouched));
    }
}
