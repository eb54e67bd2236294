/*
 * Runs one 400 ms animation that scales an image view and moves it at the same time. The init
 * methods store the start and end values, and startAnimation plays them all together, then calls
 * the listener. Both scales start at 1 and all four translations start at 0, so any value that is
 * never set leaves that part of the view where it is.
 */
package hu.alnonor.common.cutpage;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Scales and moves an image view together; the view scales around its top left corner, so the
 * translation places that corner. Translations are given as (toX, toY, fromX, fromY).
 */
public class ImageViewAnimator {

	/**
	 * The length of the animation in milliseconds, shared by all four property animators.
	 */
	private static final long DURATION = 400;

	private final ImageView imageView;
	private float fromScale = 1f;
	private float toScale = 1f;
	private float toX, toY, fromX, fromY;

	public ImageViewAnimator(ImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * Same as setting the translation right after construction; the scale stays 1 to 1 until init
	 * or initScaleAnimation is called.
	 */
	public ImageViewAnimator(ImageView imageView, float toX, int toY, int fromX, int fromY) {
		this(imageView);
		initTranslation(toX, toY, fromX, fromY);
	}

	/**
	 * Same as initScaleAnimation; one scale is used for both axes, so the aspect ratio is kept.
	 */
	public void init(float fromScale, float toScale) {
		initScaleAnimation(fromScale, toScale);
	}

	public void initScaleAnimation(float fromScale, float toScale) {
		this.fromScale = fromScale;
		this.toScale = toScale;
	}

	public void initTranslation(float toX, float toY, float fromX, float fromY) {
		this.toX = toX;
		this.toY = toY;
		this.fromX = fromX;
		this.fromY = fromY;
	}

	public void startAnimation(final AnimationEndListener listener) {
		// With the pivot at 0,0 a scale keeps the top left corner still. For example, a 100 px
		// wide view going from 0.5 to 1 grows from 50 to 100 px to the right while its corner
		// follows the translation alone.
		ViewHelper.setPivotX(imageView, 0);
		ViewHelper.setPivotY(imageView, 0);
		AnimatorSet set = new AnimatorSet();
		// playTogether starts the scale and the translation at once, so they stay in step through
		// the same duration.
		set.playTogether(ObjectAnimator.ofFloat(imageView, "scaleX", fromScale, toScale),
				ObjectAnimator.ofFloat(imageView, "scaleY", fromScale, toScale),
				ObjectAnimator.ofFloat(imageView, "translationX", fromX, toX),
				ObjectAnimator.ofFloat(imageView, "translationY", fromY, toY));
		set.setDuration(DURATION);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The listener must not be null; it is called only from the animator set's end
				// event.
				listener.onAnimationEnd();
			}
		});
		set.start();
	}
}
