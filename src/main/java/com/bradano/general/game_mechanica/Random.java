/*
 * Static random helpers: a time-seeded generator for general use, a reseedable localRandom that
 * starts at seed 0 and repeats its sequence for a given seed, and UUID strings for ids.
 */
package com.bradano.general.game_mechanica;

import java.util.SplittableRandom;
import java.util.UUID;

public class Random {

	private static SplittableRandom random = new SplittableRandom(System.currentTimeMillis());
	public static SplittableRandom localRandom = new SplittableRandom(0);
	
	/**
	 * Genereert een unieke ID.
	 */
	public static String get_uid(){
		return UUID.randomUUID().toString();
	}

	public static int get_random_number_gag() {
		return 4;
	}

	public static int get_random_number(int min, int max) {
		// The result lies in min..max-1, and max must exceed min or nextInt throws.
		return random.nextInt(max - min) + min;
	}
	
	public static int get_random_number_local(int min, int max) {
		return localRandom.nextInt(max - min) + min;
	}
	public static void setLocalRandom(int seed) {
		localRandom = new SplittableRandom(seed);
	}

	public static boolean get_random_boolean(int chance) {
		// True only when nextInt returns 0, a 1-in-chance outcome; chance must be positive.
		return random.nextInt(chance) % chance == 0;
	}


	/**
	 * Each channel comes from 0..254; a colour whose channel average is below 128, or that equals
	 * either Color transparent constant, is replaced by a fresh recursive draw.
	 */
	public static int get_random_color() {
		int randomR = random.nextInt(255);
		int randomG = random.nextInt(255);
		int randomB = random.nextInt(255);


		int random_color = randomR<<16|randomG<<8 |randomB;

		random_color = random_color & 0x00ffffff;

		if ((randomR + randomG + randomB) / 3.0 < 128) {
			random_color = get_random_color();
		} 
		if (random_color == Color.transparantColor1 || random_color==Color.transparantColor2) {
			random_color = get_random_color();
		}


		return random_color;
	}

}
