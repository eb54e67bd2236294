/*
 * Applies chosen effects and filters to an image through one background task at a time, queuing
 * any change that arrives while a task is running. Each request goes into the waiting fields. If
 * nothing is running, the request is copied into chosenEffects by updateProperties and a task is
 * started at once. Otherwise it waits until imageProcessed or imageProcessFailed drains the queue
 * through checkForWaiting. The image view and bitmap proxy are read when a task is created, so
 * they should be set before any request is made.
 */
package hu.alnonor.common.effectpage;

import hu.alnonor.common.effectpage.filterchooser.FilterItem;
import hu.alnonor.common.gallerybrowser.ImageFadeView;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.common.util.image.BitmapProxy;

import java.lang.ref.SoftReference;

public abstract class EffectManager<T extends ChosenEffects> {

    private final ImageTransformer<T> imageTransformer;
    private BitmapProxy bitmapProxy;
    /**
     * Set to true only by startImageProcess and cleared only by the two completion callbacks, so
     * it gates every new run.
     */
    protected boolean isProcessing = false;
    protected FilterItem filterWaiting;
    protected ChosenEffects chosenEffects;
    protected ChosenEffects effectsWaiting;
    private ImageFadeView imageView;

    public EffectManager(T chosenEffects, ImageTransformer<T> imageTransformer) {
        this.chosenEffects = chosenEffects;
        this.imageTransformer = imageTransformer;
    }

    public void imageProcessed() {
        isProcessing = false;
        checkForWaiting();
    }

    public void imageProcessFailed() {
        System.out.println("Image process failed: ");
        isProcessing = false;
        checkForWaiting();
    }

    // Starts a new run if a filter or effect change arrived while processing.
    private void checkForWaiting() {
        if (filterWaiting != null || effectsWaiting != null) {
            updateProperties();
            startImageProcess();
        }
    }

    protected void updateProperties() {
        // Effects are adopted before the filter, so a queued filter overrides the filter carried
        // inside newly queued effects.
        if (effectsWaiting != null) {
            chosenEffects = effectsWaiting;
            imageTransformer.setChosenEffects((T) chosenEffects);
            effectsWaiting = null;
        }
        if (filterWaiting != null) {
            chosenEffects.setFilterItem(filterWaiting);
            filterWaiting = null;
        }
    }

    protected void startImageProcess() {
        isProcessing = true;
        // The task receives the view and proxy that are current now, so a later setter does not
        // affect a task already running.
        ImageEffectApplierTask<T> imageEffectApplierTask = createImageEffectApplierTask(new SoftReference<>(this.imageView), imageTransformer);
        imageEffectApplierTask.setBitmapProxy(bitmapProxy);
        addExtraParamsToEffectApplierTask(imageEffectApplierTask);
        imageEffectApplierTask.execute(chosenEffects.getChosenLargeShapeId());
    }

    protected void addExtraParamsToEffectApplierTask(ImageEffectApplierTask<T> imageEffectApplierTask) {

    }

    protected abstract ImageEffectApplierTask<T> createImageEffectApplierTask(SoftReference<ImageFadeView> imageView, ImageTransformer<T> transformer);

    public void filterChosen(FilterItem item) {
        // A null item is ignored, and while processing each newer item overwrites the queued one,
        // so only the last one runs.
        if (item != null) {
            filterWaiting = item;
            if (!isProcessing) {
                updateProperties();
                startImageProcess();
            }
        }

    }

    public void multipleChosen(T effects) {
        // The effects' own filter is queued alongside them, so effects must not be null.
        filterWaiting = effects.getFilterItem();
        effectsWaiting = effects;
        if (!isProcessing) {
            updateProperties();
            startImageProcess();
        }
    }

    public void effectsChosen(ChosenEffects effects) {
        effectsWaiting = effects;
        if (!isProcessing) {
            updateProperties();
            startImageProcess();
        }

    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public void setBitmapProxy(BitmapProxy bitmapProxy) {
        this.bitmapProxy = bitmapProxy;
    }

    public void setLargeBitmapProxy(BitmapProxy bitmapProxy) {
        this.bitmapProxy = bitmapProxy;
        // Re-queues the current filter so that a new pass runs with the new proxy, or waits behind
        // the current task.
        filterChosen(chosenEffects.getFilterItem());
    }

    public void setImageView(ImageFadeView imageView) {

        this.imageView = imageView;
    }

    public String actualFilterName() {
        // The queued filter if one waits, else the one already applied.
        FilterItem filter = filterWaiting != null ? filterWaiting : chosenEffects.getFilterItem();
        return filter.getReadableName();
    }

    public ChosenEffects getChosenEffects() {
        return chosenEffects;
    }
}
