/*
 * Grid item that renders its source bitmap through the shared transformer, after first loading the
 * item's shape settings into the transformer's chosen effects.
 */
package hu.talsano.filteryonetouch.listpage.gridshape;

import android.content.res.Resources;
import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.listpage.griditem.TransformedGridItem;
import hu.alnonor.common.listpage.gridshape.GridShape;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.talsano.filteryonetouch.listpage.FOTChosenEffects;

public class FOTTransformedGridItem extends TransformedGridItem {

	public FOTTransformedGridItem(Bitmap sourcebitmap, GridShape shape,
			ImageTransformer<? extends ChosenEffects> transformer) {
		super(sourcebitmap, shape, transformer);
	}
	
	@Override
	public Bitmap transformBitmap(Resources resources) {
		// Both setters run before transformBitmap so the transformer sees this item's small shape
		// id and blend mode. Both casts throw ClassCastException if the effects object or the
		// shape is of any other type.
		FOTChosenEffects chosenEffects = (FOTChosenEffects) getTransformer().getChosenEffects();
		chosenEffects.setChosenSmallShapeId(getGridShape().getSmallResourceId());
		chosenEffects.setBlendMode(((FOTGridShape) getGridShape()).getBlendMode());
		return getTransformer().transformBitmap(getSourcebitmap());
	}

}
