/*
 * Four quarter-turn rotation steps, each holding its angle in degrees. Each can be applied to a
 * bitmap or a matrix, and getNext cycles through them.
 */
package hu.talsano.filteryonetouch.effectpage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Random;

public enum RotateEffect {
	NO_ROTATE(0), ROTATE_90(-90), ROTATE_180(-180), ROTATE_270( -270);
	private int angle;
	
	RotateEffect(int angle) {
		this.angle = angle;
	}
	public RotateEffect getNext() {
		RotateEffect[] effects = RotateEffect.values();
		// Wraps after the last value, so ROTATE_270 returns NO_ROTATE.
		int ordinal = this.ordinal() + 1;
		if(ordinal >= effects.length){
			ordinal = 0;
		}
		return effects[ordinal];
	}
	public Bitmap rotate(Bitmap source) {
		// NO_ROTATE returns the source itself; the other values build a new rotated bitmap.
		return this != NO_ROTATE ? rotateBitmap(source) : source;
	}

	private Bitmap rotateBitmap(Bitmap source) {
		 Matrix matrix = new Matrix();
         matrix.postRotate(angle);
         return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	public Matrix applyEffectToMatrix(Matrix matrix) {
		// postRotate turns about the origin and changes the passed matrix in place.
		matrix.postRotate(angle);
		return matrix;
	}

	public static RotateEffect getRandom(Random random) {
		RotateEffect[] effects = RotateEffect.values();
		int value = random.nextInt(effects.length);
		return effects[value];
	}

    public boolean isLandScapeRotation() {
        // True for 0 and -180 degrees, the steps that leave width and height unswapped.
        return this == NO_ROTATE || this == ROTATE_180;
    }
}
