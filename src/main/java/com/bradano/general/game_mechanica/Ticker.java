/*
 * Counts game ticks from creation: one created at tick 100 with 30 reports 5 left at 125 and is
 * done from 130 onward.
 */
package com.bradano.general.game_mechanica;

class Ticker {
	long creation_tick = Time.get_game_ticker();
	long time_done = Time.get_game_ticker();

	public Ticker(int tick) {
		time_done += tick;
	}

	public int get_time_left() {
		return (int) (time_done - Time.get_game_ticker());
	}
	public int get_time_done() {
		return (int) (Time.get_game_ticker() - creation_tick);
	}

	public boolean is_done() {
		if (get_time_left() <= 0) {
			return true;
		}
		return false;
	}
}
