/*
 * A plain rectangular control drawn in the GUI's control color with the legacy shell style; its
 * constructor also stores its width and height from the given bounds.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.Render;

public class Panel extends Control {

	int Height, Width;

	public Panel(int xStart, int xEnd, int yStart, int yEnd) {
		super(xStart, xEnd, yStart, yEnd);

		Height = yEnd - yStart;
		Width = xEnd - xStart;

		this.setStyle(Simple_shell.style.LEGACY);
	}

	@Override
	public void render(Render render) {
		render_shell(render, GUI.getControl_color());
	}

}
