/*
 * Builds the catalogue of shapes offered on the list page. The constructor fills five lists of
 * FOTShapeResource entries, each a 320 drawable, a large drawable and sometimes an explicit blend
 * mode. generateShapes then turns every entry into a FOTGridShape tagged with an unlock type,
 * appending the groups in a fixed order. createTransformedGridItem overrides the base factory's
 * hook, so each produced item is a FOTTransformedGridItem built from a shape bitmap, its
 * FOTGridShape and the transformer.
 */
package hu.talsano.filteryonetouch.listpage.gridshape;

import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.griditem.TransformedGridItem;
import hu.alnonor.common.listpage.gridshape.GridShapeFactory;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.talsano.filteryonetouch.R;
import hu.talsano.filteryonetouch.listpage.FOTChosenEffects;

import java.util.ArrayList;
import java.util.List;

public class FOTGridShapeFactory extends GridShapeFactory<FOTGridShape> {

    /**
     * Basic entries, created inline; the other four lists are assigned in the constructor. Nothing
     * after the constructor adds to or removes from any of the five lists, so generateShapes sees
     * the same contents on every call.
     */
    private final List<FOTShapeResource> basicShapeResIds = new ArrayList<>();
    /**
     * Entries that generateShapes tags as UnlockType.BUYABLE.
     */
    private final List<FOTShapeResource> proShapeResIds;
    /**
     * Entries tagged UnlockType.INSTAGRAM.
     */
    private final List<FOTShapeResource> instagramShapeResIds;
    /**
     * Entries tagged UnlockType.FACEBOOK, which generateShapes appends last.
     */
    private final List<FOTShapeResource> facebookShapeResIds;
    /**
     * Entries tagged UnlockType.RATE, appended before the facebook group.
     */
    private final List<FOTShapeResource> rateShapeResIds;

