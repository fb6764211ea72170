package com.bradano.gamepackage.level.block;

import com.bradano.engine.Renderable;
import com.bradano.gamepackage.level.Level;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.mobs.Player;

/**
 * The root of every level block: what a plain block is and does. A plain block ignores
 * activation, damage and pickups; the subclasses add their own behaviour.
 */
public class Block extends Renderable {

	public enum side {NORTH, EAST, SOUTH, WEST, TOP, BOTTOM, CENTER}

	protected Level level;
	private ColumnTile myColumnTile;
	private int averageColor = 0;

	public boolean solid = false;
	public boolean seeThrough = true;
	// 0 non solid, 1 half solid, 2 solid
	public int shootState = 0;
	public boolean movable = false;
	public boolean activated = false;
	public boolean activateOnEveryLevel = false;
	public String name = "";
	public String textBoxText = "";
	public int triggerSender = 0;
	public int triggerReceiver = 0;
	public CentralHubAndSettings.switchType switchType;

	// DOOR
	public boolean doorClosed = true;
	public int doorCooldown = 0;
	public int doorSmallCooldown = 500;
	public double doorTimer = 0;
	public double doorspeed = 0.05;
	public int doorstate = 0;
	public boolean holdDoor = false;
	public boolean resetStuff = false;

	// LIGHT
	public int brightness = 0;
	public int newLicht = 0;

	// PICKUP
	public int ammo = 0;
	public int health = 0;
	public int points = 0;
	public int damage = 0;
	public boolean picketUp = false;

	public boolean useOverlay = false;
	public boolean allowTransparancy = false;
	public boolean allowHalfBlockRendering = false;

	// SECRET WALLS: the tile a moving wall has reserved, and the tile whose wall left this trail
	public ColumnTile secret_blockOccupation;
	public ColumnTile secret_blockTrial;

	public Block(Level level) {
		this.level = level;
	}

	public void setMyColumnTile(ColumnTile tile) {
		this.myColumnTile = tile;
	}

	/**
	 * Never null: a block not placed yet answers ColumnTile.emptyTile.
	 */
	@Override
	public ColumnTile getMyColumnTile() {
		if (myColumnTile == null)
			return ColumnTile.emptyTile;
		return myColumnTile;
	}

	@Override
	public void startup() {
		super.startup();
		averageColor = Texture_manager.getAverageColor(xPrimaryTex(), yPrimaryTex(), primaryFileNumber());
	}

	public int getAverageColor() {
		return averageColor;
	}

	public void set_averageColor(int color) {
		this.averageColor = color;
	}

	public void activate(Object type, CentralHubAndSettings.interactLevel interactLevel) {
	}

	public void deactivate(Object type, CentralHubAndSettings.interactLevel interactLevel) {
	}

	public void deactivate() {
	}

	public void takeDamage(int damage, CentralHubAndSettings.interactLevel interactLevel) {
	}

	public void doActions() {
	}

	public void reset() {
	}

	public void pickup(Player player) {
	}

	public void checkNeighbours(CentralHubAndSettings.interactLevel interactLevel) {
	}

	public void activateFromNeighbour(double posision) {
	}

	/**
	 * True while a switch that is on sends to this block's receiver value.
	 */
	public boolean checkRemoteSwitches() {
		for (SwitchBlock s : level.switches) {
			if (s.triggerSender == triggerReceiver)
				return true;
		}
		return false;
	}

	public void checkForButtons(ColumnTile tile) {
	}

	public void stopMoving(ColumnTile pastTile, ColumnTile nowTile, ColumnTile futureTile) {
	}
}
