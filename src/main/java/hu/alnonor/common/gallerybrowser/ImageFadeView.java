/*
 * An ImageView that crossfades between drawables. init sets the first drawable, setNextDrawable
 * stores the next one, and crossfade fades from the shown drawable to that one, which then becomes
 * the shown drawable. Calls must come in that order, because crossfade builds a two-layer
 * transition from both fields.
 */
package hu.alnonor.common.gallerybrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows one drawable and crossfades to the next one it is given.
 */
public class ImageFadeView extends ImageView {

	/**
	 * The length of the crossfade in milliseconds.
	 */
	private static final int FADE_DURATION = 300;

	private Drawable shownDrawable;
	private Drawable nextDrawable;

	public ImageFadeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Drawable drawable) {
		shownDrawable = drawable;
		setImageDrawable(drawable);
	}

	public void setNextDrawable(Drawable drawable) {
		nextDrawable = drawable;
	}

	public void crossfade() {
		// If crossfade is called again without a new setNextDrawable, both layers are the same
		// drawable and nothing visibly changes.
		TransitionDrawable transition = new TransitionDrawable(new Drawable[] { shownDrawable, nextDrawable });
		// With crossfade enabled the first layer fades out while the second fades in, instead of
		// the second simply being drawn over the first.
		transition.setCrossFadeEnabled(true);
		setImageDrawable(transition);
		transition.startTransition(FADE_DURATION);
		// shownDrawable points to the target as soon as the fade starts, so getShownBitmap returns
		// the new image even while the fade is still running.
		shownDrawable = nextDrawable;
	}

	public Bitmap getShownBitmap() {
		// The shown drawable must be a BitmapDrawable; any other kind fails this cast.
		return ((BitmapDrawable) shownDrawable).getBitmap();
	}
}
