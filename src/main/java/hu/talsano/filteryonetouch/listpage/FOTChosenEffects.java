/*
 * Holds the effect settings chosen for one image (blend mode, mirror, rotation and alpha) on top
 * of the shared ChosenEffects base, and applies rotation and mirror to a bitmap through one
 * matrix. The constructor sets the starting state: the first large basic shape, no mirror, no
 * rotation and full opacity.
 */
package hu.talsano.filteryonetouch.listpage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.talsano.filteryonetouch.R;
import hu.talsano.filteryonetouch.effectpage.AlphaEffect;
import hu.talsano.filteryonetouch.effectpage.MirrorEffect;
import hu.talsano.filteryonetouch.effectpage.RotateEffect;

public class FOTChosenEffects extends ChosenEffects
{
    public enum BlendMode {SCREEN, COLOR}

    /**
     * Null until setBlendMode is called, because the constructor does not give it a default.
     */
    private BlendMode blendMode;
    /**
     * Set up once in the constructor with dithering, anti-aliasing and bitmap filtering.
     */
    private final Paint paint;
    private MirrorEffect mirrorEffect;
    private RotateEffect rotateEffect;
    private AlphaEffect alphaEffect;

    public FOTChosenEffects(Resources resources)
    {
        super(resources);
        this.setChosenLargeShapeId(R.drawable.basicshape_01_large);
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        mirrorEffect = MirrorEffect.NO_MIRROR;
        rotateEffect = RotateEffect.NO_ROTATE;
        // An alpha of 1.0 means fully opaque.
        alphaEffect = new AlphaEffect(1.0f);

    }


    /**
     * Rotation is put into the matrix before mirroring, so the mirror is composed after the
     * rotation. createBitmap then maps the whole source rectangle through the matrix with
     * filtering off, while alpha and blend mode are not applied here.
     */
    public Bitmap applyAllEffects(Bitmap bitmapIn) {
        Matrix matrix = new Matrix();
        getRotateEffect().applyEffectToMatrix(matrix);
        getMirrorEffect().applyEffectToMatrix(matrix);

        return Bitmap.createBitmap(
                bitmapIn, 0, 0, bitmapIn.getWidth(), bitmapIn.getHeight(), matrix, false);
    }

    public BlendMode getBlendMode()
    {
        return blendMode;
    }

    public void setBlendMode(BlendMode blendMode)
    {
        this.blendMode = blendMode;
    }

    public MirrorEffect getMirrorEffect()
    {
        return mirrorEffect;
    }

    public RotateEffect getRotateEffect()
    {
        return rotateEffect;
    }

    public AlphaEffect getAlphaEffect()
    {
        return alphaEffect;
    }

    public void setMirrorEffect(MirrorEffect mirrorEffect)
    {
        this.mirrorEffect = mirrorEffect;
    }

    public void setRotateEffect(RotateEffect rotateEffect)
    {
        this.rotateEffect = rotateEffect;
    }

    public void setAlphaEffect(AlphaEffect alphaEffect)
    {
        this.alphaEffect = alphaEffect;
    }

}
