/*
 * Draws a labelled toggle whose checked flag starts from a checkable and is written back to it
 * each time Enter or Space flips it. The label is a wrapped Text_box on the left. The state shows
 * either as a bordered box with a small filled square, or, when the display string holds a colon,
 * as a centered Text showing the part before or after that colon. Each toggle also sends a
 * check_state_changed signal carrying "true" or "false" to Window_handler.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.checkable;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.Render;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;

public class RadioBox extends Control 
{

	public Text_box in_game_text;
	int text_center_offset = 0;
	int text_color = 0xffffff;
	
	boolean checked = false;
	
	Control box;
	Control box_filler;
	
	public boolean isChecked() {
		return checked;
	}
	
	Text text_checked;
	String enabled_text = "";
	String disabled_text = "";
	checkable checkstate;
	/**
	 * checkstate must not be null, since it is read before anything else is built. With
	 * text_display "On:Off" the control shows "On" when checked and "Off" otherwise; "", "x" or
	 * any string without a colon gives the box instead.
	 */
	public RadioBox(String text, checkable checkstate, int xStart, int xEnd, int yStart, int yEnd, int spacing, String text_display) 
	{
		super(xStart, xEnd, yStart, yEnd);
		this.text_color = GUI.getAlternative_textcolor();
		checked = checkstate.get_checked();
		setText(text);
		// This call must follow setText, because the box position below depends on the label's
		// wrapped line count.
		set_in_game_text();
		if(text_display.equals("") || text_display.length() < 2 || !text_display.contains(":"))
		{
			int startY_box = ((getHeight() / 2)) - (8);
			// For each wrapped line beyond the first, the box moves down 5 pixels. With height 30
			// and one line, startY_box and lines_to_middle are both 7, so the 16-pixel box spans
			// yStart+3 to yStart+19 and the 6-pixel filler spans yStart+8 to yStart+14, both
			// centered on yStart+11.
			int lines_to_middle = (((in_game_text.getLineCount() - 1) * 10) / 2) + startY_box;

			box = new Panel(xEnd - 21 + spacing - 30, xEnd - 5 + spacing - 30, yStart + lines_to_middle - 8 + 12 - 8, yStart + (lines_to_middle - 8) + 16 + 12 - 8);
			box.setStyle(Simple_shell.style.RadioBtn);
			
			box_filler = new Panel(xEnd - 21 + spacing - 25, xEnd - 16 + spacing - 24, yStart + lines_to_middle + 5 - 4, yStart + lines_to_middle + 11 - 4);
	
			box_filler.setStyle(Simple_shell.style.FLAT);
		}
		else
		{
			int startY_box = ((getHeight() / 2)) - (8);
			int lines_to_middle = (((in_game_text.getLineCount() - 1) * 10) / 2) + startY_box;
			text_checked = new Text("", xEnd - 72 + spacing, xEnd - 14 + spacing, yStart + lines_to_middle);
			// The string splits only at the first colon, so "A:B:C" gives enabled "A" and disabled
			// "B:C".
			String enabled_disabled[] = text_display.split(":", 2);
			
			enabled_text = enabled_disabled[0];
			disabled_text = enabled_disabled[1];
			
			if(checked)
				text_checked.setText(enabled_text);
			else
				text_checked.setText(disabled_text);
		
			text_checked.setAlignment(CentralHubAndSettings.textAlignment.CENTER, 0);
		}
		
		this.checkstate = checkstate;
	}
	
	/**
	 * The color also goes into text_color, because render overwrites both texts' colors from it on
	 * every frame.
	 */
	public void setForecolor(int forecolor) {
		this.text_color = forecolor;
		if(text_checked != null)
		text_checked.setForeColor(text_color);
		this.in_game_text.setForeColor(forecolor);
	}
	
	private void set_in_game_text()
	{
		this.text_center_offset = ((this.getEndY() - this.getStartY()) / 2) - 8;
		in_game_text = new Text_box(getText(),getStartX(), getEndX() - 26, text_center_offset + getStartY(), getEndY());
		in_game_text.setAlignment(CentralHubAndSettings.textAlignment.LEFT, 0);
		in_game_text.initialize_lines();
	}
	
	@Override
	public void render(Render render) 
	{
		// Colors are recomputed each frame: full color when selected and darkened by 4.0
		// otherwise. When disabled the text is darkened by 9.0, which overrides the selection
		// result.
		if (this.isSelected()) 
		{
			in_game_text.setForeColor(text_color);
			if(text_checked != null)
				text_checked.setForeColor(text_color);
		} 
		else 
		{
			in_game_text.setForeColor(Color.darken(text_color, 4.0));
			if(text_checked != null)
				text_checked.setForeColor(Color.darken(text_color, 4.0));
		}

		if (!this.isEnabled()) 
		{
			in_game_text.setForeColor(Color.darken(text_color, 9.0));
			if(text_checked != null)
				text_checked.setForeColor(Color.darken(text_color, 9.0));
		}
		
		
		if(this.isChecked()) // <-- Make this a callback that returns the value for if the box should be filled.
		{
			if(box_filler != null)
			box_filler.render_shell(render, GUI.getControlHighlight_color());
		}
		
		if (this.isSelected()) 
		{
			if(box != null)
			box.render_shell(render, GUI.getLightControl_color());
		}
		else
		{
			if(box != null)
				box.render_shell(render, GUI.getControl_color());
		}
		
		in_game_text.render(render);
		
		if(text_checked != null)
			text_checked.render(render);
	}

	@Override
	public void controlControl() 
	{
		super.controlControl();
		// Enter or space toggles the box
		if (InputHandler.reacted(KeyEvent.VK_ENTER)
				|| InputHandler.reacted(KeyEvent.VK_SPACE)) 
		{
			checked = !checked;
			checkstate.set_checked(checked);
			
			if(text_checked != null)
			{
				if(checked)
					text_checked.setText(enabled_text);
				else
					text_checked.setText(disabled_text);
			
				// The text is re-centered because the new label has a different pixel width.
				text_checked.setAlignment(CentralHubAndSettings.textAlignment.CENTER);
			}
			Window_handler.process_signal(this, event_types.check_state_changed, Boolean.toString(checked));
		}
	}
}
