/*
 * Sizes the list page around two rows of bottom buttons. The image list sits at the top with no
 * margin, and the effect list is vertically centred in the screen height that the image list
 * leaves over.
 */
package hu.talsano.filteryonetouch.util;

import android.content.res.Resources;
import android.view.View;

import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.ViewSizeHelper;
import hu.talsano.filteryonetouch.R;

public class FOTViewSizeHelper extends ViewSizeHelper {

	@Override
	protected float heightOfOtherUiElements(Resources resources) {

		return resources.getDimensionPixelSize(R.dimen.bottom_buttons_minheight) * 2;		
	}

	@Override
	public int getListSizeTopMargin(View top, int imageListHeight, Resources resources) {

		return 0;
	}

	@Override
	public int getEffectSizeTopMargin(View top, int imageListHeight, Resources resources) {

		// Centres vertically, so a 1920 px screen and a 1000 px list give a margin of 460.
		return (int)((Constants.getScreenHeight() - imageListHeight) / 2.f);
	}

}
