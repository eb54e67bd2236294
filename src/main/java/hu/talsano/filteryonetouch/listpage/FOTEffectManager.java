/*
 * Specializes the effect manager for FOTChosenEffects and acts as the factory for applier tasks of
 * the matching type.
 */
package hu.talsano.filteryonetouch.listpage;

import hu.alnonor.common.effectpage.EffectManager;
import hu.alnonor.common.effectpage.ImageEffectApplierTask;
import hu.alnonor.common.gallerybrowser.ImageFadeView;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.talsano.filteryonetouch.transformer.FOTImageTransformer;

import java.lang.ref.SoftReference;

public class FOTEffectManager extends EffectManager<FOTChosenEffects>
{
    public FOTEffectManager(FOTChosenEffects chosenEffects, FOTImageTransformer imageTransformer)
    {
        super(chosenEffects, imageTransformer);
    }

    @Override
    protected ImageEffectApplierTask<FOTChosenEffects> createImageEffectApplierTask(
            SoftReference<ImageFadeView> imageFadeView,
            ImageTransformer<FOTChosenEffects> imageTransformer)
    {
        // Each call makes a new task and passes this manager in, so the task can reach the manager
        // that created it, while the view stays behind its SoftReference.
        return new FOTEffectApplierTask(imageFadeView, this, imageTransformer);
    }


}
