/*
 * Pairs an unlock type with a ShapeResource and exposes that resource's small and large ids. The
 * unlock type is kept unchanged for whoever checks whether the shape may be used.
 */
package hu.alnonor.common.listpage.gridshape;

import hu.alnonor.common.listpage.UnlockType;

public class GridShape {

	private final UnlockType unlockType;
	protected final ShapeResource shapeResource;

	public GridShape(UnlockType unlockType, ShapeResource shapeResource) {
		this.unlockType = unlockType;
		this.shapeResource = shapeResource;
	}

	public UnlockType getUnlockType() {
		return unlockType;
	}

	public int getSmallResourceId() {
		return shapeResource.getSmallResId();
	}

	public int getLargeResourceId() {
		return shapeResource.getLargeResId();
	}
}
