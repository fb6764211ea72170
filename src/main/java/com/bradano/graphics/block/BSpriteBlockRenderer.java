package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.general.CentralHubAndSettings;

/**
 * The BSprite block is a block containing a sprite.
 * The sprite is rendered at the block's position.
 */
public class BSpriteBlockRenderer implements BlockRenderer{
	
	@Override
	public void renderMe(Render3DEngine render3dengine,BaseBlock block,int bottom) {
		renderBigSprite(block,render3dengine,bottom);
	}

	
	
	@Override
	public CentralHubAndSettings.renderType getRenderType() {
		return CentralHubAndSettings.renderType.BSPRITE;
	}
	

	public void renderBigSprite(BaseBlock block,Render3DEngine render3dengine,int bottom)
	{
	    int xBlock = block.getX();		//X
	    int zBlock = block.getZ();		//Z
	    double height = block.getY()/2.0;	//Height
	    
	    // Placed at the cell corner with no offset; the sprite mode goes between the x and z
	    // arguments.
	    render3dengine.renderSprite(xBlock+0.00D,block.getSprite_mode(),zBlock+0.00D, height, block, block.getMyColumnTile().light);
	    
	}

	/**
	 * Draws nothing, so these sprites do not appear in less-detailed mode.
	 */
	@Override
	public void renderMeLessDetailed(Render3DEngine render3dengine,
			BaseBlock block) {
		
	}
	
}
