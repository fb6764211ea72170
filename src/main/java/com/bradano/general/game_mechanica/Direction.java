/*
 * Wraps one direction value and converts it to and from strings, integer indices, compass degrees,
 * radians, unit grid offsets and the bearing between two points. Degrees run clockwise from NORTH
 * at 0, with EAST at 90. The value -1 is the marker for no direction: get_degrees returns it for
 * unmapped cases, and getRayDirection_fromdegrees turns it back into NONE. The static methods
 * carry the logic, and the instance methods pass my_direction to them.
 */
package com.bradano.general.game_mechanica;

import com.bradano.general.CentralHubAndSettings;

public class Direction {

	/**
	 * NONE and ALL have no degree, index or offset; the conversions to degrees, indices, offsets
	 * and strings reach them only through their default branches.
	 */
	public enum direction {
		NONE,EAST,WEST,SOUTH,NORTH,SOUTHEAST,SOUTHWEST,NORTHWEST,NORTHEAST,ALL
	}

	/**
	 * Stays null when the String or int constructor gets a value it does not list, and instance
	 * methods that switch on it then throw NullPointerException.
	 */
	direction my_direction;

	public Direction() {
		my_direction = direction.NONE;
	}

	public Direction(direction direction) {
		my_direction = direction;
	}
	
	/**
	 * Matching ignores case, so "northEast" gives NORTHEAST; a null argument throws at
	 * toUpperCase, and an unlisted name leaves my_direction null.
	 */
	public Direction(String direction_string){
		direction_string = direction_string.toUpperCase();
		switch (direction_string) {
		case "NONE":
			my_direction = direction.NONE;
			break;
		case "ALL":
			my_direction = direction.ALL;
			break;
		case "EAST":
			my_direction = direction.EAST;
			break;
		case "WEST":
			my_direction = direction.WEST;
			break;
		case "SOUTH":
			my_direction = direction.SOUTH;
			break;
		case "NORTH":
			my_direction = direction.NORTH;
			break;
		case "NORTHEAST":
			my_direction = direction.NORTHEAST;
			break;
		case "SOUTHEAST":
			my_direction = direction.SOUTHEAST;
			break;
		case "SOUTHWEST":
			my_direction = direction.SOUTHWEST;
			break;
		case "NORTHWEST":
			my_direction = direction.NORTHWEST;
			break;
		}
	}

	/**
	 * Numbers the eight directions clockwise from NORTH at 0, in the same order getint uses for 8
	 * segments; values outside 0..7 leave my_direction null.
	 */
	public Direction(int direction_int) {
		switch (direction_int) {
		case 0:
			my_direction = direction.NORTH;
			break;
		case 1:
			my_direction = direction.NORTHEAST;
			break;
		case 2:
			my_direction = direction.EAST;
			break;
		case 3:
			my_direction = direction.SOUTHEAST;
			break;
		case 4:
			my_direction = direction.SOUTH;
			break;
		case 5:
			my_direction = direction.SOUTHWEST;
			break;
		case 6:
			my_direction = direction.WEST;
			break;
		case 7:
			my_direction = direction.NORTHWEST;
			break;
		}
	}
	/**
	 * Welke hoek (direction) zie ik op het punt x,y
	 */
	public static double get_angle_from_perspecive_in_degrees(int sourceX, int sourceY, int targetX, int targetY) {
		double verschilX, verschilY;
		verschilX = targetX - sourceX;
		verschilY = targetY - sourceY;
		// atan2 takes the x difference first, so the angle is measured clockwise from positive y:
		// a target straight up in y gives 0 (NORTH), and one along positive x gives 90 (EAST). A
		// target along negative x gives -90 before rotateNumber is applied with bounds 0 and 360.
		double angle = Math.toDegrees(Math.atan2(verschilX, verschilY));

		return CentralHubAndSettings.rotateNumber(angle, 0, 360);
	}
	public static double get_angle_from_perspecive_in_randians(int sourceX, int sourceY, int targetX, int targetY){
		return Math.toRadians(get_angle_from_perspecive_in_degrees( sourceX, sourceY,  targetX,  targetY));
	}
	public static direction get_angle_from_perspecive_as_direction(int sourceX, int sourceY, int targetX, int targetY){
		return  getRayDirection_fromdegrees(get_angle_from_perspecive_in_degrees( sourceX, sourceY,  targetX,  targetY),8);
	}

