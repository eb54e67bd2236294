/*
 * A mutable float width and height with both aspect ratios. For 400 by 300, the width per height
 * ratio is 1.333 and the height per width ratio is 0.75.
 */
package hu.alnonor.common.util.image;

public class BitmapParams {

	private float width;
	private float height;

	public BitmapParams() {
	}

	public BitmapParams(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWidthPerHeightRatio() {
		return width / height;
	}

	public float getHeightPerWidthRatio() {
		return height / width;
	}
}
