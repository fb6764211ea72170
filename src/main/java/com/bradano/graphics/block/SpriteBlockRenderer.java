/*
 * Draws a block as a sprite through the 3D engine, at the block's x and z with half its y as
 * height, lit by its column tile's light. Ground-level sprites on water tiles are lowered by the
 * water level plus a small time-based sine offset. The less-detailed path draws nothing.
 */
package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Time;
import com.bradano.general.level_grid.ColumnTile;

public class SpriteBlockRenderer implements BlockRenderer {
  
  double xBlock, zBlock, height;

  public void renderMe(Render3DEngine engine, BaseBlock block, int counter) {
    renderSprite(engine, block, counter);
  }

  public void renderMeLessDetailed(Render3DEngine engine, BaseBlock block) {
  }
  
  public CentralHubAndSettings.renderType getRenderType() {
    return CentralHubAndSettings.renderType.NSPRITE;
  }
  
  public void renderSprite(Render3DEngine engine, BaseBlock block, int counter)
  {
    xBlock = block.getX(); zBlock = block.getZ();
    height = block.getY()/2.0;
    // Sprites at ground level on water bob slightly with game time
    if (block.getMyColumnTile().water && height == 0) {
      // The sine argument grows by one every 300 game-time units, so the offset stays between
      // -1/70 and +1/70. The extra .05 sinks the sprite a bit further below the water level.
      double slosh = Math.sin(Math.floor(Time.get_game_time())/300)/70;
      height += (slosh - ColumnTile.get_water_level() - .05);
    }
    engine.renderSprite(xBlock, block.getSprite_mode(), zBlock, height, block, block.getMyColumnTile().light);
  }
}
