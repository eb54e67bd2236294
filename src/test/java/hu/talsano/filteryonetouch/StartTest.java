/*
 * Drives the launcher under Robolectric. Once its main looper settles, SplashActivity must have
 * stored the screen size in Constants and started nothing. After one more simulated second it must
 * start the gallery page and finish itself.
 */
package hu.talsano.filteryonetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import hu.alnonor.common.util.Constants;
import hu.talsano.filteryonetouch.gallerybrowser.FOTGalleryBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launcher shows the splash, stores the screen size and opens the gallery page 1 s later. */
    @Test
    public void splashStoresScreenSizeAndOpensGallery() {
        // Zeroed first, so the width check passes only if the splash writes a fresh value.
        Constants.setScreenWidth(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so the work the splash posts during start has
        // finished before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(splash.findViewById(R.id.nostatusbarsview).getWidth(), Constants.getScreenWidth(), 0);
        assertTrue(Constants.getScreenHeight() > 0);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // The gallery page must not start before this second has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FOTGalleryBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building the gallery page from the captured intent checks that it starts without
        // throwing.
        Robolectric.buildActivity(FOTGalleryBrowserActivity.class, next).setup();
    }
}
