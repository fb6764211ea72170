/*
 * Slides a block one tile at a time after a player at a matching layer activates it, or moves it
 * on again when a switch activates it. activate chooses the direction and startMove sets moving;
 * from then on each doActions call advances posision and shifts solid flags, trail markers and
 * reservations on the tiles along the path. The block stays registered in its origin column until
 * stopMoving places it in the tile it reached and presses nearby buttons.
 */
package com.bradano.gamepackage.level.block;

import com.bradano.gamepackage.level.Entity;
import com.bradano.gamepackage.level.Level;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.mobs.Player;

import java.util.ArrayList;

public class SecretBlock extends BaseBlock{
	public SecretBlock(Level level) {
		super(level);
	}
	/**
	 * Light of the tile the block currently covers, copied while it travels.
	 */
	public int light = 0;
	@Override
	public void activate(Object type, CentralHubAndSettings.interactLevel interactLevel) {
		// Passes for ALL or for blocks flagged for every level; otherwise the interaction's layer
		// must match this block's Y, e.g. CROUCH or LAYER0 reaches Y 0.
		boolean doorgaan = false;
		if(activateOnEveryLevel || interactLevel == CentralHubAndSettings.interactLevel.ALL){
			doorgaan = true;
		}
		if(interactLevel == CentralHubAndSettings.interactLevel.CROUCH || interactLevel == CentralHubAndSettings.interactLevel.LAYER0) {
			if(getY() == 0) {
				doorgaan = true;
			}
		}
		if(interactLevel == CentralHubAndSettings.interactLevel.NORMAL || interactLevel == CentralHubAndSettings.interactLevel.LAYER1) {
			if(getY() == 1) {
				doorgaan = true;
			}
		}
		if(interactLevel == CentralHubAndSettings.interactLevel.REACH || interactLevel == CentralHubAndSettings.interactLevel.LAYER2) {
			if(getY() == 2) {
				doorgaan = true;
			}
		}
		if(doorgaan) {
			// A player can set or renew the direction only if the block has none yet or already
			// heads the way the player looks.
			if (type instanceof Player && (moveDirection.isDirection(Direction.direction.NONE) || moveDirection.isDirection(((Player) type).getLookDirection()))) {
				moveDirection.setDirection(((Player) type).getLookDirection());
				startMove();
			}
			// A switch supplies no direction, so it only starts a block that already has one.
			if (type instanceof SwitchBlock && !moveDirection.isDirection(Direction.direction.NONE)) {
				startMove();
			}

		}
	}
	/**
	 * Runs only while activated is false and the block is movable; the trail marker is set to the
	 * origin tile, which other tiles use to identify this block.
	 */
	private void startMove(){
		if (!activated) {
			if(movable) {
				seeThrough = true;
				activated = true;
				posision = 0;
				secret_blockTrial = getMyColumnTile();
				moving = true;
			}
		}
	}
	@Override
	public void checkForButtons(ColumnTile tile) {
		// Checks layers 0 and 1 of the given tile and of its east, south and west neighbours, and
		// activates each button found with MINUSONE.
		for(int i = 0; i < 2; i++){
			Block east = tile.getNeighbour(Direction.direction.EAST).getBlock(i);
			Block south = tile.getNeighbour(Direction.direction.SOUTH).getBlock(i);
			Block west = tile.getNeighbour(Direction.direction.WEST).getBlock(i);
			Block north = tile.getBlock(i);
			if(east instanceof SwitchBlock && east.switchType == CentralHubAndSettings.switchType.BUTTON){east.activate(CentralHubAndSettings.activationType.MINUSONE, CentralHubAndSettings.interactLevel.NONE);}
			if(south instanceof SwitchBlock && south.switchType == CentralHubAndSettings.switchType.BUTTON){south.activate(CentralHubAndSettings.activationType.MINUSONE, CentralHubAndSettings.interactLevel.NONE);}
			if(west instanceof SwitchBlock && west.switchType == CentralHubAndSettings.switchType.BUTTON){west.activate(CentralHubAndSettings.activationType.MINUSONE, CentralHubAndSettings.interactLevel.NONE);}
			if(north instanceof SwitchBlock && north.switchType == CentralHubAndSettings.switchType.BUTTON){north.activate(CentralHubAndSettings.activationType.MINUSONE, CentralHubAndSettings.interactLevel.NONE);}
		}
	}
	int blockOffset = 0;
	/**
	 * Set when blockOffset grows and cleared once solidity and trail have shifted to the new tile.
	 */
	boolean newBlockOffSet = false;
	boolean stopMoving = false;
	@Override
	public void doActions() {
		if(moving) {
			if(movable) {
				// At 0.05 per call the block crosses about one tile every 20 calls; blockOffset
				// becomes the floor of posision.
				posision += 0.05;
				if (posision >= blockOffset + 1) {
					blockOffset = (int) Math.floor((posision));
					newBlockOffSet = true;
				}
			/*
				              0
							  |
						      n1
				         4 - now - 2
					          n3
					          |
							  0
			 */
				int now1 = 0;
				int now2 = 0;
				int now3 = 0;
				int now4 = 0;

				int future1 = 0;
				int future2 = 0;
				int future3 = 0;
				int future4 = 0;

				int future1_1 = 0;
				int future2_1 = 0;
				int future3_1 = 0;
				int future4_1 = 0;

				int past1 = 0;
				int past2 = 0;
				int past3 = 0;
				int past4 = 0;

				// Only the travel axis gets values, so x is origin x plus east minus west and z is
				// origin z plus north minus south. Moving EAST from x 5 with blockOffset 2 gives
				// past 6, now 7, future 8, very future 9.
				switch (moveDirection.getDirection()) {
					case NORTH:
						past1 = blockOffset - 1;
						now1 = blockOffset;
						future1 = blockOffset + 1;
						future1_1 = blockOffset + 2;
						break;
					case EAST:
						past2 = blockOffset - 1;
						now2 = blockOffset;
						future2 = blockOffset + 1;
						future2_1 = blockOffset + 2;
						break;
					case SOUTH:
						past3 = blockOffset - 1;
						now3 = blockOffset;
						future3 = blockOffset + 1;
						future3_1 = blockOffset + 2;
						break;
					case WEST:
						past4 = blockOffset - 1;
						now4 = blockOffset;
						future4 = blockOffset + 1;
						future4_1 = blockOffset + 2;
						break;
				}
				// Measured from the origin, where the block stays registered; at blockOffset 0 the
				// past tile lies behind the origin.
				ColumnTile pastTile = level.GetColumnTile(getX() + past2 - past4, getZ() + past1 - past3);
				ColumnTile nowTile = level.GetColumnTile(getX() + now2 - now4, getZ() + now1 - now3);
				ColumnTile futureTile = level.GetColumnTile(getX() + future2 - future4, getZ() + future1 - future3);
				ColumnTile very_futureTile = level.GetColumnTile(getX() + future2_1 - future4_1, getZ() + future1_1 - future3_1);

				// The next tile is reserved by another secret block; unless it travels the same
				// way, this one stops.
				if (futureTile.getBlock(getY()).secret_blockOccupation != null && futureTile.getBlock(getY()).secret_blockOccupation != getMyColumnTile()) {
					if (!futureTile.getBlock(getY()).secret_blockOccupation.getBlock(getY()).moveDirection.isDirection(moveDirection.getDirection())) {
						stopMoving(pastTile, nowTile, futureTile);
						return;
					}
				}
				// The now tile takes solidity and the trail marker from the past tile, and its
				// reservation is dropped since the block fills it.
				if (newBlockOffSet) {
					nowTile.getBlock(getY()).solid = true;
					pastTile.getBlock(getY()).solid = false;
					nowTile.getBlock(getY()).secret_blockTrial = getMyColumnTile();
					pastTile.getBlock(getY()).secret_blockTrial = null;
					nowTile.getBlock(getY()).secret_blockOccupation = null;
					newBlockOffSet = false;
				}
				if (futureTile.getBlock(getY()).secret_blockOccupation == null) {
					futureTile.getBlock(getY()).secret_blockOccupation = getMyColumnTile();
				}
				if (pastTile.getBlock(getY()) instanceof DoorBlock) {
					pastTile.occupied = false;
				}
				if (nowTile.getBlock(getY()) instanceof DoorBlock) {
					nowTile.occupied = true;
				}
				light = nowTile.light;
				// A block two tiles ahead moving the opposite way would meet this one in between,
				// so stop now.
				if (very_futureTile.getBlock(getY()).secret_blockTrial != null) {
					if (very_futureTile.getBlock(getY()).secret_blockTrial.getBlock(getY()).moveDirection.isOppositeDirection(moveDirection.getDirection())) {
						stopMoving(pastTile, nowTile, futureTile);
						return;
					}
				}
				// A solid next tile stops the block unless the solidity is another secret block's
				// trail moving the same way.
				if (futureTile.getBlock(getY()).solid) {
					if (futureTile.getBlock(getY()).secret_blockTrial != null) {
						if (!futureTile.getBlock(getY()).secret_blockTrial.getBlock(getY()).moveDirection.isDirection(moveDirection.getDirection())) {
							stopMoving(pastTile, nowTile, futureTile);
							return;
						}
					} else {
						stopMoving(pastTile, nowTile, futureTile);
						return;
					}
				}
				if (!futureTile.occupiedByPlayer.isEmpty()) {
					stopMoving(pastTile, nowTile, futureTile);
					if("Marlowe" == "Marlowe") {
						return;
					}
						for (int i = 0; i < futureTile.occupiedByPlayer.size(); i++) {
							Entity entity = futureTile.occupiedByPlayer.get(i);
							if (entity instanceof Player) {
								Player target = (Player) entity;
								switch (moveDirection.getDirection()) {
									case NORTH:
										if (target.check(target.x, target.z + 2, false)) {
											target.z = target.z + 1;
										}
										break;
									case EAST:
										if (target.check(target.x + 2, target.z, false)) {
											target.x = target.x + 1;
										}
										break;
									case SOUTH:
										if (target.check(target.x, target.z - 2, false)) {
											target.z = target.z - 1;
										}
										break;
									case WEST:
										if (target.check(target.x - 2, target.z, false)) {
											target.x = target.x - 1;
										}
										break;
								}
								target.getController().setZ();
								target.getController().setX();
							}
						}
				}
				if (futureTile.getBlock(getY()) instanceof DoorBlock) {
					futureTile.occupied = true;
				}
			}
		}
	}
	/**
	 * Every secret block in the origin column stops: its origin slot is refilled with a plain
	 * BaseBlock, the four neighbours reload their renderables, and the block is then placed into
	 * nowTile with its trail and the next tile's reservation cleared.
	 */
	@Override
	public void stopMoving(ColumnTile pastTile, ColumnTile nowTile, ColumnTile futureTile) {
		ArrayList<BaseBlock> my_blocks = getMyColumnTile().blocks;
		for (int i = 0; i < my_blocks.size(); i++) {
			BaseBlock block = my_blocks.get(i);
			if (block instanceof SecretBlock) {
				pastTile.getBlock(block.getY()).solid = false;
				// Buttons around the stopping tile are pressed before the block is placed there.
				block.checkForButtons(nowTile);
				block.moving = false;
				block.solid = true;
				block.seeThrough = false;
				block.shootState = 2;
				level.clearColumnTileBlocks(block.getY(), block.getMyColumnTile().getX(), block.getMyColumnTile().getZ());
				level.initBlock(block.getY(), block.getMyColumnTile().getX(), block.getMyColumnTile().getZ(), new BaseBlock(level));
				block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(block.getY()).load_renderable();
				block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(block.getY()).load_renderable();
				block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(block.getY()).load_renderable();
				block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(block.getY()).load_renderable();
				level.clearColumnTileBlocks(block.getY(), nowTile.getX(), nowTile.getZ());
				level.initBlock(block.getY(), nowTile.getX(), nowTile.getZ(), block);
				nowTile.getBlock(block.getY()).secret_blockTrial = null;
				futureTile.getBlock(block.getY()).secret_blockOccupation = null;
			}
		}
	}
}
