/*
 * Adapts the shared list-features screen to this app by supplying its transformer, grid adapter,
 * shape factory, unlock handler, popup helper and target activity classes. The transformer,
 * adapter, unlock handler and promo listener are created lazily and then reused, so later calls
 * get the same instances. The blend mode travels between activities as an intent extra named
 * "BlendMode". addAdditionalIntentExtras writes it from the previously chosen shape,
 * getAdditionalIntentExtra reads it into previouslyChosenBlendmode, and
 * addAdditionalTransformations copies it into the chosen effects. The read has to happen before
 * the copy, or the effects receive null.
 */
package hu.talsano.filteryonetouch.listpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.nineoldandroids.view.ViewHelper;

import hu.alnonor.common.BitmapHolder;
import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.gallerybrowser.GalleryBrowserActivity;
import hu.alnonor.common.listpage.ListFeaturesActivity;
import hu.alnonor.common.listpage.griditem.GridItemAndHeaderAdapter;
import hu.alnonor.common.listpage.griditem.TransformedGridItem;
import hu.alnonor.common.listpage.gridshape.GridShape;
import hu.alnonor.common.listpage.gridshape.GridShapeFactory;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;
import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsManager;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.ViewSizeHelper;
import hu.alnonor.common.util.ViewUtil;
import hu.alnonor.common.util.popups.PopupUtil;
import hu.talsano.filteryonetouch.R;
import hu.talsano.filteryonetouch.effectpage.FOTImageEffectActivity;
import hu.talsano.filteryonetouch.gallerybrowser.FOTGalleryBrowserActivity;
import hu.talsano.filteryonetouch.listpage.gridshape.FOTGridItemAndHeaderAdapter;
import hu.talsano.filteryonetouch.listpage.gridshape.FOTGridShape;
import hu.talsano.filteryonetouch.listpage.gridshape.FOTGridShapeFactory;
import hu.talsano.filteryonetouch.purchases.FOTPromoListener;
import hu.talsano.filteryonetouch.purchases.FOTUnlockFeatureHandler;
import hu.talsano.filteryonetouch.transformer.FOTImageTransformer;
import hu.talsano.filteryonetouch.util.FOTViewSizeHelper;

import java.util.List;

public class FOTListFeaturesActivity extends ListFeaturesActivity
{

    /**
     * Null until getImageTransformer first runs, so read it through that method.
     */
    FOTImageTransformer filteryImageTransformer;
    FOTGridItemAndHeaderAdapter gridItemAndHeaderAdapter;
    FOTUnlockFeatureHandler unlockFeatureHandler;
    /**
     * Shared by the unlock handler and the popup helper. getFOTPromoListener builds it once, so it
     * keeps whichever handler was passed on the first call.
     */
    FOTPromoListener instaShapePromoListener;

    /**
     * Null until getAdditionalIntentExtra runs; after that it is only ever COLOR or SCREEN.
     */
    FOTChosenEffects.BlendMode previouslyChosenBlendmode;

    SeekBar shapeSizeSeekbar;

    @Override
    public GridShapeFactory getShapeFactory()
    {
        // A new factory is made on every call, but all of them share the single lazily created
        // transformer.
        return new FOTGridShapeFactory(getImageTransformer());
    }

    @Override
    protected FOTImageTransformer getImageTransformer()
    {
        if (filteryImageTransformer == null) {
            filteryImageTransformer = new FOTImageTransformer(getResources());
        }
        return filteryImageTransformer;
    }

    @Override
    protected GridItemAndHeaderAdapter getGridItemAndHeaderAdapter(
            Context context, List<TransformedGridItem> transformedGridItemList, int headerItemId)
    {
        if (gridItemAndHeaderAdapter == null) {
            // The list and header id from the first call are kept, and later calls return the same
            // adapter and ignore their arguments.
            gridItemAndHeaderAdapter = new FOTGridItemAndHeaderAdapter(
                    context, transformedGridItemList, headerItemId);
        }
        return gridItemAndHeaderAdapter;
    }

    @Override
    protected void createUnlockFeatureHandler()
    {
        // The steps run in order: the handler must exist before the promo listener is built around
        // it, then the listener is attached, and finally this activity is added as a purchase UI
        // hook.
        this.unlockFeatureHandler = new FOTUnlockFeatureHandler(this);

        FOTPromoListener promoListener = getFOTPromoListener(unlockFeatureHandler);

        unlockFeatureHandler.setPromoListener(promoListener);

        unlockFeatureHandler.addPurchaseUpdateUIHook(this);
    }

    @Override
    protected UnlockFeatureHandler getUnlockFeatureHandler()
    {
        // Creating the handler lazily lets callers such as createPopupUtil get one even if
        // createUnlockFeatureHandler has not run yet.
        if (unlockFeatureHandler == null) {
            createUnlockFeatureHandler();
        }
        return unlockFeatureHandler;
    }

    @Override
    protected Class<FOTImageEffectActivity> getImageEffectActivityClass()
    {
        return FOTImageEffectActivity.class;
    }

    @Override
    protected Class<? extends GalleryBrowserActivity> getGalleryBrowserActivityClass() {
        return FOTGalleryBrowserActivity.class;
    }

    @Override
    protected int getGridListLayout()
    {
        return R.layout.gridlistfeatures;
    }

    @Override
    protected void addAdditionalIntentExtras(Intent intent, GridShape previouslyChosenShape)
    {
        // The shape is cast to FOTGridShape, and the enum name (for example "COLOR") is stored as
        // text, which getAdditionalIntentExtra parses back. A null shape or a null blend mode
        // throws here.
        intent.putExtra("BlendMode",
                ((FOTGridShape) previouslyChosenShape)
                        .getBlendMode().toString());
    }

