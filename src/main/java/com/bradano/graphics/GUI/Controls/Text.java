/*
 * Holds one line of text with foreground and background colors and a background mode, and draws it
 * through Render2D.renderString, vertically centered in its bounds. Its pixel width, summed from
 * the Characters glyph table, drives left, right and centered alignment. setStyle applies preset
 * combinations of color, mode and letter case.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.Render;
import com.bradano.graphics.Render2D;

public class Text extends Control
{
	private int foreColor = GUI.getTextcolor();
	private int backColor = GUI.getShaddow_color();
	private CentralHubAndSettings.backgroundMode shaddowType;
	
	public Text()
	{
		this.shaddowType = CentralHubAndSettings.backgroundMode.NONE;
	}
	
	public Text(String text)
	{
		this.shaddowType = CentralHubAndSettings.backgroundMode.NONE;
		setText(text);
	}
	
	/**
	 * The control gets a fixed height of 8 pixels below yStart.
	 */
	public Text(String text, int xStart, int xEnd, int yStart) 
	{
		super(xStart, xEnd, yStart, yStart + 8);
		this.shaddowType = CentralHubAndSettings.backgroundMode.NONE;
		setText(text);
	}
	
	public Text(String text, int xStart, int xEnd, int yStart, int yEnd) 
	{
		super(xStart, xEnd, yStart, yEnd);
		this.shaddowType = CentralHubAndSettings.backgroundMode.NONE;
		setText(text);
	}

	public int getForeColor() 
	{
		return foreColor;
	}

	public void setForeColor(int foreColor) 
	{
		this.foreColor = foreColor;
	}

	public int getBackColor() 
	{
		return backColor;
	}
	
	/**
	 * The back color is derived from the current foreColor, so call this after setForeColor.
	 */
	public void setBackColor()
	{
		this.backColor = Color.generateMix(this.foreColor, 0);
	}

	public void setBackColor(int backColor) 
	{
		this.backColor = backColor;
	}

	public void setShaddowType(CentralHubAndSettings.backgroundMode shaddowType) 
	{
		this.shaddowType = shaddowType;
	}
	
	public CentralHubAndSettings.backgroundMode getShaddowType()
	{
		return this.shaddowType;
	}
	
	
	@Override
	public void render(Render render) 
	{
		render(render, 0);
	}
	
	public void setStyle(CentralHubAndSettings.textStyle textStyle)
	{
		switch(textStyle)
		{
			case HEADER: // Not sure this is usefull : )
				this.setForeColor(GUI.getHeader_color());
				this.setBackColor(GUI.getShaddow_color(this.getForeColor()));
				this.setShaddowType(CentralHubAndSettings.backgroundMode.DROPSHADDOW);
				// Only the text as it stands now is uppercased; a later setText is not changed by
				// this style.
				this.setText(this.getText().toUpperCase());
				break;
			case TITLE:
				this.setForeColor(GUI.getTitle_color());
				this.setBackColor(GUI.getTitle_bg_color());
				this.setShaddowType(CentralHubAndSettings.backgroundMode.FILL);
				this.setText(this.getText().toUpperCase());
				break;
			case HIGHLIGHT:
				this.setForeColor(GUI.getHightlight_textcolor());
				this.setShaddowType(CentralHubAndSettings.backgroundMode.DROPSHADDOW);
			default: break;
		}
	}
	
	public void setAlignment(CentralHubAndSettings.textAlignment textAlignment)
	{
		setAlignment(textAlignment, 0);
	}
	
	public void render(Render render, int scroll_value) 
	{
		int maxCharacters = 1000;
		int y_pos;
		// Height 8 gives y_pos 0 and height 20 gives 6; scroll_value is then subtracted from the
		// drawn y position.
		y_pos = (getHeight() / 2) - 4;

		Render2D.renderString(getText(), getStartX(), y_pos + getStartY() - scroll_value, maxCharacters, true, getForeColor(), getBackColor(), getShaddowType(), render);
	}
	
	public int get_length() 
	{
		int character_count = 0;
		
		for (int index = 0; index < getText().length(); index++) 
		{
			// One pixel of spacing is added after every glyph, the last one included. Each
			// character code must be a valid index into Characters.characters.
			character_count += Characters.characters[getText().charAt(index)].get_width() + 1;
		}
		
		return character_count;
	}

	/**
	 * Positions are computed from getStartXOrigional rather than the current start, using the
	 * width of the current text, so call this after setText. With start 100, end 200, width 40 and
	 * padding 0, CENTER gives 130 and RIGHT gives 160; RIGHT subtracts padding twice and CENTER
	 * once.
	 */
	public void setAlignment(CentralHubAndSettings.textAlignment alignment, int padding)
	{
		switch(alignment)
		{
			case LEFT:
				this.setStartX(getStartXOrigional());
				break;
			case RIGHT:
				this.setStartX((getStartXOrigional() - (padding * 2)) + (getEndX() - getStartXOrigional()) - get_length());
				break;
			case CENTER:
				this.setStartX((getStartXOrigional() - padding) + ((getEndX() - getStartXOrigional()) / 2) - (get_length() / 2));
			default: break;
		}
	}
}
