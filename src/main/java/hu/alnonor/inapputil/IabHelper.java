/*
 * Binds to the store's billing service, lists owned items and runs single purchases. startSetup
 * binds, checks billing support, and pages through getPurchases, keeping only purchases whose
 * signature verifies. It then reports an IabResult with the Inventory. launchPurchaseFlow needs
 * the connected service and stores the payload, request code and listener. handleActivityResult
 * consumes the matching result once. dispose unbinds and clears the service and the pending
 * listener.
 */
package hu.alnonor.inapputil;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Wraps the store's billing service (API v3, "inapp" items) in a minimal in-app billing helper.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	// The helper itself reports these codes.
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SERVICE_UNAVAILABLE = -1004;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1005;

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	/**
	 * The application context is used so the binding does not hold on to the activity that was
	 * passed in.
	 */
	private final Context mContext;
	private final String mKey;
	private IInAppBillingService mService;
	// This is set when binding starts and cleared by dispose().
	private ServiceConnection mConnection;
	/**
	 * Payload of the last launchPurchaseFlow call; each later launch replaces it.
	 */
	private String mPurchasePayload = "";
	/**
	 * Only a result carrying this request code is treated as the pending purchase.
	 */
	private int mRequestCode;
	// This is non-null while a purchase is pending.
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mKey = base64PublicKey;
	}

	/**
	 * Turns a response code into a readable label; any code not listed becomes Unknown.
	 */
	static String describe(int response) {
		switch (response) {
			case BILLING_RESPONSE_RESULT_OK:
				return "OK";
			case BILLING_RESPONSE_RESULT_USER_CANCELED:
				return "User canceled";
			case 2:
				return "Service unavailable";
			case 3:
				return "Billing unavailable";
			case 4:
				return "Item unavailable";
			case 5:
				return "Developer error";
			case 6:
				return "Error";
			case 7:
				return "Item already owned";
			case 8:
				return "Item not owned";
			case IABHELPER_REMOTE_EXCEPTION:
				return "Remote exception";
			case IABHELPER_BAD_RESPONSE:
				return "Bad response";
			case IABHELPER_VERIFICATION_FAILED:
				return "Verification failed";
			case IABHELPER_SERVICE_UNAVAILABLE:
				return "Billing service unavailable";
			case IABHELPER_SEND_INTENT_FAILED:
				return "Send intent failed";
			default:
				return "Unknown";
		}
	}

	public String getPurchasePayload() {
		return mPurchasePayload;
	}

	public void startSetup(final QueryInventoryFinishedListener listener) {
		ServiceConnection conn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only the service is dropped. If the service reconnects, onServiceConnected runs
				// again and repeats the whole query and listener call.
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				mService = IInAppBillingService.Stub.asInterface(binder);
				String pkg = mContext.getPackageName();
				Inventory inv = new Inventory();
				IabResult r = null;
				try {
					// asInterface gives null for a null binder, and that case is reported as
					// unavailable.
					if (mService == null) {
						r = new IabResult(IABHELPER_SERVICE_UNAVAILABLE,
								"Billing service not available.");
					} else {
						int code = mService.isBillingSupported(3, pkg, "inapp");
						if (code != BILLING_RESPONSE_RESULT_OK) {
							r = new IabResult(code, "In-app billing v3 not supported.");
						}
					}
					// Null asks for the first page; each later call passes the token from the page
					// before.
					String token = null;
					// The loop is skipped when the support check already set a result. Otherwise
					// it ends on an error, a malformed bundle, or a page without a continuation
					// token.
					while (r == null) {
						Bundle b = mService.getPurchases(3, pkg, "inapp", token);
						int code = b.getInt("RESPONSE_CODE");
						ArrayList<String> data = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> sigs = b.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						if (code != BILLING_RESPONSE_RESULT_OK) {
							r = new IabResult(code, "Error refreshing inventory.");
						} else if (data == null || sigs == null) {
							r = new IabResult(IABHELPER_BAD_RESPONSE,
									"Incomplete purchases bundle.");
						} else {
							// Purchase data and signatures are paired by index.
							for (int i = 0; i < data.size(); i++) {
								// Only signed purchases count.
								if (verifyPurchase(mKey, data.get(i), sigs.get(i))) {
									// A JSONException from parsing ends the whole query with a bad
									// response and no inventory.
									inv.addPurchase(new Purchase(data.get(i)));
								}
							}
							token = b.getString("INAPP_CONTINUATION_TOKEN");
							if (TextUtils.isEmpty(token)) {
								r = new IabResult(BILLING_RESPONSE_RESULT_OK,
										"Inventory refresh successful.");
							}
						}
					}
				} catch (RemoteException e) {
					r = new IabResult(IABHELPER_REMOTE_EXCEPTION,
							"Remote exception while setting up billing.");
				} catch (JSONException e) {
					r = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
				}
				// The inventory is passed only on success, so listeners get null after any error,
				// even if some pages were read.
				listener.onQueryInventoryFinished(r, r.isSuccess() ? inv : null);
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// The connection is kept so that dispose() unbinds it even if binding fails.
		mConnection = conn;
		// A false return means no connected callback will come, so the failure is reported here,
		// synchronously.
		if (!mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
			listener.onQueryInventoryFinished(new IabResult(IABHELPER_SERVICE_UNAVAILABLE,
					"Billing service unavailable on device."), null);
		}
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		// Callers must wait for a successful setup; before the connection, or after dispose, this
		// throws.
		if (mService == null) {
			throw new IllegalStateException("Billing service not connected.");
		}
		// Saved before the request, so verifyDeveloperPayload compares against it even if the
		// request fails.
		mPurchasePayload = extraData;
		try {
			Bundle b = mService.getBuyIntent(3, mContext.getPackageName(), sku, "inapp", extraData);
			int code = b.getInt("RESPONSE_CODE");
			// When the buy request is refused, the listener is called at once and nothing is left
			// pending.
			if (code != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(code, "Unable to buy item"), null);
				return;
			}
			PendingIntent pi = b.getParcelable("BUY_INTENT");
			// Set before the intent starts, so handleActivityResult can match the result that
			// comes back.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pi.getIntentSender(), requestCode, new Intent(),
					0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// Clears the pending state, so a later result with the same code is not taken for this
			// purchase.
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED,
					"Failed to send purchase intent."), null);
		} catch (RemoteException e) {
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
					"Remote exception while starting purchase."), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for another request code, or one arriving with no purchase pending, is ignored
		// and returns false.
		if (mPurchaseListener == null || requestCode != mRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the listener runs, so each purchase is reported exactly once and the
		// listener may start a new one.
		mPurchaseListener = null;
		IabResult r;
		Purchase p = null;
		// A missing response code extra counts as OK.
		int code = data == null ? 0 : data.getIntExtra("RESPONSE_CODE", 0);
		if (data == null) {
			r = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
		} else if (resultCode == Activity.RESULT_OK && code == BILLING_RESPONSE_RESULT_OK) {
			String json = data.getStringExtra("INAPP_PURCHASE_DATA");
			String sig = data.getStringExtra("INAPP_DATA_SIGNATURE");
			try {
				p = new Purchase(json);
				if (verifyPurchase(mKey, json, sig)) {
					r = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
				} else {
					// Parsed first so the sku can be named, then dropped so the listener never
					// receives an unverified purchase.
					r = new IabResult(IABHELPER_VERIFICATION_FAILED,
							"Signature verification failed for sku " + p.getSku());
					p = null;
				}
			} catch (JSONException | RuntimeException e) {
				// The RuntimeException also covers missing data.
				p = null;
				r = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			r = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled.");
		} else {
			// A result that is neither OK nor canceled, with a zero response code, is reported as
			// a bad response.
			r = new IabResult(code != BILLING_RESPONSE_RESULT_OK ? code : IABHELPER_BAD_RESPONSE,
					"Unknown purchase response.");
		}
		listener.onIabPurchaseFinished(r, p);
		return true;
	}

	public void dispose() {
		// Null when setup never started or dispose already ran, so a second dispose does nothing.
		if (mConnection != null) {
			mContext.unbindService(mConnection);
		}
		mConnection = null;
		mService = null;
		mPurchaseListener = null;
	}

	static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData)
				|| TextUtils.isEmpty(signature)) {
			return false;
		}
		try {
			X509EncodedKeySpec spec = new X509EncodedKeySpec(
					Base64.decode(base64PublicKey, Base64.DEFAULT));
			// Verifies an RSA signature over SHA-1 of the purchase JSON's UTF-8 bytes, using a
			// Base64 X.509-encoded public key.
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(KeyFactory.getInstance("RSA").generatePublic(spec));
			s.update(signedData.getBytes(StandardCharsets.UTF_8));
			return s.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
