/*
 * Builds the filter previews in the background and then fills the view pager with them on the UI
 * thread. doInBackground sets filterItems, and preview i is made with filterItems[i]'s filter, so
 * a position in the pager also indexes the item list. Taps and randomizeImageItem pass the item at
 * that position to the effect manager. setViewPager and setEffectManager must be called before the
 * task finishes, since onPostExecute and the click handlers use both.
 */
package hu.alnonor.common.effectpage.initializers;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import hu.alnonor.common.effectpage.EffectManager;
import hu.alnonor.common.effectpage.filterchooser.FilterItem;
import hu.alnonor.common.effectpage.filterchooser.FilterItemFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fills the filter pager with the factory's items, each previewed on the given bitmap. A tap on
 * an item chooses its filter.
 */
public abstract class FilterInitializerTask2<F extends FilterItemFactory> extends AsyncTask<Bitmap, Void, List<Bitmap>> {

	protected final LayoutInflater inflater;
	private EffectManager<?> effectManager;
	private ViewPager viewPager;
	private List<FilterItem> filterItems;

	public FilterInitializerTask2(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	protected abstract F createFilterItemFactory();

	@Override
	protected List<Bitmap> doInBackground(Bitmap... params) {
		// filterItems is written here, off the UI thread, and read later on the UI thread;
		// AsyncTask makes this write visible to onPostExecute.
		filterItems = createFilterItemFactory().createFilterItems();
		List<Bitmap> previews = new ArrayList<>();
		for (FilterItem item : filterItems) {
			// execute must be given the source bitmap as its first argument; each preview is that
			// bitmap run through one filter.
			previews.add(item.getFilter().applyFilterToBitmap(params[0]));
		}
		return previews;
	}

	@Override
	protected void onPostExecute(final List<Bitmap> previews) {
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return previews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so a simple
				// identity check matches a page to its view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView preview = new ImageView(inflater.getContext());
				preview.setImageBitmap(previews.get(position));
				preview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// position is the index of the page that was tapped, and it selects the
						// matching item because previews and filterItems are in the same order.
						effectManager.filterChosen(filterItems.get(position));
					}
				});
				container.addView(preview);
				return preview;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void randomizeImageItem(Random random) {
		// Before doInBackground has run, filterItems is null and the call does nothing; with one
		// item, nextInt(1) always returns 0.
		if (filterItems != null) {
			int position = random.nextInt(filterItems.size());
			// The pager is moved first so that the shown preview matches the filter that is then
			// chosen.
			viewPager.setCurrentItem(position);
			effectManager.filterChosen(filterItems.get(position));
		}
	}

	public void setEffectManager(EffectManager<?> effectManager) {
		this.effectManager = effectManager;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
}
