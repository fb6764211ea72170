/*
 * Plain block type with one shared static instance built without a level.
 */
package com.bradano.gamepackage.level.block;

import com.bradano.gamepackage.level.Level;

public class SpriteBlock extends BaseBlock {
	public SpriteBlock(Level level) {
		super(level);
	}
	public static SpriteBlock leer = new SpriteBlock(null);
}
