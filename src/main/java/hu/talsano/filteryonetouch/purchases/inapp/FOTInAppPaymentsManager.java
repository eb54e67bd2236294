/*
 * Runs in-app billing for this app. The constructor binds to the Play Store billing service and
 * calls setupInAppPurchase with a key string. onProButtonClicked starts a purchase, and
 * purchaseFinished and queryInventoryFinished turn the results into per-pack flags. A successful
 * purchase also writes an unlock marker into shared preferences, and isProPackBought accepts
 * either the pro flag or that marker, so the pro state survives restarts. disposeHelper releases
 * the helper and unbinds the service.
 */
package hu.talsano.filteryonetouch.purchases.inapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsManager;
import hu.alnonor.common.listpage.purchases.inapp.InappUI;
import hu.alnonor.inapputil.IabResult;
import hu.alnonor.inapputil.Inventory;
import hu.alnonor.inapputil.Purchase;

public class FOTInAppPaymentsManager extends InAppPaymentsManager {

	static String TAG = "InAppPaymentsManager_filteryonetouch";
	
    // Request code to use when launching the purchase flow
    static int RC_REQUEST = 10001;
	
    
    /** SKUs */
    // These identify which product you are trying to purchase
    // when you call mHelper.launchPurchaseFlow.
    static String SKU_PROPACK = "filteryonetouchpropack"; 
    /**
     * Each SKU is compared with Purchase.getSku() and looked up in the inventory to set its
     * matching bought flag.
     */
    static String SKU_INSTAPACK = "filteryonetouch_instagrampack";
    static String SKU_VIDEOPACK = "filteryonetouch_videopack";
    static String SKU_RATEPACK = "filteryonetouch_ratepack";
    static String SKU_FACEBOOKPACK = "filteryonetouch_facebookpack";
    
    /**
     * Created lazily by getServiceConnection, so that init, which runs from the constructor, and
     * disposeHelper bind and unbind the same object.
     */
    ServiceConnection mServiceConn;

    
   private final String proPackPrice = null;
   private final String videoPackPrice = null;
   private final String ratePackPrice = null;
   private final String instagramPackPrice = null;
   private final String facebookPackPrice = null;
   
	/**
	 * These flags are set from inventory queries and finished purchases. They live only in memory,
	 * unlike the preference marker.
	 */
	protected boolean proPackBought = false;
    protected boolean instagramPackBought = false;
    protected boolean videoPackBought = false;
    protected boolean ratePackBought = false;
    protected boolean facebookPackBought = false;

    
	public FOTInAppPaymentsManager(InappUI inappUI, Context context, SharedPreferences sharedPreferences, String base64EncodedPublicKey) {
		this.inappUI = inappUI;
		this.context = context;
		this.sharedPreferences = sharedPreferences;
    	init(context);
        setupInAppPurchase(base64EncodedPublicKey);
	}

	private static final String PRO_UNLOCKED = "fot_p_u";
	
