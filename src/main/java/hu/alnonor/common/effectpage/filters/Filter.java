/*
 * Turns a bitmap into its filtered form; both the pager preview and the save call it.
 */
package hu.alnonor.common.effectpage.filters;

import android.graphics.Bitmap;

public interface Filter {
	Bitmap applyFilterToBitmap(Bitmap bitmap);
}
