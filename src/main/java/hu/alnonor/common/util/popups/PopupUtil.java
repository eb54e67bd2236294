/*
 * Builds and shows the app's alert dialogs: unlock offers, a buy-pro offer, unlock thanks and an
 * image-saved note. Message and button texts for the unlock dialogs are found at run time. A fixed
 * prefix is joined with the UnlockType's text id, and that name is looked up as a string resource
 * in the app's own package. The optional promo-code listener, set beforehand through its setter,
 * decides whether the unlock dialog gets a third button.
 */
package hu.alnonor.common.util.popups;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import hu.alnonor.common.R;
import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.griditem.OnShapesUnlockButtonClickListener;
import hu.alnonor.common.listpage.griditem.PromoCodeUnlockClickListener;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;
import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsLockHandler;

public class PopupUtil {

    /**
     * Prefixes joined with UnlockType.getTextId() to form string resource names; for a text id of
     * foo, the unlock message is unlock_popup_foo and its button text is unlock_buttontext_foo.
     */
    private static final String UNLOCK_BUTTONTEXT_PREFIX = "unlock_buttontext_";
    private static final String UNLOCK_POPUP_TEXTID_PREFIX = "unlock_popup_";
    private static final String UNLOCK_THXPOPUP_PREFIX = "unlock_thxpopup_";
    /**
     * Stays null until the setter is called; while it is null, unlock popups show no promo-code
     * button.
     */
    private PromoCodeUnlockClickListener promoCodeUnlockClickListener;
    /**
     * Kept so getIdentifier searches this app's package for the joined resource names.
     */
    private final String packageName;
    protected final Context context;


    public PopupUtil(Context context) {
        this.context=context;
        this.packageName=context.getPackageName();
    }

    public void setPromoCodeUnlockClickListener(PromoCodeUnlockClickListener promoCodeUnlockClickListener) {
        this.promoCodeUnlockClickListener = promoCodeUnlockClickListener;
    }

    public void showUnlockPopup(UnlockType unlockType,
                                UnlockFeatureHandler featureHandler){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // getIdentifier returns 0 when no string has the joined name, and getString then throws
        // Resources.NotFoundException, so every UnlockType used here needs both strings.
        int alertTextStringId = context.getResources().getIdentifier(UNLOCK_POPUP_TEXTID_PREFIX +
                unlockType.getTextId(), "string",packageName);
        int buttonStringId = context.getResources().getIdentifier(UNLOCK_BUTTONTEXT_PREFIX +
                unlockType.getTextId(), "string",packageName);
        String alertText = context.getResources().getString(alertTextStringId);
        String buttonText = context.getResources().getString(buttonStringId);

        builder.setMessage(alertText);

        // The positive button hands the unlock type and feature handler to
        // OnShapesUnlockButtonClickListener, which receives the tap.
        builder.setPositiveButton(buttonText, new OnShapesUnlockButtonClickListener(unlockType, featureHandler));
        // The neutral promo button is added only if a listener has been set and its isInInterval
        // check passes.
        if (promoCodeUnlockClickListener != null && promoCodeUnlockClickListener.isInInterval()) {
            builder.setNeutralButton("Promo code", promoCodeUnlockClickListener);
        }
        builder.setNegativeButton(R.string.unlock_popup_later, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    public void showBuyProPopup(final InAppPaymentsLockHandler inAppPaymentsLockHandler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Same lookup as in the unlock popup, but fixed to the BUYABLE type's strings.
        int alertTextStringId = context.getResources().getIdentifier(UNLOCK_POPUP_TEXTID_PREFIX +
                UnlockType.BUYABLE.getTextId(), "string",packageName);
        int buttonStringId = context.getResources().getIdentifier(UNLOCK_BUTTONTEXT_PREFIX +
                UnlockType.BUYABLE.getTextId(), "string",packageName);
        String alertText = context.getResources().getString(alertTextStringId);
        String buttonText = context.getResources().getString(buttonStringId);

        builder.setMessage(alertText);

        // Tapping the buy button calls unlockByBuy on the given lock handler.
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                inAppPaymentsLockHandler.unlockByBuy();
            }
        });


        builder.setNegativeButton(R.string.unlock_popup_later, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    public void showThanksPopup(UnlockType unlockType){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Thanks texts use their own prefix, so a type shown here also needs an unlock_thxpopup_
        // string.
        int alertTextStringId = context.getResources().getIdentifier(UNLOCK_THXPOPUP_PREFIX +
                unlockType.getTextId(), "string",packageName);

        String alertText = context.getResources().getString(alertTextStringId);

        builder.setMessage(alertText);
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    public void imageSavedPopup (String pathOfImage){

        // Any exception while building or showing the dialog is caught and dropped, so the call
        // returns with no dialog and no error.
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            String alertText = "The image is saved to: " + pathOfImage;

            builder.setTitle("Image saved");
            builder.setMessage(alertText);
            builder.setCancelable(true);

            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }catch (Exception e){

        }

    }

}
