/*
 * Binds the generic effect applier task to FOTChosenEffects without adding behavior. The
 * constructor hands the soft-referenced fade view, the manager and the transformer straight to the
 * base, so the task alone does not keep the view from being reclaimed.
 */
package hu.talsano.filteryonetouch.listpage;

import hu.alnonor.common.effectpage.EffectManager;
import hu.alnonor.common.effectpage.ImageEffectApplierTask;
import hu.alnonor.common.gallerybrowser.ImageFadeView;
import hu.alnonor.common.transformer.ImageTransformer;

import java.lang.ref.SoftReference;

public class FOTEffectApplierTask extends ImageEffectApplierTask<FOTChosenEffects> {

    public FOTEffectApplierTask(
            SoftReference<ImageFadeView> imageView, EffectManager<FOTChosenEffects> effectManager,
            ImageTransformer<FOTChosenEffects> imageTransformer) {

        super(imageView, effectManager, imageTransformer);
    }

}
