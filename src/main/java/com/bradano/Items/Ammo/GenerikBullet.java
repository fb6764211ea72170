/*
 * Simulates a fired bullet on a grid of 8-unit column tiles. The constructor places it at the
 * shooter, copies the shooter's rotation and takes one ammo from the shooter. predictBulletPath
 * must run first: it ray-marches to the first blocking tile and stores that block's coordinates in
 * xC and yC. Later calls either step the bullet visibly through moveBullet until it passes that
 * block or hits a player, or, with renderBullet off, apply the end tile's effect at once.
 * deleteBullet sets activated, after which both entry points return immediately, and
 * calculateRelativeRotationData picks one of eight sprite frames from the camera angle.
 */
package com.bradano.Items.Ammo;

import com.bradano.Camera;
import com.bradano.Game;
import com.bradano.gamepackage.level.Entity;
import com.bradano.gamepackage.level.Level;
import com.bradano.gamepackage.level.block.Block;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.graphics.block.SpriteBlockRenderer;
import com.bradano.mobs.Player;

import java.util.Random;

public class GenerikBullet extends Entity {
    /**
     * Only check_hit draws from this, for the shoot-through roll; it is seeded from the clock.
     */
    Random random = new Random(System.currentTimeMillis());
    /**
     * Predicted end point in world units, starting at the shooter's position and advanced by
     * predictBulletPath; the instant branch skips its effect while either is -1.
     */
    public double xD = -1;
    public double zD = -1;

    /**
     * Block layer the bullet travels in, taken from the shooter's height: source.y 0 gives
     * floor(8/8) = 1.
     */
    public int layer = 0;
    public boolean activated = false;
    /**
     * When true the bullet flies tick by tick through moveBullet; when false predictBulletPath
     * applies the end tile's effect at once, and check_hit may damage players.
     */
    public boolean renderBullet;
    /**
     * While on with a non-null target, only that target player can be hit.
     */
    public boolean naief_mode = false;

    double momentum = 0;
    /**
     * Velocity used by moveBullet; xb and zb play the same role in the prediction loop.
     */
    private double xa;
    private double za;
    private double xb;
    private double zb;

    /**
     * Grid coordinates of the block where the predicted path stopped; both stay -1 until
     * predictBulletPath has found it.
     */
    int xC = 0;
    int yC = 0;

    /**
     * Set true when the path heads towards larger x or z and never reset; moveBullet uses them to
     * decide which side of xC and yC counts as passed.
     */
    Boolean xBig = false;
    Boolean zBig = false;

    public Player source;
    public Player target;

    public int mycolor = 0;
    public int textureID = 0;

    @Override
    public int xPrimaryTex() {
        return Texture_manager.getxTextureCoordinate(textureID);
    }

    @Override
    public int yPrimaryTex() {
        return Texture_manager.getyTextureCoordinate(textureID);
    }

    public GenerikBullet(Player source, Player target, Level level) {
        super(level);

        this.source = source;
        this.x = source.x;
        this.z = source.z;
        // Source.y 8 gives 16/16 - 0.25 = 0.75.
        this.y = ((source.y + 8) / 16) - 0.25;

        xD = this.x;
        zD = this.z;

        layer = (int) Math.floor((source.y + 8) / 8);
        CentralHubAndSettings.debug("Kogel layer: " + layer);

        this.rotation = source.rotation;
        this.momentum = 4;

        activated = false;
        renderBullet = true;
        naief_mode = true;
        this.target = target;

        xC = -1;
        yC = -1;

        // Shifts the sprite texture index forward by six grids of texturesPerRow squared entries.
        primaryTextureID += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * 6;

        this.setMyRenderer(new SpriteBlockRenderer());
        load_renderable();

        subtractAmmo();
    }

    public void subtractAmmo() {
        source.subtractAmmo();
    }

    /**
     * Leaves xC and yC at 0 rather than -1, so predictBulletPath treats the path as already
     * predicted.
     */
    public GenerikBullet(Level level) {
        super(level);
    }

