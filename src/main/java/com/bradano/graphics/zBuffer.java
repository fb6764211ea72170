/*
 * Static screen-sized depth buffer of doubles, stored row-major and indexed x + y*width.
 * loadZBuffer must run before any other method, because it allocates the array and sets the row
 * stride. clearzBuffer fills the buffer with Integer.MAX_VALUE as the far depth. getPixelArray
 * turns depths into green shades for viewing. The scaled accessors halve coordinates while
 * scale_graphics is checked.
 */
package com.bradano.graphics;

import com.bradano.general.CentralHubAndSettings;

public class zBuffer
{

    private static double[] zBufferArray;
    private static int width;


    private static int height;
    public static void loadZBuffer(int width, int height)
	{
    	zBuffer.width = width;
    	zBuffer.height = height;
		zBufferArray = new double[width * height];
		CentralHubAndSettings.debug("zBuffer dimensions: " + width + " x " + height);
	}
    
    public static double[] getBufferArray()
    {
        return zBufferArray;
    }
    
    public static int[] getPixelArray()
    {
        int[] pixelArray = new int[getBufferArray().length];
        
        // Green falls off by 3 per depth unit: depth 0 gives 0x00FF00, 10 gives 0x00E100, 85 gives
        // 0, and 86 or more gives black, including cleared cells.
        for(int i = 0; i < pixelArray.length; i++)
            if((int)getzBuffer(i) * 3 > 255)
                pixelArray[i] = 0;
            else
                pixelArray[i] = (255 - (int)getzBuffer(i) * 3 << 8) & 0x0000FF00;
        
        return pixelArray;
    }
    
    public static double getzBuffer(int x, int y)
    {
        // Not bounds-checked, so coordinates outside the buffer throw
        // ArrayIndexOutOfBoundsException.
        return zBufferArray[x + y * width];
    }
    
    public static double getzBuffer(int pixel)
    {
        return zBufferArray[pixel];
    }

    public static double getzBufferScaled(int x, int y)
    {
        int scaler_value = 1;
        if (CentralHubAndSettings.scale_graphics.get_checked())
            scaler_value = 2;

        // x / scaler_value is integer division, so Math.ceil sees an already truncated value; with
        // scaling on, x=5 and y=3 read cell 2 + 1*width.
        return zBufferArray[(int)(Math.ceil(x / scaler_value) + Math.ceil(y / scaler_value) * width)]; 
    }
    
    public static void setZbufferValue(int x, int y, double value)
    {
        if (x + y * width >= 0 && x + y * width < zBufferArray.length) // boundary check, as Render.setPixel: text may run off the screen
        zBufferArray[x + y * width] = value;
    }

    public static void setZbufferValueScaled(int x, int y, double value)
    {
        int scaler_value = 1;
        if (CentralHubAndSettings.scale_graphics.get_checked())
            scaler_value = 2;

        // Uses the same halved index as getzBufferScaled, so reads and writes at the same screen
        // point meet.
        zBufferArray[(int)(Math.ceil(x / scaler_value) + Math.ceil(y / scaler_value) * width)] = value;
    }
    
    public static void clearzBuffer()
    {
        for(int i = 0; i < zBufferArray.length; i++)
            zBufferArray[i] = Integer.MAX_VALUE;
    }
}
