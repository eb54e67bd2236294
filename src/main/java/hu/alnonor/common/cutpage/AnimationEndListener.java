/*
 * Callback that an animation runs once it has finished, such as the end of ImageViewAnimator's
 * animator set.
 */
package hu.alnonor.common.cutpage;

public interface AnimationEndListener {
	void onAnimationEnd();
}
