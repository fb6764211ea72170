/*
 * Draws a full-height wall block from six textures cut from the block's primary texture region.
 * When the block slides, it shifts the whole block; when it stands still, it skips side faces that
 * solid neighbours hide. initialize must run first, because it stores the level height, the four
 * same-level neighbour blocks and the textures that every other method reads. renderMe takes the
 * sliding path for a moving block and the static path otherwise. Both paths emit wall pieces
 * through InGameRender and add bottom or top caps when the block below or above is not a full
 * block type.
 */
package com.bradano.graphics.block;

import com.bradano.engine.InGameRender;
import com.bradano.engine.Renderable;
import com.bradano.gamepackage.level.block.Block;
import com.bradano.gamepackage.level.block.SecretBlock;
import com.bradano.general.CentralHubAndSettings.renderType;
import com.bradano.general.CentralHubAndSettings.sides;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.graphics.Render;
import com.bradano.graphics.Textures.Texture_manager;

public class AdvancedBlockRenderer {
    /**
     * Base height of the block in world units, half its level index: a block at level 2 sits at
     * 1.0, and its top at 1.5.
     */
    double height;
    /**
     * Same-level blocks in the four neighbouring column tiles, fixed when initialize runs;
     * renderWallBlock reads them for face culling and face lighting.
     */
    Block east;
    Block south;
    Block west;
    Block north;
    /**
     * One texture per face, in the order get_texture maps them: 0 north, 1 east, 2 south, 3 west,
     * 4 top, 5 bottom.
     */
    Render texture0;
    Render texture1;
    Render texture2;
    Render texture3;
    Render texture4;
    Render texture5;
    // height of one texture pixel in world units
    private final static double pixel = 1.0/64;

    /**
     * Must be called before any render or get_texture call, since those dereference these fields.
     * All six textures come from the same 32 by 32 region of the block's primary texture file; the
     * top and bottom ones differ only in passing true as the first boolean flag.
     */
    public void initialize(Renderable block){
        height = block.getY()/2.0;
        east = block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(block.getY());
        south = block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(block.getY());
        west = block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(block.getY());
        north = block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(block.getY());
        texture0 = Texture_manager.getTexture(block.xPrimaryTex(),block.yPrimaryTex(),(short)32,(short)32, block.primaryFileNumber(), 256, false, false);
        texture1 = Texture_manager.getTexture(block.xPrimaryTex(),block.yPrimaryTex(),(short)32,(short)32, block.primaryFileNumber(), 256, false, false);
        texture2 = Texture_manager.getTexture(block.xPrimaryTex(),block.yPrimaryTex(),(short)32,(short)32, block.primaryFileNumber(), 256, false, false);
        texture3 = Texture_manager.getTexture(block.xPrimaryTex(),block.yPrimaryTex(),(short)32,(short)32, block.primaryFileNumber(), 256, false, false);
        texture4 = Texture_manager.getTexture(block.xPrimaryTex(),block.yPrimaryTex(),(short)32,(short)32, block.primaryFileNumber(), 256, true, false);
        texture5 = Texture_manager.getTexture(block.xPrimaryTex(),block.yPrimaryTex(),(short)32,(short)32, block.primaryFileNumber(), 256, true, false);
    }
    public void renderMe(Renderable block, int counter) {
        // The sliding path casts the block to SecretBlock for its light, so a moving block must be
        // one.
        if(block.moving){
            renderSecretWall(block, counter);
        }
        else{
            renderWallBlock(block, counter);
        }
    }

    public int[] get_texture(Block.side side) {
        if(side == Block.side.NORTH){
            return texture0.getPixelArray();
        }
        else if(side == Block.side.EAST){
            return texture1.getPixelArray();
        }
        else if(side == Block.side.SOUTH){
            return texture2.getPixelArray();
        }
        else if(side == Block.side.WEST){
            return texture3.getPixelArray();
        }
        else if(side == Block.side.TOP){
            return texture4.getPixelArray();
        }
        else if(side == Block.side.BOTTOM){
            return texture5.getPixelArray();
        }
        // Any other side value falls back to the north texture.
        return texture0.getPixelArray();
    }

    /**
     * Fixed as ALTOFULLBLOCK, one of the two types the cap checks treat as full.
     */
    public renderType getRenderType() {
        return renderType.ALTOFULLBLOCK;
    }

