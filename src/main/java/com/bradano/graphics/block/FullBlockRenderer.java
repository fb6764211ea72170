/*
 * Draws an opaque wall block as up to four side faces and at most one horizontal cap.
 * renderWallBlock takes the block on the same layer in each of the four neighbouring columns and
 * asks showsFace whether that side is visible. It passes the neighbour column's light to the
 * engine, so each face is lit from the side it faces. The cap goes through renderCap and uses the
 * block's own column light.
 */
package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;

/**
 * 
 * Render a full block: an opaque wall. A face against a FULLBLOCK or PANE neighbour is hidden, so
 * it is skipped unless that neighbour is moving and can slide away. A moving SecretBlock and the
 * less-detailed mode are drawn as AlternativeFullBlockRenderer draws them.
 */
public class FullBlockRenderer extends AlternativeFullBlockRenderer{

	@Override
	public CentralHubAndSettings.renderType getRenderType() {
		// FULLBLOCK is also one of the types that showsFace treats as covering, so two adjacent
		// full blocks skip the faces between them.
		return CentralHubAndSettings.renderType.FULLBLOCK;
	}

	/**
	 * Front faces only, and caps without texture padding.
	 */
	@Override
	public void renderWallBlock(BaseBlock block,Render3DEngine render3dengine,int bottom)
	{
	    int xBlock = block.getX();		//X
	    int zBlock = block.getZ();		//Z
	    // Each layer is half a unit tall, so layer 3 is drawn from height 1.5.
	    double height = block.getY()/2.0;	//Height
	    
	    // Neighbours are looked up on this block's own layer, so only faces at the same height
	    // hide each other.
	    BaseBlock east = block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(block.getY());
	    BaseBlock south = block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(block.getY());
	    BaseBlock west = block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(block.getY());
	    BaseBlock north = block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(block.getY());

	    if (showsFace(east))
	    {
		    render3dengine.renderPiece(xBlock+1, xBlock+1, zBlock, zBlock+1,height,true,false,block,east.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    }
	    if (showsFace(south))
	    {
		    render3dengine.renderPiece(xBlock+1, xBlock, zBlock+1, zBlock+1,height,true,false,block,south.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    }
	    if (showsFace(north))
	    {
		    render3dengine.renderPiece(xBlock+0, xBlock+1, zBlock+0, zBlock+0,height,false,false,block,north.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    }
	    if (showsFace(west))
	    {
		    render3dengine.renderPiece(xBlock+0, xBlock+0, zBlock+1, zBlock+0,height,false,false,block,west.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    }

	    // Bottom cap above layer 0 and top cap on layer 0, each unless a full block covers it.
	    CentralHubAndSettings.renderType[] covering = new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK,CentralHubAndSettings.renderType.ALTOFULLBLOCK};
	    // The two conditions exclude each other, so a block gets at most one cap. For example,
	    // layer 2 gets its cap at height 1.0 unless the block on layer 1 is FULLBLOCK or
	    // ALTOFULLBLOCK.
	    if (block.getY()>0 && !block.getMyColumnTile().getBlock(block.getY()-1).check_renderType(covering))
	    {
		    renderCap(block,render3dengine,xBlock,zBlock,height);
	    }
	    if (block.getY()==0 && !block.getMyColumnTile().getBlock(block.getY()+1).check_renderType(covering))
	    {
		    // Adding 0.5, one layer's height, puts this cap on top of layer 0, from 0 to 0.5.
		    renderCap(block,render3dengine,xBlock,zBlock,height+.5);
	    }
	}

	private boolean showsFace(BaseBlock neighbour)
	{
		// A moving neighbour always shows the face, since it can slide away. Any type other than
		// FULLBLOCK or PANE shows it too.
		return neighbour.moving || !neighbour.check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK,CentralHubAndSettings.renderType.PANE});
	}

	private void renderCap(BaseBlock block,Render3DEngine render3dengine,int xBlock,int zBlock,double height)
	{
	    // These are the same four corner sets that FloorBlockRenderer draws, but here the second
	    // flag is true.
	    render3dengine.renderTile(xBlock+1, xBlock+1, zBlock, zBlock+1,xBlock,zBlock,height,false,true,block,block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    render3dengine.renderTile(xBlock+1, xBlock, zBlock+1, zBlock+1,xBlock,zBlock,height,false,true,block,block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    render3dengine.renderTile(xBlock+0, xBlock+1, zBlock+0, zBlock+0,xBlock,zBlock,height,false,true,block,block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    render3dengine.renderTile(xBlock+0, xBlock+0, zBlock+1, zBlock+0,xBlock,zBlock,height,false,true,block,block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	}
}
