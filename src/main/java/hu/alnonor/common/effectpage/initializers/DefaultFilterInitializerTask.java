/*
 * Filter pager task that builds its items with the base FilterItemFactory; the chosen effects
 * passed to the constructor are not kept.
 */
package hu.alnonor.common.effectpage.initializers;

import android.view.LayoutInflater;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.effectpage.filterchooser.FilterItemFactory;

public class DefaultFilterInitializerTask extends FilterInitializerTask2<FilterItemFactory> {

	public DefaultFilterInitializerTask(LayoutInflater inflater, ChosenEffects chosenEffects) {
		super(inflater);
	}

	@Override
	protected FilterItemFactory createFilterItemFactory() {
		// The resources come from the inflater's context, so the factory uses the same context as
		// the pager views.
		return new FilterItemFactory(inflater.getContext().getResources());
	}
}
