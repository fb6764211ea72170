/*
 * Draws a block through Render3DEngine in several experimental styles, most of which read the
 * block's X and Z and use half its Y as the height before calling the engine's sprite, long-piece
 * or big-piece methods. renderMe uses only the big-wall style, while the cross, smart-cross,
 * orbiting and centred-sprite styles are separate public methods. Light comes from the block's own
 * column tile, except in the big wall, where each side uses the column it faces. The nummer fields
 * are instance state, so the orbit animation advances across every call on the same renderer
 * instance, not once per block.
 */
package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;

import java.util.Random;

public class ExperimentalBlockRenderer implements BlockRenderer {
    Random random = new Random();

    @Override
    public void renderMe(Render3DEngine engine, BaseBlock block, int counter) {
        // At full detail every block gets the big wall outline, not the cross or sprite styles
        // defined below.
        renderBigWallPiece(block, engine, counter);
    }

    @Override
    public void renderMeLessDetailed(Render3DEngine engine, BaseBlock block) {
        
    }

    @Override
    public CentralHubAndSettings.renderType getRenderType() {
        // ALTOFULLBLOCK is a different value from the FULLBLOCK that renderSmartCross compares
        // neighbours against.
        return CentralHubAndSettings.renderType.ALTOFULLBLOCK;
    }

