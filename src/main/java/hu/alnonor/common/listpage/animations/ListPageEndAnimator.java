/*
 * Runs the closing animation of the list page: the grid scrolls back to its first visible item,
 * fades out, and a small image then scales and moves from its place above the list to the size and
 * centred position of the gallery image. The host must call setMainLayout before endPageAnimation,
 * because every view lookup goes through that layout. The optional end listener runs only after
 * the image animation finishes and the image is hidden.
 */
package hu.alnonor.common.listpage.animations;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;

import hu.alnonor.common.BitmapHolder;
import hu.alnonor.common.R;
import hu.alnonor.common.cutpage.AnimationEndListener;
import hu.alnonor.common.cutpage.ImageViewAnimator;
import hu.alnonor.common.util.AnimateUtil;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.ViewSizeHelper;
import hu.alnonor.common.util.ViewUtil;
import hu.alnonor.common.util.image.BitmapParams;

public class ListPageEndAnimator {

	private final ViewSizeHelper viewSizeHelper;
	private View mainLayout;
	private AnimationEndListener animationEndListener;

	public ListPageEndAnimator(ViewSizeHelper viewSizeHelper) {
		this.viewSizeHelper = viewSizeHelper;
	}

	/**
	 * With no layout set, nothing is animated and the end listener is never called.
	 */
	public void endPageAnimation() {
		if (mainLayout != null) {
			scrollToTop();
		}
	}

	@SuppressLint("NewApi")
	private void scrollToTop() {
		final GridView gridView = (GridView) mainLayout
				.findViewById(R.id.gridlist);
		gridView.smoothScrollToPosition(gridView.getFirstVisiblePosition());
		// The 300 ms delay gives the smooth scroll time to run before the image is set up and the
		// grid starts to fade.
		gridView.postDelayed(new Runnable() {

			public void run() {
				final ImageView animImage = 
						(ImageView) mainLayout.findViewById(R.id.squareimage);
				animImage.setImageBitmap(BitmapHolder.getSmallBitmap());
				// Passes a ratio of 0.5 for the image width before the top margin is read from its
				// height.
				ViewUtil.resizeImageViewWidthToRatio(animImage, .5f);
				int listSizeTopMargin = viewSizeHelper.getListSizeTopMargin(mainLayout, animImage.getHeight(), animImage.getResources());
		        // Puts the image at the list's top margin so it sits where the list begins while
		        // the grid fades out.
		        ViewHelper.setTranslationY(animImage, listSizeTopMargin);
				AnimateUtil animutil = new AnimateUtil();
				// The image animation starts only once the fade has ended, so the two never
				// overlap.
				animutil.fadeOut(gridView, new AnimationEndListener() {
					
					@Override
					public void onAnimationEnd() {
						animateImageView(animImage);
					}
				});
			}
		}, 300);
	}

	private void animateImageView(final ImageView animImage) {
		// Recomputed here because the image may have been resized since the delayed setup ran.
		int listSizeTopMargin = viewSizeHelper.getListSizeTopMargin(mainLayout, animImage.getHeight(), animImage.getResources());
		
		Bitmap smallBitmap = BitmapHolder.getSmallBitmap();
		animImage.setImageBitmap(smallBitmap);
		ImageViewAnimator animator = new ImageViewAnimator(animImage);
		float parentWidth = Constants.getScreenWidth();
		float screenHeight = Constants.getScreenHeight();
		BitmapParams bitmapParams = new BitmapParams(smallBitmap
				.getWidth(), smallBitmap.getHeight());
		int maxHeight = mainLayout.findViewById(R.id.croppedimage).getHeight();
		float widthRatio = parentWidth / 2f / animImage.getWidth();
		float heightRatio = (float) maxHeight / animImage.getHeight();
		
		BitmapParams galleryBitmapParams = viewSizeHelper.computeViewParamsForGallery(
				mainLayout.getResources(), bitmapParams);
		
		float toScale;
		// A gallery image taller than wide is matched by height, otherwise by width; for example,
		// gallery 400 by 600 with a 200 px tall image gives a scale of 3.
		if (galleryBitmapParams.getHeightPerWidthRatio() > 1.f) {
			toScale = galleryBitmapParams.getHeight()/ animImage.getHeight();
		} else {
			toScale = galleryBitmapParams.getWidth() / animImage.getWidth();
		}
		animator.initScaleAnimation(1.f,toScale);
		// The first pair is the top-left corner that centres the gallery-sized image on screen;
		// the second pair is x 0 and the list top margin.
		animator.initTranslation((parentWidth / 2f - galleryBitmapParams.getWidth() / 2f), 
				(screenHeight / 2f  - galleryBitmapParams.getHeight() / 2f), 0, listSizeTopMargin);

		animator.startAnimation(new AnimationEndListener() {
			
			public void onAnimationEnd() {
				animImage.setVisibility(View.GONE);
				if(animationEndListener != null) {
					animationEndListener.onAnimationEnd();
				}
			}
		});
	}

	public void setMainLayout(View mainLayout) {
		this.mainLayout = mainLayout;
	}

	public void setAnimationEndListener(AnimationEndListener animationEndListener) {
		this.animationEndListener = animationEndListener;
	}
	
}
