package com.bradano.graphics.block;

import com.bradano.engine.InGameRender;
import com.bradano.engine.Renderable;
import com.bradano.gamepackage.level.Entity;
import com.bradano.gamepackage.level.block.Block;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Time;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.Render;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.mobs.Player;

public class SpriteBlockRenderer implements BlockRenderer {
  
  double xBlock, zBlock, height;
  
  Render texture;
  public void initialize(Renderable block)
  {
    byte mode = block.getSprite_mode();
    // Sprite mode picks the texture size: mode 1 gives offsets 0 and 1 (32x64), mode 2 gives 1 and
    // 1 (64x64), mode 3 gives 1 and 2 (64x96).
    byte x_offset = (byte)Math.floor(mode * .5);
    byte y_offset = (byte)Math.ceil(mode * .5);
    
    texture = Texture_manager.getTexture(block.xPrimaryTex()*Texture_manager.textureSize, block.yPrimaryTex()*Texture_manager.textureSize, (short)(32*(x_offset+1)), (short)(32*(y_offset+1)), block.primaryFileNumber(), 256, false, true);
  }
  
  /**
   * Every side gets the same pixel array.
   */
  public int[] get_texture(Block.side side) {
    return texture.getPixelArray();
  }

  public void renderMe(Renderable block, int counter) {
    renderSprite(block, counter);
  }
  
  public CentralHubAndSettings.renderType getRenderType() {
    return CentralHubAndSettings.renderType.NSPRITE;
  }
  
  public void renderSprite(Renderable block, int counter)
  {
    xBlock = block.getX(); zBlock = block.getZ();
    // Block Y is halved, but entity Y below is used unscaled.
    height = block.getY()/2.0;
    if (block instanceof Entity) {
      // Entity x and z are divided by 8 here, unlike block coordinates.
      xBlock = ((Entity)block).x/8.0; zBlock = ((Entity)block).z/8.0;
      if (block instanceof Player) height = ((Entity)block).y - 2.75;
      else height = ((Entity)block).y;
    }
    // Sprites at ground level on water bob slightly with game time
    if (block.getMyColumnTile().water && height == 0) {
      // Dividing by 70 keeps the bob within about plus or minus 0.014.
      double slosh = Math.sin(Math.floor(Time.get_game_time())/300)/70;
      height += (slosh - ColumnTile.get_water_level() - .05);
    }
    InGameRender.renderSprite_experimental(texture, xBlock, zBlock, height, block, block.getSprite_mode(), block.getMyColumnTile().light);
  }
}
