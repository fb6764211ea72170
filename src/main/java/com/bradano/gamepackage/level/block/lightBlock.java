/*
 * Lights the column tiles around this block while it is switched on, re-running on every update.
 * Each run builds a square grid of light levels centred on the block's column, (2*brightness+1)
 * cells wide. newEngine fills the grid with markers and flood-fills the columns that let light
 * through. spreadLight then counts down from brightness outward in four-neighbour rings, and
 * deleteNoRelNumbers sends any value outside 0..brightness to the dark slot. blendItIn turns each
 * level into an intensity through lightLevels and adds colored light to the tiles. startup must
 * run before lightLoop, because it sizes both arrays.
 */
package com.bradano.gamepackage.level.block;

import com.bradano.Game;
import com.bradano.gamepackage.level.Level;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.level_grid.ColumnTile;

import java.util.ArrayList;
import java.util.Random;

public class lightBlock extends BaseBlock {

    public lightBlock(Level level) {
        super(level);
    }

    /**
     * Set to 0.1 or 0 by lightLoop's timed roll; only startup adds it into lightLevels, when it
     * builds them.
     */
    double flicker = 0;

    /**
     * Maps a spread level, used as an index, to an intensity; higher levels are brighter and the
     * last slot is the dark slot, holding 0.
     */
    double[] lightLevels;
    /**
     * Row-major grid around the block, index = localX + localZ * width; holds markers while being
     * built and spread levels afterwards.
     */
    int[] lightArray;

    /**
     * Time in milliseconds of the last flicker roll.
     */
    double startTime = 0;

    boolean activated = true;

    int backupLight = 0xffffff;
    int backupTexture = 0;

    /**
     * Toggles on every call, whatever type and interactLevel are. Switching off saves the shown
     * texture and shows the secondary one; switching on restores the saved texture, then stores
     * the secondary ID in backupTexture.
     */
    @Override
    public void activate(Object type, CentralHubAndSettings.interactLevel interactLevel) {
        if (activated) {
            backupTexture = primaryTextureID;
            primaryTextureID = secundaryTextureID;
            activated = false;
        } else {
            primaryTextureID = backupTexture;
            backupTexture = secundaryTextureID;
            activated = true;
        }


    }

    /**
     * Same toggle as activate, so deactivating a switched-off block turns it back on.
     */
    @Override
    public void deactivate(Object type, CentralHubAndSettings.interactLevel interactLevel) {
        activate(type, interactLevel);
    }

    public void lightLoop() {
        if (!activated)
            return;
        Random rand = new Random(System.currentTimeMillis());
        // roughly every quarter second there is a one in ten chance of a flicker
        if (startTime < System.currentTimeMillis() - 250) {

            if (rand.nextInt(10) == 0) {
                flicker = 0.1;
            } else {
                flicker = 0;
            }
            startTime = System.currentTimeMillis();
        }

        // Order matters: the grid is reset and flooded before spreading, and out-of-range values
        // are cleared before blendItIn uses them as lightLevels indices.
        newEngine(getX(), getZ(), brightness);
        spreadLight(brightness);
        deleteNoRelNumbers(0, brightness);
        blendItIn(getX(), getZ(), brightness);
    }

    @Override
    public void doActions() {
        // Lighting is recomputed only while the global updateLights setting is checked.
        if (CentralHubAndSettings.updateLights.get_checked()) {
            if (level == null) {
                CentralHubAndSettings.debug("ERROR! level not loaded in lighting engine");
                return;
            }

            lightLoop();
            Game.debug_counter++;
        }
    }

