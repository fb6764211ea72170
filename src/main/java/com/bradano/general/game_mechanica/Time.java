package com.bradano.general.game_mechanica;

import com.bradano.Display;

import java.util.Hashtable;

/**
 * All state is static, so the whole game shares one clock, one tick count and one set of timers
 * and tickers.
 */
public class Time {

	private static Hashtable<String, Timer> timers = new Hashtable<String, Timer>();
	private static Hashtable<String, Ticker> tickers = new Hashtable<String, Ticker>();

	
	private static long time_millis_since_start = 0;
	private static long time_millis_since_pause = 0;
	/**
	 * Total milliseconds spent paused, summed on each unpause and subtracted by get_game_time.
	 */
	private static long time_paused = 0;
	private static boolean paused = false;
	private static long ticker = 0l;	
	
	
	public static void setStartTime(){
		time_millis_since_start = System.currentTimeMillis();
	}
		
	public static void pause(){
		paused = true;
		time_millis_since_pause = System.currentTimeMillis();
	}
	
	public static void unpause(){
		if (!paused) return;
		paused = false;
		// Adds only the span since the last pause. Paused at 10000 and unpaused at 12500 adds
		// 2500.
		time_paused += (System.currentTimeMillis() - time_millis_since_pause);
		time_millis_since_pause = 0;
	}
	
	public static void pasue_thread(int milliseconds){
		try {
			Thread.currentThread().sleep(milliseconds);
		} catch (InterruptedException e) {
			Display.getGame().crash(e.getLocalizedMessage());
		}
	}
	
	public static void add_tick(){
		ticker++;
	}
		
	
	
	/**
	 * Returns the number of ticks that the game has been running for
	 * 
	 * @return number of ticks
	 */
	public static long get_game_ticker(){
		return ticker;
	}
	
	/**
	 * Returns the number of milliseconds the game has been running for, without paused time
	 * 
	 * @return elapsed milliseconds
	 */
	public static long get_game_time(){
		// Paused time is only subtracted once unpause runs, so during a pause this value keeps
		// rising.
		return (System.currentTimeMillis() - time_millis_since_start - time_paused);
	}

	/**
	 * Returns a String ID of a timer, when given an amount of time in milliseconds.
	 * 
	 * @param time
	 * @return the timer's ID
	 */
	public static String set_timer(int time){
		String uid = Random.get_uid();
		timers.put( uid, new Timer(time));
		
		return uid;
	}
	
	public static int get_time_left(String uid){
		// An unknown id, or one already removed by is_timer_done, makes get return null and this
		// call throw NullPointerException.
		return timers.get(uid).get_time_left();
	}
	
	public static int get_time_done(String uid){
		return timers.get(uid).get_time_done();
	}
	
	/**
	 * If the timer hits 0, it will be removed from the hashtable
	 * 
	 * @param uid
	 * @return true if the timer is done, unknown or null
	 */
	public static boolean is_timer_done(String uid){
		// An id that is not in the table counts as done.
		boolean done = true;
		if (uid == null) return true;
		if (timers.containsKey(uid)){
			done = timers.get(uid).is_done();
			
			if (done){
				// Removed on the first done check. Later checks return true through the default
				// above.
				timers.remove(uid);
			}
		}

		return done;
	}
	
	/**
	 * Returns a String ID of a ticker, when given a number of ticks.
	 * 
	 * @param ticks
	 * @return the ticker's ID
	 */
	public static String set_ticker(int ticks){
		String uid = Random.get_uid();
		tickers.put( uid, new Ticker(ticks));
		
		return uid;
	}
	
	public static int get_ticker_left(String uid){
		return tickers.get(uid).get_time_left();
	}
	
	public static int get_ticker_done(String uid){
		return tickers.get(uid).get_time_done();
	}
	
	/**
	 * If the ticker is done, it will be removed from the hashtable
	 * 
	 * @param uid
	 * @return true if the ticker is done, unknown or null
	 */
	public static boolean is_ticker_done(String uid){
		boolean done = true;
		if (uid == null) return true;
		if (tickers.containsKey(uid)){
			// Same removal rule as timers: once done, the id is dropped and the getters above
			// throw for it.
			done = tickers.get(uid).is_done();
			
			if (done){
				tickers.remove(uid);
			}
		}

		return done;
	}	

}
