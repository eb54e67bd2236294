/*
 * Parses one purchase from its JSON text and keeps the raw string for toString. The constructor
 * throws JSONException when the text is not a JSON object or lacks productId, while a missing
 * developerPayload becomes an empty string.
 */
package hu.alnonor.inapputil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a purchase as the store reports it in JSON.
 */
public class Purchase {
	private final String mSku;
	private final String mDeveloperPayload;
	private final String mOriginalJson;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.getString("productId");
		mDeveloperPayload = o.optString("developerPayload", "");
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	@Override
	public String toString() {
		return mOriginalJson;
	}
}
