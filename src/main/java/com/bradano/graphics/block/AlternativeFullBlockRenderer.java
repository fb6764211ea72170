/*
 * Draws a block as a unit-wide wall cell through Render3DEngine. A moving SecretBlock is drawn as
 * a shifted copy of the cell, and any other block is drawn as a static wall whose faces depend on
 * the four blocks beside it at the same level. Both paths place the cell at grid x and z with its
 * base at half the block's level. Both emit vertical side pieces with renderPiece and add a
 * horizontal cap of four renderTile calls below or above the cell, but only when the block
 * directly under or over it is not a full block of either kind. The static path also reads the
 * primary texture's top and bottom padding to move the caps inward and to add back faces, while
 * the less-detailed path draws only side pieces.
 */
package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.gamepackage.level.block.SecretBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.graphics.Render;
import com.bradano.graphics.Textures.Texture_manager;

/**
 * 
 * This handles an alternative full block.
 *
 */
public class AlternativeFullBlockRenderer implements BlockRenderer{
	
	/**
	 * Size of one texture pixel in world units, so a padding of 8 pixels moves a cap by 8/64 =
	 * 0.125, a quarter of the 0.5 that one level spans.
	 */
	private static final double pixel =(1/64.0D);
	
	/**
	 * Only a SecretBlock whose moving flag is set takes the shifted path; the instanceof test also
	 * guards the casts to SecretBlock inside renderSecretWall.
	 */
	@Override
	public void renderMe(Render3DEngine render3dengine, BaseBlock block,int bottom) {
		if (block.moving && block instanceof SecretBlock)
		{
			renderSecretWall(block,render3dengine,bottom);
		}else {
			renderWallBlock(block,render3dengine,bottom);
		}
		
		
	}

	
	
	/**
	 * renderWallBlock skips a face toward another block reporting this value, and both paths treat
	 * it like FULLBLOCK when deciding whether to draw a cap.
	 */
	@Override
	public CentralHubAndSettings.renderType getRenderType() {
		return CentralHubAndSettings.renderType.ALTOFULLBLOCK;
	}

