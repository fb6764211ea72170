/*
 * Draws a full block as four horizontal tiles at half its level, plus vertical side pieces on each
 * edge whose neighbouring column is open to the sky. Side pieces are lit by the neighbour's column
 * light and the tiles by the block's own column. renderMe and renderMeLessDetailed each forward to
 * one helper, and the less-detailed helper makes no engine calls.
 */
package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.level_grid.ColumnTile;

/**
 * 
 * Render a ceiling block.
 */
public class CeilingBlockRenderer implements BlockRenderer{

	
	@Override
	public void renderMe(Render3DEngine render3dengine,BaseBlock block,int bottom) {
		renderFloorBlock(block,render3dengine,bottom);
	}

	/**
	 * AlternativeFullBlockRenderer's cap checks and less-detailed face checks both match this
	 * value.
	 */
	@Override
	public CentralHubAndSettings.renderType getRenderType() {
		return CentralHubAndSettings.renderType.FULLBLOCK;
	}

	
	/**
	 * The neighbours are ColumnTile objects, not blocks at this level, so the side test never
	 * looks at what block sits beside this one at its height.
	 */
	public void renderFloorBlock(BaseBlock block,Render3DEngine render3dengine,int bottom)
	{
		//Current Tile
	    int xBlock = block.getX();		//X
	    int zBlock = block.getZ();		//Z
	    double height = block.getY()/2.0;	//Y
	    //Neighbours
	    ColumnTile east = block.getMyColumnTile().getNeighbour(Direction.direction.EAST);
	    ColumnTile south = block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH);
	    ColumnTile west = block.getMyColumnTile().getNeighbour(Direction.direction.WEST);
	    ColumnTile north = block.getMyColumnTile().getNeighbour(Direction.direction.NORTH);
	    
	    // Side pieces only where the neighbour is open to the sky
	    if (east.hasOpenSky())
	    {
	    	render3dengine.renderPiece(xBlock+1, xBlock+1, zBlock, zBlock+1,height,false,true,block,east.light,CentralHubAndSettings.sides.ALL);
	    }
	    if (west.hasOpenSky())
	    {
	    	render3dengine.renderPiece(xBlock+0, xBlock+0, zBlock+1, zBlock+0,height,false,true,block,west.light,CentralHubAndSettings.sides.ALL);
	    }
	    if (south.hasOpenSky()) 
	    {
		    render3dengine.renderPiece(xBlock+1, xBlock, zBlock+1, zBlock+1,height,false,true,block,south.light,CentralHubAndSettings.sides.ALL);
	    }
	    if (north.hasOpenSky())
	    {
	    	render3dengine.renderPiece(xBlock+0, xBlock+1, zBlock+0, zBlock+0,height,false,true,block,north.light,CentralHubAndSettings.sides.ALL);
	    }
	    
	    // One tile per edge, each with the corner (xBlock, zBlock), passing false for the flag
	    // that the wall renderer's caps set to true.
	    render3dengine.renderTile(xBlock+1, xBlock+1, zBlock, zBlock+1,xBlock,zBlock,height,false,false,block, block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 
	    render3dengine.renderTile(xBlock+1, xBlock, zBlock+1, zBlock+1,xBlock,zBlock,height,false,false,block, block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    render3dengine.renderTile(xBlock+0, xBlock+1, zBlock+0, zBlock+0,xBlock,zBlock,height,false,false,block, block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    render3dengine.renderTile(xBlock+0, xBlock+0, zBlock+1, zBlock+0,xBlock,zBlock,height,false,false,block, block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    	    
	}


	@Override
	public void renderMeLessDetailed(Render3DEngine render3dengine,
			BaseBlock block) {
		renderColorBlock(block,render3dengine);
	}
	
	/**
	 * With no engine calls here, this block draws nothing in less-detailed rendering.
	 */
	public void renderColorBlock(BaseBlock block, Render3DEngine render3dengine)
	{
	}
}
