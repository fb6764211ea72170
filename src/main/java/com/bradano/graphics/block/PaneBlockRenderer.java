package com.bradano.graphics.block;

import com.bradano.engine.InGameRender;
import com.bradano.engine.Renderable;
import com.bradano.gamepackage.level.block.Block;
import com.bradano.gamepackage.level.block.DoorBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.graphics.Textures.Advanced_Texture;
import com.bradano.graphics.Textures.Texture_manager;

/**
 * Draws a thin pane that links to neighbouring full blocks and panes. It adds connector faces,
 * floor and ceiling pieces lit from the neighbours, and attachment faces against adjacent walls.
 * It falls back to a sprite when nothing connects.
 */
public class PaneBlockRenderer implements BlockRenderer {
    boolean attach = true;
    double height;
    Block east;
    Block south;
    Block west;
    Block north;


    /**
     * texture0 is the pane face and texture1 the attachment overlay. texture1a to texture1d are
     * rebuilt per frame for the south, west, north and east walls. texture2 and texture3 hold the
     * floor and ceiling.
     */
    Advanced_Texture texture0;
    Advanced_Texture texture1;
    Advanced_Texture texture1a;
    Advanced_Texture texture1b;
    Advanced_Texture texture1c;
    Advanced_Texture texture1d;
    Advanced_Texture texture2;
    Advanced_Texture texture3;

    public PaneBlockRenderer() {
    }


    @Override
    public void initialize(Renderable block) {
        // Each level is half a unit tall in render space, so y = 3 gives height 1.5.
        height = block.getY() / 2d;
        // Neighbours are looked up once and cached. A later change to a neighbouring block is not
        // seen until initialize runs again. renderPane dereferences all four every frame, so
        // initialize must run before the first render, and each neighbour tile must return a block
        // at this Y.
        east = block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock(block.getY());
        south = block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock(block.getY());
        west = block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock(block.getY());
        north = block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock(block.getY());

        texture0 = new Advanced_Texture((short) 32, (short) 32);
        texture1 = new Advanced_Texture((short) 32, (short) 32);
        texture1a = new Advanced_Texture((short) 32, (short) 32);
        texture1b = new Advanced_Texture((short) 32, (short) 32);
        texture1c = new Advanced_Texture((short) 32, (short) 32);
        texture1d = new Advanced_Texture((short) 32, (short) 32);
        texture2 = new Advanced_Texture((short) 32, (short) 32);
        texture3 = new Advanced_Texture((short) 32, (short) 32);

        // texture0 and texture1 start with the same primary layer. texture2 and texture3 stay
        // empty until the first render fills them.
        texture0.addLayer(Texture_manager.getTexture(block.xPrimaryTex(), block.yPrimaryTex(), (short) 32, (short) 32, block.primaryFileNumber(), 256, false, false));
        texture1.addLayer(Texture_manager.getTexture(block.xPrimaryTex(), block.yPrimaryTex(), (short) 32, (short) 32, block.primaryFileNumber(), 256, false, false));
    }

    @Override
    public int[] get_texture(Block.side side) {
        return new int[0];
    }

    @Override
    public void renderMe(Renderable block, int counter) {
        // The field attach is passed through; renderPane's parameter of the same name shadows it.
        renderPane(block, attach, counter);
    }

    @Override
    public CentralHubAndSettings.renderType getRenderType() {
        return CentralHubAndSettings.renderType.PANE;
    }