    @Override
    public void startup() {
        super.startup();

        backupLight = newLicht;
        new Random(System.currentTimeMillis() + getX() * getY() * getZ());

        // At least brightness + 2 slots, so every level 0..brightness plus the dark slot is a
        // valid index; 7 is the minimum so that slots 0..4 and the dark slot fit. Example:
        // brightness 3 gives 0.125, 0.25, 0.5, 0.65, 0.85, 1, 0.
        if (brightness < 6)
            lightLevels = new double[7];
        else
            lightLevels = new double[brightness + 2];

        lightLevels[lightLevels.length - 1] = 0;
        lightLevels[0] = 0.125 + flicker;
        lightLevels[1] = 0.25 + flicker;
        lightLevels[2] = 0.5 + flicker;
        lightLevels[3] = 0.65 + flicker;
        lightLevels[4] = 0.85 + flicker;
        for (int i = 5; i < lightLevels.length - 1; i++) {
            lightLevels[i] = 1 + flicker;
        }
        // Brightness cells on each side plus the centre, e.g. brightness 2 gives a 5x5 grid of 25
        // cells.
        int sqrt = ((brightness * 2) + 1);
        lightArray = new int[sqrt * sqrt];

        lightLoop();
    }

    /**
     * Walks the world columns of the square around (corX, corY). For each non-empty tile whose
     * level maps to a non-zero intensity, it appends newLicht scaled by that intensity to the
     * tile's artificialLights.
     */
    public void blendItIn(int corX, int corY, int brightness) {
        int sqrt = ((brightness * 2) + 1);

        for (int x = corX - brightness; x < sqrt + (corX - brightness); x++) {
            for (int y = corY - brightness; y < sqrt + (corY - brightness); y++) {
                if (!level.GetColumnTile(x, y).equals(ColumnTile.emptyTile))
                    if (lightLevels[lightArray[(x - (corX - brightness)) + ((y - (corY - brightness))) * sqrt]] != 0)
                        level.GetColumnTile(x, y).artificialLights.add(Color.generateColor(newLicht, lightLevels[lightArray[(x - (corX - brightness)) + ((y - (corY - brightness))) * sqrt]]));

            }
        }
    }

    /**
     * Values outside min..max become the dark-slot index; this clears leftover markers and the -1
     * from spreadLight's last ring.
     */
    public void deleteNoRelNumbers(int min, int max) {
        for (int i = 0; i < lightArray.length; i++) {
            if (lightArray[i] < min || lightArray[i] > max) {
                lightArray[i] = lightLevels.length - 1;
            }
        }
    }

    /**
     * Breadth-first spread from the centre, which gets brightness; each ring is one level lower
     * and claims only neighbours still holding the flood marker or the pane marker, so walls stop
     * it. Example, brightness 2: index 12 gets 2, then 7, 17, 11 and 13 get 1, the next ring 0,
     * the ring after that -1.
     */
    public void spreadLight(int brightness) {
        ArrayList<Integer> lastSpreads = new ArrayList<Integer>();
        ArrayList<Integer> thisSpreads = new ArrayList<Integer>();

        int sqrt = ((brightness * 2) + 1);
        // The marker flood writes for a pane column (replace + 1, where replace is the width).
        int sqrtPANE = ((brightness * 2) + 2);
        int lichtlevel = brightness;

        lightArray[lichtlevel + lichtlevel * sqrt] = brightness;
        thisSpreads.add(lichtlevel + lichtlevel * sqrt);
        lastSpreads.add(lichtlevel + lichtlevel * sqrt);
        // Runs brightness + 1 rings.
        while (lichtlevel >= 0) {
            lichtlevel--;
            for (int i : lastSpreads) {
                if (i - sqrt >= 0) {
                    if (lightArray[i - sqrt] == sqrt) {
                        lightArray[i - sqrt] = lichtlevel;
                        thisSpreads.add(i - sqrt);
                    } else if (lightArray[i - sqrt] == sqrtPANE) {
                        lightArray[i - sqrt] = lichtlevel;
                        thisSpreads.add(i - sqrt);
                    }
                }

                if (i + sqrt < sqrt * sqrt) {
                    if (lightArray[i + sqrt] == sqrt) {
                        lightArray[i + sqrt] = lichtlevel;
                        thisSpreads.add(i + sqrt);
                    } else if (lightArray[i + sqrt] == sqrtPANE) {
                        lightArray[i + sqrt] = lichtlevel;
                        thisSpreads.add(i + sqrt);
                    }
                }

                if (i - 1 >= 0) {
                    if (lightArray[i - 1] == sqrt) {
                        lightArray[i - 1] = lichtlevel;
                        thisSpreads.add(i - 1);
                    } else if (lightArray[i - 1] == sqrtPANE) {
                        lightArray[i - 1] = lichtlevel;
                        thisSpreads.add(i - 1);
                    }
                }

                if (i + 1 < sqrt * sqrt) {
                    if (lightArray[i + 1] == sqrt) {
                        lightArray[i + 1] = lichtlevel;
                        thisSpreads.add(i + 1);
                    } else if (lightArray[i + 1] == sqrtPANE) {
                        lightArray[i + 1] = lichtlevel;
                        thisSpreads.add(i + 1);
                    }
                }

            }
            // Only cells claimed in this ring expand in the next.
            lastSpreads.clear();
            lastSpreads.addAll(thisSpreads);
            thisSpreads.clear();
        }
    }

