/*
 * Shows the list page: the chosen photo and a grid of it under every shape. The grid cells and the
 * top image both start from the small bitmap in BitmapHolder. A tap on a shape leads to the unlock
 * popup or to the effect page, and back leads to the gallery page after an end animation.
 * Subclasses supply the layout, adapter, transformer, shape factory, unlock handler and target
 * pages through the abstract methods. Unlock results arriving through onActivityResult go to the
 * unlock handler, and purchaseUpdated redraws the badges.
 */
package hu.alnonor.common.listpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import hu.alnonor.common.BitmapHolder;
import hu.alnonor.common.R;
import hu.alnonor.common.cutpage.AnimationEndListener;
import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.gallerybrowser.GalleryBrowserActivity;
import hu.alnonor.common.listpage.animations.ListPageEndAnimator;
import hu.alnonor.common.listpage.griditem.GridItemAndHeaderAdapter;
import hu.alnonor.common.listpage.griditem.TransformedGridItem;
import hu.alnonor.common.listpage.gridshape.GridShape;
import hu.alnonor.common.listpage.gridshape.GridShapeFactory;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.common.util.ViewSizeHelper;
import hu.alnonor.common.util.popups.PopupUtil;

import java.util.List;

/**
 * The list page: the chosen photo and a grid of it under every shape. A tap on an unlocked shape
 * opens the effect page, on a locked one the unlock popup.
 */
public abstract class ListFeaturesActivity extends Activity {

	protected PopupUtil popupUtil;
	private GridView gridView;
	private GridItemAndHeaderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because the later steps look up its views.
		setContentView(getGridListLayout());
		getAdditionalIntentExtra();
		setupSquareHeightViewsForSquarePreAnimation();
		// The unlock handler is created before setupGrid, which hands it to the adapter, and
		// before any tap, which checks locks through it.
		createUnlockFeatureHandler();
		popupUtil = createPopupUtil();
		showChosenImage();
		setupGrid();
	}

	/**
	 * Coming back from the effect page, the photo shows with the shape that was chosen there.
	 * After Add effect ("squareImage") the small bitmap already holds that shape.
	 */
	private void showChosenImage() {
		Bitmap bitmap = BitmapHolder.getSmallBitmap();
		// The photo is shaped only when it comes back from the effect page without the squareImage
		// flag. A missing smallEffectId is read as 0.
		if (getIntent().getBooleanExtra("fromImageEffectPage", false)
				&& !getIntent().getBooleanExtra("squareImage", false)) {
			ImageTransformer<? extends ChosenEffects> transformer = getImageTransformer();
			ChosenEffects chosenEffects = transformer.getChosenEffects();
			chosenEffects.setChosenSmallShapeId(getIntent().getIntExtra("smallEffectId", 0));
			// Subclasses can add their own settings to the chosen effects before the small bitmap
			// is transformed.
			addAdditionalTransformations(chosenEffects);
			bitmap = transformer.transformBitmap(bitmap);
		}
		((ImageView) findViewById(R.id.croppedimage)).setImageBitmap(bitmap);
	}

	private void setupGrid() {
		gridView = (GridView) findViewById(R.id.gridlist);
		// Every grid cell is built from the same small bitmap, so the grid is empty of photos if
		// BitmapHolder holds none.
		List<TransformedGridItem> items = getShapeFactory().createTransformedGridItems(
				BitmapHolder.getSmallBitmap());
		adapter = getGridItemAndHeaderAdapter(this, items, R.layout.gridheader);
		adapter.setUnlockFeatureHandler(getUnlockFeatureHandler());
		gridView.setAdapter(adapter);
		// A grid state sent with the intent restores the scroll position the grid had before the
		// effect page was opened.
		Parcelable listState = getIntent().getParcelableExtra("listState");
		if (listState != null) {
			gridView.onRestoreInstanceState(listState);
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, which has no item, so it is skipped; without this
				// check getGridShape would be called on null.
				if (position > 0) {
					onShapeClicked(view, adapter.getItem(position).getGridShape());
				}
			}
		});
	}

	private void onShapeClicked(View view, GridShape shape) {
		UnlockType unlockType = shape.getUnlockType();
		// A locked shape only shows the popup for its unlock type and does not open the effect
		// page.
		if (!getUnlockFeatureHandler().isUnlocked(unlockType)) {
			popupUtil.showUnlockPopup(unlockType, getUnlockFeatureHandler());
			return;
		}
		Intent intent = new Intent(this, getImageEffectActivityClass());
		// The path and Uri are passed on unchanged, so the effect page can read the full photo
		// again.
		intent.putExtra("pathToImage", getIntent().getStringExtra("pathToImage"));
		intent.putExtra("fileUri", (Parcelable) getIntent().getParcelableExtra("fileUri"));
		// The grid's state travels with the intent and can be sent back, so returning to this page
		// restores its scroll position.
		intent.putExtra("listState", gridView.onSaveInstanceState());
		// The tapped cell's top and left offsets within its parent give the effect page the point
		// from which the chosen image starts.
		intent.putExtra("chosenImageTop", view.getTop());
		intent.putExtra("chosenImageLeft", view.getLeft());
		intent.putExtra("largeEffectId", shape.getLargeResourceId());
		intent.putExtra("smallEffectId", shape.getSmallResourceId());
		// The effect page is told whether the BUYABLE pack is unlocked at this moment.
		intent.putExtra("isProBought", getUnlockFeatureHandler().isUnlocked(UnlockType.BUYABLE));
		addAdditionalIntentExtras(intent, shape);
		startActivity(intent);
		// The list page closes after the effect page is opened, so returning to it means starting
		// it again with a new intent.
		finish();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the page closes only when the end animation
		// finishes.
		ListPageEndAnimator endAnimator = new ListPageEndAnimator(createViewSizeHelper());
		endAnimator.setMainLayout(gridView.getRootView());
		endAnimator.setAnimationEndListener(new AnimationEndListener() {

			@Override
			public void onAnimationEnd() {
				// The gallery page is started again and this page finishes, so back leads to the
				// gallery page and not to an earlier screen.
				startActivity(new Intent(ListFeaturesActivity.this, getGalleryBrowserActivityClass()));
				finish();
			}
		});
		endAnimator.endPageAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities started by the unlock flow are passed on to the unlock handler.
		getUnlockFeatureHandler().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The purchase update UI hook: redraws the grid's lock badges.
	 */
	public void purchaseUpdated() {
		// Asking the adapter to redraw runs getView again for each cell, and that looks up each
		// lock badge anew.
		adapter.notifyDataSetChanged();
	}

	public abstract GridShapeFactory getShapeFactory();

	protected abstract ImageTransformer<? extends ChosenEffects> getImageTransformer();

	protected abstract GridItemAndHeaderAdapter getGridItemAndHeaderAdapter(Context context,
			List<TransformedGridItem> transformedGridItemList, int headerItemId);

	protected abstract void createUnlockFeatureHandler();

	protected abstract UnlockFeatureHandler getUnlockFeatureHandler();

	protected abstract Class<? extends Activity> getImageEffectActivityClass();

	protected abstract Class<? extends GalleryBrowserActivity> getGalleryBrowserActivityClass();

	protected abstract int getGridListLayout();

	protected abstract void addAdditionalIntentExtras(Intent intent, GridShape previouslyChosenShape);

	protected abstract ViewSizeHelper createViewSizeHelper();

	protected abstract void setupSquareHeightViewsForSquarePreAnimation();

	protected abstract void getAdditionalIntentExtra();

	protected abstract void addAdditionalTransformations(ChosenEffects chosenEffects);

	protected abstract PopupUtil createPopupUtil();
}
