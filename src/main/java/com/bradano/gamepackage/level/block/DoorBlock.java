/*
 * Animates a sliding door tile and keeps doors on the four adjacent tiles of the same layer in
 * step with it. A matching activation makes this door the originator and wakes idle neighbour
 * doors. Only the originator steps posision in doActions, and after each change it copies its
 * position, flags and timer onto those neighbours. The door opens over tilesToTravel and waits out
 * doorCooldown. It then closes unless a player, occupant or remote switch holds it, and finally
 * resets itself and its neighbours.
 */
package com.bradano.gamepackage.level.block;

import com.bradano.gamepackage.level.Level;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.mobs.Player;

public class DoorBlock extends BaseBlock {

	/**
	 * True only on a directly activated door; neighbours woken by activateFromNeighbour keep it
	 * false, so their doActions does nothing and they only mirror the originator.
	 */
	boolean orgActivated = false;
	private double tilesToTravel = 1f;
	/**
	 * The configured seeThrough, put back when a closing door drops below the halfway mark.
	 */
	boolean prevSeeThroughState;

	public DoorBlock(Level level) {
		super(level);
		this.triggerReceiver = 1;
	}

	@Override
	public void startup() {
		super.startup();
		prevSeeThroughState = this.seeThrough;

	}

	@Override
	public void activateFromNeighbour(double posision) {
		// Marks a follower as moving but never sets orgActivated or calls checkNeighbours, so a
		// wake-up reaches only the four direct neighbours.
		if (!this.activated && this.movable) {
			this.activated = true;
			this.posision = 0f;
			this.moving = true;
		}
	}

	@Override
	public void reset()
	{
		// resetStuff makes the next changeNeighbourPos reset each neighbouring door as well;
		// posision is left alone and set back to 0 by the next activation.
		this.resetStuff = true;
		this.moving = false;
		this.activated = false;
		this.orgActivated = false;
		this.doorClosed = true;
		this.doorTimer = 0f;
		CentralHubAndSettings.debug(this.name + " at level " + this.getY() + " has been resetted");
	}
	@Override
	public void activate(Object type, CentralHubAndSettings.interactLevel interactionLevel) {

		// Passes when the block accepts every layer, the level is ALL, or the level matches the
		// block's height: CROUCH, SWIM or LAYER0 at y 0, NORMAL or LAYER1 at y 1, REACH or LAYER2
		// at y 2; NORMAL on a door at y 2 is ignored.
		boolean doorgaan = false;

		if (activateOnEveryLevel)
			doorgaan = true;
		if (interactionLevel == CentralHubAndSettings.interactLevel.ALL)
			doorgaan = true;
		if ((interactionLevel == CentralHubAndSettings.interactLevel.CROUCH || interactionLevel == CentralHubAndSettings.interactLevel.SWIM || interactionLevel == CentralHubAndSettings.interactLevel.LAYER0)
				&& this.getY() == 0)
			doorgaan = true;
		if ((interactionLevel == CentralHubAndSettings.interactLevel.NORMAL || interactionLevel == CentralHubAndSettings.interactLevel.LAYER1) && this.getY() == 1)
			doorgaan = true;
		if ((interactionLevel == CentralHubAndSettings.interactLevel.REACH || interactionLevel == CentralHubAndSettings.interactLevel.LAYER2) && this.getY() == 2)
			doorgaan = true;

		if (doorgaan) {
			// Player, direction and switch sources re-enter this method as a ZERO activation,
			// which takes the activationType branch.
			if (type instanceof Direction.direction) {
				activate(CentralHubAndSettings.activationType.ZERO, interactionLevel);
			}
			if (type instanceof Player) {
				activate(CentralHubAndSettings.activationType.ZERO, interactionLevel);
			}
			if (type instanceof SwitchBlock) {
				activate(CentralHubAndSettings.activationType.ZERO, interactionLevel);
			}
			if (type instanceof CentralHubAndSettings.activationType) {
				if (!this.activated && this.movable) {
					this.activated = true;
					this.posision = 0f;
					this.moving = true;
					this.orgActivated = true;
					checkNeighbours(interactionLevel);
				}
				// Each activation of a movable door pulls doorTimer back by doorCooldown, and ZERO
				// or MINUSONE pull it back again. An open door stamped at T with cooldown C ends
				// at T - 2C, so the wait check (now > T - C) passes and it closes next tick unless
				// held. While still opening, the stamp taken at full open overwrites this.
				if (this.activated && this.movable)
					this.doorTimer -= this.doorCooldown;

				if (type == CentralHubAndSettings.activationType.ZERO || type == CentralHubAndSettings.activationType.MINUSONE)
					this.doorTimer -= this.doorCooldown;

				changeNeighbourPos();
			}
		}

	}

