/*
 * Holds one list entry's inputs: the source bitmap, the shape and the transformer. Subclasses
 * decide how these are combined into the bitmap shown. The fields are set once in the constructor
 * and only read afterwards.
 */
package hu.alnonor.common.listpage.griditem;

import android.content.res.Resources;
import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.listpage.gridshape.GridShape;
import hu.alnonor.common.transformer.ImageTransformer;

/**
 * A list item: the source bitmap under a shape, made by the transformer when it is shown.
 */
public abstract class TransformedGridItem {

	private final Bitmap sourcebitmap;
	private final GridShape gridShape;
	private final ImageTransformer<? extends ChosenEffects> transformer;

	public TransformedGridItem(Bitmap sourcebitmap, GridShape gridShape,
			ImageTransformer<? extends ChosenEffects> transformer) {
		this.sourcebitmap = sourcebitmap;
		this.gridShape = gridShape;
		this.transformer = transformer;
	}

	public Bitmap getSourcebitmap() {
		return sourcebitmap;
	}

	public GridShape getGridShape() {
		return gridShape;
	}

	public ImageTransformer<? extends ChosenEffects> getTransformer() {
		return transformer;
	}

	/**
	 * Subclasses build the result from the getters. Resources is supplied for lookups by id, such
	 * as the shape's small and large resource ids.
	 */
	public abstract Bitmap transformBitmap(Resources resources);
}