    /**
     * calculates the relative rotation of the bullet to the camera on the x and z
     */
    public void calculateRelativeRotationData() {
        // atan2(dx, dz) measures from the +z axis, matching the sin/cos use of rotation in
        // movement.
        double verschilX = Camera.x - x;
        double verschilZ = Camera.z - z;
        double angle = Math.toDegrees(Math.atan2(verschilX, verschilZ));

        if (angle < 0) {
            angle += 360;
        } else if (angle > 360) {
            angle -= 360;
        }

        // Makes the angle relative to the bullet's heading; each normalisation adds or removes 360
        // only once.
        angle -= CentralHubAndSettings.randToDeg(rotation);

        if (angle < 0) {
            angle += 360;
        } else if (angle > 360) {
            angle -= 360;
        }

        // Eight 45-degree sectors: if randToDeg gives the heading in degrees, a camera straight
        // ahead gives 0 and frame 4, one straight behind gives 180 and frame 1.
        if (angle <= 45) {
            textureID = 4;

        } else if (angle <= 90) {
            textureID = 3;

        } else if (angle <= 135) {
            textureID = 2;

        } else if (angle <= 180) {
            textureID = 1;

        } else if (angle <= 225) {
            textureID = 0;

        } else if (angle <= 270) {
            textureID = 7;

        } else if (angle <= 315) {
            textureID = 6;

        } else if (angle <= 360) {
            textureID = 5;

        }
    }

    private boolean check_hit(Game g, double loc_xD, double loc_zD) {
        // The tile is looked up before the bounds test below.
        ColumnTile info = g.getLevel().GetColumnTile((int) Math.floor(loc_xD / 8), (int) Math.floor(loc_zD / 8));
        Block b = info.getBlock(layer);

        boolean hit = false;
        // nextInt(2) yields 0 or 1, so a shootState 1 block stops the bullet half the time; the
        // roll is made on every call.
        int shootThroughState = random.nextInt(3 - 1);
        // Leaving the level counts as a hit, like a shootState 2 block.
        if (loc_xD <= 0 || loc_zD <= 0 || loc_xD >= g.getLevel().Width * 8 || loc_zD >= g.getLevel().Height * 8 - 1) {
            hit = true;
        } else if (b.shootState == 2) {
            hit = true;
        } else if (b.shootState == 1) {
            /*
             doe rond een manier hij door de muur kan gaan misschien moet hij meer dmg doen en dan heel beetje de muur af schiet.

             met drie verschillen de toestanden
             een blok kan maar een toestand tegelijk hebben
             de kans dat hij er doorheen schiet moet natuurlijk niet oneindig zijn.
             */
            if (shootThroughState == 0) {
                hit = true;
            }
        } else if (info.occupiedByPlayer.size() > 0) {
            for (Entity e : info.occupiedByPlayer) {
                if (e instanceof Player && e != source) {
                    // Players are skipped when another player is the chosen target and also while
                    // renderBullet is on; otherwise the player loses 5 health and the shooter
                    // gains 10 points.
                    if (naief_mode && e != target && target != null) {
                    } else if (renderBullet) {
                    } else {
                        hit = true;
                        source.changePointsCount(10);
                        Player p = (Player) (e);
                        p.changeHealhCount(-5);
                    }
                }
            }
        }
        return hit;
    }

    public void predictBulletPath(Game g) {
        if (activated) {
            return;
        }

        // A prediction already exists, so this call acts on it instead of ray-marching again.
        if (xC != -1 || yC != -1) {
            if (renderBullet) {
                moveBullet(g);
            } else {
                if (xD != -1 && zD != -1) {
                    ColumnTile info = g.getLevel().GetColumnTile((int) Math.floor(xD / 8), (int) Math.floor(zD / 8));
                    info.damageAll(-5, CentralHubAndSettings.interactLevel.ALL);
                    info.activeAll(this, CentralHubAndSettings.interactLevel.ALL);
                }
                deleteBullet(3);
            }
            return;
        }

        if (xC > 0 && yC > 0 && xC < g.getLevel().Width * 8 && yC >= g.getLevel().Height * 8 - 1) {
        }

        boolean doorgaan = true;
        xb = 0; //same as Xa and Za
        zb = 0;
        while (doorgaan) { 
            // Steps grow and settle: heading along +z, zb goes 1, then 1.1, then 1.11, approaching
            // 1/0.9 ≈ 1.11 units, far below the 8-unit tile.
            xb += Math.sin(rotation);
            zb += Math.cos(rotation);

            if (this.xD < this.xD + xb) {
                xBig = true;
            }
            if (this.zD < this.zD + zb) {
                zBig = true;
            }
            this.xD += xb;
            this.zD += zb;

            xb *= 0.1;
            zb *= 0.1;

            // Each edge clamps the end point and leaves the loop before xC and yC are set, so a
            // bullet stopped on the first step keeps -1 and predicts again next call.
            if (xD < 0) {
                xD = 0;
                break;
            }
            if (zD < 0) {
                zD = 0;
                break;
            }
            if (xD >= g.getLevel().Width * 8) {
                xD = g.getLevel().Width * 8;
                break;
            }
            if (zD >= g.getLevel().Height * 8 - 1) {
                zD = g.getLevel().Height * 8 - 8;
                break;
            }

            ColumnTile info = g.getLevel().GetColumnTile((int) Math.floor(xD / 8), (int) Math.floor(zD / 8));
            Block b = info.getBlock(layer);
            // check_hit may also damage players in instant mode.
            doorgaan = !check_hit(g, xD, zD);
            if (check_if_corner((int) Math.round(xD / 8), (int) Math.round(zD / 8))) {
                // On a diagonal tile change the two side cells are tested; the march continues if
                // either is open, replacing the result above.
                doorgaan = !check_hit(g, xD, prev_y_corner * 8) || !check_hit(g, prev_x_corner * 8, zD);
            }            //check if corner
            xC = b.getX();
            yC = b.getZ();
        }
    }
    int prev_x_corner = -1;
    int prev_y_corner = -1;

