/*
 * An effect-editing screen built on the generic ImageEffectActivity, filling its hooks with this
 * app's chosen-effects object, transformer, effect manager, save task, popups and layout. A single
 * FOTChosenEffects instance is handed out by every hook. The alpha seek bar and the mirror and
 * rotate buttons change it and then pass it to the effect manager's effectsChosen. The blend mode
 * travels between screens as the BlendMode intent extra, read in getAddtionalIntentExtras and
 * written in addAdditionalIntentExtras. Saving goes through FOTSaveImageTask, whose saved-image
 * callback either shares to Instagram or reopens the list screen with the saved file.
 */
package hu.talsano.filteryonetouch.effectpage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import hu.alnonor.common.BitmapHolder;
import hu.alnonor.common.effectpage.EffectManager;
import hu.alnonor.common.effectpage.ImageEffectActivity;
import hu.alnonor.common.effectpage.SavedBitmapData;
import hu.alnonor.common.effectpage.saveimage.ImageSaveTask;
import hu.alnonor.common.effectpage.shareimage.ImageSharer;
import hu.alnonor.common.moreapps.MoreAppsPage;
import hu.alnonor.common.util.AnimateUtil;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.GAnalyticsHelper;
import hu.alnonor.common.util.Utils;
import hu.alnonor.common.util.image.BitmapParams;
import hu.alnonor.common.util.image.BitmapUtil;
import hu.alnonor.common.util.popups.PopupUtil;
import hu.talsano.filteryonetouch.R;
import hu.talsano.filteryonetouch.effectpage.saveimage.FOTSaveImageTask;
import hu.talsano.filteryonetouch.listpage.FOTChosenEffects;
import hu.talsano.filteryonetouch.listpage.FOTEffectManager;
import hu.talsano.filteryonetouch.listpage.FOTListFeaturesActivity;
import hu.talsano.filteryonetouch.moreapps.FOTMoreAppsPage;
import hu.talsano.filteryonetouch.transformer.FOTImageTransformer;
import hu.talsano.filteryonetouch.util.FOTConstants;
import hu.talsano.filteryonetouch.util.FOTViewSizeHelper;

public class FOTImageEffectActivity extends ImageEffectActivity<FOTChosenEffects> {


    private FOTEffectManager effectManager;
    private FOTChosenEffects chosenEffects;
    private FOTImageTransformer imageTransformer;

    private boolean isProBought;

