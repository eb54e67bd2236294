/*
 * Pairs a filter with the name shown for it, and is what a tap in the filter pager hands to the
 * effect manager.
 */
package hu.alnonor.common.effectpage.filterchooser;

import hu.alnonor.common.effectpage.filters.Filter;

public class FilterItem {

	private final Filter filter;
	private final String readableName;

	public FilterItem(Filter filter, String readableName) {
		this.filter = filter;
		this.readableName = readableName;
	}

	public Filter getFilter() {
		return filter;
	}

	public String getReadableName() {
		return readableName;
	}
}
