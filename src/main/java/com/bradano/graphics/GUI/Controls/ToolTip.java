/*
 * A text box whose text follows the first registered control, in the order added, that is both
 * selected and enabled; its text is empty when no control is. Each render overload refreshes the
 * text only while the tooltip is visible, then draws through Text_box.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.Render;

import java.util.ArrayList;

public class ToolTip extends Text_box {
	int time = 0;

	private ArrayList<Control> controls = new ArrayList<>();

	public ToolTip() {
	}

	public ToolTip(String text) {
		super(text);
	}

	public ToolTip(String text, int xStart, int xEnd, int yStart) {
		// A height of 16 pixels fits one 10-pixel line.
		super(text, xStart, xEnd, yStart, yStart + 16);
	}

	public ToolTip(String text, int xStart, int xEnd, int yStart, int yEnd) {
		super(text, xStart, xEnd, yStart, yEnd);
	}

	public void addControl(Control control) {
		controls.add(control);
	}

	public void removeControl(Control control) {
		controls.remove(control);
	}

	@Override
	public void render(Render render, boolean start_at_bottom) {
		if (this.isVisable()) {
			updateTooltip();
			super.render(render, start_at_bottom);
		}
	}

	@Override
	public void render(Render render) {
		if (this.isVisable()) {
			updateTooltip();
			super.render(render);
		}
	}

	@Override
	public void render(Render render, int scroll_value) {
		if (this.isVisable()) {
			updateTooltip();
			super.render(render, scroll_value);
		}
	}

	private void updateTooltip() {
		boolean controlselected = false;
		for (int i = 0; i < controls.size(); i++) {
			if (controls.get(i).isSelected() && controls.get(i).isEnabled()) {
				this.setText(controls.get(i).getToolTipText());
				// Dropping the scrollbar lets the next line count use the full width before
				// initialize_lines decides again.
				this.scrollbeam = null;
				controlselected = true;
				break;
			}
		}

		if (!controlselected) {
			this.setText("");
		}
	}
}
