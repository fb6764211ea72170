/*
 * A full-width bar across the bottom 21 rows of the render. It holds a left-to-right row of
 * key/value texts and a right-aligned status text. The status shows a page counter, a free message
 * or a percentage capped at 100. Rendering draws the shell, then the texts, then the status. The
 * player overload then adds a light-tinted sprite from texture 16 and marks its pixels in the
 * z-buffer. Setting plain status text resets the percentage to 0, so a following add_percentage
 * counts up from zero.
 */
package com.bradano.graphics.GUI;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Controls.BottomBar_text;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.Render;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.graphics.zBuffer;
import com.bradano.mobs.Player;

import java.util.ArrayList;

public class BottomBar extends Control
{
/**
 * Tint mixed into every sprite pixel in draw_animation; starts white and is replaced by the
 * player's column tile light only while CentralHubAndSettings.lightBJSHEAD is set, otherwise
 * keeping its last value.
 */
int lightColor = 0xFFFFFF;

    /**
     * Progress shown by the status; the add and set methods cap it at 100 but do not raise
     * negative values.
     */
    private int percentage;
    
    ArrayList<BottomBar_text> bottombar_texts = new ArrayList<BottomBar_text>();
    Text status;

    public void reverse_colors()
    {
        for(int bbt = 0; bbt < bottombar_texts.size(); bbt++)
            bottombar_texts.get(bbt).reverse_colors();
    }
    
    public BottomBar(Render render)
    {
        super.setStyle(Simple_shell.style.BTMBAR);

		setDimentions(0, render.Width, render.Height - 21, render.Height);
        
        // The status shares the bar's bounds but ends 6 pixels short of the right edge, leaving a
        // margin for right-aligned text.
        status = new Text("", getStartX(), getEndX() - 6, getStartY(), getEndY());
        status.setForeColor(GUI.getBottombar_text_color());
    }
    
    /**
    * Check if the status bar is now completed (100%).
    * @return Returns true if status is 100%
    **/
    public boolean is_completed()
    {
        return percentage == 100;
    }
    
    /**
    * Get current status bar progress
    * @return Returns an integer representing the current percentage of status bar progress.
    **/
    public int get_percentage()
    {
        return percentage;
    }

    public void set_page(int now, int total)
	{
        status.setText("Page " + now +"/" + total);
        status.setAlignment(CentralHubAndSettings.textAlignment.RIGHT);
        percentage = 0;
	}
    
    public void set_status(String text)
    {
        status.setText(text);
        status.setAlignment(CentralHubAndSettings.textAlignment.RIGHT);
        percentage = 0;
    }
    
    public void clear_status()
    {
        status.setText("");
        status.setAlignment(CentralHubAndSettings.textAlignment.RIGHT);
        percentage = 0;
    }
    
    public void add_percentage(String title, int add_percentage)
    {
		// Caps the sum rather than adding past 100: percentage 90 plus 25 gives 100 and the text
		// "Saving 100%" for title "Saving".
		if(add_percentage + percentage > 100)
			percentage = 100;
		else
			percentage += add_percentage;
		
        status.setText(title + " " + percentage + "%");
        status.setAlignment(CentralHubAndSettings.textAlignment.RIGHT);
    }
    
    public void add_percentage(int add_percentage)
    {
		if(add_percentage + percentage > 100)
			percentage = 100;
		else
			percentage += add_percentage;
		
		// Keeps everything before the last space as the title and replaces only the number, so
		// "Loading 40%" plus 10 becomes "Loading 50%"; text without a space, such as "40%",
		// becomes just the new number.
		String text = status.getText();
		int index = text.lastIndexOf(" ");
		
		if (index < 0)
			status.setText(percentage + "%");
		else
			status.setText(text.substring(0, index) + " " + percentage + "%");
		
        status.setAlignment(CentralHubAndSettings.textAlignment.RIGHT);
    }

    public void set_percentage(int percentage)
    {
        set_percentage("", percentage);
    }
    
    public void set_percentage(String title, int percentage)
    {
		if(percentage > 100)
			this.percentage = 100;
		else
			this.percentage = percentage;

		// An empty title shows only the number, which is what set_percentage(int) relies on by
		// passing "".
		if (!title.equals(""))
			status.setText(title + " " + this.percentage + "%");
		else
			status.setText(this.percentage + "%");
		
        status.setAlignment(CentralHubAndSettings.textAlignment.RIGHT);
    }
    
