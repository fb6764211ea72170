/*
 * Draws a thin upright pane in one cell of the 3D view, joining it to full blocks and other panes
 * on the same level, with a thinner variant for doors. renderMe hands off to renderPane, which
 * first calls initialize to load the block's height and its four same-level neighbours into
 * fields, and then reads those fields for every face it sends to the engine. The neighbour fields
 * are scratch state shared between calls and rewritten on each render, so after a call they
 * describe the last block drawn. Level less-detailed rendering draws nothing for these blocks.
 */
package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.gamepackage.level.block.DoorBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Direction;

/**
 * One instance can serve many blocks, because everything block-specific is reloaded into the
 * fields at the start of each renderPane call.
 */
public class PaneBlockRenderer implements BlockRenderer {
    /**
     * renderMe passes this flag to renderPane as its attach argument; nothing in this class
     * changes it from true, so faces against adjoining full blocks are drawn on that path.
     */
    boolean attach = true;
    /**
     * Vertical base of the block, set to half its level index, so each level is 0.5 units tall:
     * level 3 gives 1.5, and a ceiling drawn for it sits at 2.0.
     */
    double height;
    /**
     * The four neighbour fields hold the block at the same level in the adjoining column tiles.
     * The face coordinates below show that north is the zBlock edge, south the zBlock + 1 edge,
     * west the xBlock edge and east the xBlock + 1 edge.
     */
    BaseBlock east;
    BaseBlock south;
    BaseBlock west;
    BaseBlock north;

    /**
     * Holds no state of its own; every field is filled in at render time by initialize.
     */
    public PaneBlockRenderer() {
    }


    /**
     * Must run before anything reads height or the neighbour fields; renderPane calls it as its
     * first step. Each neighbour is fetched with the block's own getY, so a pane only joins blocks
     * on its own level.
     */
    private void initialize(BaseBlock block) {
        height = block.getY() / 2d;
        // Neighbours are looked up again on every render, so a changed neighbour shows at once.
        east = block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(block.getY());
        south = block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(block.getY());
        west = block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(block.getY());
        north = block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(block.getY());
    }

    /**
     * Passes the attach field rather than a fixed value, so panes drawn through this path get
     * attachment faces whenever that field is true.
     */
    @Override
    public void renderMe(Render3DEngine engine, BaseBlock block, int counter) {
        renderPane(engine, block, attach, counter);
    }

    /**
     * Draws nothing, so panes do not appear in less-detailed mode.
     */
    @Override
    public void renderMeLessDetailed(Render3DEngine engine, BaseBlock block) {
    }

    /**
     * Other panes compare a neighbour's render type to PANE when deciding whether to join it, so
     * returning PANE is what lets two panes side by side connect.
     */
    @Override
    public CentralHubAndSettings.renderType getRenderType() {
        return CentralHubAndSettings.renderType.PANE;
    }