	public void setDirection(direction direction) {
		my_direction = direction;
	}

	public direction getDirection() {
		return my_direction;
	}
	
	public static direction getDirection(int i){
		// Each step of i adds 45 degrees, and the base of 180 puts i=1 at 180, which maps to
		// SOUTH; i=2 gives 225, which maps to SOUTHWEST. This numbering differs from the int
		// constructor, where 4 is SOUTH.
		double  translate_direction = CentralHubAndSettings.rotateNumber((( i-1 ) * 45) + 180, 0, 360) ;
		
		return getRayDirection_fromdegrees( translate_direction,8);
		
	}
	
	public String getDirection_string(){
		switch (my_direction) {
		case SOUTHWEST:
			return "SOUTHWEST";
		case WEST:
			return "WEST";
		case NORTHWEST:
			return "NORTHWEST";
		case NORTH:
			return "NORTH";
		case NORTHEAST:
			return "NORTHEAST";
		case EAST:
			return "EAST";
		case SOUTHEAST:
			return "SOUTHEAST";
		case SOUTH:
			return "SOUTH";
		// ALL and NONE both come back as "NONE", so a round trip through the String constructor
		// turns ALL into NONE.
		default: 
			return "NONE";
		}
	}

	public int get_offset_x(int increment_count) {
		return get_offset_x(increment_count, my_direction);
	}
	public int get_offset_y(int increment_count) {
		return get_offset_y(increment_count, my_direction);
	}
	public int get_offset_z(int increment_count) {
		return get_offset_z(increment_count, my_direction);
	}
	
	public int get_degrees(int segments){
		return get_degrees(my_direction, segments);
	}
	public double get_radians(int segments){
		return get_radians(my_direction, segments);
	}

	public boolean isDirection(direction direction) {
		return my_direction == direction;
	}

	/**
	 * For a NORTH instance, isOppositeDirection(SOUTH) is true because the opposite of SOUTH is
	 * NORTH.
	 */
	public boolean isOppositeDirection(direction direction) {
		return my_direction == getOppositeDirection(direction);
	}

	/**
	 * Reads only its argument, not my_direction; NONE and ALL are each other's opposite.
	 */
	public direction getOppositeDirection(direction direction) {
		switch (direction) {
		case SOUTHWEST:
			return direction.NORTHEAST;
		case WEST:
			return direction.EAST;
		case NORTHWEST:
			return direction.SOUTHEAST;
		case NORTH:
			return direction.SOUTH;
		case NORTHEAST:
			return direction.SOUTHWEST;
		case EAST:
			return direction.WEST;
		case SOUTHEAST:
			return direction.NORTHWEST;
		case SOUTH:
			return direction.NORTH;
		case NONE:
			return direction.ALL;
		case ALL:
			return direction.NONE;
		default:
			return direction.NONE;
		}

	}

	/**
	 * x grows toward EAST, and the sign is multiplied by increment_count: SOUTHWEST with 3 gives
	 * -3, while NORTH, NONE or ALL give 0.
	 */
	public static int get_offset_x(int increment_count, direction direction) {
		int offset_x;
		switch (direction) {
		case SOUTHWEST:
		case WEST:
		case NORTHWEST:
			offset_x = -1;
			break;
		case NORTHEAST:
		case EAST:
		case SOUTHEAST:
			offset_x = 1;
			break;
		default:
			offset_x = 0;
			break;
		}
		return offset_x * increment_count;
	}

	/**
	 * y grows toward NORTH, which matches the bearing where NORTH lies along positive y.
	 */
	public static int get_offset_y(int increment_count, direction direction) {
		int offset_y;
		switch (direction) {
		case SOUTHWEST:
		case SOUTHEAST:
		case SOUTH:
			offset_y = -1;
			break;
		case NORTHWEST:
		case NORTH:
		case NORTHEAST:
			offset_y = 1;
			break;
		default:
			offset_y = 0;
			break;
		}
		return offset_y * increment_count;
	}

	/**
	 * Returns exactly the y offset, with the same north-positive sign.
	 */
	public static int get_offset_z(int increment_count, direction direction) {
		return get_offset_y(increment_count, direction);
	}

