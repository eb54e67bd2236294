/*
 * A grid shape that also carries a blend mode, read from the FOTShapeResource it was built with.
 */
package hu.talsano.filteryonetouch.listpage.gridshape;

import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.gridshape.GridShape;
import hu.talsano.filteryonetouch.listpage.FOTChosenEffects;

public class FOTGridShape extends GridShape {

    public FOTGridShape(final UnlockType unlockType,
                        final FOTShapeResource shapeResource) {
        super(unlockType, shapeResource);
    }

    /**
     * The cast relies on the constructor accepting only a FOTShapeResource, which it hands to the
     * base class.
     */
    public FOTChosenEffects.BlendMode getBlendMode() {
        return ((FOTShapeResource) shapeResource).getBlendMode();
    }

}
