/*
 * Joins the category, action, label and value with spaces and logs them at info level under one
 * tag. Activity starts are logged by simple class name.
 */
package hu.alnonor.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * The analytics service is not rebuilt: every event is written to the log.
 */
public class GAnalyticsHelper {

	private static final String TAG = "GAnalytics";

	public enum Category {
		EffectPage, GalleryBrowser
	}

	public enum Action {
		ButtonPressed, BackKeyOnDevice, ImageFinalizeFilter
	}

	public static void trackEvent(Context context, Category category, Action action,
			String label, Long value) {
		// A null label or value is written as the word null, through string concatenation.
		Log.i(TAG, category + " " + action + " " + label + " " + value);
	}

	public static void activityStart(Activity activity) {
		Log.i(TAG, "Start " + activity.getClass().getSimpleName());
	}
}
