/*
 * Builds the list items by asking the subclass for its shapes and turning each shape into an item.
 * Every item gets the same source bitmap and the single transformer given at construction, so all
 * items share that transformer.
 */
package hu.alnonor.common.listpage.gridshape;

import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.listpage.griditem.TransformedGridItem;
import hu.alnonor.common.transformer.ImageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the list page's items: one per generated shape, in the shapes' order.
 */
public abstract class GridShapeFactory<S extends GridShape> {

	private final ImageTransformer<? extends ChosenEffects> imageTransformer;

	public GridShapeFactory(ImageTransformer<? extends ChosenEffects> imageTransformer) {
		this.imageTransformer = imageTransformer;
	}

	public List<TransformedGridItem> createTransformedGridItems(Bitmap sourceBitmap) {
		List<TransformedGridItem> items = new ArrayList<>();
		// generateShapes is called again on every call, so each call builds fresh items. An empty
		// shape list gives an empty item list.
		for (S shape : generateShapes()) {
			items.add(createTransformedGridItem(sourceBitmap, shape, imageTransformer));
		}
		return items;
	}

	protected abstract List<S> generateShapes();

	protected abstract TransformedGridItem createTransformedGridItem(Bitmap sourceBitmap, S shape,
			ImageTransformer<? extends ChosenEffects> imageTransformer);
}
