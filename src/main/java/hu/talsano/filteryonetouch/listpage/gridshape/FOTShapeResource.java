/*
 * Extends the shared shape resource with a blend mode that says how the shape is drawn over the
 * image. The constructors pass one, two or three resource ids to the base class, and two of them
 * also set the mode.
 */
package hu.talsano.filteryonetouch.listpage.gridshape;

import hu.alnonor.common.listpage.gridshape.ShapeResource;
import hu.talsano.filteryonetouch.listpage.FOTChosenEffects;

public class FOTShapeResource extends ShapeResource {

	/**
	 * Blend mode of a shape, ie. how to draw it in the main/back layered image 
	 */
	FOTChosenEffects.BlendMode blendMode = FOTChosenEffects.BlendMode.SCREEN;
	
	public FOTShapeResource(int resId) {
		super(resId);
	}
	
	public FOTShapeResource(int smallresId, int largeResId) {
		super(smallresId, largeResId);
	}
	
	public FOTShapeResource(int smallresId, int mediumresId, int largeResId) {
		super(smallresId, mediumresId, largeResId);
	}
	
	/**
	 * Constructors that take no blend mode keep the SCREEN default from the field initializer.
	 * This one and the next overwrite that default after the base constructor has run.
	 */
	public FOTShapeResource(int smallresId, int mediumresId, int largeResId, FOTChosenEffects.BlendMode blendMode) {
		super(smallresId, mediumresId, largeResId);
		this.blendMode = blendMode;
	}
	
	public FOTShapeResource(int smallresId, int largeResId, FOTChosenEffects.BlendMode blendMode) {
		super(smallresId, largeResId);
		this.blendMode = blendMode;
	}

	/**
	 * @return the blendMode
	 */
	public FOTChosenEffects.BlendMode getBlendMode() {
		return blendMode;
	}
	
	
}
