/*
 * DefaultUnlockFeatureHandler implements this by starting the pro purchase.
 */
package hu.alnonor.common.listpage.purchases.inapp;

public interface InAppPaymentsLockHandler {

	void unlockByBuy();
}
