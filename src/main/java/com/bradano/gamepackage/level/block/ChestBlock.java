package com.bradano.gamepackage.level.block;

import com.bradano.gamepackage.level.Level;

/**
 * A chest: hands the points, ammo and health of its definition to the player once, as a
 * PickupBlock does.
 */
public class ChestBlock extends PickupBlock {

	public ChestBlock(Level level) {
		super(level);
	}

}
