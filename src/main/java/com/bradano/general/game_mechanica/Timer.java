/*
 * Tracks one countdown whose deadline is its creation time plus the given milliseconds; it counts
 * as done once the time left reaches zero or goes negative.
 */
package com.bradano.general.game_mechanica;

class Timer{

	long creation_time = System.currentTimeMillis();
	long time_done = System.currentTimeMillis();
	
	public Timer (int time){
		time_done += time;
	}
		
	public int get_time_left(){
		return (int) (time_done - System.currentTimeMillis());
	}	
	
	public int get_time_done(){
		return (int) (System.currentTimeMillis() - creation_time);
	}
	
	public boolean is_done(){
		if ( get_time_left() <= 0) 
			return true;
		return false;
	}
}