    /**
     * Offsets are built from the block's posision value and the four cached neighbours.
     * Connectors, floor and ceiling, the sprite fallback and attachment faces are then drawn in
     * that order.
     */
    public void renderPane(Renderable block, boolean attach, int counter) {
        double offset_x1 = 0;
        double offset_x2 = 0;
        double offset_y1 = 0;
        double offset_y2 = 0;
        double moving = block.posision;
        // The pane is 0.04 thick, centred on the tile middle: 0.48 to 0.52.
        double small_ofset = 0.48;
        double big_offset = 0.52;

        if (block instanceof DoorBlock) {
            // Doors are drawn thinner, 0.02 thick: 0.49 to 0.51.
            small_ofset = 0.49;
            big_offset = 0.51;
        }


        // Only a full block or a non-door pane counts as an anchor here, so a door beside another
        // door does not shift. North is tested before south, and west before east. With walls on
        // both north and south, only offset_y1 gets the posision value, and every z term
        // (offset_x1 - offset_y1) becomes -posision.
        if (north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || (north.getRenderType() == CentralHubAndSettings.renderType.PANE && !((north instanceof DoorBlock)))) {
            offset_y1 = moving;
        } else if (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || (south.getRenderType() == CentralHubAndSettings.renderType.PANE && !(south instanceof DoorBlock))) {
            offset_x1 = moving;
        }
        if (west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || (west.getRenderType() == CentralHubAndSettings.renderType.PANE && !(west instanceof DoorBlock))) {
            offset_x2 = moving;
        } else if (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || (east.getRenderType() == CentralHubAndSettings.renderType.PANE && !(east instanceof DoorBlock))) {
            offset_y2 = moving;
        }

        // Set by any connector below. If none is drawn, the sprite fallback is used.
        boolean imGettingRendered = false;

        //render sideways connectors
        if (west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || west.getRenderType() == CentralHubAndSettings.renderType.PANE) {
            // Each connector is two faces of one half-width strip. The front face sits at
            // small_ofset and takes north light, the back at big_offset takes south light. Its
            // endpoints are swapped and its side flipped so it faces the other way. With posision
            // 0, the west strip runs 0 to 0.5 at 0.48 and 0.52.
            InGameRender.renderPiece_experimental(texture0, offset_y2 - offset_x2, offset_y2 + 0.5 - offset_x2, small_ofset + offset_x1 - offset_y1, small_ofset + offset_x1 - offset_y1, height, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
            InGameRender.renderPiece_experimental(texture0, offset_y2 + 0.5 - offset_x2, offset_y2 - offset_x2, big_offset + offset_x1 - offset_y1, big_offset + offset_x1 - offset_y1, height, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
            imGettingRendered = true;
        }
        if (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || east.getRenderType() == CentralHubAndSettings.renderType.PANE) {
            InGameRender.renderPiece_experimental(texture0, offset_y2 + 0.5 - offset_x2, offset_y2 + 1 - offset_x2, small_ofset + offset_x1 - offset_y1, small_ofset + offset_x1 - offset_y1, height, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
            InGameRender.renderPiece_experimental(texture0, offset_y2 + 1 - offset_x2, offset_y2 + 0.5 - offset_x2, big_offset + offset_x1 - offset_y1, big_offset + offset_x1 - offset_y1, height, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
            imGettingRendered = true;
        }

        //render up-down connectors
        if (north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || north.getRenderType() == CentralHubAndSettings.renderType.PANE) {
            // Same pattern turned ninety degrees: faces at big_offset and small_ofset, lit by east
            // and west, spanning 0 to 0.5 toward north.
            InGameRender.renderPiece_experimental(texture0, big_offset + offset_y2 - offset_x2, big_offset + offset_y2 - offset_x2, offset_x1 - offset_y1, 0.5 + offset_x1 - offset_y1, height, block, east.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
            InGameRender.renderPiece_experimental(texture0, small_ofset + offset_y2 - offset_x2, small_ofset + offset_y2 - offset_x2, 0.5 + offset_x1 - offset_y1, offset_x1 - offset_y1, height, block, west.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
            imGettingRendered = true;
        }
        if (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || south.getRenderType() == CentralHubAndSettings.renderType.PANE) {
            InGameRender.renderPiece_experimental(texture0, big_offset + offset_y2 - offset_x2, big_offset + offset_y2 - offset_x2, 0.5 + offset_x1 - offset_y1, 1 + offset_x1 - offset_y1, height, block, east.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
            InGameRender.renderPiece_experimental(texture0, small_ofset + offset_y2 - offset_x2, small_ofset + offset_y2 - offset_x2, 1 + offset_x1 - offset_y1, 0.5 + offset_x1 - offset_y1, height, block, west.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
            imGettingRendered = true;
        }

        // Filled lazily on the first render, or while the texture still has transparent parts. The
        // floor or ceiling face is inserted at layer 0 so it sits beneath any existing layers.
        if (texture2.has_transparant_elements() || texture2.is_empty())
            texture2.insertLayer((byte) 0, block.getMyColumnTile().getFloor().get_texture(Block.side.TOP));
        if (texture3.has_transparant_elements() || texture3.is_empty())
            texture3.insertLayer((byte) 0, block.getMyColumnTile().getCeiling().get_texture(Block.side.BOTTOM));

        //renders the floor or ceiling tiles around the pane, lit by the neighbours on each side of it

        if (((west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || west.getRenderType() == CentralHubAndSettings.renderType.PANE) && (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || east.getRenderType() == CentralHubAndSettings.renderType.PANE))) {
            // Floor pieces are drawn only for the bottom block of the column, and not on water
            // tiles.
            if (block.getY() == 0 && !block.getMyColumnTile().water) {
                InGameRender.renderTile_experimental(texture2, 1, 1, 0, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), north.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 1, 0.5, 0, 0, 0, 0, height, block.getMyColumnTile().getFloor(), north.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 0, 0.5, 0, 0, 0, 0, height, block.getMyColumnTile().getFloor(), north.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 0, 0, 0, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), north.getMyColumnTile().light);

                InGameRender.renderTile_experimental(texture2, 0, 0, 1, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), south.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 0.5, 0, 1, 1, 0, 0, height, block.getMyColumnTile().getFloor(), south.getMyColumnTile().light);

                InGameRender.renderTile_experimental(texture2, 1, 1, 1, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), south.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 1, 0.5, 1, 1, 0, 0, height, block.getMyColumnTile().getFloor(), south.getMyColumnTile().light);
            } else if (((block.getY() == block.getMyColumnTile().blocks.size() - 1) || (block.getY() < block.getMyColumnTile().blocks.size() - 1 && (block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.PANE && block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.NONE))) && block.getMyColumnTile().getCeiling().get_texture(Block.side.CENTER).length != 0) {
                // Ceiling pieces sit at the top of the level, half a unit above its floor.
                InGameRender.renderTile_experimental(texture3, 1, 1, 0, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), north.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 1, 0.5, 0, 0, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), north.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 0, 0.5, 0, 0, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), north.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 0, 0, 0, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), north.getMyColumnTile().light);

                InGameRender.renderTile_experimental(texture3, 0, 0, 1, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), south.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 0.5, 0, 1, 1, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), south.getMyColumnTile().light);

                InGameRender.renderTile_experimental(texture3, 1, 1, 1, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), south.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 1, 0.5, 1, 1, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), south.getMyColumnTile().light);
            }
        } else if ((north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || north.getRenderType() == CentralHubAndSettings.renderType.PANE) && (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK || south.getRenderType() == CentralHubAndSettings.renderType.PANE)) {
            if (block.getY() == 0 && !block.getMyColumnTile().water) {
                InGameRender.renderTile_experimental(texture2, 0, 0.5, 0, 0, 0, 0, height, block.getMyColumnTile().getFloor(), west.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 0, 0, 0, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), west.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 0, 0, 1, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), west.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 0.5, 0, 1, 1, 0, 0, height, block.getMyColumnTile().getFloor(), west.getMyColumnTile().light);

                InGameRender.renderTile_experimental(texture2, 1, 1, 0, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), east.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 1, 0.5, 0, 0, 0, 0, height, block.getMyColumnTile().getFloor(), east.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 1, 1, 1, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), east.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 1, 0.5, 1, 1, 0, 0, height, block.getMyColumnTile().getFloor(), east.getMyColumnTile().light);
            } else if (((block.getY() == block.getMyColumnTile().blocks.size() - 1) || (block.getY() < block.getMyColumnTile().blocks.size() - 1 && (block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.PANE && block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.NONE))) && block.getMyColumnTile().getCeiling().get_texture(Block.side.CENTER).length != 0) {
                InGameRender.renderTile_experimental(texture3, 0, 0.5, 0, 0, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), west.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 0, 0, 0, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), west.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 0, 0, 1, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), west.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 0.5, 0, 1, 1, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), west.getMyColumnTile().light);

                InGameRender.renderTile_experimental(texture3, 1, 1, 0, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), east.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 1, 0.5, 0, 0, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), east.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 1, 1, 1, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), east.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 1, 0.5, 1, 1, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), east.getMyColumnTile().light);
            }
        } else {
            // No straight run through the tile, so every piece takes this tile's own light.
            if (block.getY() == 0 && !block.getMyColumnTile().water) {
                InGameRender.renderTile_experimental(texture2, 0, 0.5, 0, 0, 0, 0, height, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 0, 0, 0, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 0, 0, 1, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 0.5, 0, 1, 1, 0, 0, height, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light);

                InGameRender.renderTile_experimental(texture2, 1, 1, 0, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 1, 0.5, 0, 0, 0, 0, height, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 1, 1, 1, 0.5, 0, 0, height, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture2, 1, 0.5, 1, 1, 0, 0, height, block.getMyColumnTile().getFloor(), block.getMyColumnTile().light);
            } else if (((block.getY() == block.getMyColumnTile().blocks.size() - 1) || (block.getY() < block.getMyColumnTile().blocks.size() - 1 && (block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.PANE && block.getMyColumnTile().getBlock(block.getY() + 1).getRenderType() != CentralHubAndSettings.renderType.NONE))) && block.getMyColumnTile().getCeiling().get_texture(Block.side.CENTER).length != 0) {
                InGameRender.renderTile_experimental(texture3, 0, 0.5, 0, 0, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 0, 0, 0, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 0, 0, 1, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 0.5, 0, 1, 1, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light);

                InGameRender.renderTile_experimental(texture3, 1, 1, 0, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 1, 0.5, 0, 0, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 1, 1, 1, 0.5, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light);
                InGameRender.renderTile_experimental(texture3, 1, 0.5, 1, 1, 0, 0, height + 0.5, block.getMyColumnTile().getCeiling(), block.getMyColumnTile().light);
            }
        }


        // With no connecting neighbour on any side, no connector faces were drawn, so the pane is
        // drawn as a sprite instead, raised by the posision value.
        if (!imGettingRendered)
            InGameRender.renderSprite_experimental(texture0, 0, 0, height + moving, block, block.getSprite_mode(), block.getMyColumnTile().light);
        // This reads the parameter, not the field.
        if (attach) {
            // An opaque texture1 hides whatever is behind it, so it is drawn directly and the
            // per-direction composites are skipped.
            if (!texture1.has_transparant_elements()) {
                if (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    // Attachment pieces sit on the shared wall face at a fixed coordinate and
                    // ignore the posision offsets. Each face is split at 0.5 so each half takes
                    // the light of the side it faces.
                    InGameRender.renderPiece_experimental(texture1, 1, 1, 0.5, 0, height, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
                    InGameRender.renderPiece_experimental(texture1, 1, 1, 1, 0.5, height, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
                }
                if (west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    InGameRender.renderPiece_experimental(texture1, 0, 0, 0, 0.5, height, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
                    InGameRender.renderPiece_experimental(texture1, 0, 0, 0.5, 1, height, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
                }
                if (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    // Faces lying against a north or south wall are lit from east and west and
                    // darkened by 0.1. Faces against east or west walls use north and south light
                    // undarkened.
                    InGameRender.renderPiece_experimental(texture1, 0.5, 1, 1, 1, height, block, Color.darken(east.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.LEFT);
                    InGameRender.renderPiece_experimental(texture1, 0, 0.5, 1, 1, height, block, Color.darken(west.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.RIGHT);
                }
                if (north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    InGameRender.renderPiece_experimental(texture1, 1, 0.5, 0, 0, height, block, Color.darken(east.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.RIGHT);
                    InGameRender.renderPiece_experimental(texture1, 0.5, 0, 0, 0, height, block, Color.darken(west.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.LEFT);
                }
            } else {
                //render attaching pieces
                if (east.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    // Cleared every frame before the two layers are added again; otherwise each
                    // render would stack another copy of the neighbour face and texture1 onto this
                    // texture.
                    texture1d.clear_layers();
                    // Layer order matters: the neighbour's facing side goes first and texture1 on
                    // top, so the transparent parts of texture1 show the wall behind instead of a
                    // hole.
                    texture1d.addLayer(east.get_texture(Block.side.WEST));
                    texture1d.addLayer(texture1);
                    InGameRender.renderPiece_experimental(texture1d, 1, 1, 0.5, 0, height, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
                    InGameRender.renderPiece_experimental(texture1d, 1, 1, 1, 0.5, height, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
                }
                if (west.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    texture1b.clear_layers();
                    texture1b.addLayer(west.get_texture(Block.side.EAST));
                    texture1b.addLayer(texture1);
                    InGameRender.renderPiece_experimental(texture1b, 0, 0, 0, 0.5, height, block, north.getMyColumnTile().light, CentralHubAndSettings.sides.RIGHT);
                    InGameRender.renderPiece_experimental(texture1b, 0, 0, 0.5, 1, height, block, south.getMyColumnTile().light, CentralHubAndSettings.sides.LEFT);
                }
                if (south.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    texture1a.clear_layers();
                    texture1a.addLayer(south.get_texture(Block.side.NORTH));
                    texture1a.addLayer(texture1);
                    InGameRender.renderPiece_experimental(texture1a, 0.5, 1, 1, 1, height, block, Color.darken(east.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.LEFT);
                    InGameRender.renderPiece_experimental(texture1a, 0, 0.5, 1, 1, height, block, Color.darken(west.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.RIGHT);
                }
                if (north.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                    texture1c.clear_layers();
                    texture1c.addLayer(north.get_texture(Block.side.SOUTH));
                    texture1c.addLayer(texture1);
                    InGameRender.renderPiece_experimental(texture1c, 1, 0.5, 0, 0, height, block, Color.darken(east.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.RIGHT);
                    InGameRender.renderPiece_experimental(texture1c, 0.5, 0, 0, 0, height, block, Color.darken(west.getMyColumnTile().light, 0.1), CentralHubAndSettings.sides.LEFT);
                }
            }
        }

    }
}
