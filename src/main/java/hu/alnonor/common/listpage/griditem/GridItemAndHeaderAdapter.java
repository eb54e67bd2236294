package hu.alnonor.common.listpage.griditem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import hu.alnonor.common.R;
import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;

import java.util.List;

/**
 * The list page's grid: the header first, then the items, each with the badge of its pack
 * while that pack is locked.
 */
public abstract class GridItemAndHeaderAdapter extends BaseAdapter {

	private final Context context;
	private final List<TransformedGridItem> transformedGridItems;
	private final int headerResId;
	private UnlockFeatureHandler unlockFeatureHandler;

	public GridItemAndHeaderAdapter(Context context, List<TransformedGridItem> transformedGridItems,
			int headerResId) {
		this.context = context;
		this.transformedGridItems = transformedGridItems;
		this.headerResId = headerResId;
	}

	public void setUnlockFeatureHandler(UnlockFeatureHandler unlockFeatureHandler) {
		this.unlockFeatureHandler = unlockFeatureHandler;
	}

	@Override
	public int getCount() {
		return transformedGridItems.size() + 1;
	}

	/**
	 * Position 0 is the header, which has no item.
	 */
	@Override
	public TransformedGridItem getItem(int position) {
		return position == 0 ? null : transformedGridItems.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(position == 0 ? headerResId : R.layout.griditem,
					parent, false);
		}
		if (position > 0) {
			TransformedGridItem item = getItem(position);
			((ImageView) view.findViewById(R.id.griditemimage))
					.setImageBitmap(item.transformBitmap(context.getResources()));
			((ImageView) view.findViewById(R.id.griditemlock))
					.setImageBitmap(bitmapForLockType(item.getGridShape().getUnlockType()));
		}
		return view;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * True when the type is unlocked now.
	 */
	protected boolean unlockedCheck(UnlockType unlockType, Bitmap lockBitmap) {
		return unlockFeatureHandler.isUnlocked(unlockType);
	}

	/**
	 * The badge drawn over an item of a locked pack, or null.
	 */
	protected abstract Bitmap bitmapForLockType(UnlockType unlockType);
}
