/*
 * Holds a table of 512 glyphs and draws one glyph into a Render pixel buffer, with optional
 * background fill, drop shadow, bold outline, italic slant, underline and strikethrough.
 * load_characters must run first, since get_width and render_character index the static table it
 * fills. Drawing goes in three passes over a one-pixel margin around the glyph: background, then
 * shifted bold copies, then the foreground on top. Each pixel written also gets z-buffer value -1.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.graphics.Render;
import com.bradano.graphics.zBuffer;

public class Characters 
{
	/**
	 * Indexed by char code 0 to 511, and null until load_characters runs.
	 */
	public static Character[] characters;
	static Character[]keyboard;
	public static void load_characters()
	{
		characters = new Character[512];
		for( char character = 0; character < 256; character ++)
		{
			characters[character] = new Character(character);
		}
		for(char character = 256; character < 512; character ++)
		{
			characters[character] = new Character(character);
		}
		
		
	}	
	public static int get_width(char character)
	{
		// Codes from 512 up keep only their low byte, so 0x0241 maps to 0x41, while codes 0 to 511
		// index the table directly.
		if(character>=512)
			character = (char) (character&0x00FF);
		return characters[character].get_width();
	}
	public static void render_characters(char [] characters, int x, int y, Render render)
	{
		
	}

	public static void render_character(char character, Character_properties properties, int x, int y, Render render)
	{
		if(character>=512)
			character = (char) (character&0x00FF);
		// Codes 257 to 511 lose underline, italic and strikethrough; the flags are cleared on the
		// caller's properties object, so they stay off for its later uses.
		if((character>256)&&(character<512))
		{
			
			properties.setUnderline(false);
			properties.setItalic(false);
			properties.setStrikethrough(false);
		}
		Render character_pixels = characters[character].getc_pixels();
		int underline_offset = 0; 
		if(properties.isUnderline())
		{
			underline_offset = 1;
		}
		//render background
		if(properties.isFill_background())
		{
			for(int yPo = -1;yPo < characters[character].get_height()+1; yPo ++)
			{
				for(int xPo = -1; xPo < characters[character].get_width()+1; xPo ++)
				{
					
					int italic_offset = 0;
					
					if(properties.isItalic())
					{
						// The slant shifts each row left by floor(0.4*row): row 5 moves 2 pixels
						// left, while margin row -1 gives floor(-0.4) = -1 and moves one pixel
						// right.
						italic_offset = (int) Math.floor(yPo*0.4); 
					}
					
					if(properties.isFill_background())
					{
						// The buffer is a row-major array, so the pixel at (px, py) sits at index
						// px + py*Width.
						render.setPixel(x-italic_offset + xPo + (y + yPo)*render.Width, properties.getFill_background_color());
						zBuffer.setZbufferValue(x-italic_offset + xPo, y + yPo, -1);
						if(properties.isShaddow())
						{
							// The shadow lands one pixel right and one pixel down from each filled
							// pixel.
							render.setPixel(x + xPo - italic_offset + 1 + ((y + yPo + 1)*render.Width), properties.getShaddow_color());
							zBuffer.setZbufferValue(x + xPo - italic_offset + 1, y + yPo + 1, -1);
						}
					}
	
				}
			}
		}
		//render bold pixels if set
		if(properties.isBold())
		{
				// d takes 1, 3, 5 and 7, so the glyph is stamped four times in the bold color,
				// each copy shifted one pixel along the offsets Direction gives for that
				// direction.
				for(int d = 1; d < 9;d+=2)
				{
					int shadow_x = Direction.get_offset_x(1, Direction.getDirection(d));
					int shadow_y = Direction.get_offset_y(1,Direction.getDirection(d));
					for(int yPo = shadow_y-1;yPo < characters[character].get_height()+1 + shadow_y; yPo ++)
					{
						for(int xPo = shadow_x-1; xPo < characters[character].get_width()+1 + shadow_x; xPo ++)
						{
							
							int color = Color.transparantColor1;
							int italic_offset = 0;
							
							if(properties.isItalic())
							{
								italic_offset = (int) Math.floor(yPo*0.4); 
							}
							if(((xPo<characters[character].get_width())&&(yPo<characters[character].get_height()))&&((xPo>=0)&&(yPo>=0)))
							{
								color = character_pixels.getPixel(xPo, yPo);
							}
							
							// With underline on, every margin row below the glyph is forced to -1,
							// which differs from the transparent value and so gets drawn.
							if( yPo >= characters[character].get_height() && (underline_offset > 0))
							{
								color = -1;
							}
							
							// height/2 is integer division before ceil, so a 9-row glyph strikes
							// row 4.
							if((yPo == Math.ceil(characters[character].get_height()/2))&&(properties.isStrikethrough()))
							{
								color = -1;
							}
							if(color != Color.transparantColor1)
							{
								render.setPixel(x-italic_offset + xPo + shadow_x + (y + yPo + shadow_y)*render.Width, properties.getBold_color());
								zBuffer.setZbufferValue(x-italic_offset + xPo + shadow_x, y + yPo + shadow_y, -1);	

							}
							
						}
					}
				}
		}
		//render fore_color
		for(int yPo = -1;yPo < characters[character].get_height()+1; yPo ++)
		{
			for(int xPo = -1; xPo < characters[character].get_width()+1; xPo ++)
			{
				
				int color = Color.transparantColor1;
				int italic_offset = 0;
				
				if(properties.isItalic())
				{
					italic_offset = (int) Math.floor(yPo*0.4); 
				}
				if(((xPo<characters[character].get_width())&&(yPo<characters[character].get_height()))&&((xPo>=0)&&(yPo>=0)))
				{
					color = character_pixels.getPixel(xPo, yPo);
				}
				
				if( yPo >= characters[character].get_height() && (underline_offset > 0))
				{
					color = -1;
				}
				
				if((yPo == Math.ceil(characters[character].get_height()/2))&&(properties.isStrikethrough()))
				{
					color = -1;
				}
				if(color != Color.transparantColor1)
				{
					// ANDing with -1 (all bits set) leaves the fore color unchanged on underline
					// and strike rows, while glyph pixels mask it bitwise.
					render.setPixel(x-italic_offset + xPo + (y + yPo)*render.Width, color & properties.getFore_color());
					zBuffer.setZbufferValue(x-italic_offset + xPo, y + yPo, -1);
					// The shadow is drawn here only without background fill, because the fill pass
					// has already drawn it.
					if(properties.isShaddow()&&(!properties.isFill_background()))
					{
						render.setPixel(x-italic_offset + xPo +1+ ((y+yPo+1)*render.Width), properties.getShaddow_color());
						zBuffer.setZbufferValue(x-italic_offset + xPo + 1, y + yPo + 1, -1);
					}
				}

			}
		}
	}
}
