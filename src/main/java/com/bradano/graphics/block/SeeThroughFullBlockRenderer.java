package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;

/**
 * 
 * Render a see-through full block: a wall drawn as AlternativeFullBlockRenderer draws one (and
 * reporting ALTOFULLBLOCK, so its transparent texels are not painted black). What lies behind
 * shows through those texels, so the inner side of each drawn face is drawn as well.
 */
public class SeeThroughFullBlockRenderer extends AlternativeFullBlockRenderer{

	/**
	 * The back faces repeat the ones AlternativeFullBlockRenderer draws for padded textures; a
	 * second draw of the same face changes no pixel.
	 */
	@Override
	public void renderWallBlock(BaseBlock block,Render3DEngine render3dengine,int bottom)
	{
		super.renderWallBlock(block,render3dengine,bottom);
	    int xBlock = block.getX();		//X
	    int zBlock = block.getZ();		//Z
	    double height = block.getY()/2.0;	//Height
	    
	    BaseBlock east = block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(block.getY());
	    BaseBlock south = block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(block.getY());
	    BaseBlock west = block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(block.getY());
	    BaseBlock north = block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(block.getY());

	    if (east.getRenderType()!=CentralHubAndSettings.renderType.ALTOFULLBLOCK)
	    {
		    render3dengine.renderPiece(xBlock+1, xBlock+1, zBlock+1, zBlock+0,height,false,false,block,west.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 
	    }
	    if (south.getRenderType()!=CentralHubAndSettings.renderType.ALTOFULLBLOCK)
	    {
		    render3dengine.renderPiece(xBlock+0, xBlock+1, zBlock+1, zBlock+1,height,false,false,block,north.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    }
	    if (north.getRenderType()!=CentralHubAndSettings.renderType.ALTOFULLBLOCK)
	    {
		    render3dengine.renderPiece(xBlock+1, xBlock, zBlock+0, zBlock+0,height,true,false,block,south.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    }
	    if (west.getRenderType()!=CentralHubAndSettings.renderType.ALTOFULLBLOCK)
	    {
		    render3dengine.renderPiece(xBlock+0, xBlock+0, zBlock+0, zBlock+1,height,true,false,block,east.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    }
	}
}
