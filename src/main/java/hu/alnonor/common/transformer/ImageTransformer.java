/*
 * Stores a set of chosen effects, typed by T, next to a bitmap-to-bitmap transform.
 */
package hu.alnonor.common.transformer;

import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.ChosenEffects;

public interface ImageTransformer<T extends ChosenEffects> {

	void setChosenEffects(T chosenEffects);

	Bitmap transformBitmap(Bitmap image);

	T getChosenEffects();
}