    public FOTGridShapeFactory(final ImageTransformer<? extends ChosenEffects> imageTransformer) {
        // The base constructor receives the transformer first. The order in which entries are
        // added below becomes the order of shapes within each group of generateShapes' result.
        super(imageTransformer);
        // Twenty basic entries, the 320 drawable first and the large one second. None passes a
        // blend mode, so all use FOTShapeResource's default.
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basic_01_320, R.drawable.basicshape_01_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_02_320, R.drawable.basicshape_02_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_03_320, R.drawable.basicshape_03_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_04_320, R.drawable.basicshape_04_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_05_320, R.drawable.basicshape_05_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_06_320, R.drawable.basicshape_06_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_07_320, R.drawable.basicshape_07_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_08_320, R.drawable.basicshape_08_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_09_320, R.drawable.basicshape_09_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_10_320, R.drawable.basicshape_10_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_11_320, R.drawable.basicshape_11_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_12_320, R.drawable.basicshape_12_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_13_320, R.drawable.basicshape_13_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_14_320, R.drawable.basicshape_14_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_15_320, R.drawable.basicshape_15_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_16_320, R.drawable.basicshape_16_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_17_320, R.drawable.basicshape_17_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_18_320, R.drawable.basicshape_18_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_19_320, R.drawable.basicshape_19_large));
        basicShapeResIds.add(new FOTShapeResource(R.drawable.basicshape_20_320, R.drawable.basicshape_20_large));

        // Ninety entries. Only the first five, pro_01 to pro_05, pass BlendMode.COLOR. In
        // generateShapes' result they sit at indexes 20 to 24, so getBlendMode on the shape at
        // index 20 returns COLOR.
        proShapeResIds = new ArrayList<>();
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_01_320, R.drawable.pro_01_large, FOTChosenEffects.BlendMode.COLOR));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_02_320, R.drawable.pro_02_large, FOTChosenEffects.BlendMode.COLOR));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_03_320, R.drawable.pro_03_large, FOTChosenEffects.BlendMode.COLOR));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_04_320, R.drawable.pro_04_large, FOTChosenEffects.BlendMode.COLOR));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_05_320, R.drawable.pro_05_large, FOTChosenEffects.BlendMode.COLOR));
        // From pro_06 onward the two-argument constructor leaves the blend mode to
        // FOTShapeResource's default. For example, the shape at index 25 returns that default from
        // getBlendMode, not COLOR.
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_06_320, R.drawable.pro_06_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_07_320, R.drawable.pro_07_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_08_320, R.drawable.pro_08_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_09_320, R.drawable.pro_09_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_10_320, R.drawable.pro_10_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_11_320, R.drawable.pro_11_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_12_320, R.drawable.pro_12_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_13_320, R.drawable.pro_13_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_14_320, R.drawable.pro_14_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_15_320, R.drawable.pro_15_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_16_320, R.drawable.pro_16_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_17_320, R.drawable.pro_17_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_18_320, R.drawable.pro_18_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_19_320, R.drawable.pro_19_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_20_320, R.drawable.pro_20_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_21_320, R.drawable.pro_21_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_22_320, R.drawable.pro_22_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_23_320, R.drawable.pro_23_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_24_320, R.drawable.pro_24_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_25_320, R.drawable.pro_25_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_26_320, R.drawable.pro_26_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_27_320, R.drawable.pro_27_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_28_320, R.drawable.pro_28_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_29_320, R.drawable.pro_29_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_30_320, R.drawable.pro_30_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_31_320, R.drawable.pro_31_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_32_320, R.drawable.pro_32_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_33_320, R.drawable.pro_33_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_34_320, R.drawable.pro_34_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_35_320, R.drawable.pro_35_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_36_320, R.drawable.pro_36_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_37_320, R.drawable.pro_37_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_38_320, R.drawable.pro_38_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_39_320, R.drawable.pro_39_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_40_320, R.drawable.pro_40_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_41_320, R.drawable.pro_41_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_42_320, R.drawable.pro_42_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_43_320, R.drawable.pro_43_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_44_320, R.drawable.pro_44_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_45_320, R.drawable.pro_45_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_46_320, R.drawable.pro_46_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_47_320, R.drawable.pro_47_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_48_320, R.drawable.pro_48_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_49_320, R.drawable.pro_49_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_50_320, R.drawable.pro_50_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_51_320, R.drawable.pro_51_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_52_320, R.drawable.pro_52_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_53_320, R.drawable.pro_53_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_54_320, R.drawable.pro_54_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_55_320, R.drawable.pro_55_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_56_320, R.drawable.pro_56_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_57_320, R.drawable.pro_57_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_58_320, R.drawable.pro_58_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_59_320, R.drawable.pro_59_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_60_320, R.drawable.pro_60_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_61_320, R.drawable.pro_61_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_62_320, R.drawable.pro_62_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_63_320, R.drawable.pro_63_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_64_320, R.drawable.pro_64_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_65_320, R.drawable.pro_65_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_66_320, R.drawable.pro_66_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_67_320, R.drawable.pro_67_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_68_320, R.drawable.pro_68_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_69_320, R.drawable.pro_69_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_70_320, R.drawable.pro_70_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_71_320, R.drawable.pro_71_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_72_320, R.drawable.pro_72_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_73_320, R.drawable.pro_73_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_74_320, R.drawable.pro_74_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_75_320, R.drawable.pro_75_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_76_320, R.drawable.pro_76_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_77_320, R.drawable.pro_77_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_78_320, R.drawable.pro_78_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_79_320, R.drawable.pro_79_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_80_320, R.drawable.pro_80_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_81_320, R.drawable.pro_81_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_82_320, R.drawable.pro_82_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_83_320, R.drawable.pro_83_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_84_320, R.drawable.pro_84_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_85_320, R.drawable.pro_85_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_86_320, R.drawable.pro_86_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_87_320, R.drawable.pro_87_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_88_320, R.drawable.pro_88_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_89_320, R.drawable.pro_89_large));
        proShapeResIds.add(new FOTShapeResource(R.drawable.pro_90_320, R.drawable.pro_90_large));
        // Ten instagram entries, none with an explicit blend mode; they occupy indexes 110 to 119
        // of the generated list.
        instagramShapeResIds = new ArrayList<>();
        instagramShapeResIds.add(new FOTShapeResource(R.drawable.instagram_01_320, R.drawable.instagram_01_large));
        instagramShapeResIds.add(new FOTShapeResource(R.drawable.instagram_02_320, R.drawable.instagram_02_large));
        instagramShapeResIds.add(new FOTShapeResource(R.drawable.instagram_03_320, R.drawable.instagram_03_large));
        instagramShapeResIds.add(new FOTShapeResource(R.drawable.instagram_04_320, R.drawable.instagram_04_large));
        instagramShapeResIds.add(new FOTShapeResource(R.drawable.instagram_05_320, R.drawable.instagram_05_large));
        instagramShapeResIds.add(new FOTShapeResource(R.drawable.instagram_06_320, R.drawable.instagram_06_large));
        instagramShapeResIds.add(new FOTShapeResource(R.drawable.instagram_07_320, R.drawable.instagram_07_large));
        instagramShapeResIds.add(new FOTShapeResource(R.drawable.instagram_08_320, R.drawable.instagram_08_large));
        instagramShapeResIds.add(new FOTShapeResource(R.drawable.instagram_09_320, R.drawable.instagram_09_large));
        instagramShapeResIds.add(new FOTShapeResource(R.drawable.instagram_10_320, R.drawable.instagram_10_large));
        // Ten facebook entries without a blend mode. Although built before the rate list, they are
        // appended after it and land at indexes 130 to 139.
        facebookShapeResIds = new ArrayList<>();
        facebookShapeResIds.add(new FOTShapeResource(R.drawable.facebookshape_01_320, R.drawable.facebookshape_01_large));
        facebookShapeResIds.add(new FOTShapeResource(R.drawable.facebookshape_02_320, R.drawable.facebookshape_02_large));
        facebookShapeResIds.add(new FOTShapeResource(R.drawable.facebookshape_03_320, R.drawable.facebookshape_03_large));
        facebookShapeResIds.add(new FOTShapeResource(R.drawable.facebookshape_04_320, R.drawable.facebookshape_04_large));
        facebookShapeResIds.add(new FOTShapeResource(R.drawable.facebookshape_05_320, R.drawable.facebookshape_05_large));
        facebookShapeResIds.add(new FOTShapeResource(R.drawable.facebookshape_06_320, R.drawable.facebookshape_06_large));
        facebookShapeResIds.add(new FOTShapeResource(R.drawable.facebookshape_07_320, R.drawable.facebookshape_07_large));
        facebookShapeResIds.add(new FOTShapeResource(R.drawable.facebookshape_08_320, R.drawable.facebookshape_08_large));
        facebookShapeResIds.add(new FOTShapeResource(R.drawable.facebookshape_09_320, R.drawable.facebookshape_09_large));
        facebookShapeResIds.add(new FOTShapeResource(R.drawable.facebookshape_10_320, R.drawable.facebookshape_10_large));
        // Ten rate entries at indexes 120 to 129 of the generated list.
        rateShapeResIds = new ArrayList<>();
        // rate_01 to rate_06 pass BlendMode.COLOR, so shapes at indexes 120 to 125 return COLOR
        // from getBlendMode.
        rateShapeResIds.add(new FOTShapeResource(R.drawable.rate_01_320, R.drawable.rate_01_large, FOTChosenEffects.BlendMode.COLOR));
        rateShapeResIds.add(new FOTShapeResource(R.drawable.rate_02_320, R.drawable.rate_02_large, FOTChosenEffects.BlendMode.COLOR));
        rateShapeResIds.add(new FOTShapeResource(R.drawable.rate_03_320, R.drawable.rate_03_large, FOTChosenEffects.BlendMode.COLOR));
        rateShapeResIds.add(new FOTShapeResource(R.drawable.rate_04_320, R.drawable.rate_04_large, FOTChosenEffects.BlendMode.COLOR));
        rateShapeResIds.add(new FOTShapeResource(R.drawable.rate_05_320, R.drawable.rate_05_large, FOTChosenEffects.BlendMode.COLOR));
        rateShapeResIds.add(new FOTShapeResource(R.drawable.rate_06_320, R.drawable.rate_06_large, FOTChosenEffects.BlendMode.COLOR));
        // rate_07 to rate_10 use the two-argument constructor and therefore the default blend
        // mode. For example, the shape at index 126 does not report COLOR.
        rateShapeResIds.add(new FOTShapeResource(R.drawable.rate_07_320, R.drawable.rate_07_large));
        rateShapeResIds.add(new FOTShapeResource(R.drawable.rate_08_320, R.drawable.rate_08_large));
        rateShapeResIds.add(new FOTShapeResource(R.drawable.rate_09_320, R.drawable.rate_09_large));
        rateShapeResIds.add(new FOTShapeResource(R.drawable.rate_10_320, R.drawable.rate_10_large));
    }

    /**
     * Each call returns a new list of 140 new FOTGridShape objects, 20 + 90 + 10 + 10 + 10. The
     * FOTShapeResource entries they are built from stay the same objects across calls, since the
     * lists are never rebuilt.
     */
    protected List<FOTGridShape> generateShapes() {
        final List<FOTGridShape> shapes = new ArrayList<>();

        // The call order fixes each shape's position: BASIC at 0 to 19, BUYABLE at 20 to 109,
        // INSTAGRAM at 110 to 119, RATE at 120 to 129, FACEBOOK at 130 to 139. Moving or inserting
        // a call shifts every later index.
        addShapes(shapes, UnlockType.BASIC, basicShapeResIds);
        addShapes(shapes, UnlockType.BUYABLE, proShapeResIds);
        addShapes(shapes, UnlockType.INSTAGRAM, instagramShapeResIds);
        // RATE is appended before FACEBOOK, unlike the field and constructor order. No VIDEO_AD
        // group is added, so no shape from this factory carries that type.
        addShapes(shapes, UnlockType.RATE, rateShapeResIds);
        addShapes(shapes, UnlockType.FACEBOOK, facebookShapeResIds);

        // The caller gets the list itself, so changes it makes affect only that call's result and
        // not the resource lists.
        return shapes;
    }

    /**
     * Appends one FOTGridShape per resource in list order, all tagged with the same unlock type.
     * An empty list adds nothing, and the shapes list must be non-null.
     */
    private void addShapes(final List<FOTGridShape> shapes, final UnlockType unlockType,
                           final List<FOTShapeResource> imageResourceList) {
        for (FOTShapeResource shapeResource : imageResourceList) {
            shapes.add(new FOTGridShape(unlockType, shapeResource));
        }
    }

    /**
     * Returns a FOTTransformedGridItem rather than the base type. The bitmap, the shape with its
     * blend mode and the transformer are passed through as given, so the item can reach the blend
     * mode through its FOTGridShape.
     */
    @Override
    protected TransformedGridItem createTransformedGridItem(final Bitmap shapeBitmap,
                                        final FOTGridShape fotGridShape,
                                        final ImageTransformer<? extends ChosenEffects> imageTransformer) {
        return new FOTTransformedGridItem(shapeBitmap, fotGridShape, imageTransformer);
    }

}