    /**
     * Offsets are built from the block's posision value and the four neighbours.
     * Connectors, floor and ceiling, the sprite fallback and attachment faces are then drawn in
     * that order.
     */
    public void renderPane(Render3DEngine engine, BaseBlock block, boolean attach, int counter) {
        // The steps below read height and all four neighbour fields, so this must come first.
        initialize(block);
        int xBlock = block.getX();
        int zBlock = block.getZ();
        // These offsets shift the whole pane by block.posision toward one connected side. Against
        // the names, offset_x1 and offset_y1 move z (plus and minus), while offset_x2 and
        // offset_y2 move x (minus and plus).
        double offset_x1 = 0;
        double offset_x2 = 0;
        double offset_y1 = 0;
        double offset_y2 = 0;
        double moving = block.posision;
        // Each flat part is drawn as two faces: one at 0.48 of the cell and one at 0.52, leaving a
        // gap 0.04 wide around the centre line.
        double small_ofset = 0.48;
        double big_offset = 0.52;

        // Door blocks use 0.49 and 0.51, so the gap between their two faces is half as wide.
        if (block instanceof DoorBlock) {
            small_ofset = 0.49;
            big_offset = 0.51;
        }


        // North takes precedence over south, so at most one of offset_y1 and offset_x1 is set. For
        // example, with posision 0.25 and a full block to the north, offset_y1 is 0.25, and the
        // front connector face moves from zBlock + 0.48 to zBlock + 0.23, toward the north edge.
        // Door neighbours are skipped here, so a pane never shifts toward a door.
        if (north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || (north.getRenderType() == CentralHubAndSettings.renderType.PANE && !((north instanceof DoorBlock)))) {
            offset_y1 = moving;
        } else if (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || (south.getRenderType() == CentralHubAndSettings.renderType.PANE && !(south instanceof DoorBlock))) {
            offset_x1 = moving;
        }
        // The same choice on the x axis, with west taking precedence. A full block to the west
        // sets offset_x2, which moves every x coordinate by minus posision; only an east neighbour
        // sets offset_y2, which moves them by plus posision.
        if (west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || (west.getRenderType() == CentralHubAndSettings.renderType.PANE && !(west instanceof DoorBlock))) {
            offset_x2 = moving;
        } else if (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || (east.getRenderType() == CentralHubAndSettings.renderType.PANE && !(east instanceof DoorBlock))) {
            offset_y2 = moving;
        }

        // Set by any connector below. If it stays false, the pane has no full-block or pane
        // neighbour and is drawn as a sprite instead.
        boolean imGettingRendered = false;

        //render sideways connectors
        if (west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || west.getRenderType() == CentralHubAndSettings.renderType.PANE) {
            // The connector test accepts any PANE neighbour, doors included, whereas the offset
            // test above excludes doors. A pane therefore still joins a door, but without shifting
            // toward it. The west half runs from xBlock to xBlock + 0.5; its face at small_ofset
            // looks north and takes the north column's light.
            engine.renderPiece(xBlock + offset_y2 - offset_x2, xBlock + offset_y2 + 0.5 - offset_x2, zBlock + small_ofset + offset_x1 - offset_y1, zBlock + small_ofset + offset_x1 - offset_y1, height, false, false, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
            // The back face runs the same span in reverse x order at big_offset, with the first
            // flag set, and takes the south column's light, so each side of the pane is lit from
            // the column it faces.
            engine.renderPiece(xBlock + offset_y2 + 0.5 - offset_x2, xBlock + offset_y2 - offset_x2, zBlock + big_offset + offset_x1 - offset_y1, zBlock + big_offset + offset_x1 - offset_y1, height, true, false, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
            imGettingRendered = true;
        }
        // The east half covers xBlock + 0.5 to xBlock + 1. When both west and east connect, these
        // four faces form one pane across the full width of the cell.
        if (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || east.getRenderType() == CentralHubAndSettings.renderType.PANE) {
            engine.renderPiece(xBlock + offset_y2 + 0.5 - offset_x2, xBlock + offset_y2 + 1 - offset_x2, zBlock + small_ofset + offset_x1 - offset_y1, zBlock + small_ofset + offset_x1 - offset_y1, height, false, false, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
            engine.renderPiece(xBlock + offset_y2 + 1 - offset_x2, xBlock + offset_y2 + 0.5 - offset_x2, zBlock + big_offset + offset_x1 - offset_y1, zBlock + big_offset + offset_x1 - offset_y1, height, true, false, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
            imGettingRendered = true;
        }

        //render up-down connectors
        if (north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || north.getRenderType() == CentralHubAndSettings.renderType.PANE) {
            // A pane running north–south puts its faces at constant x (0.52 and 0.48) and spans z.
            // The face at big_offset takes the east column's light and the face at small_ofset the
            // west column's light.
            engine.renderPiece(xBlock + big_offset + offset_y2 - offset_x2, xBlock + big_offset + offset_y2 - offset_x2, zBlock + offset_x1 - offset_y1, zBlock + 0.5 + offset_x1 - offset_y1, height, true, false, block, east.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
            engine.renderPiece(xBlock + small_ofset + offset_y2 - offset_x2, xBlock + small_ofset + offset_y2 - offset_x2, zBlock + 0.5 + offset_x1 - offset_y1, zBlock + offset_x1 - offset_y1, height, false, false, block, west.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
            imGettingRendered = true;
        }
        if (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || south.getRenderType() == CentralHubAndSettings.renderType.PANE) {
            // The south half covers zBlock + 0.5 to zBlock + 1, mirroring the north half with the
            // LEFT and RIGHT sides swapped.
            engine.renderPiece(xBlock + big_offset + offset_y2 - offset_x2, xBlock + big_offset + offset_y2 - offset_x2, zBlock + 0.5 + offset_x1 - offset_y1, zBlock + 1 + offset_x1 - offset_y1, height, true, false, block, east.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
            engine.renderPiece(xBlock + small_ofset + offset_y2 - offset_x2, xBlock + small_ofset + offset_y2 - offset_x2, zBlock + 1 + offset_x1 - offset_y1, zBlock + 0.5 + offset_x1 - offset_y1, height, false, false, block, west.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
            imGettingRendered = true;
        }

        //renders the floor or ceiling tiles around the pane, lit by the neighbours on each side of it

        if (((west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || west.getRenderType() == CentralHubAndSettings.renderType.PANE) && (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || east.getRenderType() == CentralHubAndSettings.renderType.PANE))) {
            // A floor is drawn only on the lowest level of a tile without water. On a water tile
            // at level 0, the else-if below can still draw a ceiling.
            if (block.getY() == 0 && !block.getMyColumnTile().water) {
                engine.renderTile(xBlock + 1, xBlock + 1, zBlock, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), north.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), north.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), north.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock, zBlock, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), north.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);

                // These four pieces along the zBlock + 1 edge form the south half and take the
                // south column's light.
                engine.renderTile(xBlock, xBlock, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), south.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 0.5, xBlock, zBlock + 1, zBlock + 1, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), south.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);

                engine.renderTile(xBlock + 1, xBlock + 1, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), south.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock + 1, zBlock + 1, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), south.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
            } else if (((block.getY() == block.getMyColumnTile().blocks.size() - 1) || (block.getY() < block.getMyColumnTile().blocks.size() - 1 && (block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.PANE && block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.NONE))) && block.getMyColumnTile().getCeiling().getRenderType() != CentralHubAndSettings.renderType.NONE) {
                // Ceiling pieces use the same layout as the floor, raised by 0.5 to the top of
                // this level.
                engine.renderTile(xBlock + 1, xBlock + 1, zBlock, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), north.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), north.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), north.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock, zBlock, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), north.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);

