// Stand-in for the Play Store's billing service: owns nothing and sells nothing (every purchase
// answers BILLING_UNAVAILABLE). Only a test's own call to own(...) puts a purchase into what it
// reports.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class StandInBillingService extends IInAppBillingService.Stub {
	private final ArrayList<String> mData = new ArrayList<>();
	private final ArrayList<String> mSignatures = new ArrayList<>();

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 3); // BILLING_UNAVAILABLE
		return b;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(mData));
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(mSignatures));
		return b;
	}

	public void own(String purchaseJson, String signature) {
		mData.add(purchaseJson);
		mSignatures.add(signature);
	}
}
