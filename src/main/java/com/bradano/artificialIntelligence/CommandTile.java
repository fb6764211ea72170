package com.bradano.artificialIntelligence;

import com.bradano.gamepackage.level.block.Block;
import com.bradano.gamepackage.level.block.DoorBlock;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.game_mechanica.Time;

/**
 * One tile of a path: whether to walk, which interaction to perform, the rotation to take and
 * whether it is the final step. A tile built with no arguments carries no commands.
 */
public class CommandTile {

		// if you wish to walk, this will equal true.
		private boolean walk;
		// kind of interaction needed on this tile
		private interaction_type useInteraction = interaction_type.NONE;
		// rotation to turn to on this tile
		private double rotation;
		// whether this tile carries commands
		private boolean hasCommands = false;
		//if you are doing your last movement
		private boolean lastBlock = false;
		//direction
		private Direction direction = new Direction();
		// block to react to
		private Block block;
		// whether this tile has been walked on
		private boolean walked_on = false;
		
		// timer handle limiting how often a door is interacted with
		private String Interaction_Cooldown;
		
		
		public void setWalked(){
			walked_on = true;
		}
		
		public boolean getWalked(){
			return walked_on;
		}
		
		public enum interaction_type {
			JUSTSPACE, DOOR, NONE;
		}

		public boolean hasCommands() {

			return hasCommands;
		}

		public boolean walk() {

			return walk;
		}
		
		public void set_block_to_react_to(Block inputBlock){
			
			block = inputBlock;
		}

		/**
		 * Reports whether the interaction should happen now. JUSTSPACE fires once and then clears
		 * itself to NONE. DOOR does not clear itself, so it can fire again each time the cooldown
		 * ends.
		 */
		public boolean useInteraction() {
			if(useInteraction == interaction_type.NONE){
				return false;
			}
			else if(useInteraction == interaction_type.JUSTSPACE){
				
				has_interacted(true);
				
				return true;
			}
			else if(useInteraction == interaction_type.DOOR){
				
				// A cooldown that is still running blocks the door before the block is checked.
				if(Time.is_timer_done(this.Interaction_Cooldown) == false){
					return false;
				}
				if(block == null){
					return false;
				}
				// A non-door block passes through and lets the interaction fire. A DoorBlock only
				// fires while it is closed.
				if(block instanceof DoorBlock){
					if(block.doorClosed == false){
						return false;
					}
				}
				// Starts a cooldown of 500 * 4 = 2000 units of Time's timer, so repeated calls are
				// rejected until it ends.
				Interaction_Cooldown = Time.set_timer(500 * 4);
				
				return true;
			}
			return false;
		}

		public double getRotation() {

			return rotation;
		}

		public boolean isLastBlock() {

			return lastBlock;
		}
		
		public Direction getDirectionInformation(){
			
			return direction;
		}
		
		/**
		 * Only true clears the interaction; false leaves it unchanged.
		 */
		public void has_interacted(boolean set_interact){
			if(set_interact == true){
				useInteraction = interaction_type.NONE;
			}
		}

		public CommandTile(boolean walk, interaction_type typeInteraction,
				boolean LastBlock, double rotation, Direction InputDirection) {

			// Every tile built this way counts as carrying commands, the last tile included.
			this.hasCommands = true;
			
			this.direction = InputDirection;
			
			// The direction is stored before this early return, so a last tile keeps its
			// direction.
			if(LastBlock == true){
				//in other words, all others will be false
				this.lastBlock = LastBlock;
				return;
			}
			
			this.walk = walk;

			this.useInteraction = typeInteraction;

			this.rotation = rotation;

		}
		
		public CommandTile(){

		}
}
