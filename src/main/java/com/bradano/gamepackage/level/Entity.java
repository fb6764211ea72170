package com.bradano.gamepackage.level;

import com.bradano.Game;
import com.bradano.engine.Renderable;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.mobs.Player;

/**
 * Something that moves freely through a level (players, guards, bullets). Positions are in world
 * units, 8 to a tile; rotation is in radians.
 */
public class Entity extends Renderable {

	public double x, y, z;
	public double rotation;
	protected Level level;
	protected Game game;
	// The tile occupyFloor last registered this entity on
	private ColumnTile occupiedTile;

	public Entity(Level level) {
		this.level = level;
	}

	public int getSmallX() {
		return (int) (x / 8);
	}

	public int getSmallZ() {
		return (int) (z / 8);
	}

	public short getSmallXRounded() {
		return (short) Math.round(x / 8);
	}

	public short getSmallZRounded() {
		return (short) Math.round(z / 8);
	}

	/**
	 * The tile the entity stands on now.
	 */
	public ColumnTile getColumnTile() {
		return level.GetColumnTile(getSmallXRounded(), getSmallZRounded());
	}

	/**
	 * The tile last registered by occupyFloor, or the current tile before the first call.
	 */
	@Override
	public ColumnTile getMyColumnTile() {
		if (occupiedTile == null)
			return getColumnTile();
		return occupiedTile;
	}

	/**
	 * Moves this entity's entry in occupiedByPlayer to the tile it stands on now. Only players
	 * are listed there.
	 */
	public void occupyFloor() {
		ColumnTile tile = getColumnTile();
		if (occupiedTile != null && occupiedTile != tile)
			occupiedTile.occupiedByPlayer.remove(this);
		occupiedTile = tile;
		if (this instanceof Player && !tile.occupiedByPlayer.contains(this))
			tile.occupiedByPlayer.add((Player) this);
	}

	/**
	 * Where on its tile the entity stands, seen from the tile centre (NONE near the centre).
	 */
	public Direction.direction get_place_on_tile() {
		int offsetX = (int) Math.round((x - getSmallXRounded() * 8) / 4);
		int offsetZ = (int) Math.round((z - getSmallZRounded() * 8) / 4);
		if (offsetX == 0 && offsetZ == 0)
			return Direction.direction.NONE;
		return Direction.get_angle_from_perspecive_as_direction(0, 0, offsetX, offsetZ);
	}
}