	boolean connect = true;

	@Override
	public void doActions() {
		// Cycle: opening steps while doorClosed, clamp and timestamp at full open, a timed wait at
		// exactly tilesToTravel, then closing steps until posision drops below 0.
		if (this.moving && this.movable && this.orgActivated) {

			// doorspeed can overshoot or land exactly on tilesToTravel. Clamping to exactly
			// tilesToTravel lets the equality branch below match. doorClosed false turns later steps
			// into closing.
			if (this.posision >= this.tilesToTravel && doorClosed) {
				this.posision = this.tilesToTravel;
				this.doorTimer = System.currentTimeMillis();
				doorClosed = false;

			} else if (this.posision < this.tilesToTravel && this.posision >= 0f && doorClosed) {
				this.posision += this.doorspeed;
			} else if (this.posision < this.tilesToTravel && this.posision >= 0f && !doorClosed) {
				this.posision -= this.doorspeed;

			} else if (this.posision == this.tilesToTravel) {
				// Start closing once the cooldown has passed, unless something is holding the door
				if (System.currentTimeMillis() > this.doorTimer + this.doorCooldown) {
					if (!checkForInterfearance()) {
						this.posision -= this.doorspeed;
					} else {
						// A held door retries after doorSmallCooldown rather than every tick;
						// returning also skips the state update and neighbour sync.
						this.doorTimer += this.doorSmallCooldown;
						return;
					}
				} else
					return;
			}

			// Tested in order: exactly open gives state 0, above 0.5 state 1, below 0 state 2,
			// below 0.5 state 3 (solid, original seeThrough). A branch whose state is already set
			// is skipped and the test falls through to the next; exactly 0.5 matches none.
			if (this.posision == this.tilesToTravel && doorstate != 0) {
				doorstate = 0;
				this.solid = false;
				this.seeThrough = true;
				this.shootState = 0;

			} else if (this.posision > 0.5f && doorstate != 1) {
				doorstate = 1;
				this.solid = false;
				this.seeThrough = true;
				this.shootState = 1;

			} else if (this.posision < 0f && doorstate != 2) {
				doorstate = 2;
				// reset clears moving, activated and orgActivated, ending this door's cycle, and
				// sets resetStuff so the changeNeighbourPos below resets the neighbours.
				this.reset();
				this.shootState = 2;

			} else if (this.posision < 0.5f && doorstate != 3) {
				doorstate = 3;
				this.seeThrough = this.prevSeeThroughState;
				this.solid = true;
				this.shootState = 1;
			}
			changeNeighbourPos();
		}
	}

	@Override
	public void checkNeighbours(CentralHubAndSettings.interactLevel interactLevel) {
		Block east  = this.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(this.getY());
		Block south = this.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(this.getY());
		Block west  = this.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(this.getY());
		Block north = this.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(this.getY());

		// Only doors not already moving are woken.
		if (west instanceof DoorBlock && !west.moving)
			((DoorBlock) west).activateFromNeighbour(this.posision);
		if (east instanceof DoorBlock && !east.moving)
			((DoorBlock) east).activateFromNeighbour(this.posision);
		if (north instanceof DoorBlock && !north.moving)
			((DoorBlock) north).activateFromNeighbour(this.posision);
		if (south instanceof DoorBlock && !south.moving)
			((DoorBlock) south).activateFromNeighbour(this.posision);
	}

