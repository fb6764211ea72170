package com.bradano.graphics;

import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Time;

/**
 * Colour filters, and the one that Screen lays over the whole picture for a while (the pickup
 * flash).
 */
public class ScreenFilter {

	public enum filter { none, lighten }

	private static volatile String ticker;
	private static volatile filter screen_filter = filter.none;

	/**
	 * Blank and transparent colours come back unchanged.
	 */
	public static int apply_filter(int color, filter f) {
		if (f == filter.none || color == Integer.MIN_VALUE || color == Render.transparantColor1 || color == Render.transparantColor2)
			return color;
		return Color.lighten(color);
	}

	/**
	 * Applies f to the screen for the given number of game ticks.
	 */
	public static void setApply_filter(int amount, filter f) {
		ticker = Time.set_ticker(amount);
		screen_filter = f;
	}

	static filter get_screen_filter() {
		if (screen_filter != filter.none && Time.is_ticker_done(ticker))
			screen_filter = filter.none;
		return screen_filter;
	}
}