    private PopupUtil popupUtil;
    SeekBar alphaSeekbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getPopupUtil returns null until this line has run.
        popupUtil = new PopupUtil(this);
        setupAlphaSeekBar();
        setupInstaShareButton();

    }

    private void setupInstaShareButton() {
        // The share button is shown and wired only when Instagram is installed; otherwise its
        // visibility is left as the layout set it.
        if ( ImageSharer.hasInstagramApp(getPackageManager())) {
            View toInstaButton = findViewById(R.id.instaShareButton);
            toInstaButton.setVisibility(View.VISIBLE);
            toInstaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GAnalyticsHelper.trackEvent(FOTImageEffectActivity.this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed, "InstaShare", null);

                    // The listener is registered before execute, so the saved file's Uri reaches
                    // shareOnInstagram when the task reports it.
                    final ImageSharer sharer = createImageSharer();
                    ImageSaveTask<FOTChosenEffects> imageSaveTask = createImageSaveTask(FOTImageEffectActivity.this, getContentResolver());
                    imageSaveTask.setImageSavedListener(new ImageSaveTask.ImageSavedListener() {
                        @Override
                        public void onImageSaved(Uri savedImageUri) {
                            sharer.shareOnInstagram(savedImageUri, FOTImageEffectActivity.this);
                        }
                    });
                    imageSaveTask.setChosenEffects(getChosenEffects());

                    // The save uses the inherited pathToImage, fileUri and savedBitmap size,
                    // whereas addMoreEffect uses the bitmap currently shown.
                    SavedBitmapData savedBitmapData = new SavedBitmapData(pathToImage, fileUri, getContentResolver());
                    savedBitmapData.setWidth(savedBitmap.getWidth());
                    savedBitmapData.setHeight(savedBitmap.getHeight());
                    imageSaveTask.execute(savedBitmapData);
                }
            });
        }
    }



    private void setupAlphaSeekBar() {
        alphaSeekbar = (SeekBar) findViewById(R.id.alpha_seekbar);
        alphaSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last computed alpha; 0.75 is what onStopTrackingTouch applies if the user lets go
            // before any progress change.
            float alpha = 0.75f;
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FOTChosenEffects actualEffects = getChosenEffects();
                // The alpha is only applied when the touch ends, so dragging does not redraw on
                // every step; setSize then clamps the value.
                actualEffects.getAlphaEffect().setSize(alpha);
                getEffectManager(actualEffects).effectsChosen(actualEffects);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                alpha = calculateSizeFromProgress(progress);
            }

            private float calculateSizeFromProgress(int progress) {

                // Maps progress onto the range from 20/(max+20) to 1: with a max of 100, progress
                // 0 gives about 0.17, 50 gives about 0.58 and 100 gives 1.
                return (progress + 20f) / (alphaSeekbar.getMax() + 20);
            }
        });
    }


    @Override
    protected FOTImageTransformer getImageTransformer() {
        // Built once, but the chosen effects are reattached on each call.
        if(imageTransformer == null){
            imageTransformer = new FOTImageTransformer(getResources());
        }

        imageTransformer.setChosenEffects(getChosenEffects());

        return imageTransformer;
    }

    /**
     * Left empty, so this screen picks no random effects.
     */
    @Override
    protected void chooseRandomEffects() {
    }

    @Override
    protected void initFilterEffectItems(EffectManager<FOTChosenEffects> effectManager) {

    }

    @Override
    protected void setupEffectPagerHeight(Resources resources) {

    }

    @Override
    protected void getAddtionalIntentExtras() {


        String blendmode = getIntent().getStringExtra("BlendMode");

        // Only an exact COLOR name selects COLOR; any other string, or a missing extra, falls back
        // to SCREEN.
        if(FOTChosenEffects.BlendMode.COLOR.toString().equals(blendmode)){
            getChosenEffects().setBlendMode(FOTChosenEffects.BlendMode.COLOR);
        } else {
            getChosenEffects().setBlendMode(FOTChosenEffects.BlendMode.SCREEN);
        }
    }

    @Override
    protected Class<FOTListFeaturesActivity> getListFeaturesActivityClass() {
        return FOTListFeaturesActivity.class;
    }

    @Override
    protected MoreAppsPage createMoreAppsPage(Activity starterActivity) {
        return new FOTMoreAppsPage(findViewById(R.id.moreappslayout),starterActivity);
    }

    @Override
    public String getPrefsKey() {
        return FOTConstants.PREFS_KEY;
    }

    @Override
    protected FOTEffectManager getEffectManager(FOTChosenEffects chosenEffects) {
        // The first call fixes the chosen effects and transformer the manager receives, and later
        // arguments are ignored; imageTransformer is whatever the field holds at that moment.
        if(effectManager == null){
            effectManager = new FOTEffectManager(chosenEffects, imageTransformer);
        }

        return effectManager;
    }

    @Override
    protected FOTChosenEffects getChosenEffects() {
        // Created once and returned by every hook, so all changes land on the same object.
        if(chosenEffects == null){
            chosenEffects = new FOTChosenEffects(getResources());
        }

        return chosenEffects;
    }

    @Override
    protected FOTChosenEffects getRandomEffects() {
        // Returns the current choice unchanged, so no random selection takes place.
        return getChosenEffects();

    }

    @Override
    protected ImageSaveTask createImageSaveTask(ImageEffectActivity<FOTChosenEffects> imageEffectActivity, ContentResolver contentResolver) {
        return new FOTSaveImageTask(imageEffectActivity, contentResolver);
    }

    @Override
    public PopupUtil getPopupUtil() {
        return popupUtil;
    }

    @Override
    protected FOTViewSizeHelper createViewSizeHelper() {
        return new FOTViewSizeHelper();
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.effectpage;
    }



    @Override
    protected void fadeInSpecificLayouts(AnimateUtil animutil) {

        animutil.fadeIn(findViewById(R.id.effectButtonsLayout));


    }

    @Override
    protected void fadeOutSpecificViews(AnimateUtil animutil) {

        animutil.fadeOut(findViewById(R.id.effectButtonsLayout));

    }



    @Override
    protected void addAdditionalIntentExtras(Intent intent) {
        // Writes the blend mode under the same key that getAddtionalIntentExtras reads, so it
        // carries over to the next screen.
        intent.putExtra("BlendMode", getChosenEffects().getBlendMode().toString());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void setBackgroundToView(View view, Drawable drawable) {
        // setBackground needs Jelly Bean, as the TargetApi annotation marks; when Utils.hasJB() is
        // false, the older setBackgroundDrawable is used.
        if (Utils.hasJB()) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }


    /**
     * Toggles mirroring on the shared effects, logs the new value's name with its ordinal, then
     * hands the effects to the effect manager.
     */
    public void mirrorEffect(View view) {
        FOTChosenEffects actualEffects = getChosenEffects();
        MirrorEffect nextEffect = actualEffects.getMirrorEffect().switchEffect();
        actualEffects.setMirrorEffect(nextEffect);
        GAnalyticsHelper.trackEvent(this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed, "Mirror: " +
                nextEffect.name(), Long.valueOf(nextEffect.ordinal()));
        getEffectManager(actualEffects).effectsChosen(actualEffects);

    }


    /**
     * Steps to the next value in the NO_ROTATE, 90, 180, 270 cycle, wrapping back to NO_ROTATE,
     * then logs and hands off like mirrorEffect.
     */
    public void rotateEffect(View view) {

        FOTChosenEffects actualEffects = getChosenEffects();
        RotateEffect nextEffect = actualEffects.getRotateEffect().getNext();
        actualEffects.setRotateEffect(nextEffect);
        GAnalyticsHelper.trackEvent(this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed, "Rotate: " +
                nextEffect.name(), Long.valueOf(nextEffect.ordinal()));
        getEffectManager(actualEffects).effectsChosen(actualEffects);

    }

    /**
     * Saves the shown image with the current effects and, once saved, opens the list screen with
     * that file; the thumbnails are stored in this same call, not in the saved callback.
     */
    public void addMoreEffect(View view) {
        GAnalyticsHelper.trackEvent(this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed, "Add effect", null);
        FOTSaveImageTask imageSaveTask = new FOTSaveImageTask(this, getContentResolver());
        imageSaveTask.setImageSavedListener(new ImageSaveTask.ImageSavedListener() {
            @Override
            public void onImageSaved(Uri savedImageUri) {

                startListActivityWithChosenImage(savedImageUri.getPath(), savedImageUri);
            }
        });

        Bitmap chosenBitmap = image.getShownBitmap();
        imageSaveTask.setChosenEffects(getChosenEffects());
        SavedBitmapData savedBitmapData = new SavedBitmapData(pathToImage, fileUri, getContentResolver());
        savedBitmapData.setWidth(chosenBitmap.getWidth());
        savedBitmapData.setHeight(chosenBitmap.getHeight());
        imageSaveTask.execute(savedBitmapData);


        savechosenBitmap(chosenBitmap);
    }

    private void startListActivityWithChosenImage(String pathToImage, Uri savedImageUri) {
        Intent intent = new Intent(this, getListFeaturesActivityClass());
        // Hands the saved file's path and Uri, the inherited listState and square positions, and
        // the small-shape id to the list screen.
        intent.putExtra("squareImage", true);
        intent.putExtra("fileUri", savedImageUri);
        intent.putExtra("pathToImage", pathToImage);
        intent.putExtra("fromImageEffectPage",true);
        intent.putExtra("listState", listState);
        intent.putExtra("chosenImageTop", squaretopToAnim);
        intent.putExtra("chosenImageLeft", squareleftToAnim);

        intent.putExtra("smallEffectId", getChosenEffects().getChosenSmallShapeId());
        startActivity(intent);
        // Disables the transition animation; finish drops this screen, so Back does not return to
        // it.
        overridePendingTransition(0, 0);
        finish();
    }

    private void savechosenBitmap(Bitmap chosenBitmap) {
        // A null shown bitmap leaves BitmapHolder untouched.
        if (chosenBitmap != null) {
            BitmapParams chosenBitmapParams = new BitmapParams();
            chosenBitmapParams.setHeight(chosenBitmap.getHeight());
            chosenBitmapParams.setWidth(chosenBitmap.getWidth());
            // Scales the bitmap to the SMALL size from Constants, center-crops a square and scales
            // that to the extra-small square size; both copies go to BitmapHolder.
            BitmapParams smallParams = Constants.calculateWidthAndHeightForSize(chosenBitmapParams, Constants.ImageSize.SMALL);
            Bitmap smallBitmap = Bitmap.createScaledBitmap(chosenBitmap, (int) smallParams.getWidth(), (int) smallParams.getHeight(), true);
            Bitmap centerCropped = BitmapUtil.cropCenterSquare(smallBitmap);
            Bitmap extraSmallBitmap = Bitmap.createScaledBitmap(centerCropped, Constants.getExtraSmallImageSize(), Constants.getExtraSmallImageSize(), true);


            BitmapHolder.setSmallBitmap(smallBitmap);
            BitmapHolder.setExtraSmallBitmap(extraSmallBitmap);
        }
    }


}