    /**
     * Index is the position in the text row; an out-of-range index makes the ArrayList throw
     * IndexOutOfBoundsException.
     */
    public void edit_value(int index, String value)
    {
        bottombar_texts.get(index).setValue(value);
    }
    
    public void add_text(String value)
    {
        bottombar_texts.add(new BottomBar_text(value));
    }
    
    public void add_text(char[] keys, String value)
    {
        bottombar_texts.add(new BottomBar_text(keys, value));
    }
    
    public void add_text(String key, String value)
    {
        bottombar_texts.add(new BottomBar_text(key, value));
    }
    
    /**
     * Inserts at the given position and shifts later texts right, so their draw offsets move too;
     * valid positions run from 0 to the current count.
     */
    public void add_text(String value, int index)
    {
        bottombar_texts.add(index, new BottomBar_text(value));
    }

    /**
     * Recolours only the texts present at the time of the call.
     */
    public void set_text_colors(int key, int value)
    {
        for(int bbt = 0; bbt < bottombar_texts.size(); bbt++)
            bottombar_texts.get(bbt).set_text_colors(key, value);
    }
    
    public void add_text(char[] keys, String value, int index)
    {
        bottombar_texts.add(index, new BottomBar_text(keys, value));
    }
    
    public void add_text(String key, String value, int index)
    {
        bottombar_texts.add(index, new BottomBar_text(key, value));
    }
    
    public BottomBar_text get_text(int index)
    {
        return bottombar_texts.get(index);
    } 

    public void clear_text()
    {
       bottombar_texts.clear();
    }
    
    public void render(Render render)
    {   
        // The status is drawn last so it covers any text it overlaps.
        render_shell(render, GUI.getBottombar_color());
        
        draw_text(render);
        
        status.render(render);
    }
    
    public void render(Render render, int mix_with)
    {   
        // Same draw order as render(Render), but the shell uses the caller's colour.
        render_shell(render, mix_with);
        
        draw_text(render);
        
        status.render(render);
    }
	
    public void render(Player player, Render render)
    {	
		render(render);

        // The light is read after the bar is drawn but before the sprite, so the sprite uses the
        // current tile's light.
        if(CentralHubAndSettings.lightBJSHEAD && player != null)
			lightColor = player.getColumnTile().light;

		draw_animation(player, render);
    }
	
	public void draw_animation(Player player, Render render)
	{
		// Covers a block textureSize wide and 1.5 textureSize tall ending at the bottom row; if
		// textureSize were 32, y runs from Height-48 to Height-1 and yTexture from 0 to 47.
		if(player != null)
		for(int y = render.Height - (int)(Texture_manager.textureSize * 1.5); y < render.Height; y++)
			 for(int x = 0; x < Texture_manager.textureSize; x++)
			 {
			 int xTexture = x;
					int yTexture = y - (render.Height - (int)(Texture_manager.textureSize * 1.5));

					// Treats texture 16 as a flat pixel array: the column is x plus
					// xPrimaryTex()*32 and the row is yTexture plus yPrimaryTex()*48, times
					// palletWidth, so frames are 32 wide and 48 tall in the sheet.
					int color = Texture_manager.getTexture(16).getPixel
																		  (
																			(int)
																		  (
																			xTexture +
																			(
																			  player.xPrimaryTex() * 32				+
																			  (yTexture + player.yPrimaryTex() * 48.0) * Texture_manager.palletWidth
																			)
																		  )
																		  );

				// Transparent pixels are skipped; alpha bits are stripped before mixing with
				// lightColor.
				if(color != Render.transparantColor1)
				{
					// The target row is moved up by the control's height, and the same spot gets
					// depth -1 in the scaled z-buffer.
					render.setPixel(x +  (y - this.getHeight()) * render.Width, Color.generateMix(color & 0x00FFFFFF, lightColor));
					zBuffer.setZbufferValueScaled(x, y - this.getHeight(), -1);
 
				}
			 }
			 
	}
    
    
    public void draw_text(Render render)
    {
        // Texts are laid out left to right with an 8-pixel gap; lengths 40 and 30 give offsets 0,
        // 48 and 86.
        int offsetX = 0;
        
        for(int bbt = 0; bbt < bottombar_texts.size(); bbt++)
        {
            bottombar_texts.get(bbt).render(offsetX, render);
            offsetX += bottombar_texts.get(bbt).get_length() + 8;
        }
    }
}