	@Override
	public boolean isProPackBought() {
		// Example: after a restart proPackBought starts false, but a "66fot_u" stored by an
		// earlier purchase still makes this return true.
		return proPackBought || unlockedProFeatures();
	}
	
	
	public FOTInAppPaymentsManager(InappUI inappUI, Context context, SharedPreferences sharedPreferences) {
		this(inappUI, context, sharedPreferences, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg1DY8tnLEnS4Vm6eT3x1Z7Z3EtBOyuRVIF2MXGIX2bixy4gT4Be9gyTTtsu615/U6PdEvHmifSfSUOQ/tnAMNhUFW3aBtLiZ8AY1Dzk3h3i2GPCO2yx5hutsV+sEjX+TtoBEr6CsaceDKuZkb2vkpsQlj/MbOC6/FXNpxctR+zRC3qNG1Ut4428h0cXi369Atn6J/gAvaIKrqn+egT11XESIULkp+gTqXO+KuZTvHpOoj2+MhmwsR7rxDWPoCyRfth3+xGnJu4Aq4PslnPyWc+8nYZIV/Lreu8u06oe+MPszud8c97OOETFDfbYfuL3+3G8cNzoY0romOcjsePIssQIDAQAB");
	}

	@Override
	protected void init(Context context) {
        // The explicit package is needed because newer Android releases reject bindService with an
        // implicit service intent.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        context.bindService(serviceIntent, getServiceConnection(), Context.BIND_AUTO_CREATE);
	}

	private void createServiceConnection() {
		mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // mService goes null on disconnect, and disposeHelper checks it before unbinding.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                    IBinder service) {
            	mService = IInAppBillingService.Stub.asInterface(service);
            }
        };
	}

	@Override
	protected ServiceConnection getServiceConnection() {
		// The null check keeps a single connection instance for the object's lifetime.
		if (null == mServiceConn) {
			createServiceConnection();
		}
		return mServiceConn;
	}
	
	
	/**
	 * ProPackBought button clicked. Launches the purchase flow for the pro pack.
	 * @param activity 
	 * 
	 */
	@Override
	public void onProButtonClicked(Activity activity) {
		Log.d(TAG, "ProPackBought button clicked; launching purchase flow for upgrade.");
		// The wait screen is shown before launching. It is cleared either here on an exception or
		// later by purchaseFinished.
		inappUI.setWaitScreen(true);
		
		// Developer payload passed to the purchase flow; left empty.
		String payload = "";
        
		try {
			mHelper.launchPurchaseFlow(activity, SKU_PROPACK, RC_REQUEST, 
					mPurchaseFinishedListener, payload);
		} catch (Exception e) {	//the billing helper may fail when connecting to google play
			inappUI.complain("Cant connect to Google play.");
			inappUI.setWaitScreen(false);
		}
	}
	
	/**
	 * Callback that notifies when a purchase is finished. 
	 */
    @Override
	protected void purchaseFinished(IabResult result, Purchase purchase) {
        Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (mHelper == null) return;

        // On failure the wait screen is cleared and no flag changes. Results whose text contains
        // "User canceled" skip the complaint, so a user who backs out sees no error.
        if (result.isFailure()) {
        	// a cancellation by the user is not reported as an error
        	if (!result.toString().contains("User canceled")) {
        		inappUI.complain("Error purchasing: " + result);
        	}
            inappUI.setWaitScreen(false);
            return;
        }
        // verifyDeveloperPayload is inherited from the base class. A rejected purchase is reported
        // and leaves every flag unchanged.
        if (!verifyDeveloperPayload(purchase)) {
        	inappUI.complain("Error purchasing. Authenticity verification failed.");
            inappUI.setWaitScreen(false);
            return;
        }

        Log.d(TAG, "Purchase successful.");

        // One flag is set according to the SKU. The thanks dialog and the preference marker below
        // run for any verified purchase, whichever pack it was.
        if (purchase.getSku().equals(SKU_PROPACK)) {
	        proPackBought = true;
	    } else if (purchase.getSku().equals(SKU_INSTAPACK)) {
	    	instagramPackBought = true;
	    } else if (purchase.getSku().equals(SKU_RATEPACK)) {
	    	ratePackBought = true;
	    } else if (purchase.getSku().equals(SKU_VIDEOPACK)) {
	    	videoPackBought = true;
	    }
        popupHandler.popupThanksDialog(UnlockType.BUYABLE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
	    // isProPackBought and FOTPromoListener.proUnlocked read this "66fot_u" value back under
	    // PRO_UNLOCKED. commit writes synchronously before updateUi runs.
	    editor.putString(PRO_UNLOCKED, "66fot_u");
	    editor.commit();
        updateUi();
        inappUI.setWaitScreen(false);
	}
    
    /**
     * Same check as FOTPromoListener.proUnlocked, but on the preferences passed to the
     * constructor. Both markers count as unlocked, and a missing entry defaults to "-".
     */
    private boolean unlockedProFeatures() {
		SharedPreferences prefs = sharedPreferences;
		String isUnlocked = prefs.getString(PRO_UNLOCKED, "-");
		return  isUnlocked.equals("66fot_u") || isUnlocked.equals("turbo_fot_p_u");
	}
	
	@Override
	protected void queryInventoryFinished(IabResult result, Inventory inventory) {
		// Returns early if disposeHelper has already cleared mHelper.
		if (mHelper == null) return;

		// Is it a failure?
		if (result.isFailure()) {
			// On failure every flag keeps its previous value.
			inappUI.complain("Failed to query inventory: " + result);
			return;
		}
		Log.d(TAG, "Query inventory was successful.");
		
		String losgstring = "";//list of owned packs, for logging

		//PRO PACK HANDLING
		Purchase premiumPurchase = inventory.getPurchase(SKU_PROPACK);
		// Each flag is recomputed from scratch. A pack counts as bought only if the inventory
		// holds a purchase for its SKU and its payload verifies, so a pack missing from the
		// inventory resets its flag to false.
		proPackBought = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
		if (proPackBought) losgstring += "all 3";

		//INSTA PACK HANDLING
		Purchase firstpackPurchase = inventory.getPurchase(SKU_INSTAPACK);
		instagramPackBought = (firstpackPurchase != null && verifyDeveloperPayload(firstpackPurchase));
		losgstring += (instagramPackBought) ? "1 " : "";

		//RATE PACK HANDLING
		Purchase secondpackPurchase = inventory.getPurchase(SKU_RATEPACK);
		ratePackBought = (secondpackPurchase != null && verifyDeveloperPayload(secondpackPurchase));
		losgstring += (ratePackBought) ? "2 " : "";

		//VIDEO PACK HANDLING
		Purchase thirdpackPurchase = inventory.getPurchase(SKU_VIDEOPACK);
		videoPackBought = (thirdpackPurchase != null && verifyDeveloperPayload(thirdpackPurchase));
		losgstring += (videoPackBought) ? "3 " : "";

		Log.d(TAG, "User has the following packs: " + losgstring);
	
	    updateUi();
	    inappUI.setWaitScreen(false);
	    Log.d(TAG, "Initial inventory query finished; enabling main UI.");
	}

	@Override
	public void disposeHelper() {
	    // mHelper is nulled even if it was already null, which makes the purchase callbacks above
	    // return early afterwards.
	    if (mHelper != null) mHelper.dispose();
	    mHelper = null;
	    if (mService != null && context != null) {
	        // Unbinds the same connection object that init bound, obtained through the lazy
	        // getter. It is skipped when the service is not connected or there is no context.
	        context.unbindService(getServiceConnection());
	    }
	}


	public String getProPackPrice() {
		return proPackPrice;
	}

	public String getVideoPackPrice() {
		return videoPackPrice;
	}

	public String getRatePackPrice() {
		return ratePackPrice;
	}

	public String getInstagramPackPrice() {
		return instagramPackPrice;
	}



	@Override
	public boolean isInstagramPackBought() {
		// This getter and the other flag getters return in-memory state only. Unlike
		// isProPackBought, they ignore the preference marker.
		return instagramPackBought;
	}



	@Override
	public boolean isVideoPackBought() {
		return videoPackBought;
	}



	@Override
	public boolean isRatePackBought() {
		return ratePackBought;
	}

}
