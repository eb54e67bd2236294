package hu.alnonor.common.listpage.purchases;

import android.content.Intent;

import hu.alnonor.common.listpage.UnlockType;

/**
 * Knows which packs are unlocked and starts their unlocks.
 */
public interface UnlockFeatureHandler {

	boolean isUnlocked(UnlockType unlockType);

	void unlock(UnlockType unlockType);

	void popupThanksDialog(UnlockType unlockType);

	/**
	 * Tells the purchase update UI hooks that what is unlocked has changed.
	 */
	void updateUi();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
