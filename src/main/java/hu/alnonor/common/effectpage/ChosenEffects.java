package hu.alnonor.common.effectpage;

import android.content.res.Resources;

import hu.alnonor.common.effectpage.filterchooser.FilterItem;
import hu.alnonor.common.effectpage.filterchooser.FilterItemFactory;

/**
 * The filter and shape chosen for a photo. The list page draws the small shape; the effect page
 * and the save draw the large one, once they set their transform size.
 */
public class ChosenEffects {

	public enum TransformSize {
		LIST, EFFECTPAGE, SAVE
	}

	private FilterItem filterItem;
	private int chosenLargeShapeId;
	private int chosenSmallShapeId;
	private TransformSize transformSize = TransformSize.LIST;

	public ChosenEffects(Resources resources) {
		filterItem = new FilterItemFactory(resources).createOriginalItem();
	}

	public FilterItem getFilterItem() {
		return filterItem;
	}

	public void setFilterItem(FilterItem filterItem) {
		this.filterItem = filterItem;
	}

	public int getChosenLargeShapeId() {
		return chosenLargeShapeId;
	}

	public void setChosenLargeShapeId(int chosenLargeShapeId) {
		this.chosenLargeShapeId = chosenLargeShapeId;
	}

	public int getChosenSmallShapeId() {
		return chosenSmallShapeId;
	}

	public void setChosenSmallShapeId(int chosenSmallShapeId) {
		this.chosenSmallShapeId = chosenSmallShapeId;
	}

	public void setTransformSize(TransformSize transformSize) {
		this.transformSize = transformSize;
	}

	public boolean isLargeEffectOn() {
		return transformSize != TransformSize.LIST;
	}
}
