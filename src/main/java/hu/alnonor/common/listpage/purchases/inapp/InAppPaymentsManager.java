/*
 * Base class for the billing side. Subclasses create the IabHelper through setupInAppPurchase,
 * handle the owned-items query and finished purchases, and report which packs are owned. The
 * helper's callbacks are routed to queryInventoryFinished and purchaseFinished. updateUi forwards
 * to the handler given to setPopupHandler, so that handler must be set before any refresh.
 * handleActivityResult is the entry point for purchase results returning to the activity.
 */
package hu.alnonor.common.listpage.purchases.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;

import com.android.vending.billing.IInAppBillingService;

import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;
import hu.alnonor.inapputil.IabHelper;
import hu.alnonor.inapputil.IabResult;
import hu.alnonor.inapputil.Inventory;
import hu.alnonor.inapputil.Purchase;

/**
 * The in-app purchases of the packs, through the store's billing service.
 */
public abstract class InAppPaymentsManager {

	protected InappUI inappUI;
	protected Context context;
	protected SharedPreferences sharedPreferences;
	protected IInAppBillingService mService;
	protected IabHelper mHelper;
	protected UnlockFeatureHandler popupHandler;

	/**
	 * Kept as a field so subclasses can hand this same listener to the helper's purchase flow.
	 */
	protected IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			purchaseFinished(result, info);
		}
	};

	/**
	 * Sets up the billing helper and queries what the user owns.
	 */
	protected void setupInAppPurchase(String base64PublicKey) {
		mHelper = new IabHelper(context, base64PublicKey);
		// Binding is asynchronous, so the inventory callback usually arrives later. If binding
		// fails at once, the callback runs before startSetup returns.
		mHelper.startSetup(new IabHelper.QueryInventoryFinishedListener() {

			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inv) {
				queryInventoryFinished(result, inv);
			}
		});
	}

	/**
	 * The payload must be the one the purchase was launched with.
	 */
	protected boolean verifyDeveloperPayload(Purchase purchase) {
		// Only the payload of the most recent launch is kept, so an older purchase checked after a
		// newer launch does not match.
		return mHelper.getPurchasePayload().equals(purchase.getDeveloperPayload());
	}

	protected void updateUi() {
		popupHandler.updateUi();
	}

	public void setPopupHandler(UnlockFeatureHandler popupHandler) {
		this.popupHandler = popupHandler;
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false before setupInAppPurchase has created a helper, and also when the helper
		// does not own the request code.
		return mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	protected abstract void init(Context context);

	protected abstract ServiceConnection getServiceConnection();

	public abstract void onProButtonClicked(Activity activity);

	protected abstract void purchaseFinished(IabResult result, Purchase purchase);

	protected abstract void queryInventoryFinished(IabResult result, Inventory inventory);

	public abstract void disposeHelper();

	public abstract boolean isProPackBought();

	public abstract boolean isInstagramPackBought();

	public abstract boolean isVideoPackBought();

	public abstract boolean isRatePackBought();
}
