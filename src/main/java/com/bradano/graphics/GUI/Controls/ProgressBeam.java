/*
 * A progress bar control that tints its shell pixels according to its state and its current
 * percentage, with an optional task caption and a percentage label. LOADING fills from the left up
 * to the current value. PENDING moves a highlighted window across the bar. STOPPED falls back to
 * the shell's default coloring. Values are set with set_percentage or add_percentage, which clamp
 * at 100 and restore the last active state.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.Render;

public class ProgressBeam extends Control {

	private double value = 0;

	int progressWidth;

	private int textureID = 13, textureX = 0, textureY = 6;

	/**
	 * Left and right edges of the moving PENDING window, kept as doubles so tiny per-pixel steps
	 * can add up.
	 */
	double x1 = -64, x2 = 0;

	Text percentage;
	public Text_box task;

	Control box_overlay;

	int progress_color = GUI.getControlHighlight_color();

	public enum states {
		BLOCKS, PENDING, LOADING, STOPPED
	};

	private states state = states.LOADING;
	/**
	 * Last LOADING or BLOCKS state, restored whenever the value becomes positive, for example
	 * after PENDING.
	 */
	private states prevered_state = states.LOADING;

	boolean render_text = true;

	public ProgressBeam(int xStart, int xEnd, int yStart, int yEnd) {
		super(xStart, xEnd, yStart, yEnd);

		percentage = new Text("", xEnd - 24, xEnd + 24, yEnd - 13, yEnd - 3);
		percentage.setAlignment(CentralHubAndSettings.textAlignment.RIGHT, 0);

		task = new Text_box("", xStart, xEnd - 32, yEnd - 8, yEnd - 8);

		box_overlay = new Panel(xStart, xEnd, yStart, yEnd);
		box_overlay.setStyle(Simple_shell.style.Stripe);

		x1 = -64 + getStartX();
		x2 = 0 + getStartX();

		setStyle(Simple_shell.style.Stripe);
	}

	@Override
	public void setColor(int myColor) {
		this.progress_color = myColor;
	}

	public void setState(states state) {
		if (state == states.LOADING || state == states.BLOCKS) {
			prevered_state = state;
		}

		this.state = state;
	}

	public states getState() {
		return state;
	}

	public void add_percentage(double perc) {

		value += perc;
		// Only the upper bound is clamped; a negative total is kept.
		if (value >= 100) {
			value = 100;
		}

		if (value > 0) {
			setState(prevered_state);
		}

		percentage.setText((int) value + "%");
		percentage.setAlignment(CentralHubAndSettings.textAlignment.RIGHT, 0);

	}

	public boolean is_completed() {
		if (value == 100) {
			return true;
		}
		return false;
	}

	boolean already_complete_reported = false;

	/**
	 * Reports completion only once; reset clears the flag so the next time the value reaches 100
	 * is reported again.
	 */
	public boolean is_completed_once() {
		if (value == 100 && !already_complete_reported) {
			already_complete_reported = true;
			return true;
		} else {
			return false;
		}
	}

	public void reset() {
		set_percentage(0);
		already_complete_reported = false;
	}

	public void set_percentage(double perc) {
		value = perc;
		if (value >= 100) {
			value = 100;
		}

		if (value > 0) {
			setState(prevered_state);
		}

		percentage.setText((int) value + "%");
		percentage.setAlignment(CentralHubAndSettings.textAlignment.RIGHT, 0);
	}

	@SuppressWarnings("static-access")
	@Override
	public void set_shell_pixel(Render render, int x, int y, int w, int tex_color, int mix_color) {

		// progressWidth is an absolute x value, so it is compared directly with the pixel's x.
		if (state == states.LOADING) {
			if (x < progressWidth) {
				render.setPixel(x + y * w, Color.generateMix(tex_color & 0xFFFFFF, progress_color));
			} else {

				render.setPixel(x + y * w, Color.generateMix(tex_color & 0xFFFFFF, GUI.getLightControl_color()));
			}

		} else if (state != states.BLOCKS) {
			if (state == states.PENDING) {
				// The window moves 0.001 for each pixel drawn, so its speed depends on how many
				// pixels are drawn.
				x1 += 0.001;
				x2 += 0.001;

				if (x1 > this.getWidth() + getStartX()) {
					// After leaving the bar, the window restarts 32 pixels wide, narrower than its
					// first 64-pixel width.
					x1 = -32 + getStartX();
					x2 = 0 + getStartX();
				}

				if (x > x1 && x <= x2) {
					render.setPixel(x + y * w, Color.generateMix(tex_color & 0xFFFFFF, progress_color));
				} else {
					render.setPixel(x + y * w, Color.generateMix(tex_color & 0xFFFFFF, GUI.getLightControl_color()));
				}

			} else {
				super.set_shell_pixel(render, x, y, w, tex_color, mix_color);
			}
		}
	}

	public void render(Render render) {

		// Converts the value to an x position, e.g. start 10, end 210, value 25 gives 10 + 2.0 *
		// 25 = 60.
		progressWidth = (int) (getStartX() + ((getEndX() - getStartX()) / 100.0) * value);

		render_shell(render, GUI.getControl_color());

		if (render_text) {

			task.render(render, true);
			// PENDING shows no percentage because the progress amount is not known.
			if (state != states.PENDING) {
				percentage.render(render);
			}
		}

	}

}
