/*
 * Builds the filter items for the filter pager; the list holds only one item, whose filter returns
 * its input bitmap unchanged.
 */
package hu.alnonor.common.effectpage.filterchooser;

import android.content.res.Resources;
import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.filters.Filter;

import java.util.Collections;
import java.util.List;

/**
 * Makes the filter items; the app uses only the identity ("Original") filter.
 */
public class FilterItemFactory {

	public FilterItemFactory(Resources resources) {
	}

	public FilterItem createOriginalItem() {
		return new FilterItem(new Filter() {
			@Override
			public Bitmap applyFilterToBitmap(Bitmap bitmap) {
				// The same bitmap instance is returned, so callers receive the input itself and
				// not a copy.
				return bitmap;
			}
		}, "Original");
	}

	public List<FilterItem> createFilterItems() {
		// singletonList gives a list of one item that cannot be changed, so the pager shows a
		// single preview.
		return Collections.singletonList(createOriginalItem());
	}
}
