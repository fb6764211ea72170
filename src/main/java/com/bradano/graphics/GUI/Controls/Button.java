/*
 * Shows a button as a centred, drop-shadowed Text label and emits a clicked event to
 * Window_handler when Enter is registered. The label is drawn in the text color when selected,
 * darkened when not, and darkened further when disabled.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.Render;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;

public class Button extends Control
{
	protected Text in_game_text;
	int text_center_offset = 0, text_color = 0xffffff;
	
	/**
	 * setText and text_color must be assigned before set_in_game_text, which reads both to build
	 * the label and its shadow color.
	 */
	public Button(String id, String text, int xStart, int xEnd, int yStart, int yEnd)
	{
		super(xStart, xEnd, yStart, yEnd);
		setText(text);
		setId(id);
		text_color = GUI.getAlternative_textcolor();
		set_in_game_text();
		add_event_sender(event_types.clicked);
	}
	/**
	 * Takes effect on the next render. The back color derived from the old text color at
	 * construction is kept.
	 */
	public void setForecolor(int forecolor) {
		text_color = forecolor;
	}
	public void setBackcolor(int backcolor) {
		in_game_text.setBackColor(backcolor);
	}
	public void setBackgroundstyle(CentralHubAndSettings.backgroundMode style) {
		in_game_text.setShaddowType(style);
	}
	@Override
	public void controlControl() {
		if (InputHandler.reacted(KeyEvent.VK_ENTER))
			if (supports_event(event_types.clicked)) {
				Window_handler.process_signal(this, event_types.clicked, "");
			}
	}
	private void set_in_game_text() {
		// Centres the 8-pixel-high text vertically. A button from y 10 to 30 gives 10 - 4 = 6, so
		// the text starts at y 16.
		text_center_offset = ((this.getEndY() - this.getStartY()) / 2) - 4;
		in_game_text = new Text(getText(), this.getStartX(), this.getEndX(), text_center_offset + this.getStartY());
		in_game_text.setAlignment( CentralHubAndSettings.textAlignment.CENTER, 0);
		in_game_text.setBackColor(GUI.getShaddow_color(text_color));
		in_game_text.setShaddowType(CentralHubAndSettings.backgroundMode.DROPSHADDOW);
	}
	@Override
	public void render(Render render) {
		// Disabled overrides selection: the darken-by-9 color replaces whichever color was chosen
		// just above.
		if (isSelected())
			in_game_text.setForeColor(text_color);
		else
			in_game_text.setForeColor(Color.darken(text_color, 4));
		if (!isEnabled())
			in_game_text.setForeColor(Color.darken(text_color, 9));
		in_game_text.render(render);
	}
}
