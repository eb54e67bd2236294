/*
 * Builds a filtered copy of a photo by loading the chosen shape drawable, running the chosen
 * effects over it, scaling and cropping it to the photo's size, then blending it onto the photo.
 * The public transformBitmap reads the shared chosenEffects to pick the large or small shape id
 * and the blend mode. SCREEN mode composites on a canvas. Any other mode blends per pixel through
 * ColorUtil and then lays the source back over the result at partial opacity.
 */
package hu.talsano.filteryonetouch.transformer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.common.util.image.BitmapParams;
import hu.alnonor.common.util.image.BitmapUtil;
import hu.talsano.filteryonetouch.listpage.FOTChosenEffects;

public class FOTImageTransformer implements ImageTransformer<FOTChosenEffects> {


	/**
	 * Starts as a default set built from the resources. setChosenEffects replaces it, and the
	 * change affects every later transform.
	 */
	FOTChosenEffects chosenEffects;

	Resources resources;
	
	ColorUtil util = new ColorUtil();
	
	public FOTImageTransformer(Resources resources) {

		this.resources = resources;
		this.chosenEffects = new FOTChosenEffects(resources);
	}

	@Override
	public void setChosenEffects(FOTChosenEffects chosenEffects) {
		this.chosenEffects = chosenEffects;
	}

	@Override
	public Bitmap transformBitmap(Bitmap image)
	{		
		return transformBitmap(image,
				chosenEffects.isLargeEffectOn() ? chosenEffects.getChosenLargeShapeId()
						: chosenEffects.getChosenSmallShapeId());
	}
	
	private Bitmap transformBitmap(Bitmap sourceBitmap, int filterBitmapId) {

		int sourceWidth = sourceBitmap.getWidth(); 
		int sourceHeight = sourceBitmap.getHeight(); 
		BitmapParams bitmapParams = new BitmapParams();
		bitmapParams.setHeight(sourceBitmap.getHeight());
		bitmapParams.setWidth(sourceBitmap.getWidth());
				
		Bitmap shapeBitmap = createFilterBitmap(filterBitmapId, bitmapParams);
		Bitmap transformedBitmap = null;
		Canvas canvasOfNew;
		// SCREEN lightens the source by the shape at the alpha effect's strength. Other modes take
		// hue and saturation from the shape and lightness from the source.
		if (chosenEffects.getBlendMode()==FOTChosenEffects.BlendMode.SCREEN) {
			Paint alphaP = new Paint();
			alphaP.setAlpha(chosenEffects.getAlphaEffect().getPercentIn8BitScale());
			alphaP.setDither(true);
			alphaP.setAntiAlias(true);
			alphaP.setFilterBitmap(true);
			alphaP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
	
	
			transformedBitmap = Bitmap.createBitmap(sourceWidth,sourceHeight, Bitmap.Config.ARGB_8888);
			// Pre-filling with black means transparent source pixels are screened against black
			// rather than left transparent.
			transformedBitmap.eraseColor(Color.BLACK);
			canvasOfNew = new Canvas(transformedBitmap);
			canvasOfNew.drawBitmap(sourceBitmap, 0, 0, new Paint());
			canvasOfNew.drawBitmap(shapeBitmap, 0, 0, alphaP);
		
		} else {
			// colorBlend indexes both pixel arrays with the source's width, so it relies on the
			// shape having been cropped to the source's size.
			transformedBitmap = util.colorBlend(sourceBitmap, shapeBitmap);
			canvasOfNew = new Canvas(transformedBitmap);
			Paint paint = new Paint();
			// Drawing the source back over the blend at the inverse alpha lets the alpha effect
			// control how much of the blend shows through.
			paint.setAlpha(chosenEffects.getAlphaEffect().getPercentIn8BitScaleInverse());
			canvasOfNew.drawBitmap(sourceBitmap, 0, 0, paint);
		}
		return transformedBitmap;
	}
	
	private Bitmap createFilterBitmap(int bitmapId, BitmapParams sourceParams) {
		
		Bitmap shapeBitmap;
		// For portrait sources the decode size is passed as height then width, and for others as
		// width then height.
		if (sourceParams.getWidthPerHeightRatio() < 1) { 
			shapeBitmap = BitmapUtil.decodeSampledBitmapFromResource(resources, 
					bitmapId, 
					(int)sourceParams.getHeight(),
					(int)sourceParams.getWidth());
		} else {
			shapeBitmap = BitmapUtil.decodeSampledBitmapFromResource(resources, 
					bitmapId, 
					(int)sourceParams.getWidth(),
					(int)sourceParams.getHeight());
			
		}
		
		shapeBitmap = chosenEffects.applyAllEffects(shapeBitmap);
		
		BitmapParams bitmapParams = new BitmapParams();
		bitmapParams.setHeight(shapeBitmap.getHeight());
		bitmapParams.setWidth(shapeBitmap.getWidth());
		
		// scale the filter to cover the source, then crop it around its center
		if (bitmapParams.getWidthPerHeightRatio() < sourceParams.getWidthPerHeightRatio()) {
			shapeBitmap = Bitmap.createScaledBitmap(shapeBitmap, 
					(int)sourceParams.getWidth(), 
					(int)(sourceParams.getWidth() * bitmapParams.getHeightPerWidthRatio()), true);
			shapeBitmap  = Bitmap.createBitmap(shapeBitmap, 0, (int)(shapeBitmap.getHeight()/2.f - sourceParams.getHeight()/2.f), 
					(int)sourceParams.getWidth(),
					(int)(shapeBitmap.getHeight()/2.f + sourceParams.getHeight()/2.f));
		} else {
			shapeBitmap = Bitmap.createScaledBitmap(shapeBitmap, 
					(int)(sourceParams.getHeight() * bitmapParams.getWidthPerHeightRatio()), 
					(int)sourceParams.getHeight(), true);
			shapeBitmap  = Bitmap.createBitmap(shapeBitmap, (int)(shapeBitmap.getWidth()/2.f - sourceParams.getWidth()/2.f), 0, 
					(int)sourceParams.getWidth(),
					(int)sourceParams.getHeight());

		}
		
		return shapeBitmap;
	}

	@Override
	public FOTChosenEffects getChosenEffects() {
		
		return chosenEffects;
	}
}