	/**
	 * With 2 segments the directions pair up as WEST/NORTH at 0 and EAST/SOUTH at 180, and 4
	 * segments reject diagonals. Any other segment count or any unmapped direction falls through
	 * to -1.
	 */
	public static int get_degrees(direction direction, int segments) {
		if (segments == 2) {
			switch (direction) {
			case WEST:
				return 0;
			case NORTH:
				return 0;
			case EAST:
				return 180;
			case SOUTH:
				return 180;
			default:
				break;
			}
		} else if (segments == 4) {
			switch (direction) {
			
			case WEST:
				return 270;
			case NORTH:
				return 0;
			case EAST:
				return 90;
			case SOUTH:
				return 180;
			default:
				break;
			}
		} else if (segments == 8) {
			switch (direction) {
			case SOUTHWEST:
				return 225;
			case WEST:
				return 270;
			case NORTHWEST:
				return 315;

			case NORTH:
				return 0;
			case NORTHEAST:
				return 45;
			case EAST:
				return 90;
			case SOUTHEAST:
				return 135;
			case SOUTH:
				return 180;

			default:
				break;
			}
		}
		return -1;
	}
	
	/**
	 * Covers the same cases as get_degrees and equals its degrees divided by 360/segments: with 8
	 * segments, SOUTHWEST is 225/45 = 5. Unmapped cases also return -1.
	 */
	public static int getint(direction direction, int segments){
		if (segments == 2) {
			switch (direction) {
			case WEST:
				return 0;
			case NORTH:
				return 0;
			case EAST:
				return 1;
			case SOUTH:
				return 1;
			default:
				break;
			}
		} else if (segments == 4) {
			switch (direction) {
			
			case WEST:
				return 3;
			case NORTH:
				return 0;
			case EAST:
				return 1;
			case SOUTH:
				return 2;
			default:
				break;
			}
		} else if (segments == 8) {
			switch (direction) {
			case SOUTHWEST:
				return 5;
			case WEST:
				return 6;
			case NORTHWEST:
				return 7;

			case NORTH:
				return 0;
			case NORTHEAST:
				return 1;
			case EAST:
				return 2;
			case SOUTHEAST:
				return 3;
			case SOUTH:
				return 4;

			default:
				break;
			}
		}
		return -1;
	}

	/**
	 * An unmapped case turns -1 degrees into degToRand(-1), the value getRayDirection_fromrandians
	 * checks in order to give NONE back.
	 */
	public static double get_radians(direction direction, int segments) {
		return CentralHubAndSettings.degToRand(get_degrees(direction, segments));
	}

	public static direction getRayDirection_fromrandians(double rotation, int segments) {
		if (rotation == CentralHubAndSettings.degToRand(-1)) {
			return direction.NONE;
		}
		return getRayDirection_fromdegrees(CentralHubAndSettings.randToDeg(rotation), segments);
	}

	/**
	 * Sectors are centred on each direction's degree value: with 8 segments, 100 falls in
	 * 67.5..112.5 and gives EAST, and with 4 segments, 300 gives WEST. The last branch of each
	 * split also catches negatives and values of 360 or more as NORTH, except -1, which is checked
	 * first.
	 */
	public static direction getRayDirection_fromdegrees(double rotation, int segments) {
		
		if (rotation == -1) {
			return direction.NONE;
		}

		if (segments == 4) {
			if (rotation >= 135 && rotation < 225) {
				return direction.SOUTH;
			} else if (rotation >= 225 && rotation < 315) {
				return direction.WEST;
			} else if (rotation >= 45 && rotation < 135) {
				return direction.EAST;
			} else if ((rotation >= 315) || (rotation < 45)) {
				return direction.NORTH;
			}	
		} else if (segments == 8) {
			if (rotation >= 22.5 && rotation < 67.5) {
				return direction.NORTHEAST;
			} else if (rotation >= 67.5 && rotation < 112.5) {
				return direction.EAST;
			} else if (rotation >= 112.5 && rotation < 157.5) {
				return direction.SOUTHEAST;
			} else if (rotation >= 157.5 && rotation < 202.5) {
				return direction.SOUTH;
			} else if (rotation >= 202.5 && rotation < 247.5) {
				return direction.SOUTHWEST;
			} else if (rotation >= 247.5 && rotation < 292.5) {
				return direction.WEST;
			} else if (rotation >= 292.5 && rotation < 337.5) {
				return direction.NORTHWEST;
			} else if ((rotation >= 337.5) || (rotation < 22.5)) {
				return direction.NORTH;
			}
		}
		// Reached for segment counts other than 4 and 8 (including 2, which get_degrees accepts)
		// and for a NaN rotation.
		return direction.NONE;
	}
}
