/*
 * An editable text box drawn inside a dented shell with 4 pixels of padding. controlControl first
 * handles scrolling. It then appends the last typed character or removes one on backspace, and
 * rebuilds the lines only after such a change. render draws the stored lines without rebuilding
 * them.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.Render;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;

public class Text_inputbox extends Text_box {

	public Text_inputbox(int xStart, int xEnd, int yStart, int yEnd) {
		super(xStart, xEnd, yStart, yEnd);

		setStartX(xStart);
		setEndX(xEnd);
		setStartY(yStart);
		setEndY(yEnd);
		setPadding(4);
		// Discard any character typed before this box existed
		InputHandler.getLastTyped();
		setStyle(Simple_shell.style.DENT);

	}

	@Override
	public void render(Render render) {
		render(render, scrollValue * 10);
	}

	@Override
	public void render(Render render, int scroll_value) {
		render_shell(render, GUI.getLightControl_color());

		for (int i = scroll_value / 10; i < lines.size() && i <= (get_max_lines_in_area() + scroll_value / 10); i++) {
			lines.get(i).render(render, scroll_value);
		}

		if (scrollbeam != null) {
			scrollbeam.render(render);
		}

	}

	@Override
	public void controlControl() {
		super.controlControl();

		char character = InputHandler.getLastTyped();

		// When Escape or one of the listed characters is registered as reacted, the character read
		// above is dropped and the reacted keys stay set; otherwise they are cleared.
		if (InputHandler.reacted(KeyEvent.VK_ESCAPE)) {
			return;
		} else if (InputHandler.reacted(new char[] { 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '{', '|', '}', '~' })) {
			return;
		} else {
			InputHandler.clear_reacted_keys();
		}

		if (character == '\0') {
			return;
		} else if (character == '\b') {
			// Backspace on empty text does nothing.
			if (getText().length() > 0) {
				setText(getText().substring(0, getText().length() - 1));
			}
		} else {
			setText(String.valueOf(getText() + character));
		}
		initialize_lines();
	}
}
