/*
 * Runs the effect page: on creation it reads the intent extras, shows a transformed copy of the
 * cached small bitmap in a fade view, gives the effect manager a bitmap proxy and that view, and
 * starts two background tasks, one with the saved bitmap and one filling the filter pager. Layout
 * sizes are computed in posted runnables after the layout pass, storing screen height and effect
 * element size in Constants for later sizing to read. Save and share both run a subclass-made save
 * task with the chosen effects and then ask the media scanner to index the result. Back closes the
 * more-apps page or tutorial first, otherwise it fades out and restarts the list activity with the
 * same extras; subclasses supply the manager, effects, transformer, save task and extra intent
 * data.
 */
package hu.alnonor.common.effectpage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import hu.alnonor.common.BitmapHolder;
import hu.alnonor.common.BlurredBackgroundHelveticaActivity;
import hu.alnonor.common.R;
import hu.alnonor.common.cutpage.AnimationEndListener;
import hu.alnonor.common.cutpage.ImageViewAnimator;
import hu.alnonor.common.effectpage.filterchooser.FilterItemFactory;
import hu.alnonor.common.effectpage.initializers.DefaultFilterInitializerTask;
import hu.alnonor.common.effectpage.initializers.EffectPageInitializerTask;
import hu.alnonor.common.effectpage.initializers.FilterInitializerTask2;
import hu.alnonor.common.effectpage.saveimage.ImageSaveTask;
import hu.alnonor.common.effectpage.shareimage.ImageSharer;
import hu.alnonor.common.gallerybrowser.ImageFadeView;
import hu.alnonor.common.listpage.ListFeaturesActivity;
import hu.alnonor.common.moreapps.MoreAppsPage;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.common.util.AnimateUtil;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.GAnalyticsHelper;
import hu.alnonor.common.util.ViewSizeHelper;
import hu.alnonor.common.util.ViewUtil;
import hu.alnonor.common.util.image.BitmapParams;
import hu.alnonor.common.util.image.BitmapProxy;
import hu.alnonor.common.util.popups.PopupUtil;

import java.util.Random;

/**
 * Activity which lets the user process a selected image. It helps to share or
 * save the image after the filters and shapes have been selected.
 * 
 */
public abstract class ImageEffectActivity<T extends ChosenEffects> extends BlurredBackgroundHelveticaActivity {

	/**
	 * Created on first use by createImageSharer and reused for every later share.
	 */
	private ImageSharer imageSharer;

	protected String pathToImage;
	protected Uri fileUri;
	protected ImageFadeView image;

	/**
	 * Small bitmap from BitmapHolder, kept untransformed; its width and height drive view sizing
	 * and the size recorded in every SavedBitmapData sent to the save task.
	 */
	protected Bitmap savedBitmap;
	boolean isProBought = false;
	private EffectPageInitializerTask<T> initTask;
	private FilterInitializerTask2<FilterItemFactory> filterTask;
	/**
	 * Not read here; only carried back to the list activity so it can restore its list.
	 */
	protected Parcelable listState;
	int[] mColors;

	/**
	 * Start coordinates of the chosen-item animation, read from the chosenImageLeft/chosenImageTop
	 * extras (default 0) and sent back unchanged when navigating to the list page.
	 */
	protected int squareleftToAnim;

	protected int squaretopToAnim;

	/**
	 * Shared source of randomness for tap-to-randomize, passed to the filter task.
	 */
	protected Random random = new Random();

