/*
 * Carries what is needed to read the chosen photo again at another size: its file path, its Uri,
 * the resolver that reads that Uri, and a width and height that the caller sets later.
 */
package hu.alnonor.common.effectpage;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Where the chosen photo can be read again: its path, else its Uri through the resolver.
 */
public class SavedBitmapData {

	private final String pathToImage;
	private final Uri fileUri;
	private final ContentResolver contentResolver;
	/**
	 * Width and height are 0 until their setters are called; ImageSaveTask reads them as the base
	 * size from which it works out the save size.
	 */
	private int width;
	private int height;

	public SavedBitmapData(String pathToImage, Uri fileUri, ContentResolver contentResolver) {
		this.pathToImage = pathToImage;
		this.fileUri = fileUri;
		this.contentResolver = contentResolver;
	}

	public String getPathToImage() {
		return pathToImage;
	}

	public Uri getFileUri() {
		return fileUri;
	}

	public ContentResolver getContentResolver() {
		return contentResolver;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
