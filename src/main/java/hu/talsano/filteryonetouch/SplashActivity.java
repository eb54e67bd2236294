/*
 * Shows the splash layout and measures its root view to record the screen size in Constants. After
 * one more second it opens the gallery browser and closes itself.
 */
package hu.talsano.filteryonetouch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import hu.alnonor.common.util.Constants;
import hu.talsano.filteryonetouch.gallerybrowser.FOTGalleryBrowserActivity;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         setContentView(R.layout.splash);



        final View layout = findViewById(R.id.nostatusbarsview);

        // Posting to the view runs this after the layout pass, when getWidth and getHeight return
        // measured sizes rather than 0.
        layout.post(new Runnable() {
            @Override
            public void run() {
                Constants.setScreenWidth(layout.getWidth());
                Constants.setScreenHeight(layout.getHeight());

                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this,FOTGalleryBrowserActivity.class);

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        // Finishing removes the splash from the back stack, so Back from the
                        // gallery does not return here.
                        finish();

                    }
                }, 1000);

            }
        });
    }
}