	protected MoreAppsPage moreAppsPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getPageLayoutId());
		// Must follow setContentView because every init step looks views up by id.
		initActivity();
	}

	/**
	 * Order matters: initEffectManager and the init task need pathToImage, fileUri, savedBitmap
	 * and image, so the extras and image view are set up first; the filter task must exist before
	 * fadeInViews installs the click handler that uses it.
	 */
	protected void initActivity() {
		setBlurredBackground(findViewById(R.id.layout));
		getIntentExtras();
		initImageView();
		initEffectManager();

		createAndStartBitmapInitTask(getEffectManager(getChosenEffects()));
		initFilterEffectItems(getEffectManager(getChosenEffects()));

		// Posting defers the fade-in to a later message, after the current setup has run.
		image.postDelayed(new Runnable() {

			@Override
			public void run() {
				fadeInViews();
			}
		}, 5);

		// Needed before any back press or more-apps click, both of which use it directly.
		moreAppsPage = createMoreAppsPage(this);

		setButtonListeners();
		setupSquareHeightViews();
	}

	protected void initEffectManager() {
		EffectManager<T> effectManager = getEffectManager(getChosenEffects());
		// Proxy pairs the full-image source (path, uri, resolver) with the small in-memory bitmap.
		SavedBitmapData savedBitmapData = new SavedBitmapData(pathToImage,
				fileUri, getContentResolver());
		effectManager.setBitmapProxy(new BitmapProxy(savedBitmapData,
				savedBitmap));
		effectManager.setImageView(image);
	}

	protected void initImageView() {
		image = (ImageFadeView) findViewById(R.id.image);
		// Transformed copy is displayed; savedBitmap itself stays untransformed for later tasks.
		savedBitmap = BitmapHolder.getSmallBitmap();
		Bitmap transformedBitmap = getImageTransformer().transformBitmap(
				savedBitmap);
		image.init(new BitmapDrawable(getResources(), transformedBitmap));
	}

	protected int getPageLayoutId() {
		return R.layout.effectpagelayout;
	}

	@Override
	public void onStart() {
		super.onStart();
		GAnalyticsHelper.activityStart(this);
	}

	/**
	 * Compute the height of the image view height
	 */
	protected void setupSquareHeightViews() {
		View imageLayout = findViewById(R.id.imagelayout);

		ViewSizeHelper sizeHelper = createViewSizeHelper();
		setViewSizeToFitScreen(imageLayout, sizeHelper);
		// Pager height is set later in a posted runnable, so the image layout is resized
		// immediately but the pagers only after layout.
		setupEffectPagerHeight(imageLayout.getResources());
	}

	protected void setupEffectPagerHeight(final Resources resources) {
		final View realArea = findViewById(R.id.realArea);
		// Runs after layout so realArea.getHeight() is real rather than 0; the screen height and
		// element size must be stored in Constants before the pagers read getSizeOfEffectElement
		// below.
		realArea.post(new Runnable() {
			@Override
			public void run() {
				Constants.setScreenHeight(realArea.getHeight());
				computeSizeOfEffectPagers(resources);
				ViewPager bgPager = (ViewPager) findViewById(R.id.bgPager);
				ViewPager filterPager = (ViewPager) findViewById(R.id.effectPager);
				setHeightAndLeftPaddingToViewPager(bgPager);
				setHeightAndLeftPaddingToViewPager(filterPager);
			}
		});
	}

	protected void computeSizeOfEffectPagers(Resources resources) {
		// Each element takes 1/EFFECTS_NUMBER_ON_SCREEN of the width minus a share of six
		// paddings; with a 10 px padding allOffset is 60, and with four elements on screen the
		// correction is -15 px.
		float scaleRatio = 1f / Constants.EFFECTS_NUMBER_ON_SCREEN;
		int allOffset = resources
				.getDimensionPixelSize(R.dimen.effectitem_padding) * 6;
		float correctionPixels = -allOffset / Constants.EFFECTS_NUMBER_ON_SCREEN;
		float sizeOfPagers = ViewUtil.calculateWidthFromScaleAndCorrection(scaleRatio,
				correctionPixels);

		// Both squares get the computed size even when it is too small to store as the element
		// size.
		setSizeToView(findViewById(R.id.uppersquare), sizeOfPagers);
		setSizeToView(findViewById(R.id.belowsquare), sizeOfPagers);
		// hack for preventing low values
		if (!(sizeOfPagers < Constants.MINSIZE_OF_EFFECT_PAGER_IN_PX)) {
			Constants.setSizeOfEffectElement(sizeOfPagers);
		}
	}

	/**
	 * Reads the screen height stored by setupEffectPagerHeight, so it only gives a sensible height
	 * after that runnable has run.
	 */
	protected void setupImagePagerHeight() {
		// TODO refactor size of 90
		float sizeOfImage = Constants.getScreenHeight() - 90f;
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.height = (int) sizeOfImage;
		image.setLayoutParams(params);
	}

	private void setSizeToView(View view, float size) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = (int) size;
		params.width = (int) size;
		view.setLayoutParams(params);
	}

	private void setHeightAndLeftPaddingToViewPager(ViewPager viewPager) {
		int sizeOfEffectElement = (int) Constants.getSizeOfEffectElement();

		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		params.height = sizeOfEffectElement;
		viewPager.setLayoutParams(params);

		// Left padding centres the first page: with a 720 px screen and a 180 px element it is 360
		// - 90 = 270 px; disabling clipToPadding lets neighbouring pages draw inside that padding.
		float marginHalf = Constants.getScreenWidth() / 2f
				- sizeOfEffectElement / 2f;

		viewPager.setPadding((int) marginHalf, viewPager.getPaddingTop(),
				viewPager.getPaddingRight(), viewPager.getPaddingBottom());
		viewPager.setClipToPadding(false);
	}

	/**
	 * Set up the image size to fit picture dimension and screen size
	 * 
	 * @param sizeHelper
	 */
	protected void setViewSizeToFitScreen(View viewToResize,
			ViewSizeHelper sizeHelper) {

		// Depends on initImageView having set savedBitmap, or getWidth fails.
		BitmapParams bitmapParams = new BitmapParams(savedBitmap.getWidth(),
				savedBitmap.getHeight());

		BitmapParams computedParams = sizeHelper.computeViewParams(
				getResources(), bitmapParams);

		ViewGroup.LayoutParams params = viewToResize.getLayoutParams();
		params.width = (int) computedParams.getWidth();
		params.height = (int) computedParams.getHeight();
		viewToResize.setLayoutParams(params);
	}

	protected void setButtonListeners() {
		View moreappsButton = findViewById(R.id.moreappsButton);
		moreappsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GAnalyticsHelper.trackEvent(getApplicationContext(),
						GAnalyticsHelper.Category.EffectPage,
						GAnalyticsHelper.Action.ButtonPressed,
						"More apps button", null);
				moreAppsPage.slideUp();
			}
		});

		View shareButton = findViewById(R.id.shareButton);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onShareButtonClickEvent();
			}
		});

		View saveButton = findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSaveButtonClick();
			}
		});
	}

	protected void onShareButtonClickEvent() {
		trackImageItemsAnalytics();
		shareChosenImage();
	}

	/**
	 * Saves first and shares from the listener, because sharing needs the saved file's uri.
	 */
	protected void shareChosenImage() {
		GAnalyticsHelper.trackEvent(this,
				GAnalyticsHelper.Category.EffectPage,
				GAnalyticsHelper.Action.ButtonPressed,
				"Share with unlocked bg", null);
		final ImageSharer sharer = createImageSharer();
		ImageSaveTask<T> imageSaveTask = createImageSaveTask(ImageEffectActivity.this,
				getContentResolver());

		imageSaveTask.setImageSavedListener(new ImageSaveTask.ImageSavedListener() {

			@Override
			public void onImageSaved(Uri savedImageUri) {
				sharer.shareImage(savedImageUri, ImageEffectActivity.this);
				galleryAddPic(savedImageUri);
			}
		});
		imageSaveTask.setChosenEffects(getChosenEffects());
		SavedBitmapData savedBitmapData = new SavedBitmapData(pathToImage,
				fileUri, getContentResolver());
		// Records the small bitmap's dimensions, not those of the original file.
		savedBitmapData.setWidth(savedBitmap.getWidth());
		savedBitmapData.setHeight(savedBitmap.getHeight());
		imageSaveTask.execute(savedBitmapData);
	}

	protected void onSaveButtonClick() {
		trackImageItemsAnalytics();
		saveChosenImage();
	}

	protected void saveChosenImage() {
		GAnalyticsHelper.trackEvent(this,
				GAnalyticsHelper.Category.EffectPage,
				GAnalyticsHelper.Action.ButtonPressed, "Save with unlocked bg",
				null);

		ImageSaveTask<T> imageSaveTask = createImageSaveTask(ImageEffectActivity.this,
				getContentResolver());

		imageSaveTask
				.setImageSavedListener(new ImageSaveTask.ImageSavedListener() {

					@Override
					public void onImageSaved(Uri savedImageUri) {
						// Only the file name comes from the uri; the folder shown in the popup is
						// fixed text, whatever directory the file was written to.
						String path = savedImageUri.getPath();

						// from
						// /mnt/sdcard/Pictures/1337291056032.jpg
						// to sdcard/Pictures/1337291056032.jpg
						String filename = "sdcard/Pictures"
								+ path.substring(path.lastIndexOf('/'));
						getPopupUtil().imageSavedPopup(filename);

						galleryAddPic(savedImageUri);
					}
				});
		imageSaveTask.setChosenEffects(getChosenEffects());
		SavedBitmapData savedBitmapData = new SavedBitmapData(pathToImage,
				fileUri, getContentResolver());
		savedBitmapData.setWidth(savedBitmap.getWidth());
		savedBitmapData.setHeight(savedBitmap.getHeight());
		imageSaveTask.execute(savedBitmapData);
	}

	/**
	 * Adds a picture to the android gallery programatically
	 * 
	 * @param contentUri
	 */
	private void galleryAddPic(Uri contentUri) {
		// Broadcasting a media-scanner request makes the gallery index the newly written file.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}

	protected ImageSharer createImageSharer() {
		if (imageSharer == null) {
			imageSharer = new ImageSharer();
		}
		return imageSharer;
	}

	protected void trackImageItemsAnalytics() {
		// Requires the chosen effects to have a filter item set, since its readable name is sent.
		String actualFilterName = getChosenEffects().getFilterItem()
				.getReadableName();
		GAnalyticsHelper.trackEvent(this,
				GAnalyticsHelper.Category.GalleryBrowser,
				GAnalyticsHelper.Action.ImageFinalizeFilter, actualFilterName,
				null);
	}

	protected void initFilterEffectItems(EffectManager<T> effectManager) {
		ViewPager effectPager = (ViewPager) findViewById(R.id.effectPager);
		// fill the filter pager first
		filterTask = new DefaultFilterInitializerTask(
				getLayoutInflater(), getChosenEffects());
		filterTask.setEffectManager(effectManager);
		filterTask.setViewPager(effectPager);
		filterTask.execute(BitmapHolder.getExtraSmallBitmap());
	}

	protected void createAndStartBitmapInitTask(EffectManager<T> effectManager) {
		// Gets savedBitmap both in the constructor and as the execute argument.
		initTask = new EffectPageInitializerTask<T>(savedBitmap);

		initTask.setEffectManager(effectManager);
		initTask.setSavedBitmapData(new SavedBitmapData(pathToImage, fileUri,
				getContentResolver()));
		initTask.execute(savedBitmap);
	}

	private void getIntentExtras() {
		Intent intent = getIntent();
		// Missing extras give null for the path, uri and list state, 0 for the coordinates and
		// false for the flag.
		pathToImage = intent.getStringExtra("pathToImage");
		fileUri = intent.getParcelableExtra("fileUri");
		squaretopToAnim = intent.getIntExtra("chosenImageTop", 0);
		squareleftToAnim = intent.getIntExtra("chosenImageLeft", 0);
		isProBought = intent.getBooleanExtra("isProBought", false);
		listState = intent.getParcelableExtra("listState");

		// Falls back to the first basic shape at both sizes when the caller sent no shape ids.
		int chosenLargeShapeId = intent.getIntExtra("largeEffectId",
				R.drawable.basicshape_01_900);
		int chosenSmallShapeId = intent.getIntExtra("smallEffectId",
				R.drawable.basicshape_01_320);

		getChosenEffects().setChosenLargeShapeId(chosenLargeShapeId);
		getChosenEffects().setChosenSmallShapeId(chosenSmallShapeId);

		// Subclass hook runs last, after the base extras and shape ids are set.
		getAddtionalIntentExtras();
	}

	public void chosenItemAnimation(int largeEffectId, final Bitmap animBmp) {
		// Hides the inner layout so only the animated copy shows until fadeInViews reveals it
		// again.
		findViewById(R.id.innerlayout).setVisibility(View.INVISIBLE);
		final ImageView chosenAnimImageView = new ImageView(getApplicationContext());

		// setting the size of the anim view
		setAnimViewParams(animBmp, chosenAnimImageView, 0);
		ImageViewAnimator imageViewAnimator = new ImageViewAnimator(
				chosenAnimImageView, 0f, 0, squareleftToAnim, squaretopToAnim);
		// On animation end the views fade in and the overlay fades out, then is removed from the
		// layout so it does not stay on top.
		imageViewAnimator.init(0.5f, 1.0f);
		imageViewAnimator.startAnimation(new AnimationEndListener() {

			@Override
			public void onAnimationEnd() {
				fadeInViews();

				AnimateUtil animutil = new AnimateUtil();
				animutil.fadeOut(chosenAnimImageView,
						new AnimationEndListener() {

					@Override
					public void onAnimationEnd() {
						((FrameLayout) findViewById(R.id.layout))
						.removeView(chosenAnimImageView);
					}
				});
			}
		});
	}

	/**
	 * Width is used for both sides, so the overlay is a square as wide as the root layout;
	 * dpHeight becomes the top margin and is 0 for the only caller.
	 */
	private void setAnimViewParams(Bitmap animBmp, ImageView chosenAnimImageView, float dpHeight) {
		FrameLayout layout = (FrameLayout) findViewById(R.id.layout);
		chosenAnimImageView.setImageBitmap(animBmp);
		int newWidth = layout.getWidth();

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				newWidth, newWidth);
		params.topMargin = (int) dpHeight;
		chosenAnimImageView.setLayoutParams(params);

		layout.addView(chosenAnimImageView);
	}

	/**
	 * The image becomes visible at once, while the layouts fade in and the tap-to-randomize
	 * listener is installed 100 ms later, so taps before then do nothing.
	 */
	private void fadeInViews() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				fadeInLayouts();
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						chooseRandomEffects();
					}
				});
			}
		};
		image.postDelayed(runnable, 100);
		image.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {

		// Priority order: an open more-apps page, then a visible tutorial, and only then leaving
		// the page.
		if (moreAppsPage.isMoreAppsVisible()) {
			GAnalyticsHelper.trackEvent(this,
					GAnalyticsHelper.Category.EffectPage,
					GAnalyticsHelper.Action.BackKeyOnDevice, "More Apps", null);
			moreAppsPage.slideDown();

		} else if (findViewById(R.id.tutorial) != null
				&& findViewById(R.id.tutorial).getVisibility() != View.GONE) {
			GAnalyticsHelper.trackEvent(this,
					GAnalyticsHelper.Category.EffectPage,
					GAnalyticsHelper.Action.BackKeyOnDevice, "Tutorial", null);
			findViewById(R.id.tutorial).setVisibility(View.GONE);
		} else {
			GAnalyticsHelper.trackEvent(this,
					GAnalyticsHelper.Category.EffectPage,
					GAnalyticsHelper.Action.BackKeyOnDevice, "Finish", null);
			finishWithAnim();
		}
	}

	private void finishWithAnim() {
		AnimateUtil animutil = new AnimateUtil();
		// Subclass views fade out at the same time; navigation starts only when the inner layout's
		// fade ends.
		animutil.fadeOut(findViewById(R.id.innerlayout),
				new AnimationEndListener() {

			@Override
			public void onAnimationEnd() {
				animateImage();
			}
		});
		fadeOutSpecificViews(animutil);
	}

	private void animateImage() {
		navigateBackToShapeChooser();
	}

	private void navigateBackToShapeChooser() {
		// Sends back the extras read in getIntentExtras plus a fromImageEffectPage flag; the large
		// shape id is not sent.
		Intent intent = new Intent(this,
				getListFeaturesActivityClass());

		intent.putExtra("fileUri", fileUri);
		intent.putExtra("pathToImage", pathToImage);
		intent.putExtra("fromImageEffectPage", true);
		intent.putExtra("listState", listState);
		intent.putExtra("chosenImageTop", squaretopToAnim);
		intent.putExtra("chosenImageLeft", squareleftToAnim);
		intent.putExtra("smallEffectId",
				getChosenEffects().getChosenSmallShapeId());
		addAdditionalIntentExtras(intent);

		startActivity(intent);
		// Zero transition resources turn off the default activity animation, and finish removes
		// this page from the back stack.
		overridePendingTransition(0, 0);
		finish();
	}

	protected void chooseRandomEffects() {
		// one imageview-method
		EffectManager<T> effectManager = getEffectManager(getChosenEffects());
		// Skipped while the manager is still processing, so fast repeated taps do not start
		// overlapping effect runs.
		if (!effectManager.isProcessing()) {
			GAnalyticsHelper.trackEvent(this,
					GAnalyticsHelper.Category.EffectPage,
					GAnalyticsHelper.Action.ButtonPressed,
					"Randomize effects", null);

			// Randomizes the filter pager first, then applies the subclass's random effects in one
			// multipleChosen call.
			filterTask.randomizeImageItem(random);
			T effects = getRandomEffects();
			effectManager.multipleChosen(effects);
		}
	}

	private void fadeInLayouts() {
		findViewById(R.id.innerlayout).setVisibility(View.VISIBLE);
		AnimateUtil animutil = new AnimateUtil();
		animutil.fadeIn(findViewById(R.id.innerlayout));
		fadeInSpecificLayouts(animutil);
		setupTutorialImage();
	}

	private void setupTutorialImage() {
		SharedPreferences preferences = getSharedPreferences(getPrefsKey(),
				MODE_PRIVATE);
		// Tutorial appears only on the first visit; the flag is written before showing it, so it
		// is not shown again even if dismissed with back.
		if (!isTutorialSeen(preferences)) {
			setTutorialSeen(preferences);
			fadeInTutorialView();
		} else {
			removeTutorialView();
		}
	}

	private void removeTutorialView() {
		View tutorialView = findViewById(R.id.tutorial);
		// Removed from its parent, not just hidden, so later findViewById calls return null and
		// onBackPressed skips the tutorial branch.
		if (tutorialView != null) {
			((FrameLayout) tutorialView.getParent()).removeView(tutorialView);
		}
	}

	private void fadeInTutorialView() {
		final View tutorialView = findViewById(R.id.tutorial);
		if (tutorialView != null) {
			tutorialView.setVisibility(View.VISIBLE);
			AnimateUtil animateUtil = new AnimateUtil();
			animateUtil.fadeIn(tutorialView);
			// Tapping the tutorial dismisses it and immediately randomizes the effects.
			tutorialView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tutorialView.setVisibility(View.GONE);
					chooseRandomEffects();
					removeTutorialView();
				}
			});
		}
	}

	private boolean isTutorialSeen(SharedPreferences preferences) {
		return preferences.getBoolean(Constants.TUTORIAL_SEEN_KEY, false);
	}

	private void setTutorialSeen(SharedPreferences preferences) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(Constants.TUTORIAL_SEEN_KEY, true);
		// commit writes synchronously on the UI thread and returns once the flag is stored.
		editor.commit();
	}

	// use a 32-bit window format
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	/**
	 * Called just before startActivity so subclasses can add their own extras to the return
	 * intent.
	 */
	protected abstract void addAdditionalIntentExtras(Intent intent);

	protected abstract ViewSizeHelper createViewSizeHelper();

	/**
	 * Called at the end of getIntentExtras, after the base extras and shape ids are set.
	 */
	protected abstract void getAddtionalIntentExtras();

	protected abstract void fadeOutSpecificViews(AnimateUtil animateUtil);

	protected abstract void fadeInSpecificLayouts(AnimateUtil animateUtil);

	public abstract PopupUtil getPopupUtil();
	
	/**
	 * Called repeatedly with getChosenEffects(); the base class never stores the result.
	 */
	protected abstract EffectManager<T> getEffectManager(T chosenEffects);

	protected abstract Class<? extends ListFeaturesActivity> getListFeaturesActivityClass();

	/**
	 * Applied by chooseRandomEffects after the filter pager has been randomized.
	 */
	protected abstract T getRandomEffects();

	protected abstract T getChosenEffects();

	protected abstract MoreAppsPage createMoreAppsPage(Activity activity);

	protected abstract ImageTransformer<T> getImageTransformer();

	protected abstract ImageSaveTask<T> createImageSaveTask(ImageEffectActivity<T> imageEffectActivity, ContentResolver contentResolver);
	
	/**
	 * Names the SharedPreferences file that holds the tutorial-seen flag.
	 */
	public abstract String getPrefsKey();
}
