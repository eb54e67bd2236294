/*
 * Shows a second dialog with a text field when the unlock popup's promo button is pressed. On OK,
 * the trimmed input is compared with the subclass's code. A match lets the subclass store pro as
 * unlocked and then asks the UnlockFeatureHandler to refresh. Subclasses decide where that
 * unlocked state lives, and isPromoUnlocked only reads it back.
 */
package hu.alnonor.common.listpage.griditem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import hu.alnonor.common.R;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;

/**
 * The unlock popup's promo code button: asks for a code, and the right one unlocks pro.
 */
public abstract class PromoCodeUnlockClickListener implements DialogInterface.OnClickListener {

	/**
	 * Used only after a correct code, to redraw what has just become unlocked.
	 */
	private final UnlockFeatureHandler unlockFeatureHandler;
	protected final Context context;

	public PromoCodeUnlockClickListener(UnlockFeatureHandler unlockFeatureHandler, Context context) {
		this.unlockFeatureHandler = unlockFeatureHandler;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final EditText codeInput = new EditText(context);
		new AlertDialog.Builder(context).setMessage(R.string.promo_code).setView(codeInput)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The match is exact and case-sensitive after trimming surrounding
						// whitespace. A wrong code just closes the dialog with no message.
						if (getPromoCode().equals(codeInput.getText().toString().trim())) {
							// unlockPro has to run before updateUi, because a refresh reads
							// isUnlocked, and that reaches proUnlocked through isPromoUnlocked
							// when this listener is set on DefaultUnlockFeatureHandler.
							unlockPro();
							unlockFeatureHandler.updateUi();
						}
					}
				}).create().show();
	}

	public boolean isPromoUnlocked() {
		return proUnlocked();
	}

	protected abstract void unlockPro();

	protected abstract boolean proUnlocked();

	protected abstract String getPromoCode();

	public abstract boolean isInInterval();
}
