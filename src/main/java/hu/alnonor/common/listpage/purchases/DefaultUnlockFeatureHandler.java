/*
 * Decides and starts unlocks for the list page. isUnlocked combines the billing manager, the video
 * ad manager, an optional promo listener and per-type flags in private SharedPreferences. unlock
 * either starts the pro purchase or opens an outside page for the pack's action. Results come back
 * through onActivityResult, which sets the flag or forwards to billing. Every change ends in
 * updateUi, which calls purchaseUpdated on each registered ListFeaturesActivity. The class also
 * serves the billing manager as its wait screen, error dialog and popup handler.
 */
package hu.alnonor.common.listpage.purchases;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import hu.alnonor.common.R;
import hu.alnonor.common.listpage.ListFeaturesActivity;
import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.griditem.PromoCodeUnlockClickListener;
import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsLockHandler;
import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsManager;
import hu.alnonor.common.listpage.purchases.inapp.InappUI;
import hu.alnonor.common.listpage.purchases.video.VideoAdManager;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.popups.PopupUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pro is bought; the Instagram, rate and Facebook packs are unlocked by buying them, by pro, or
 * by doing their action, which is kept in the prefs under getPrefsKey().
 */
public abstract class DefaultUnlockFeatureHandler implements UnlockFeatureHandler, InappUI,
		InAppPaymentsLockHandler {

	protected final Activity activity;
	private final SharedPreferences prefs;
	private final InAppPaymentsManager inAppManager;
	private final VideoAdManager videoAdManager;
	/**
	 * Hooks are only ever added, and they are notified in the order they were added.
	 */
	private final List<ListFeaturesActivity> purchaseUpdateUIHooks = new ArrayList<>();
	/**
	 * Null until setPromoListener is called; while null, promo codes do not count towards pro.
	 */
	private PromoCodeUnlockClickListener promoListener;
	/**
	 * The spinner currently showing, kept so it can be dismissed; null when none is shown.
	 */
	private ProgressDialog waitScreen;

	public DefaultUnlockFeatureHandler(Activity activity) {
		this.activity = activity;
		// getPrefsKey and both factory methods are subclass overrides called from this
		// constructor, so they run before the subclass's own fields are set and must not rely on
		// them.
		prefs = activity.getSharedPreferences(getPrefsKey(), Context.MODE_PRIVATE);
		inAppManager = createInAppPAymentsManager(this, activity, prefs);
		inAppManager.setPopupHandler(this);
		videoAdManager = createVideoAdManager(activity, prefs);
	}

	@Override
	public boolean isUnlocked(UnlockType unlockType) {
		// Pro, whether bought or unlocked by promo code, opens every type. BASIC is open even
		// without pro.
		boolean pro = inAppManager.isProPackBought()
				|| (promoListener != null && promoListener.isPromoUnlocked());
		switch (unlockType) {
		case BASIC:
			return true;
		case BUYABLE:
			return pro;
		case VIDEO_AD:
			return pro || inAppManager.isVideoPackBought() || videoAdManager.isVideoAdUnlocked();
		case INSTAGRAM:
			return pro || inAppManager.isInstagramPackBought() || isActionDone(unlockType);
		case RATE:
			return pro || inAppManager.isRatePackBought() || isActionDone(unlockType);
		// Any type not listed above, FACEBOOK among them, unlocks only through pro or its stored
		// action flag.
		default:
			return pro || isActionDone(unlockType);
		}
	}

	private boolean isActionDone(UnlockType unlockType) {
		// Flags are keyed by the enum constant's name, so renaming a constant loses the stored
		// unlocks.
		return prefs.getBoolean(unlockType.name(), false);
	}

	@Override
	public void unlock(UnlockType unlockType) {
		// Built up front but only used in the FACEBOOK case, where it is encoded as the shared
		// link.
		String storePage = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		switch (unlockType) {
		case BUYABLE:
			unlockByBuy();
			break;
		case RATE:
			openForResult("market://details?id=" + activity.getPackageName(), Constants.RATE_APP_REQUEST_CODE);
			break;
		case INSTAGRAM:
			openForResult("https://instagram.com/p/" + Constants.INSTA_PHOTO_URL, Constants.INSTAGRAM_REQUEST_CODE);
			break;
		case FACEBOOK:
			openForResult("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(storePage),
					Constants.FACEBOOK_REQUEST_CODE);
			break;
		// BASIC and VIDEO_AD start nothing here.
		default:
			break;
		}
	}

	private void openForResult(String uri, int requestCode) {
		// onActivityResult uses the request code to tell which pack's action has returned.
		activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), requestCode);
	}

	/**
	 * Coming back from a pack's action unlocks that pack; other results go to the purchases.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UnlockType unlocked = null;
		// Only the request code decides here; resultCode and data are not read for these three
		// types.
		if (requestCode == Constants.RATE_APP_REQUEST_CODE) {
			unlocked = UnlockType.RATE;
		} else if (requestCode == Constants.INSTAGRAM_REQUEST_CODE) {
			unlocked = UnlockType.INSTAGRAM;
		} else if (requestCode == Constants.FACEBOOK_REQUEST_CODE) {
			unlocked = UnlockType.FACEBOOK;
		}
		if (unlocked == null) {
			inAppManager.handleActivityResult(requestCode, resultCode, data);
		} else {
			// commit writes synchronously, so the flag is stored before the thanks popup and the
			// refresh.
			prefs.edit().putBoolean(unlocked.name(), true).commit();
			popupThanksDialog(unlocked);
			updateUi();
		}
	}

	@Override
	public void popupThanksDialog(UnlockType unlockType) {
		new PopupUtil(activity).showThanksPopup(unlockType);
	}

	@Override
	public void updateUi() {
		// Called after every unlock change; with no hooks added it does nothing.
		for (ListFeaturesActivity hook : purchaseUpdateUIHooks) {
			hook.purchaseUpdated();
		}
	}

	@Override
	public void unlockByBuy() {
		inAppManager.onProButtonClicked(activity);
	}

	@Override
	public void setWaitScreen(boolean set) {
		if (set) {
			// Calls must alternate between true and false, because only the most recently shown
			// spinner is kept for dismissal.
			waitScreen = ProgressDialog.show(activity, null, null, true);
		} else if (waitScreen != null) {
			waitScreen.dismiss();
			waitScreen = null;
		}
	}

	@Override
	public void complain(String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, null)
				.create().show();
	}

	public void setPromoListener(PromoCodeUnlockClickListener promoListener) {
		this.promoListener = promoListener;
	}

	public void addPurchaseUpdateUIHook(ListFeaturesActivity hook) {
		purchaseUpdateUIHooks.add(hook);
	}

	public InAppPaymentsManager getInAppManager() {
		return inAppManager;
	}

	public abstract String getPrefsKey();

	public abstract InAppPaymentsManager createInAppPAymentsManager(InappUI inappUI, Context context,
			SharedPreferences prefs);

	protected abstract VideoAdManager createVideoAdManager(Activity activity, SharedPreferences prefs);
}