    private boolean check_if_corner(int x, int y) {
        // The first call seeds the previous cell with the current one.
        if (prev_x_corner == -1) {
            prev_x_corner = x;
        }
        if (prev_y_corner == -1) {
            prev_y_corner = y;
        }
        // A move along a row or column, or no move, updates the previous cell; a diagonal move
        // returns true and keeps the old cell.
        if (prev_y_corner == y || prev_x_corner == x) {
            prev_x_corner = x;
            prev_y_corner = y;
            return false;
        }
        return true;

    }

    /**
     * Moves the magic bullet
     */
    public void moveBullet(Game game) {
        if (activated) {
            return;
        }
        // Same decay as the prediction, scaled by momentum 4: steps of 4, 4.4, 4.44, approaching
        // about 4.44 units per call.
        xa += Math.sin(rotation) * momentum;
        za += Math.cos(rotation) * momentum;

        x += xa;
        z += za;

        xa *= 0.1;
        za *= 0.1;

        if (x <= 0 || z <= 0 || x >= game.getLevel().Width * 8 || z >= game.getLevel().Height * 8 - 1) {
            deleteBullet(2);
            return;
        }

        // hier moeten we dan checken c: Yeehaaw
        ColumnTile info = game.getLevel().GetColumnTile((int) Math.floor(x / 8), (int) Math.floor(z / 8));
        int xP = info.getX();
        int yP = info.getZ();

        Boolean xPassed = false;
        Boolean yPassed = false;

        // The end block counts as reached once the current tile is at or past it in the travel
        // direction on both axes.
        if (xBig) {
            if (xC <= xP) {
                xPassed = true;
            }
        } else {
            if (xC >= xP) {
                xPassed = true;
            }
        }
        if (zBig) {
            if (yC <= yP) {
                yPassed = true;
            }
        } else {
            if (yC >= yP) {
                yPassed = true;
            }
        }

        if (info.occupiedByPlayer.size() > 0) {
            for (Entity e : info.occupiedByPlayer) {
                if (e != source && e instanceof Player) {
                    Player p = (Player) (e);
                    // Hits any other player unless naief mode is on and a different player is the
                    // target; a null target lets any player be hit.
                    if (!(naief_mode && !p.equals(target)) || target == null) {
                        p.changeHealhCount(-5);
                        this.source.changePointsCount(10);
                        deleteBullet(4);
                        return;
                    }
                }
            }
        }

        if (xPassed && yPassed) {
            info.damageAll(-5, CentralHubAndSettings.interactLevel.ALL);
            info.activeAll(this, CentralHubAndSettings.interactLevel.ALL);
            deleteBullet(1);
            return;
        }
        occupyFloor();
    }

    /**
     *
     * @param from an indication from where the deleteBullet was called, these
     * numbers depend on what deleteBullet() from. when it collides with a wall
     * or mob
     */
    private void deleteBullet(int from) {
        // Removes the bullet from its tile's occupant list; setting activated then stops all
        // further updates, and the from code is not read.
        getMyColumnTile().occupiedByPlayer.remove(this);
        activated = true;
        renderBullet = false;
    }

}
