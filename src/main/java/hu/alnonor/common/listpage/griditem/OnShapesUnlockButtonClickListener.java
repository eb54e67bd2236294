/*
 * Runs when the unlock popup's button is clicked and starts unlocking the pack the popup was shown
 * for.
 */
package hu.alnonor.common.listpage.griditem;

import android.content.DialogInterface;

import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;

/**
 * The unlock popup's positive button: starts that pack's unlock.
 */
public class OnShapesUnlockButtonClickListener implements DialogInterface.OnClickListener {

	private final UnlockType unlockType;
	private final UnlockFeatureHandler unlockFeatureHandler;

	/**
	 * The type and handler are fixed when the popup is built, so a click always unlocks that one
	 * pack.
	 */
	public OnShapesUnlockButtonClickListener(UnlockType unlockType, UnlockFeatureHandler unlockFeatureHandler) {
		this.unlockType = unlockType;
		this.unlockFeatureHandler = unlockFeatureHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Which button was pressed is ignored, so this listener should be attached only to the
		// button that confirms the unlock.
		unlockFeatureHandler.unlock(unlockType);
	}
}