    /**
     * Recursive four-way fill in local coordinates; cells outside 0..width-1 are ignored. A
     * revisited cell already holds replace, so none of its blocks counts as see-through and the
     * recursion stops there.
     */
    private void flood(int targetX, int targetY, int corX, int corY, int brightness, int replace, Boolean first) {
        int sqrt = ((brightness * 2) + 1);
        if (targetX + (corX - brightness) >= corX - brightness)
            if (targetX + (corX - brightness) < corX - brightness + sqrt)
                if (targetY + (corY - brightness) >= corY - brightness)
                    if (targetY + (corY - brightness) < corY - brightness + sqrt) {
                        // Top block index; an empty column skips the loop and is never filled.
                        int y_val = level.GetColumnTile(targetX + (corX - brightness), targetY + (corY - brightness)).blocks.size() - 1;
                        boolean pane_detected = false;
                        boolean see_through = false;
                        for (int i = y_val; i >= 0; i--) {
                            // A pane met in an opaque or already-filled position marks the cell
                            // replace + 1. Other opaque blocks are skipped except on the first
                            // call, so the block's own column can start the fill.
                            if (lightArray[targetX + targetY * sqrt] == replace || !level.GetColumnTile(targetX + (corX - brightness), targetY + (corY - brightness)).getBlock(i).seeThrough) {
                                if (!pane_detected && level.GetColumnTile(targetX + (corX - brightness), targetY + (corY - brightness)).getBlock(i).getRenderType() == CentralHubAndSettings.renderType.PANE) {
                                    lightArray[targetX + targetY * sqrt] = replace + 1;
                                    pane_detected = true;
                                    continue;
                                } else if (first == false)
                                    continue;
                            }
                            see_through = true;
                        }

                        // Only columns with a see-through block and no detected pane are filled
                        // and spread further.
                        if (see_through && !pane_detected) {
                            lightArray[targetX + targetY * sqrt] = replace;
                            flood(targetX - 1, targetY, corX, corY, brightness, replace, false);
                            flood(targetX + 1, targetY, corX, corY, brightness, replace, false);
                            flood(targetX, targetY - 1, corX, corY, brightness, replace, false);
                            flood(targetX, targetY + 1, corX, corY, brightness, replace, false);
                        }
                    }
    }

    /**
     * Cells inside the diamond |col - brightness| + |row - brightness| <= brightness get width -
     * 2, the others width - 1; neither equals the fill value width. Example, brightness 2: in row
     * 0 only column 2 gets 3, the rest get 4.
     */
    private void newEngine(int corX, int corY, int brightness) {
        int sqrt = ((brightness * 2) + 1);

        for (int sevens = 0; sevens < sqrt; sevens++) {
            int eightsEnd = sqrt - Math.abs(sevens - brightness);
            int eightsStart = sqrt - (eightsEnd);
            for (int i = 0; i < sqrt; i++) {
                if (i >= eightsStart && i < eightsEnd) {
                    lightArray[i + sevens * (sqrt)] = sqrt - 2;
                } else {
                    lightArray[i + sevens * (sqrt)] = sqrt - 1;
                }
            }
        }

        flood(brightness, brightness, corX, corY, brightness, sqrt, true);
    }

}
