/*
 * Specializes the shared image save task for FOTChosenEffects by building the transformer it uses
 * from the context's resources, with the chosen effects already attached.
 */
package hu.talsano.filteryonetouch.effectpage.saveimage;

import android.content.ContentResolver;
import android.content.Context;

import hu.alnonor.common.effectpage.saveimage.ImageSaveTask;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.talsano.filteryonetouch.listpage.FOTChosenEffects;
import hu.talsano.filteryonetouch.transformer.FOTImageTransformer;

public class FOTSaveImageTask extends ImageSaveTask<FOTChosenEffects>
{
    public FOTSaveImageTask(final Context context, final ContentResolver contentResolver)
    {
        super(context, contentResolver);
    }

    @Override
    protected ImageTransformer<FOTChosenEffects> createImageTransformer(FOTChosenEffects chosenEffects)
    {
        // A fresh transformer is built on every call from the task's context resources, and the
        // effects are set before it is returned, so the caller receives it ready to use.
        FOTImageTransformer transformer = new FOTImageTransformer(getContext().getResources());
        transformer.setChosenEffects(chosenEffects);
        return transformer;
    }
}
