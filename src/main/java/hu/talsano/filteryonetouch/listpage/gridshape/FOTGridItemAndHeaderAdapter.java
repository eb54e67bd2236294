/*
 * Picks the lock badge bitmap that a grid cell on the list page shows for its unlock type,
 * extending the shared grid item and header adapter. bitmapForLockType first asks unlockedCheck
 * about the type. When a badge is needed, it decodes a drawable from the adapter context's
 * resources the first time. It keeps that bitmap in a field, so later calls return it without
 * decoding again. It returns null when no badge applies.
 */
package hu.talsano.filteryonetouch.listpage.gridshape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.griditem.GridItemAndHeaderAdapter;
import hu.alnonor.common.listpage.griditem.TransformedGridItem;
import hu.talsano.filteryonetouch.R;

import java.util.List;

/**
 * FilterOneTouch list page adapter.
 */
public class FOTGridItemAndHeaderAdapter extends GridItemAndHeaderAdapter {

    /**
     * Decoded badge bitmaps reused across calls. Each stays null until bitmapForLockType first
     * needs it, so a decode happens at most once per field for each adapter instance.
     */
    Bitmap buy;
    Bitmap video;
    Bitmap insta;
    Bitmap rate;

    /**
     * Hands the items and header resource straight to the base adapter; every badge field starts
     * null and is filled lazily.
     */
    public FOTGridItemAndHeaderAdapter(Context context,
                final List<TransformedGridItem> transformedGridItems, final int headerResId) {
        super(context, transformedGridItems, headerResId);
    }

    /**
     * Returns null when unlockedCheck reports true for the type, or when the type has no case,
     * such as BASIC. unlockedCheck receives the current field value, which may still be null.
     */
    protected Bitmap bitmapForLockType(final UnlockType unlockType) {
        Bitmap notUnlocked = null;

        switch (unlockType) {
            case BUYABLE:
                // The check runs before the decode, so an item that needs no badge never causes
                // its drawable to be loaded.
                if (!unlockedCheck(unlockType, buy)) {
                    if (null == buy) {
                        // Passing null as the options argument decodes with BitmapFactory's
                        // default options.
                        buy = BitmapFactory.decodeResource(getContext()
                                .getResources(), R.drawable.unlock_pro, null);
                    }
                    notUnlocked = buy;
                }
                break;
            case VIDEO_AD:
                if (!unlockedCheck(unlockType, video)) {
                    if (null == video) {
                        video = BitmapFactory.decodeResource(getContext()
                                .getResources(), R.drawable.unlock_video, null);
                    }
                    notUnlocked = video;
                }
                break;
            case INSTAGRAM:
                if (!unlockedCheck(unlockType, insta)) {
                    if (null == insta) {
                        insta = BitmapFactory.decodeResource(getContext()
                                .getResources(), R.drawable.unlock_instagram, null);
                    }
                    notUnlocked = insta;
                }
                break;
            case RATE:
                if (!unlockedCheck(unlockType, rate)) {
                    if (null == rate) {
                        rate = BitmapFactory.decodeResource(getContext()
                                .getResources(), R.drawable.unlock_rate, null);
                    }
                    notUnlocked = rate;
                }
                break;
            case FACEBOOK:
                if (!unlockedCheck(unlockType, video)) {
                    if (null == video) {
                        video = BitmapFactory.decodeResource(getContext()
                                .getResources(), R.drawable.unlock_fb, null);
                    }
                    notUnlocked = video;
                }
                break;
            default:
                //no lock bitmap for this unlock type
                break;
        }

        return notUnlocked;
    }
}
