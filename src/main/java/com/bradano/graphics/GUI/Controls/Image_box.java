/*
 * Draws a texture into a rectangle that is scale times the source width and height. render visits
 * every pixel of the control's bounds and samples the texture at that offset divided by scale,
 * which repeats each texel in a scale-by-scale block. Each sample passes through the chosen
 * ScreenFilter, the two transparent colours are skipped, and the rest are written into the
 * target's row-major pixel array.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.Render;
import com.bradano.graphics.ScreenFilter;
import com.bradano.graphics.Textures.Texture_manager;

public class Image_box extends Control {
    Render texture;
    short scale;
    ScreenFilter.filter filter=ScreenFilter.filter.none;
    public Image_box(int xStart,int width,int yStart,int height,int scale) {
        // With width 10 and scale 3 the control covers 30 pixels horizontally.
        super(xStart, xStart+width*scale, yStart, yStart+height*scale);
        this.scale = (short)scale;
    }
    public void setTexture(int textureFile,int xStart,int width,int yStart,int height){
        texture = Texture_manager.getTexture(xStart, yStart, (short)(width*scale), (short) (height*scale), textureFile, 0, false, true);
    }
    public void setFilter(ScreenFilter.filter filter){
        this.filter=filter;
    }
    public void setTexture(Render render){
        texture=render;
    }
    public void render(Render render){
        render(render, -1);
    }
    /**
     * The colour is ANDed with mix_width before it is written. The default of -1 keeps every bit,
     * while other values mask channels out.
     */
    public void render(Render render,int mix_width){
        for (int x = getStartX(); x < getEndX(); x++) {
            for (int y = getStartY(); y < getEndY(); y++) {
                if(texture!=null){
                int color=texture.getPixel((x-getStartX())/scale, (y-getStartY())/scale);
                color=ScreenFilter.apply_filter(color, filter);
                if(color!=Color.transparantColor1 && color!=Color.transparantColor2)
                render.setPixel(x+y*render.Width, color & mix_width);}
            }
        }         
    }
}
