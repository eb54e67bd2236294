/*
 * Holds a small and a large resource id. new ShapeResource(id) uses one id for both sizes, while
 * the two-id form keeps them apart.
 */
package hu.alnonor.common.listpage.gridshape;

public class ShapeResource {

	private final int smallResId;
	private final int largeResId;

	public ShapeResource(int resId) {
		this(resId, resId, resId);
	}

	public ShapeResource(int smallResId, int largeResId) {
		this(smallResId, largeResId, largeResId);
	}

	public ShapeResource(int smallResId, int mediumResId, int largeResId) {
		this.smallResId = smallResId;
		this.largeResId = largeResId;
	}

	public int getSmallResId() {
		return smallResId;
	}

	public int getLargeResId() {
		return largeResId;
	}
}