                engine.renderTile(xBlock, xBlock, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), south.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 0.5, xBlock, zBlock + 1, zBlock + 1, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), south.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);

                engine.renderTile(xBlock + 1, xBlock + 1, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), south.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock + 1, zBlock + 1, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), south.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
            }
        } else if ((north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || north.getRenderType() == CentralHubAndSettings.renderType.PANE) && (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || south.getRenderType() == CentralHubAndSettings.renderType.PANE)) {
            if (block.getY() == 0 && !block.getMyColumnTile().water) {
                engine.renderTile(xBlock, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), west.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock, zBlock, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), west.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), west.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 0.5, xBlock, zBlock + 1, zBlock + 1, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), west.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);

                // The east half, lit by the east column.
                engine.renderTile(xBlock + 1, xBlock + 1, zBlock, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), east.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), east.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 1, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), east.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock + 1, zBlock + 1, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), east.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
            } else if (((block.getY() == block.getMyColumnTile().blocks.size() - 1) || (block.getY() < block.getMyColumnTile().blocks.size() - 1 && (block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.PANE && block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.NONE))) && block.getMyColumnTile().getCeiling().getRenderType() != CentralHubAndSettings.renderType.NONE) {
                engine.renderTile(xBlock, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), west.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock, zBlock, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), west.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), west.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 0.5, xBlock, zBlock + 1, zBlock + 1, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), west.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);

                engine.renderTile(xBlock + 1, xBlock + 1, zBlock, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), east.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), east.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 1, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), east.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock + 1, zBlock + 1, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), east.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
            }
        } else {
            // If neither opposite pair connects, for example only north and east, there is no
            // dividing line across the cell, so all eight pieces take the pane's own column light.
            if (block.getY() == 0 && !block.getMyColumnTile().water) {
                engine.renderTile(xBlock, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock, zBlock, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 0.5, xBlock, zBlock + 1, zBlock + 1, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);

                engine.renderTile(xBlock + 1, xBlock + 1, zBlock, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 1, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock + 1, zBlock + 1, xBlock, zBlock, height, false, false, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
            } else if (((block.getY() == block.getMyColumnTile().blocks.size() - 1) || (block.getY() < block.getMyColumnTile().blocks.size() - 1 && (block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.PANE && block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.NONE))) && block.getMyColumnTile().getCeiling().getRenderType() != CentralHubAndSettings.renderType.NONE) {
                engine.renderTile(xBlock, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock, zBlock, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock, xBlock, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 0.5, xBlock, zBlock + 1, zBlock + 1, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);

                engine.renderTile(xBlock + 1, xBlock + 1, zBlock, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock, zBlock, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 1, zBlock + 1, zBlock + 0.5, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
                engine.renderTile(xBlock + 1, xBlock + 0.5, zBlock + 1, zBlock + 1, xBlock, zBlock, height + 0.5, false, false, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light, CentralHubAndSettings.sides.ALL);
            }
        }


        // This fallback sprite is the only part raised by posision (height + moving); on connected
        // panes posision moves the faces sideways instead.
        if (!imGettingRendered)
            engine.renderSprite(xBlock, block.getSprite_mode(), zBlock, height + moving, block, block.getMyColumnTile().light);
        // This reads the method's attach parameter, which hides the field of the same name.
        // Attachment faces sit on the cell's outer edges without any offset and are added only for
        // FULLBLOCK neighbours, not for neighbouring panes.
        if (attach) {
            // An opaque pane texture hides whatever is behind it, so it is drawn alone and the
            // wall faces behind it are skipped.
            if (block.transparancyCount == 0) {
                // An east wall gets the pane texture on the xBlock + 1 plane in two halves: the
                // one from zBlock to zBlock + 0.5 takes the north light and the other takes the
                // south light.
                if (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    engine.renderPiece(xBlock + 1, xBlock + 1, zBlock + 0.5, zBlock, height, false, false, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
                    engine.renderPiece(xBlock + 1, xBlock + 1, zBlock + 1, zBlock + 0.5, height, false, false, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
                }
                // The west wall face lies on the xBlock plane with the first flag set, in mirror
                // order to the east one.
                if (west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    engine.renderPiece(xBlock, xBlock, zBlock, zBlock + 0.5, height, true, false, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
                    engine.renderPiece(xBlock, xBlock, zBlock + 0.5, zBlock + 1, height, true, false, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
                }
                // Faces on the north and south walls are lit from the east and west columns,
                // darkened by 0.1, so these walls read slightly darker than the east and west
                // ones.
                if (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    engine.renderPiece(xBlock + 0.5, xBlock + 1, zBlock + 1, zBlock + 1, height, false, false, block, Color.darken(east.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.LEFT);
                    engine.renderPiece(xBlock, xBlock + 0.5, zBlock + 1, zBlock + 1, height, false, false, block, Color.darken(west.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.RIGHT);
                }
                // The north wall face lies on the zBlock plane, split at xBlock + 0.5 between east
                // and west light.
                if (north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    engine.renderPiece(xBlock + 1, xBlock + 0.5, zBlock, zBlock, height, true, false, block, Color.darken(east.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.RIGHT);
                    engine.renderPiece(xBlock + 0.5, xBlock, zBlock, zBlock, height, true, false, block, Color.darken(west.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.LEFT);
                }
            } else {
                //render attaching pieces
                if (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    // The pane goes first. Its transparent texels leave the depth free, so the
                    // neighbour's own face drawn after it shows the wall behind instead of a
                    // hole.
                    engine.renderPiece(xBlock + 1, xBlock + 1, zBlock + 0.5, zBlock, height, false, false, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
                    engine.renderPiece(xBlock + 1, xBlock + 1, zBlock + 1, zBlock + 0.5, height, false, false, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
                    // These two calls pass the neighbour block instead of the pane, with the same
                    // coordinates, light and sides as the pane faces above them, so the wall's own
                    // texture fills the same patch.
                    engine.renderPiece(xBlock + 1, xBlock + 1, zBlock + 0.5, zBlock, height, false, false, east, north.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
                    engine.renderPiece(xBlock + 1, xBlock + 1, zBlock + 1, zBlock + 0.5, height, false, false, east, south.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
                }
                // The west wall gets the same pair of layers: the pane first, then the west
                // block's own face.
                if (west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    engine.renderPiece(xBlock, xBlock, zBlock, zBlock + 0.5, height, true, false, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
                    engine.renderPiece(xBlock, xBlock, zBlock + 0.5, zBlock + 1, height, true, false, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
                    engine.renderPiece(xBlock, xBlock, zBlock, zBlock + 0.5, height, true, false, west, north.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
                    engine.renderPiece(xBlock, xBlock, zBlock + 0.5, zBlock + 1, height, true, false, west, south.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
                }
                // On the south wall, each half keeps its darkened east or west light for both the
                // pane layer and the wall layer.
                if (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    engine.renderPiece(xBlock + 0.5, xBlock + 1, zBlock + 1, zBlock + 1, height, false, false, block, Color.darken(east.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.LEFT);
                    engine.renderPiece(xBlock, xBlock + 0.5, zBlock + 1, zBlock + 1, height, false, false, block, Color.darken(west.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.RIGHT);
                    engine.renderPiece(xBlock + 0.5, xBlock + 1, zBlock + 1, zBlock + 1, height, false, false, south, Color.darken(east.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.LEFT);
                    engine.renderPiece(xBlock, xBlock + 0.5, zBlock + 1, zBlock + 1, height, false, false, south, Color.darken(west.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.RIGHT);
                }
                // The north wall follows the same order, pane before wall, for both halves.
                if (north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    engine.renderPiece(xBlock + 1, xBlock + 0.5, zBlock, zBlock, height, true, false, block, Color.darken(east.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.RIGHT);
                    engine.renderPiece(xBlock + 0.5, xBlock, zBlock, zBlock, height, true, false, block, Color.darken(west.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.LEFT);
                    engine.renderPiece(xBlock + 1, xBlock + 0.5, zBlock, zBlock, height, true, false, north, Color.darken(east.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.RIGHT);
                    engine.renderPiece(xBlock + 0.5, xBlock, zBlock, zBlock, height, true, false, north, Color.darken(west.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.LEFT);
                }
            }
        }

    }
}
