package hu.alnonor.inapputil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the owned purchases, keyed by sku.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<>();

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}

	void addPurchase(Purchase p) {
		mPurchases.put(p.getSku(), p);
	}
}