    /**
     * Orbit angle in radians for renderExperimentals; it is shared by all blocks drawn by this
     * instance and stops growing once it reaches 20, after about 200 calls.
     */
    double nummer = 0;
    /**
     * nummer2 and nummer3 grow by their Deler steps on each renderExperimentals call.
     */
    double nummer2 = 0;
    double nummer3 = 0;
    int nummer2Deler = 1;
    int nummer3Deler = 1;
    public void renderExperimentals(BaseBlock block, Render3DEngine engine) {
        int xBlock = block.getX();
        int zBlock = block.getZ();
        // The height is half the block's Y, so Y = 3 places the block at 1.5; the other methods
        // compute it the same way.
        double hoogte = (block.getY() / 2.0);

        //verander de veranderlijke waardes
        int chance = 6;
        if (chance == 0) {
            nummer2Deler = -1;
        } else if (chance == 1) {
            nummer3Deler = -1;
        } else if (chance == 2) {
            nummer2Deler = 0;
        } else if (chance == 3) {
            nummer3Deler = 0;
        } else if (chance == 4) {
            nummer2Deler = 1;
        } else if (chance == 5) {
            nummer3 = 1;
        }

        nummer2+=nummer2Deler;
        nummer3+=nummer3Deler;
        //Render het
        double move1, move2;
        double move3 = 0, move4 = 0;
        // The angle advances by 0.1 per call until it reaches 20 and then freezes, which stops the
        // sprite moving.
        if (nummer < 20) {
            nummer += 0.1;
        } else {
            move3+=0.1;
            move4+=0.1;
        }
        // An X offset of cos − sin and a Z offset of cos + sin put the sprite on a circle of
        // radius √2 around the block corner: at angle 0 the offset is (1, 1), and at π/2 it is
        // about (−1, 1).
        move1 = Math.cos(nummer);
        move2 = Math.sin(nummer);

        engine.renderSprite(xBlock + move1 - move2, block.getSprite_mode(), zBlock + move1 + move2, hoogte, block, 0xFFFFFF);
    }

    
    public void renderCross(BaseBlock block, Render3DEngine engine) {
        int xBlock = block.getX();
        int zBlock = block.getZ();
        double hoogte = (block.getY() / 2.0);
        // Each diagonal of the unit cell is drawn twice, in opposite directions and with the first
        // flag flipped: the first and third calls join (1,1) and (0,0), and the second and fourth
        // join (1,0) and (0,1).
        engine.renderLongPiece(xBlock + 1, xBlock + 0, zBlock + 1, zBlock + 0, hoogte, true, false, block, block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
        engine.renderLongPiece(xBlock + 1, xBlock + 0, zBlock + 0, zBlock + 1, hoogte, true, false, block, block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
        engine.renderLongPiece(xBlock + 0, xBlock + 1, zBlock + 0, zBlock + 1, hoogte, false, false, block, block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
        engine.renderLongPiece(xBlock + 0, xBlock + 1, zBlock + 1, zBlock + 0, hoogte, false, false, block, block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
    }

    /**
     * The cross will be smart enough to know what kind of cross it needs to render.
     */
    public void renderSmartCross(BaseBlock block, Render3DEngine engine) {
        int xBlock = block.getX();
        int zBlock = block.getZ();
        double hoogte = (block.getY() / 2.0);

        // Neighbours are read at this block's own Y, so only blocks on the same layer decide the
        // shape.
        BaseBlock east = block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(block.getY());
        BaseBlock south = block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(block.getY());
        BaseBlock west = block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(block.getY());
        BaseBlock north = block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(block.getY());

        boolean imGettingRendered = false;

        // Each pair of adjacent FULLBLOCK sides adds one diagonal: west and north give
        // (1,0)–(0,1), north and east give (1,1)–(0,0), east and south give (0,1)–(1,0), and south
        // and west give (0,0)–(1,1). A block enclosed on all four sides gets all four pieces.
        if (west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK && north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
            engine.renderLongPiece(xBlock + 1, xBlock + 0, zBlock + 0, zBlock + 1, hoogte, true, false, block, block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
            imGettingRendered = true;
        }
        if (north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK && east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
            engine.renderLongPiece(xBlock + 1, xBlock + 0, zBlock + 1, zBlock + 0, hoogte, true, false, block, block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
            imGettingRendered = true;
        }
        if (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK && south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
            engine.renderLongPiece(xBlock + 0, xBlock + 1, zBlock + 1, zBlock + 0, hoogte, false, false, block, block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
            imGettingRendered = true;
        }
        if (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK && west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
            engine.renderLongPiece(xBlock + 0, xBlock + 1, zBlock + 0, zBlock + 1, hoogte, false, false, block, block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
            imGettingRendered = true;
        }
        
        // When no adjacent pair is solid, the fallback sprite sits at the cell corner (offset
        // 0.0), unlike renderSprite, which centres it at 0.5.
        if (!imGettingRendered) {
            engine.renderSprite(xBlock + 0.0, block.getSprite_mode(), zBlock + 0.0, hoogte, block, block.getMyColumnTile().light);
        }
    }

    public void renderBigWallPiece(BaseBlock block, Render3DEngine engine, int counter) {
        int xBlock = block.getX();
        int zBlock = block.getZ();
        double hoogte = (block.getY() / 2.0);

        BaseBlock east = block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(block.getY());
        BaseBlock south = block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(block.getY());
        BaseBlock west = block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(block.getY());
        BaseBlock north = block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(block.getY());

        // The four calls outline a square two units across, from X to X+2 and from Z−1 to Z+1,
        // drawing the east, south, north and west sides in that order. Each side takes the light
        // of the neighbouring column it faces rather than this block's own light.
        engine.bigPieceRenderer(xBlock + 2, xBlock + 2, zBlock - 1, zBlock + 1, hoogte, true, false, block, east.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
        engine.bigPieceRenderer(xBlock + 2, xBlock, zBlock + 1, zBlock + 1, hoogte, true, false, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
        engine.bigPieceRenderer(xBlock + 0, xBlock + 2, zBlock - 1, zBlock - 1, hoogte, false, false, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
        engine.bigPieceRenderer(xBlock + 0, xBlock + 0, zBlock + 1, zBlock - 1, hoogte, false, false, block, west.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
    }

    public void renderSprite(BaseBlock block, Render3DEngine engine) {
        int xBlock = block.getX();
        int zBlock = block.getZ();
        double hoogte = (block.getY() / 2.0);
        // Centres the sprite at +0.5 in both X and Z and lights it with this column's own light.
        engine.renderSprite(xBlock + 0.5, block.getSprite_mode(), zBlock + 0.5, hoogte, block, block.getMyColumnTile().light);
    }
    
    public void render_particles() {
        
    }
    
    public void renderFloor(BaseBlock block, Render3DEngine engine) {
        int xBlock = block.getX();
        int zBlock = block.getZ();
        double hoogte = (block.getY() / 2.0);
    }
    
}
