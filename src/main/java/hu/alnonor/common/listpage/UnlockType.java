package hu.alnonor.common.listpage;

/**
 * How a pack of shapes is unlocked. The text id is the suffix of the popup string names.
 */
public enum UnlockType {
	BASIC("basic"), BUYABLE("pro"), VIDEO_AD("video"), INSTAGRAM("instagram"), RATE("rate"), FACEBOOK("facebook");

	private final String textId;

	UnlockType(String textId) {
		this.textId = textId;
	}

	public String getTextId() {
		return textId;
	}
}