    public void renderSecretWall(Renderable block, int counter){
        double move1 = 0;
        double move2 = 0;
        double move3 = 0;
        double move4 = 0;
        // posision is the slide distance, and only the first matching direction receives it. The x
        // corners then shift by move2-move4 and the other axis by move1-move3. Example: sliding
        // west with posision 0.25 gives move4 0.25, so the face normally at x 1 is drawn at x
        // 0.75.
        double moving = block.posision;
        if(block.moveDirection.isDirection(Direction.direction.NORTH)){
            move1 = moving;
        }
        else if(block.moveDirection.isDirection(Direction.direction.EAST)){
            move2 = moving;
        }
        else if(block.moveDirection.isDirection(Direction.direction.SOUTH)){
            move3 = moving;
        }
        else if(block.moveDirection.isDirection(Direction.direction.WEST)){
            move4 = moving;
        }
        // Unlike renderWallBlock, all four sides are drawn without neighbour checks and are lit by
        // the SecretBlock's own light. The texture0 and texture2 sides are darkened by 0.1 against
        // the other pair.
        InGameRender.renderPiece_experimental(texture3, 1+move2-move4, 1+move2-move4, move1-move3, 1+move1-move3, height, block, ((SecretBlock)block).light, sides.ALL);
        InGameRender.renderPiece_experimental(texture0, 1+move2-move4, move2-move4, 1+move1-move3, 1+move1-move3, height, block, (Color.darken(((SecretBlock)block).light, 0.1)), sides.ALL);
        InGameRender.renderPiece_experimental(texture1, move2-move4, move2-move4, 1+move1-move3, move1-move3, height, block, ((SecretBlock)block).light, sides.ALL);
        InGameRender.renderPiece_experimental(texture2, move2-move4, 1+move2-move4, move1-move3, move1-move3, height, block, (Color.darken(((SecretBlock)block).light, 0.1)), sides.ALL);
        // Bottom cap: drawn only above level 0, and only when the block below is neither FULLBLOCK
        // nor ALTOFULLBLOCK. Its four tiles take the same shift as the sides and use the column
        // tile's light.
        if(block.getY()>0 && !block.getMyColumnTile().getBlock(block.getY()-1).check_renderType(new renderType[] {renderType.FULLBLOCK,renderType.ALTOFULLBLOCK})){
            InGameRender.renderTile_experimental(texture5, (1+move2-move4), 1+move2-move4, move1-move3, 1+move1-move3,move2-move4, move1-move3, height, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture5, (1+move2-move4), move2-move4, 1+move1-move3, 1+move1-move3,move2-move4, move1-move3, height, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture5, (move2-move4), 1+move2-move4, move1-move3, move1-move3,move2-move4, move1-move3, height, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture5, (move2-move4), move2-move4, 1+move1-move3, move1-move3,move2-move4, move1-move3, height, block, block.getMyColumnTile().light);
        }
        // Top cap, half a unit above height, drawn only for a level 0 block whose block above is
        // not a full block type.
        if(block.getY()== 0 && !block.getMyColumnTile().getBlock(block.getY()+1).check_renderType(new renderType[] {renderType.FULLBLOCK,renderType.ALTOFULLBLOCK})){
            InGameRender.renderTile_experimental(texture4, (1+move2-move4), (1+move2-move4), move1-move3, 1+move1-move3,move2-move4, move1-move3, height+0.5,block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture4, (1+move2-move4), (move2-move4), (1+move1-move3), 1+move1-move3,move2-move4, move1-move3, height+0.5, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture4, (move2-move4), 1+move2-move4, move1-move3, move1-move3,move2-move4, move1-move3, height+0.5, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture4, (move2-move4), move2-move4, (1+move1-move3), (move1-move3),move2-move4, move1-move3, height+0.5,block, block.getMyColumnTile().light);
        }
    }
    /**
     * Draws a still block at its own tile. Each side is culled against the neighbour captured in
     * initialize, and the caps are placed inside any texture padding.
     */
    public void renderWallBlock(Renderable block, int counter){
        short offset_bottom = texture1.get_padding_bottom();
        short offset_top = texture1.get_padding_top();
        // A side is drawn when the neighbour is not an ALTOFULLBLOCK, or is one that is moving; a
        // still ALTOFULLBLOCK neighbour hides it. The face takes its light from that neighbour's
        // column tile.
        if(east.getRenderType() != renderType.ALTOFULLBLOCK || (east.moving && east.getRenderType() == renderType.ALTOFULLBLOCK))
        {
            InGameRender.renderPiece_experimental(texture3,1, 1, 0, 1, height, block, east.getMyColumnTile().light, sides.ALL);
            // A texture with top or bottom padding also gets a second piece on the same plane with
            // its corners reversed, lit from the opposite neighbour.
            if(offset_top != 0 || offset_bottom != 0)
                InGameRender.renderPiece_experimental(texture1,1, 1, 1, 0, height, block, west.getMyColumnTile().light, sides.ALL);
        }
        // The padding values are reloaded for each side from the texture that branch draws second.
        offset_bottom = texture2.get_padding_bottom();
        offset_top = texture2.get_padding_top();
        if(south.getRenderType() != renderType.ALTOFULLBLOCK  || (south.moving && south.getRenderType() == renderType.ALTOFULLBLOCK))
        {
            InGameRender.renderPiece_experimental(texture0,1, 0, 1, 1, height, block, Color.darken(south.getMyColumnTile().light, 0.1), sides.ALL);
            if(offset_top != 0 || offset_bottom != 0)
                InGameRender.renderPiece_experimental(texture2,0, 1, 1, 1, height, block, Color.darken(north.getMyColumnTile().light, 0.1), sides.ALL);
        }
        offset_bottom = texture0.get_padding_bottom();
        offset_top = texture0.get_padding_top();
        if(north.getRenderType() != renderType.ALTOFULLBLOCK  || (north.moving && north.getRenderType() == renderType.ALTOFULLBLOCK))
        {
            InGameRender.renderPiece_experimental(texture2,0, 1, 0, 0, height, block, Color.darken(north.getMyColumnTile().light, 0.1), sides.ALL);
            if(offset_top != 0 || offset_bottom != 0)
                InGameRender.renderPiece_experimental(texture0,1, 0, 0, 0, height, block, Color.darken(south.getMyColumnTile().light, 0.1), sides.ALL);
        }
        // This texture3 padding is also what the cap heights below use, since nothing reloads it
        // afterwards.
        offset_bottom = texture3.get_padding_bottom();
        offset_top = texture3.get_padding_top();
        if(west.getRenderType() != renderType.ALTOFULLBLOCK  || (west.moving && west.getRenderType() == renderType.ALTOFULLBLOCK))
        {
            InGameRender.renderPiece_experimental(texture1,0, 0, 1, 0, height, block, west.getMyColumnTile().light, sides.ALL);
            if(offset_top != 0 || offset_bottom != 0)
                InGameRender.renderPiece_experimental(texture3,0, 0, 0, 1, height, block, east.getMyColumnTile().light, sides.ALL);
        }
        // The bottom cap is raised by the bottom padding, counted in texture pixels of 1/64 unit:
        // 8 padding pixels lift it 0.125.
        if(block.getY()>0 && !block.getMyColumnTile().getBlock(block.getY()-1).check_renderType(new renderType[] {renderType.FULLBLOCK,renderType.ALTOFULLBLOCK})){
            InGameRender.renderTile_experimental(texture5, 1, 1, 0, 1,0, 0, height+offset_bottom*pixel, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture5, 1, 0, 1, 1,0, 0, height+offset_bottom*pixel, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture5, 0, 1, 0, 0,0, 0, height+offset_bottom*pixel, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture5, 0, 0, 1, 0,0, 0, height+offset_bottom*pixel, block, block.getMyColumnTile().light);
        }
        // The top cap sits at height plus 0.5, lowered by the top padding in the same units, so a
        // padding of 16 puts it at height plus 0.25.
        if(block.getY()== 0 && !block.getMyColumnTile().getBlock(block.getY()+1).check_renderType(new renderType[] {renderType.FULLBLOCK,renderType.ALTOFULLBLOCK})){
            InGameRender.renderTile_experimental(texture4, 1, 1, 0, 1,0, 0, height+0.5-offset_top*pixel, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture4, 1, 0, 1, 1,0, 0, height+0.5-offset_top*pixel, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture4, 0, 1, 0, 0,0, 0, height+0.5-offset_top*pixel, block, block.getMyColumnTile().light);
            InGameRender.renderTile_experimental(texture4, 0, 0, 1, 0,0, 0, height+0.5-offset_top*pixel, block, block.getMyColumnTile().light);
        }
    }
}