    @Override
    protected ViewSizeHelper createViewSizeHelper()
    {
        return new FOTViewSizeHelper();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The handler may never have been created, or may have no payments manager, so both are
        // checked before the payments helper is disposed.
        if (unlockFeatureHandler != null) {
            InAppPaymentsManager inAppPaymentsManager =
                    unlockFeatureHandler.getInAppManager();

            if (inAppPaymentsManager != null) {
                inAppPaymentsManager.disposeHelper();
            }
        }
    }

    @Override
    protected void setupSquareHeightViewsForSquarePreAnimation()
    {
        // The eight views croppedimage2 to croppedimage9 all get this 0.5 ratio, while the dummy
        // view gets 1.0.
        float squareHeightMultiplier = 0.5f;

        ImageView squareHeightShape2 = (ImageView) findViewById(R.id.croppedimage2);
        ViewUtil.resizeImageViewWidthToRatio(squareHeightShape2, squareHeightMultiplier);
        ImageView squareHeightShape3 = (ImageView) findViewById(R.id.croppedimage3);
        ViewUtil.resizeImageViewWidthToRatio(squareHeightShape3, squareHeightMultiplier);
        ImageView squareHeightShape4 = (ImageView) findViewById(R.id.croppedimage4);
        ViewUtil.resizeImageViewWidthToRatio(squareHeightShape4, squareHeightMultiplier);
        ImageView squareHeightShape5 = (ImageView) findViewById(R.id.croppedimage5);
        ViewUtil.resizeImageViewWidthToRatio(squareHeightShape5, squareHeightMultiplier);
        ImageView squareHeightShape6 = (ImageView) findViewById(R.id.croppedimage6);
        ViewUtil.resizeImageViewWidthToRatio(squareHeightShape6, squareHeightMultiplier);
        ImageView squareHeightShape7 = (ImageView) findViewById(R.id.croppedimage7);
        ViewUtil.resizeImageViewWidthToRatio(squareHeightShape7, squareHeightMultiplier);
        ImageView squareHeightShape8 = (ImageView) findViewById(R.id.croppedimage8);
        ViewUtil.resizeImageViewWidthToRatio(squareHeightShape8, squareHeightMultiplier);
        ImageView squareHeightShape9 = (ImageView) findViewById(R.id.croppedimage9);
        ViewUtil.resizeImageViewWidthToRatio(squareHeightShape9, squareHeightMultiplier);
        ImageView dummySquareHeightShape = (ImageView) findViewById(R.id.dummyimage);
        ViewUtil.resizeImageViewWidthToRatio(dummySquareHeightShape, 1.0f);

        ImageView croppedImage = (ImageView) findViewById(R.id.croppedimage);
        // Moves the main cropped image up by half of one seventh of the screen width. On a 1080 px
        // wide screen that is -(1080 / 7 / 2) = -77.14, truncated to -77.
        int translateY = (int)(-Constants.getScreenWidth() / 7f / 2f);
        ViewHelper.setTranslationY(croppedImage, translateY);

        Bitmap bmp = BitmapHolder.getSmallBitmap();
        // A height-to-width ratio of at most 1.2 takes the first branch. A 1000x1200 bitmap gives
        // exactly 1.2 and gets the ratio 1200/1440, about 0.833, while a 1000x1300 bitmap gives
        // 1.3 and gets 1.0.
        if (bmp.getHeight() / (float)bmp.getWidth() <= 1.2f) {
            ViewUtil.resizeImageViewToRatio(croppedImage, 1200f/(1200f+240f));
        }
        else {
            ViewUtil.resizeImageViewToRatio(croppedImage, 1.0f);
        }
    }


    @Override
    protected void getAdditionalIntentExtra() {
        String blendModeStr = getIntent().getStringExtra("BlendMode");
        // Calling equals on the COLOR constant also covers a missing extra: null or any other text
        // falls back to SCREEN.
        if (FOTChosenEffects.BlendMode.COLOR.toString().equals(blendModeStr)) {
            previouslyChosenBlendmode = FOTChosenEffects.BlendMode.COLOR;
        }
        else {
            previouslyChosenBlendmode = FOTChosenEffects.BlendMode.SCREEN;
        }
    }


    /**
     * Copies the blend mode read from the intent into the effects. The argument must be a
     * FOTChosenEffects, or the cast throws.
     */
    @Override
    protected void addAdditionalTransformations(ChosenEffects chosenEffects)
    {
        ((FOTChosenEffects) chosenEffects).setBlendMode(previouslyChosenBlendmode);
    }

    @Override
    protected PopupUtil createPopupUtil()
    {
        // The promo-code click listener is the shared cached one, built around the handler that
        // getUnlockFeatureHandler creates if needed.
        PopupUtil popUtil = new PopupUtil(this);
        popUtil.setPromoCodeUnlockClickListener(
                getFOTPromoListener(getUnlockFeatureHandler()));
        return popUtil;
    }

    protected FOTPromoListener getFOTPromoListener(UnlockFeatureHandler unlockFeatureHandler)
    {
        // The handler argument is only used on the first call; later calls return the same
        // listener whatever is passed in.
        if (instaShapePromoListener == null) {
            instaShapePromoListener = new FOTPromoListener(unlockFeatureHandler, this);
        }
        return instaShapePromoListener;
    }

}
