/*
 * Global camera state held in static fields: position, rotation in radians, a separate degree
 * value, and grid coordinates. Helpers turn the rotation into a facing direction or a rough
 * integer id.
 */
package com.bradano;

import com.bradano.general.game_mechanica.Direction;

public class Camera {

	public static double x = 0;
	public static double y = 0;
	public static double z = 0;
	
	public static double rotation = 0;
	public static int rotationInDegrees = 0;
	
	public static double walkingNow = 0;
	
	public static int smallX = 0;
	public static int smallZ = 0;

	public static Direction.direction getDirectionFacing() {
		// Passes 4 where getDirectionFacing_2 passes 8 for the same rotation.
		return Direction.getRayDirection_fromrandians(rotation, 4);
	}

	public static Direction.direction getDirectionFacing_2() {
		return Direction.getRayDirection_fromrandians(rotation, 8);
	}
	
	
	/**
	 * Truncates the sum, e.g. 2.5 + 3.2 + 1.0 = 6.7 gives 6. Different positions can share an id:
	 * (1, z=2) and (2, z=1) at rotation 0 both give 3.
	 */
	public static int get_position_id() {
		return (int) (x + z + rotation);

	}
}
