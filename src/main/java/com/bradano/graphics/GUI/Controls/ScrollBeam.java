/*
 * Builds a scroll bar from four panels: a 16-pixel button at each end, a flat background between
 * them, and a thumb that starts out covering the whole track. set_page_posision_thingy resizes and
 * moves the thumb in the vertical layout. render draws all four panels and highlights the thumb
 * while the control is selected.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.Render;
import com.bradano.graphics.Render2D;

public class ScrollBeam extends Control
{
	public enum orientation
	{
		HORIZONTAL,
		VERTICAL
	}
	
	orientation or = orientation.VERTICAL;
	
	Control scroll_button_1;
	Control scroll_button_2;
	Control background;
	Control page_posission;
	
	public ScrollBeam(orientation or, int xStart, int xEnd, int yStart, int yEnd) 
	{
		super(xStart, xEnd, yStart, yEnd);
		scroll_button_1 = new Panel(xStart, xEnd, yStart, yStart + 16);
		scroll_button_2 = new Panel(xStart, xEnd, yEnd - 16, yEnd);
		background = new Panel(xStart, xEnd, yStart + 16, yEnd - 16);
		page_posission = new Panel(xStart, xEnd, yStart + 16,yEnd - 16);
		
		scroll_button_1.setStyle(Simple_shell.style.HILL);
		scroll_button_2.setStyle(Simple_shell.style.HILL);
		background.setStyle(Simple_shell.style.FLAT);
		page_posission.setStyle(Simple_shell.style.HILL);
		
		this.or = or;
	}
	
	/**
	 * scale is the thumb size as a percentage of the track, which is the height minus both
	 * 16-pixel buttons, and position runs from 0 to how_much_scrollble. With height 132 the track
	 * is 100 pixels, scale 25 gives a 25-pixel thumb and leaves 75. With how_much_scrollble 3 and
	 * position 1 the offset is 25 + 5.33, truncated to 30.
	 */
	public void set_page_posision_thingy(double scale, int how_much_scrollble, int position)
	{
		if(or == orientation.VERTICAL)
		{
		int totalHeight = (getEndY() - getStartY()) - 16 - 16;
		
		double scale_fragment = totalHeight / 100.0;
		
		double position_thingy_height = scale_fragment * scale;
		
		double overblijfsel = totalHeight - position_thingy_height;
		
		int position_thingy_position = 0;
		
		// Skipping this step when how_much_scrollble is 0 avoids dividing by zero; position 0
		// gives an offset of 0 in any case.
		if(how_much_scrollble != 0 && position != 0)
			position_thingy_position = (int) (((overblijfsel / how_much_scrollble) * position) + (((double) 16 / how_much_scrollble) * position));
		
		int startY = this.getStartY() + 16 + position_thingy_position;
		int endY = (int) (getStartY() + position_thingy_height + position_thingy_position);
		
		// At the last position the thumb's bottom is pinned to the top of the lower button.
		if(how_much_scrollble == position)
		{
			endY = getEndY() - 16;
		}
		
		page_posission.setDimentions(getStartX(), getEndX(), startY, endY);
		}
		if(or == orientation.HORIZONTAL)
		{
			
		}
	}

	public void render(Render render)
	{
		scroll_button_1.render_shell(render, GUI.getControl_color());
		scroll_button_2.render_shell(render, GUI.getControl_color());
		background.render_shell(render, GUI.getLightControl_color());
		
		if(this.isSelected())
			page_posission.render_shell(render, GUI.getControlHighlight_color());
		else
			page_posission.render_shell(render, GUI.getControl_color());
		
		if(or == orientation.VERTICAL)
		{
			// Each glyph is centered in its button by subtracting half the glyph width from the
			// button's midpoint.
			int X_pos_1 = getStartX() + (scroll_button_1.getWidth() / 2) - (Characters.get_width('\u0180')/2);
			int X_pos_2 = getStartX() + (scroll_button_2.getWidth() / 2) - (Characters.get_width('\u0181')/2);
		
			Render2D.rs2('\u0180', 0,0, X_pos_1, getStartY(), true,GUI.getTextcolor(), 0xff00ff, CentralHubAndSettings.backgroundMode.NONE, render);
			Render2D.rs2('\u0181', 0,0, X_pos_2, getEndY()- 16, true,GUI.getTextcolor(), 0xff00ff, CentralHubAndSettings.backgroundMode.NONE, render);
		}
		if(or == orientation.HORIZONTAL)
		{
			
		}
	}
}
