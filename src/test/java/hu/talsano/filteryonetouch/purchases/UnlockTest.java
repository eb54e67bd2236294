/*
 * Drives the photo list page under Robolectric and checks how each locked pack is unlocked through
 * its popup: by rating, by Instagram, by Facebook, by a pro purchase or by a promo code. setUp
 * starts the in-process billing store and builds a gallery-pick intent for a 400×300 JPEG, and
 * every test opens the list from that intent. The helpers tap a grid cell, press a dialog button,
 * feed a result back as if the user had returned from the started activity, and then read each
 * cell's lock overlay. The promo time-frame flag is static, so tearDown closes it again.
 */
package hu.talsano.filteryonetouch.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.vending.billing.StandInBillingService;
import com.appturbo.tools.AppturboUnlockTools;

import hu.alnonor.common.util.Constants;
import hu.talsano.filteryonetouch.R;
import hu.talsano.filteryonetouch.TestSupport;
import hu.talsano.filteryonetouch.listpage.FOTListFeaturesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Unlocking the locked packs from the list page's unlock popup. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    /**
     * First grid position of each locked pack. The rate pack spans 121 to 130, the ten cells below
     * FIRST_FACEBOOK, and Instagram (111) sits just before it.
     */
    private static final int FIRST_PRO = 21, FIRST_INSTAGRAM = 111, FIRST_RATE = 121, FIRST_FACEBOOK = 131;

    /**
     * Billing service returned by TestSupport.start. It answers every buy request with response
     * code 3, and it reports as owned only what own() has added.
     */
    private StandInBillingService store;
    private Intent listIntent;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.start();
        listIntent = TestSupport.pickOnGallery(TestSupport.photo(400, 300, Bitmap.CompressFormat.JPEG));
    }

    @After
    public void tearDown() {
        // inTimeFrame is a static field, so without this reset an opened frame would carry over
        // into whichever test runs next.
        AppturboUnlockTools.setInTimeFrame(false);
    }

    private FOTListFeaturesActivity startList() {
        // setup() takes the activity through create, start and resume. idle(0) then runs the
        // posted startup work, such as the inventory query, before any assertion looks at the
        // grid.
        FOTListFeaturesActivity list = Robolectric.buildActivity(FOTListFeaturesActivity.class, listIntent).setup().get();
        TestSupport.idle(0);
        return list;
    }

    /**
     * Builds a fresh cell with a null convertView, so the answer reflects the adapter's current
     * state and not a recycled view. A non-null bitmap on the lock overlay means the pack is
     * locked.
     */
    private static boolean locked(Activity list, int position) {
        GridView grid = list.findViewById(R.id.gridlist);
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.griditemlock)).getDrawable()).getBitmap() != null;
    }

    /**
     * The position is passed as the item id as well. If the tap opens no dialog, this returns
     * whatever dialog was shown last.
     */
    private static AlertDialog tap(Activity list, int position) {
        GridView grid = list.findViewById(R.id.gridlist);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Dialog buttons hand their clicks on through the looper. */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        TestSupport.idle(0);
    }

    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void rateUnlocksRatePackWithThanksAndKeepsItAfterRestart() {
        FOTListFeaturesActivity list = startList();
        AlertDialog popup = tap(list, FIRST_RATE);
        assertEquals(list.getString(R.string.unlock_popup_rate), shadowOf(popup).getMessage());
        click(popup, DialogInterface.BUTTON_POSITIVE);
        // Pressing the positive button should start the store page for a result. receiveResult
        // with RESULT_OK then calls the activity's result handler, just as a return from the store
        // would.
        ShadowActivity.IntentForResult store = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Constants.RATE_APP_REQUEST_CODE, store.requestCode);
        assertEquals("market://details?id=hu.talsano.filteryonetouch", store.intent.getDataString());
        shadowOf(list).receiveResult(store.intent, Activity.RESULT_OK, null);

        assertEquals(list.getString(R.string.unlock_thxpopup_rate), latestMessage());
        for (int position = FIRST_RATE; position < FIRST_FACEBOOK; position++) {
            assertFalse(locked(list, position));
        }
        assertTrue(locked(list, FIRST_INSTAGRAM));
        assertTrue(locked(list, FIRST_FACEBOOK));
        // A second, freshly built activity still shows the rate pack unlocked, so the unlock has
        // to survive beyond the first activity instance.
        assertFalse(locked(startList(), FIRST_RATE));
    }

    @Test
    public void instagramAndFacebookOpenTheirPagesAndUnlockOnReturn() {
        FOTListFeaturesActivity list = startList();
        click(tap(list, FIRST_INSTAGRAM), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult insta = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Constants.INSTAGRAM_REQUEST_CODE, insta.requestCode);
        assertTrue(insta.intent.getDataString().endsWith("/p/" + Constants.INSTA_PHOTO_URL));
        shadowOf(list).receiveResult(insta.intent, Activity.RESULT_OK, null);
        assertEquals(list.getString(R.string.unlock_thxpopup_instagram), latestMessage());
        assertFalse(locked(list, FIRST_INSTAGRAM));
        assertTrue(locked(list, FIRST_FACEBOOK));

        click(tap(list, FIRST_FACEBOOK), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult facebook = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Constants.FACEBOOK_REQUEST_CODE, facebook.requestCode);
        assertTrue(facebook.intent.getDataString().contains("facebook.com/sharer"));
        assertTrue(facebook.intent.getData().getQueryParameter("u").endsWith("id=hu.talsano.filteryonetouch"));
        shadowOf(list).receiveResult(facebook.intent, Activity.RESULT_OK, null);
        assertFalse(locked(list, FIRST_FACEBOOK));
        // Unlocking the social packs leaves the pro pack untouched.
        assertTrue(locked(list, FIRST_PRO));
    }

    @Test
    public void failedProPurchaseComplainsAndUnlocksNothing() {
        FOTListFeaturesActivity list = startList();
        AlertDialog popup = tap(list, FIRST_PRO);
        assertEquals(list.getString(R.string.unlock_buttontext_pro),
                popup.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The store's buy request answers code 3, so no purchase activity starts and an "Error
        // purchasing" popup appears instead.
        click(popup, DialogInterface.BUTTON_POSITIVE);

        assertTrue(latestMessage().startsWith("Error purchasing: "));
        assertNull(shadowOf(list).getNextStartedActivityForResult());
        assertTrue(locked(list, FIRST_PRO));
        assertTrue(locked(list, FIRST_RATE));
    }

    @Test
    public void ownedPackCountsOnlyWithValidSignature() {
        // Adds a pro-pack purchase record to the store's inventory. The test expects it not to
        // unlock the pro pack, while position 1 is expected to be unlocked regardless.
        store.own("{\"productId\":\"filteryonetouchpropack\",\"developerPayload\":\"\"}", "c2lnbmF0dXJl");
        FOTListFeaturesActivity list = startList();
        assertTrue(locked(list, FIRST_PRO));
        assertFalse(locked(list, 1));
    }

    @Test
    public void withoutStoreTheInventoryQueryComplains() {
        // a device without the store: the billing binding hands back no service
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Binding to the billing intent now yields no service, so the startup inventory query
        // fails and reports "Failed to query inventory".
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                billing, null, null);
        FOTListFeaturesActivity list = startList();
        assertTrue(latestMessage().startsWith("Failed to query inventory: "));
        assertTrue(locked(list, FIRST_PRO));
    }

    @Test
    public void promoCodeInTimeFrameUnlocksProOnlyWithRightCode() {
        FOTListFeaturesActivity list = startList();
        // With the time frame closed, the pro popup hides its promo-code button.
        assertEquals(View.GONE, tap(list, FIRST_PRO).getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        AppturboUnlockTools.setInTimeFrame(true);
        // A fresh list is started after the frame opens, so the popup under test is built while
        // the frame is open.
        list = startList();
        enterPromoCode(list, "wrong");
        assertTrue(locked(list, FIRST_PRO));

        enterPromoCode(list, "promo2015");
        assertFalse(locked(list, FIRST_PRO));
        // The right code unlocks the pro pack, and the rate pack at 121 reads as unlocked along
        // with it.
        assertFalse(locked(list, FIRST_RATE));
    }

    private static void enterPromoCode(Activity list, String code) {
        // Opens the promo prompt from the pro popup's neutral button, types the code and confirms.
        // The caller then checks the grid.
        AlertDialog popup = tap(list, FIRST_PRO);
        assertEquals("Promo code", popup.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        click(popup, DialogInterface.BUTTON_NEUTRAL);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        findEditText(ask.getWindow().getDecorView()).setText(code);
        click(ask, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null when there is
     * none. A null result would make the setText call fail.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void laterClosesThePopup() {
        FOTListFeaturesActivity list = startList();
        AlertDialog popup = tap(list, FIRST_PRO);
        click(popup, DialogInterface.BUTTON_NEGATIVE);
        // The negative button only dismisses the popup and starts no activity.
        assertFalse(popup.isShowing());
        assertNull(shadowOf(list).getNextStartedActivityForResult());
    }
}
