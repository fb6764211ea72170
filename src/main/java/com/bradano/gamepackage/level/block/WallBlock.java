/*
 * Block type that only passes its level to BaseBlock's constructor.
 */
package com.bradano.gamepackage.level.block;

import com.bradano.gamepackage.level.Level;

public class WallBlock extends BaseBlock {

    public WallBlock(Level level) {
        super(level);
    }

}
