/*
 * Declares an empty public class with no fields or methods.
 */
package com.bradano.general.level_grid;

public class BorderBlock {
	
}
