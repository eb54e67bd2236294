/*
 * Promo-code listener that records a pro unlock in the app's private shared preferences and reads
 * the same entry back to report it. FOTInAppPaymentsManager uses the same key but writes a
 * different marker after a purchase, so proUnlocked accepts either marker.
 */
package hu.talsano.filteryonetouch.purchases;

import android.content.Context;
import android.content.SharedPreferences;

import com.appturbo.tools.AppturboUnlockTools;

import hu.alnonor.common.listpage.griditem.PromoCodeUnlockClickListener;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;
import hu.talsano.filteryonetouch.util.FOTConstants;

public class FOTPromoListener extends PromoCodeUnlockClickListener {

	public FOTPromoListener(UnlockFeatureHandler unlockHandler, Context context) {
		super(unlockHandler, context);
	}

	 	private static final String PRO_UNLOCKED = "fot_p_u";

		@Override
		protected void unlockPro() {
			SharedPreferences prefs = context.getSharedPreferences(FOTConstants.PREFS_KEY, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PRO_UNLOCKED, "turbo_fot_p_u");
			editor.commit();
		}

		@Override
		protected boolean proUnlocked() {
			SharedPreferences prefs = context.getSharedPreferences(FOTConstants.PREFS_KEY, Context.MODE_PRIVATE);
			String isUnlocked = prefs.getString(PRO_UNLOCKED, "-");
			// A missing entry defaults to "-", which matches neither marker, so a fresh install
			// reads as locked.
			return  isUnlocked.equals("66fot_u") || isUnlocked.equals("turbo_fot_p_u");
		}

		@Override
		protected String getPromoCode() {
			return "promo2015";
		}

		@Override
		public boolean isInInterval() {
			return AppturboUnlockTools.inTimeFrame();
		}

}
