/*
 * A two-state horizontal flip, applied to a bitmap directly or added to a transform matrix.
 */
package hu.talsano.filteryonetouch.effectpage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Random;

public enum MirrorEffect {
	NO_MIRROR, MIRROR;
	
	public MirrorEffect switchEffect(){
		return this == MIRROR ? NO_MIRROR  : MIRROR; 
	}

	public Bitmap mirror(Bitmap source) {
		// NO_MIRROR returns the source itself; MIRROR returns a new flipped bitmap.
		return this != NO_MIRROR ? flip(source) : source;
	}
	
	private Bitmap flip(Bitmap src) {
	
	    Matrix m = new Matrix();
	    // Scaling x by -1 flips the image left to right.
	    m.preScale(-1, 1);
	    return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
	}

	public static MirrorEffect getRandom(Random random) {
		MirrorEffect[] effects = MirrorEffect.values();
		int value = random.nextInt(effects.length);
		return effects[value];
	}



	public Matrix applyEffectToMatrix(Matrix matrix) {
		if(this == MIRROR){
			// Changes the passed matrix in place and returns that same matrix.
			matrix.preScale(-1, 1);
		}
		return matrix;
	}


}
