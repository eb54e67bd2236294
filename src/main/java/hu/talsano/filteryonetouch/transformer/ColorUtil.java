package hu.talsano.filteryonetouch.transformer;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ColorUtil {
	/**
	 * Output takes pic1's size and config; pic2 is read with pic1's width as the row stride, so it
	 * should have pic1's width and at least as many rows.
	 */
	public Bitmap colorBlend(Bitmap pic1, Bitmap pic2)
	{
		int pic1Height = pic1.getHeight();
		int pic1Width = pic1.getWidth();
		int[] picture1 = getpixelsForBitmap(pic1);
		int[] picture2 = getpixelsForBitmap(pic2);
		int[] result = new int[pic1Width*pic1Height];
		for (int i = 0; i < pic1Height; i++)
		{
			for (int j=0; j<pic1Width; j++)
			{	
				// Row-major index, which matches the packed layout getpixelsForBitmap returns.
				int index = i * pic1Width + j;
				
				int red = picture1[index]>>16;
				int green = picture1[index]>>8;
				int blue = picture1[index];
				int pixel1 = Color.rgb(red, green , blue);
				red = picture2[index]>>16;
				green = picture2[index]>>8;
				blue = picture2[index];
				int pixel2 = Color.rgb(red, green , blue);
				// The result is always opaque, because HLStoRGB builds it with Color.rgb.
				result[index] = colorBlend(pixel1, pixel2);

			}
		}
		Bitmap newImage = Bitmap.createBitmap(pic1Width, pic1Height, pic1.getConfig());

		newImage.setPixels(result, 0, pic1Width, 0, 0, pic1Width, pic1Height );
		return newImage;
	}

	protected int [] getpixelsForBitmap(Bitmap src)
	{
		// Stride equals width, so rows are packed with no gap, ARGB ints in row-major order.
		int size = src.getWidth() * src.getHeight(); 
		int [] picture = new int[size];
		src.getPixels(picture, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		
		return picture;
	}

	/**
	 * Combines the hue and saturation of color2 with the lightness of color1.
	 */
	public int colorBlend(int color1, int color2)
	{
		float hsl1[] = RGBtoHSL(Color.red(color1),
				Color.green(color1),
				Color.blue(color1));
		float hsl2[] = RGBtoHSL(Color.red(color2),
				Color.green(color2),
				Color.blue(color2));
		
		// HLStoRGB takes hue, lightness, saturation in that order, hence indices 0, 2, 1.
		return HLStoRGB(hsl2[0],hsl1[2],hsl2[1]);

	}

	
	
	/** 
     * Converts an RGB color value to HSL. 
     * Assumes the channels are contained in the set [0, 255] and 
     * returns h, s, and l in the set [0, 1]. 
     * 
     * @param   Red       The red color value 
     * @param   Green     The green color value 
     * @param   Blue      The blue color value 
     * @return  The HSL representation as {hue, saturation, lightness} 
     */  
   public float[] RGBtoHSL (int Red, int Green, int Blue){
	   float Hue, Saturation, Lumination;
	   float Redf = Red / 255f;
	   float Greenf = Green / 255f;
	   float Bluef = Blue / 255f;
       float HSL[] = new float[3];

       float Max = Math.max(Math.max(Redf, Greenf), Bluef);
       float Min = Math.min(Math.min(Redf, Greenf), Bluef);


       Lumination = (Max + Min) / 2;

       // Grey input: hue and saturation are 0, which also avoids dividing by a zero Delta.
       if (Max == Min) {
           Hue =  Saturation = 0; // achromatic
           HSL[0] = Hue;
       	   HSL[1] = Saturation;
           HSL[2] = Lumination;
       } else {
           float Delta = Max - Min;
           
           // Neither denominator can be zero here: Delta > 0 keeps Max + Min above 0 and Min below
           // 1.
           Saturation = Lumination < 0.5f
        		   ? Delta / (Max + Min)
        		   : Delta / (2f - Max - Min);
           
           // Example: pure blue (0, 0, 255) gives Hue 4, so 4/6 ≈ 0.667; pure red gives 0.
           if (Redf == Max) {
               Hue = (Greenf - Bluef) / Delta;
           } else if (Greenf == Max) {
               Hue = 2f + (Bluef - Redf) / Delta;
           } else {
               Hue = 4f + (Redf - Greenf) / Delta;
           }
   		   Hue /= 6;
           // Red max with blue above green gives a negative sector, wrapped into [0, 1).
           if (Hue < 0)
               Hue += 1;
      	   HSL[0] = Hue;
       	   HSL[1] = Saturation;
           HSL[2] = Lumination;
       }
        return HSL;
    }
    
   /** 
    * Converts an HSL color value to RGB. 
    * Assumes the hue, lightness and saturation are contained in the set [0, 1] 
    * and returns a color whose channels are in the set [0, 255]. 
    * 
    * @param   Hue          The hue 
    * @param   Lumination   The lightness 
    * @param   Saturation   The saturation 
    * @return  The RGB color 
    */  
   
   public int HLStoRGB (float Hue, float Lumination, float Saturation ){
	   float Redf, Greenf, Bluef;
		int Red, Green, Blue;
       // Zero saturation is grey, so every channel equals the lightness.
       if (Saturation == 0) {
    	   Redf = Bluef = Greenf = Lumination;
       } else {
    	   // M2 and M1 are the upper and lower channel levels; for L = 0.5, S = 1 they are 1 and
    	   // 0.
    	   float M2 = Lumination <= 0.5f ? Lumination * (1 + Saturation) : Lumination + Saturation - Lumination * Saturation;
    	   float M1 = 2 * Lumination - M2;

    	   // 0.33333334f is 1/3; red and blue sit a third of the wheel either side of green.
    	   Redf = HueToRgb (M1, M2, Hue + 0.33333334f);
    	   Greenf = HueToRgb (M1, M2, Hue);
    	   Bluef = HueToRgb (M1, M2, Hue - 0.33333334f);
       }

       // Truncates rather than rounds, so 0.5 becomes 127.
       Red = (int)(Redf * 255);
       Blue = (int)(Bluef * 255);
       Green = (int)(Greenf * 255);
       
       return Color.rgb(Red, Green, Blue);

    }

   public float HueToRgb (float m1, float m2, float hue) {
	   float v;
       // Wraps only once, so hue must lie within (-1, 2); the ±1/3 offsets on [0, 1] stay inside.
       if (hue < 0)
           hue += 1;
       else if (hue > 1)
           hue -= 1;

       // Rising ramp below 1/6, m2 up to 1/2, falling ramp to 2/3 (0.6666667f), then m1.
       if (6.0 * hue < 1.0)
           v = m1 + (m2 - m1) * hue * 6f;
       else if (2 * hue < 1)
           v = m2;
       else if (3 * hue < 2)
           v = m1 + (m2 - m1) * (0.6666667f - hue) * 6f;
       else
           v = m1;

       return v;
   }
 
}