	/**
	 * All four sides are always emitted, whatever the neighbours, and lit by the SecretBlock's own
	 * light, while the caps use the column tile's light.
	 */
	public void renderSecretWall(BaseBlock block,Render3DEngine render3dengine,int bottom)
	{
		int xBlock = block.getX();		//X
	    int zBlock = block.getZ();		//Z
	    // Each level is half a unit tall, so y = 3 puts the base at 1.5.
	    double height = block.getY()/2.0;	//Height
	    
	    
		double move1 =0;
		double move2 =0;
		double move3 =0;
		double move4 =0;
		
		// For an EAST move with posision 0.25 at x = 4, every x coordinate below shifts by +0.25,
		// so the east face sits at 5.25.
		double moving = block.posision;
		
		
		// At most one of move1..move4 is set: NORTH adds to z, SOUTH subtracts from z, EAST adds
		// to x and WEST subtracts from x; if no direction matches, the cell is drawn unshifted.
		if (block.moveDirection.isDirection(Direction.direction.NORTH))
		{
		   move1 =  moving;
		}else
		if (block.moveDirection.isDirection(Direction.direction.EAST))
		{
			move2 = moving;
		}else
		if (block.moveDirection.isDirection(Direction.direction.SOUTH))
		{
			move3 = moving;
		}else
		if (block.moveDirection.isDirection(Direction.direction.WEST))
		{
			move4 = moving;
		}
		
		// One side piece per edge of the shifted square, in the order east, south, west, north;
		// east and south pass true as the first flag, as renderWallBlock does for the same edges.
		render3dengine.renderPiece(xBlock+1+move2-move4, xBlock+1+move2-move4, zBlock+move1-move3, zBlock+1+move1-move3,height,true,false,block,((SecretBlock)block).light,CentralHubAndSettings.sides.ALL);
 
	    render3dengine.renderPiece(xBlock+1+move2-move4, xBlock+move2-move4, zBlock+1+move1-move3, zBlock+1+move1-move3,height,true,false,block,((SecretBlock)block).light,CentralHubAndSettings.sides.ALL);
 
	    render3dengine.renderPiece(xBlock+move2-move4, xBlock+move2-move4, zBlock+1+move1-move3, zBlock+move1-move3,height,false,false,block,((SecretBlock)block).light,CentralHubAndSettings.sides.ALL); 
	    render3dengine.renderPiece(xBlock+move2-move4, xBlock+1+move2-move4, zBlock+move1-move3, zBlock+move1-move3,height,false,false,block,((SecretBlock)block).light,CentralHubAndSettings.sides.ALL); 
	    
	    // The underside cap is drawn only above level 0, and && short-circuits so
	    // getBlock(getY()-1) is never asked for level -1.
	    if (block.getY()>0 && !block.getMyColumnTile().getBlock(block.getY()-1).check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK,CentralHubAndSettings.renderType.ALTOFULLBLOCK})  )
	    {
		    render3dengine.renderTile(xBlock+1+move2-move4, xBlock+1+move2-move4, zBlock+move1-move3, zBlock+1+move1-move3,
					xBlock+move2-move4,zBlock+move1-move3,height,false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 


			render3dengine.renderTile(xBlock+1+move2-move4, xBlock+move2-move4, zBlock+1+move1-move3, zBlock+1+move1-move3,
					xBlock+move2-move4,zBlock+move1-move3,height,false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 

			render3dengine.renderTile(xBlock+0+move2-move4, xBlock+1+move2-move4, zBlock+0+move1-move3, zBlock+0+move1-move3,
					xBlock+move2-move4,zBlock+move1-move3,height,false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 

			render3dengine.renderTile(xBlock+0+move2-move4, xBlock+0+move2-move4, zBlock+1+move1-move3, zBlock+0+move1-move3,
					xBlock+move2-move4,zBlock+move1-move3,height,false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 
	    }
	    
	    // The top cap at height + 0.5 is considered only for a level-0 block; blocks on higher
	    // levels never get a top cap here.
	    if (block.getY()==0 && !block.getMyColumnTile().getBlock(block.getY()+1).check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK,CentralHubAndSettings.renderType.ALTOFULLBLOCK})  )
	    {
			   render3dengine.renderTile(xBlock+1+move2-move4, xBlock+1+move2-move4, zBlock+move1-move3, zBlock+1+move1-move3,
						xBlock+move2-move4,zBlock+move1-move3,height+.50,false,true,block,
						block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 


				    render3dengine.renderTile(xBlock+1+move2-move4, xBlock+move2-move4, zBlock+1+move1-move3, zBlock+1+move1-move3,
							xBlock+move2-move4,zBlock+move1-move3,height+.50,false,true,block,
							block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 

				    render3dengine.renderTile(xBlock+0+move2-move4, xBlock+1+move2-move4, zBlock+0+move1-move3, zBlock+0+move1-move3,
							xBlock+move2-move4,zBlock+move1-move3,height+.50,false,true,block,
							block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 

				    render3dengine.renderTile(xBlock+0+move2-move4, xBlock+0+move2-move4, zBlock+1+move1-move3, zBlock+0+move1-move3,
				    		xBlock+move2-move4,zBlock+move1-move3,height+.50,false,true,block,
				    		block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 
	    }
	   
	}
	
	/**
	 * Each outward face is lit with the column light of the neighbour it faces, and is skipped
	 * only when that neighbour is another ALTOFULLBLOCK.
	 */
	public void renderWallBlock(BaseBlock block,Render3DEngine render3dengine,int bottom)
	{
	    int xBlock = block.getX();		//X
	    int zBlock = block.getZ();		//Z
	    double height = block.getY()/2.0;	//Height
	    
	    BaseBlock east = block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(block.getY());
	    BaseBlock south = block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(block.getY());
	    BaseBlock west = block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(block.getY());
	    BaseBlock north = block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(block.getY());

	    // Only the padding values of the returned texture are used below.
	    Render primary_texture = Texture_manager.getTexture(Texture_manager.getxTextureCoordinate(block.primaryTextureID), Texture_manager.getyTextureCoordinate(block.primaryTextureID),
				 (short) 32, (short) 32, block.primaryFileNumber(), 0, false, false);
	    
	    // With both paddings zero, no back faces are drawn and the caps sit exactly at the cell's
	    // bottom and top.
	    short offset_bottom = primary_texture.get_padding_bottom();
	    short offset_top = primary_texture.get_padding_top();
	    
	    // Padded textures also need the back side of each face
	    if (east.getRenderType()!=CentralHubAndSettings.renderType.ALTOFULLBLOCK)
	    {
		    render3dengine.renderPiece(xBlock+1, xBlock+1, zBlock, zBlock+1,height,true,false,block,east.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	 
		    // The back face is the same edge with its endpoints swapped and the opposite flag, lit
		    // by the west neighbour's column.
		    if (offset_top!=0 || offset_bottom!=0){
			    render3dengine.renderPiece(xBlock+1, xBlock+1, zBlock+1, zBlock+0,height,false,false,block,west.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 
		    }	 
	    }

	    if (south.getRenderType()!=CentralHubAndSettings.renderType.ALTOFULLBLOCK)
	    {
		    render3dengine.renderPiece(xBlock+1, xBlock, zBlock+1, zBlock+1,height,true,false,block,south.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
		    if (offset_top!=0 || offset_bottom!=0){
		    render3dengine.renderPiece(xBlock+0, xBlock+1, zBlock+1, zBlock+1,height,false,false,block,north.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
		    }	    
	    }

	    // North and west use false as the outward flag and true for their back faces, the reverse
	    // of east and south.
	    if (north.getRenderType()!=CentralHubAndSettings.renderType.ALTOFULLBLOCK)
	    {
	    render3dengine.renderPiece(xBlock+0, xBlock+1, zBlock+0, zBlock+0,height,false,false,block,north.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    if (offset_top!=0 || offset_bottom!=0){
    	    render3dengine.renderPiece(xBlock+1, xBlock, zBlock+0, zBlock+0,height,true,false,block,south.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
	    }	    
	    }

	    if (west.getRenderType()!=CentralHubAndSettings.renderType.ALTOFULLBLOCK)
	    {
    	    render3dengine.renderPiece(xBlock+0, xBlock+0, zBlock+1, zBlock+0,height,false,false,block,west.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
    	    if (offset_top!=0 || offset_bottom!=0){
        	    render3dengine.renderPiece(xBlock+0, xBlock+0, zBlock+0, zBlock+1,height,true,false,block,east.getMyColumnTile().light,CentralHubAndSettings.sides.ALL);
    	    }	    
	    }
	    
	    // The bottom cap is raised by the bottom padding: offset_bottom = 16 at level 2 gives 1.0
	    // + 16/64 = 1.25.
	    if (block.getY()>0 && !block.getMyColumnTile().getBlock(block.getY()-1).check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK,CentralHubAndSettings.renderType.ALTOFULLBLOCK})  )
	    {
		    // One call per edge, in the order east, south, north, west, each passing the cell's
		    // corner (xBlock, zBlock).
		    render3dengine.renderTile(xBlock+1, xBlock+1, zBlock, zBlock+1,
					xBlock,zBlock,height+((offset_bottom)*pixel),false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 


			render3dengine.renderTile(xBlock+1, xBlock, zBlock+1, zBlock+1,
					xBlock,zBlock,height+((offset_bottom)*pixel),false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 

			render3dengine.renderTile(xBlock+0, xBlock+1, zBlock+0, zBlock+0,
					xBlock,zBlock,height+((offset_bottom)*pixel),false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 

			render3dengine.renderTile(xBlock+0, xBlock+0, zBlock+1, zBlock+0,
					xBlock,zBlock,height+((offset_bottom)*pixel),false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 
	    }
	    
	    // The top cap is lowered by the top padding: at level 0 with offset_top = 8 it lies at 0.5
	    // - 8/64 = 0.375.
	    if (block.getY()==0 && !block.getMyColumnTile().getBlock(block.getY()+1).check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK,CentralHubAndSettings.renderType.ALTOFULLBLOCK})  )
	    {
	    	   //TOP
		    render3dengine.renderTile(xBlock+1, xBlock+1, zBlock, zBlock+1,
					xBlock,zBlock,(height+.5)-((offset_top)*pixel),false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 


			render3dengine.renderTile(xBlock+1, xBlock, zBlock+1, zBlock+1,
					xBlock,zBlock,(height+.5)-((offset_top)*pixel),false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 

			render3dengine.renderTile(xBlock+0, xBlock+1, zBlock+0, zBlock+0,
					xBlock,zBlock,(height+.5)-((offset_top)*pixel),false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 

			render3dengine.renderTile(xBlock+0, xBlock+0, zBlock+1, zBlock+0,
					xBlock,zBlock,(height+.5)-((offset_top)*pixel),false,true,block,
					block.getMyColumnTile().light,CentralHubAndSettings.sides.ALL); 
	    }
	    
	}

	/**
	 * This path ignores secret-wall movement, so a moving SecretBlock is drawn at its grid
	 * position.
	 */
	@Override
	public void renderMeLessDetailed(Render3DEngine render3dengine,
			BaseBlock block) {
		renderColorBlock(block,render3dengine);
	}

	/**
	 * Unlike renderWallBlock, a side is hidden only when the neighbour is FULLBLOCK or PANE, so
	 * faces between two ALTOFULLBLOCK cells are drawn; there are no caps, no back faces and no
	 * texture lookup.
	 */
	public void renderColorBlock(BaseBlock block, Render3DEngine render3dengine)
	{
	    int xBlock = block.getX();		//X
	    int zBlock = block.getZ();		//Z
	    double height = block.getY()/2.0;	//Height
	    
	    BaseBlock east = block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(block.getY());
	    BaseBlock south = block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(block.getY());
	    BaseBlock west = block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(block.getY());
	    BaseBlock north = block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(block.getY());


	    if (east.getRenderType()!=CentralHubAndSettings.renderType.FULLBLOCK && 
	    		east.getRenderType()!=CentralHubAndSettings.renderType.PANE
	    		)
	    {
		    render3dengine.renderLessDetailedPiece(xBlock+1, xBlock+1, zBlock, zBlock+1,height,true,false,block,east.getMyColumnTile().light);
	    }

	    if (south.getRenderType()!=CentralHubAndSettings.renderType.FULLBLOCK && 
	    		south.getRenderType()!=CentralHubAndSettings.renderType.PANE
	    		)
	    {
		    render3dengine.renderLessDetailedPiece(xBlock+1, xBlock, zBlock+1, zBlock+1,height,true,false,block,south.getMyColumnTile().light);
	    }

	    if (north.getRenderType()!=CentralHubAndSettings.renderType.FULLBLOCK && 
	    		north.getRenderType()!=CentralHubAndSettings.renderType.PANE
	    		)
	    {
	    render3dengine.renderLessDetailedPiece(xBlock+0, xBlock+1, zBlock+0, zBlock+0,height,false,false,block, north.getMyColumnTile().light);
	    }

	    if (west.getRenderType()!=CentralHubAndSettings.renderType.FULLBLOCK && 
	    		west.getRenderType()!=CentralHubAndSettings.renderType.PANE
	    		)
	    {
    	    render3dengine.renderLessDetailedPiece(xBlock+0, xBlock+0, zBlock+1, zBlock+0,height,false,false,block, west.getMyColumnTile().light);
	    }
	}
	
}
