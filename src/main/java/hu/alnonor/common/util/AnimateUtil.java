/*
 * Fades views in or out by animating alpha over 300 milliseconds. A fade out can call back when it
 * ends.
 */
package hu.alnonor.common.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import hu.alnonor.common.cutpage.AnimationEndListener;

public class AnimateUtil {

	private static final long DURATION = 300;

	public void fadeIn(View view) {
		// Always starts from alpha 0, whatever the current alpha is, and never changes visibility.
		ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(DURATION).start();
	}

	public void fadeOut(View view) {
		fadeOut(view, null);
	}

	public void fadeOut(View view, final AnimationEndListener listener) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(DURATION);
		// With a null listener, the fade runs with no end callback.
		if (listener != null) {
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					listener.onAnimationEnd();
				}
			});
		}
		animator.start();
	}
}
