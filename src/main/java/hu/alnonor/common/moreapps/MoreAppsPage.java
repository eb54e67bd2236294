/*
 * Controls a more-apps panel. The store button logs the press and opens a store search for the
 * app's package prefix, with getAppNameKey as the referrer. slideUp and slideDown move the panel
 * across the full screen height. The visible flag changes as soon as a slide starts, but the view
 * is hidden only when sliding down ends.
 */
package hu.alnonor.common.moreapps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import hu.alnonor.common.R;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.GAnalyticsHelper;

/**
 * A panel that slides up from the bottom and links to the maker's apps in the store.
 */
public abstract class MoreAppsPage {

	private final View moreappsLayout;
	private boolean moreAppsVisible;

	public MoreAppsPage(View moreappsLayout, final Activity activity) {
		this.moreappsLayout = moreappsLayout;
		moreappsLayout.findViewById(R.id.moreappsstore).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GAnalyticsHelper.trackEvent(activity, GAnalyticsHelper.Category.EffectPage,
						GAnalyticsHelper.Action.ButtonPressed, "More apps store from " + getAppName(), null);
				String packageName = activity.getPackageName();
				// Drops the package name's last segment, so for a.b.app the query is a.b. A name
				// with no dot makes lastIndexOf return -1, and substring then throws.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q="
						+ packageName.substring(0, packageName.lastIndexOf('.')) + "&referrer=" + getAppNameKey())));
			}
		});
		// Called from the constructor, so the override runs before the subclass's own fields are
		// initialised.
		setupAdditionalListeners(activity);
	}

	public void slideUp() {
		moreAppsVisible = true;
		moreappsLayout.setVisibility(View.VISIBLE);
		// Starts one screen height below its place and rises to zero offset.
		ObjectAnimator.ofFloat(moreappsLayout, "translationY", Constants.getScreenHeight(), 0).start();
	}

	public void slideDown() {
		moreAppsVisible = false;
		ObjectAnimator animator = ObjectAnimator.ofFloat(moreappsLayout, "translationY", 0,
				Constants.getScreenHeight());
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				moreappsLayout.setVisibility(View.GONE);
			}
		});
		animator.start();
	}

	public boolean isMoreAppsVisible() {
		return moreAppsVisible;
	}

	public abstract String getPrefsKey();

	public abstract void setupAdditionalListeners(Activity activity);

	public abstract String getAppName();

	public abstract String getAppNameKey();
}
