package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.general.CentralHubAndSettings;

/**
 * 
 * Render a floor block: the floor under one tile.
 */
public class FloorBlockRenderer implements BlockRenderer{

	
	@Override
	public void renderMe(Render3DEngine render3dengine,BaseBlock block,int bottom) {
		renderFloorBlock(block,render3dengine,bottom);
	}

	@Override
	public CentralHubAndSettings.renderType getRenderType() {
		return CentralHubAndSettings.renderType.FULLBLOCK;
	}

	
	/**
	 * Draws the four cell tiles at the bottom of the block's layer, lit by this column.
	 */
	public void renderFloorBlock(BaseBlock block,Render3DEngine render3dengine,int bottom)
	{
		//Current Tile
	    int xBlock = block.getX();		//X
	    int zBlock = block.getZ();		//Z
	    double height = block.getY()/2.0;	//Y
	    
	    render3dengine.renderTile(xBlock+1, xBlock+1, zBlock, zBlock+1,xBlock,zBlock,height,false,false,block, block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 
	    render3dengine.renderTile(xBlock+1, xBlock, zBlock+1, zBlock+1,xBlock,zBlock,height,false,false,block, block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    render3dengine.renderTile(xBlock+0, xBlock+1, zBlock+0, zBlock+0,xBlock,zBlock,height,false,false,block, block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    render3dengine.renderTile(xBlock+0, xBlock+0, zBlock+1, zBlock+0,xBlock,zBlock,height,false,false,block, block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	}


	/**
	 * Draws nothing: in less-detailed mode the engine paints the floor in its average colour.
	 */
	@Override
	public void renderMeLessDetailed(Render3DEngine render3dengine,
			BaseBlock block) {
	}
}