	/**
	 * True when the door must stay open: this tile is occupied or holds a player, an adjacent tile
	 * with a door at this height holds a player, checkRemoteSwitches reports true, or an adjacent
	 * door has holdDoor set.
	 */
	public boolean checkForInterfearance() {

		ColumnTile eastInfo = this.getMyColumnTile().getNeighbour(Direction.direction.EAST);
		ColumnTile southInfo = this.getMyColumnTile().getNeighbour(Direction.direction.SOUTH);
		ColumnTile westInfo = this.getMyColumnTile().getNeighbour(Direction.direction.WEST);
		ColumnTile northInfo = this.getMyColumnTile().getNeighbour(Direction.direction.NORTH);

		Block east = eastInfo.getBlock(this.getY());
		Block south = southInfo.getBlock(this.getY());
		Block west = westInfo.getBlock(this.getY());
		Block north = northInfo.getBlock(this.getY());

		boolean returnMe = false;

		//-------------------------------------------------------------------------------
		//--------------Check for the players -------------------------------------------
		//-------------------------------------------------------------------------------
		returnMe = this.getMyColumnTile().occupied;
		
		if(!this.getMyColumnTile().occupiedByPlayer.isEmpty())
		{
			returnMe = true;
		}

		if(!eastInfo.occupiedByPlayer.isEmpty() && east instanceof DoorBlock)
			returnMe = true;
		
		if(!southInfo.occupiedByPlayer.isEmpty() && south instanceof DoorBlock)
			returnMe = true;
		
		if(!westInfo.occupiedByPlayer.isEmpty() && west instanceof DoorBlock)
			returnMe = true;
		
		if(!northInfo.occupiedByPlayer.isEmpty() && north instanceof DoorBlock)
			returnMe = true;
		
		//------------------------
		//Check for remote switches
		//------------------------
		if(checkRemoteSwitches())
		{
			returnMe = true;
		}	
		// Stored before neighbour flags are merged, so it carries only this door's own reasons;
		// neighbours' holdDoor is read as last stored.
		holdDoor = returnMe;
		
		if (west instanceof DoorBlock && ((DoorBlock) west).holdDoor)
			returnMe = true;
		if (east instanceof DoorBlock && ((DoorBlock) east).holdDoor)
			returnMe = true;
		if (north instanceof DoorBlock && ((DoorBlock) north).holdDoor)
			returnMe = true;
		if (south instanceof DoorBlock && ((DoorBlock) south).holdDoor)
			returnMe = true;

		return returnMe;
	}

	/**
	 * Copies posision, doorstate, seeThrough, solid, shootState and doorTimer to each adjacent
	 * door at this height; moving, activated and doorClosed are not copied.
	 */
	public void changeNeighbourPos() {

		Block east = this.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(this.getY());
		Block south = this.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(this.getY());
		Block west = this.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(this.getY());
		Block north = this.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(this.getY());

		if (west instanceof DoorBlock) {
			// Clearing the neighbour's resetStuff right after its reset keeps that neighbour's own
			// changeNeighbourPos from resetting its neighbours; the copy below then overwrites its
			// timer.
			if(this.resetStuff)
			{
				((DoorBlock) west).reset();
				((DoorBlock) west).resetStuff = false;
			}
		
			((DoorBlock) west).posision = this.posision;
			((DoorBlock) west).doorstate = this.doorstate;
			((DoorBlock) west).seeThrough = this.seeThrough;
			((DoorBlock) west).solid = this.solid;
			((DoorBlock) west).shootState = this.shootState;
			((DoorBlock) west).doorTimer = this.doorTimer;
		}
		if (east instanceof DoorBlock) {
			if(this.resetStuff)
			{
				((DoorBlock) east).reset();
				((DoorBlock) east).resetStuff = false;
			}
			((DoorBlock) east).posision = this.posision;
			((DoorBlock) east).doorstate = this.doorstate;
			((DoorBlock) east).seeThrough = this.seeThrough;
			((DoorBlock) east).solid = this.solid;
			((DoorBlock) east).shootState = this.shootState;
			((DoorBlock) east).doorTimer = this.doorTimer;
		}
		if (north instanceof DoorBlock) {
			if(this.resetStuff)
			{
				((DoorBlock) north).reset();
				((DoorBlock) north).resetStuff = false;
			}
			((DoorBlock) north).posision = this.posision;
			((DoorBlock) north).doorstate = this.doorstate;
			((DoorBlock) north).seeThrough = this.seeThrough;
			((DoorBlock) north).solid = this.solid;
			((DoorBlock) north).shootState = this.shootState;
			((DoorBlock) north).doorTimer = this.doorTimer;
		}
		if (south instanceof DoorBlock) {
			if(this.resetStuff)
			{
				((DoorBlock) south).reset();
				((DoorBlock) south).resetStuff = false;
			}
			((DoorBlock) south).posision = this.posision;
			((DoorBlock) south).doorstate = this.doorstate;
			((DoorBlock) south).seeThrough = this.seeThrough;
			((DoorBlock) south).solid = this.solid;
			((DoorBlock) south).shootState = this.shootState;
			((DoorBlock) south).doorTimer = this.doorTimer;
		}
		// Cleared after all four sides, so one call passes a reset on.
		this.resetStuff = false;
	}

}
