/*
 * Models a figure in the tile-based level that moves, collides, picks up items, interacts with
 * tiles, shoots and dies. Input flags are set through the setters and passed by controlPlayer to a
 * Controller built in the constructor. checks runs the repeated housekeeping: floor occupancy,
 * choosing the sprite by camera angle, pruning messages and spawning bullets. Collision, pickup
 * and interaction look at a 3×3 set of 8-unit tiles around the position, spread by personWidth.
 * Face textures come from the static heads table, indexed by headType and damage, which every
 * instance shares.
 */
package com.bradano.mobs;

import com.bradano.Camera;
import com.bradano.Game;
import com.bradano.Items.Ammo.GenerikBullet;
import com.bradano.MainWindow;
import com.bradano.artificialIntelligence.Path;
import com.bradano.engine.Controller;
import com.bradano.engine.PathFinding;
import com.bradano.gamepackage.level.Entity;
import com.bradano.gamepackage.level.block.Block;
import com.bradano.gamepackage.level.block.PickupBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.GUI.Controls.InGame_Text;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.InGame.Dead_Window;
import com.bradano.graphics.GUI.Windows.SimpleText_Window;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.graphics.block.SpriteBlockRenderer;
import com.bradano.input.InputHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Player extends Entity {

    public double walkingNow = 0;

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    public boolean isTurnLeft() {
        return turnLeft;
    }

    public void setTurnLeft(boolean turnLeft) {
        this.turnLeft = turnLeft;
    }

    public boolean isTurnRight() {
        return turnRight;
    }

    public void setTurnRight(boolean turnRight) {
        this.turnRight = turnRight;
    }

    public boolean isGoLeft() {
        return goLeft;
    }

    public void setGoLeft(boolean goLeft) {
        this.goLeft = goLeft;
    }

    public boolean isGoRight() {
        return goRight;
    }

    public void setGoRight(boolean goRight) {
        this.goRight = goRight;
    }

    public boolean isInteract() {
        return interact;
    }

    public void setInteract(boolean interact) {
        this.interact = interact;
    }

    public boolean isCrouch() {
        return crouch;
    }

    public void setCrouch(boolean crouch) {
        this.crouch = crouch;
    }

    public boolean isReach() {
        return reach;
    }

    public void setReach(boolean reach) {
        this.reach = reach;
    }

    public boolean isShoot() {
        return shoot;
    }

    public void setShoot(boolean shoot) {
        this.shoot = shoot;
    }

    public boolean isGod() {
        return god;
    }

    public void setGod(boolean god) {
        // God mode is granted only when the debug level is above zero; otherwise any request
        // stores false.
        this.god = (god && CentralHubAndSettings.getDebug() > 0);
    }

    public boolean isBackward() {
        return backward;
    }

    public void setBackward(boolean backward) {
        this.backward = backward;
    }

    public boolean isForward() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public CentralHubAndSettings.interactLevel getReachMode() {
        return reachMode;
    }

    public void setReachMode(CentralHubAndSettings.interactLevel newReachMode) {
        this.reachMode = newReachMode;
    }

    /**
     * Input flags stay set until a setter or disconnectAllControls changes them. controlPlayer
     * forwards them to the controller on each call.
     */
    private boolean forward = false;
    private boolean backward = false;
    private boolean turnLeft = false; //These are defaulted to false
    private boolean turnRight = false;
    private boolean goLeft = false;
    private boolean goRight = false;
    private boolean interact = false;
    private boolean crouch = false;
    private boolean reach = false;
    private boolean shoot = false;
    private boolean god = false;
    private boolean run = false;
    /**
     * Messages whose expired() returns true are dropped by clean_messageque during checks.
     */
    public  ArrayList<InGame_Text> player_messages = new ArrayList<>();
    /**
     * Passed to ColumnTile.activeAll in interactWithLevel to decide which level of interaction a
     * tile receives.
     */
    private CentralHubAndSettings.interactLevel reachMode = CentralHubAndSettings.interactLevel.ALL;
    /**
     * Offset in world units from the tile center used to sample neighbouring tiles. With 8-unit
     * tiles, 3 reaches the adjacent tile only near an edge, and 3 * personWidth = 9 always reaches
     * one tile beyond.
     */
    private int personWidth = 3;
    /**
     * Number of block layers, starting at layer 0, that check tests for solidity.
     */
    public int personHeight = 2;

    protected int ammo = 0;
    protected int health = 100;
    protected int points = 0;
    public int textureID = 0;

    /**
     * Static, so all Player instances share the face table, the damage column, the face row and
     * the face animation timer.
     */
    static ArrayList<int[]> heads = new ArrayList<>();
    static int damage;
    static int headType = 1;
    static double currentTime = 0;
    public String stage = "WATCH";

    protected Controller controller;
    PathFinding pathFinding;
    Path path;

    public Controller getController() {
        return controller;
    }

    public String name = "GenerikPlayer";

    public String name() {
        return "BJ";
    }

    public String typeOfMob() {
        return "BJ";
    }
    public boolean dead = false;
    private String wait_for_message;

    public Path getPath() {
        return path;
    }
    public void getSight(){

    }

    public void setPath(Path path) {
        this.path = path;
    }


    /**
     * Ammo starts at -1. Because canShoot only tests for exactly zero, decrements from -1 move
     * away from zero and shooting stays allowed.
     */
    public Player(Game game) {
        super(game.getLevel());
        this.level = game.getLevel();
        this.game = game;
        addHeads();
        this.controller = new Controller(game, this);
        // setHealh(100) runs after the controller exists, because a value at or below zero would
        // call die, which can reach the controller through disconnectAllControls.
        setHealh(100);
        setAmmo(-1);
        setPoints(0);
        this.pathFinding = new PathFinding(this, level);
    }

    public int getAmmo() {
        return ammo;
    }

    public int getHealth() {
        return health;
    }

    public int getPoints() {
        return points;
    }

    public void subtractAmmo() {
        changeAmmoCount(-1);
    }

    public void changeAmmoCount(int value) {
        ammo += value;
    }

    public void die()
    {
        // The dead flag makes the body run once, so repeated lethal damage does not open more
        // windows or drop more pickups.
        if(!dead) {
            dead = true;
            // The game's target player gets a death message window and loses its controls. Any
            // other player is removed from the level and leaves ammo behind.
            if (this == game.targetPlayer) {
                disconnectAllControls();
                CentralHubAndSettings.defaultBoxSize size = CentralHubAndSettings.defaultBoxSize.MESSAGEBOX;
                Dead_Window window = new Dead_Window(size, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
                String texts = "";
                texts += "U DEAD SON";
                texts += "\n";
                texts += "Press L to reload level\n";
                window.set_information("THE GAME", texts);
                Window_handler.addWindow(window);
            }
            else {


                // Queued rather than removed right away, so a removal does not change the player
                // collection while the level may still be iterating it.
                level.playersToRemove.add(this);

                // The dropped pickup holds 4 ammo and sits in layer 0 of the tile where the player
                // died, replacing whatever block was there.
                PickupBlock bullets = new PickupBlock(level);
                bullets.primaryTextureID = 89;

                bullets.ammo = 4;
                bullets.seeThrough = true;
                bullets.setMyRenderer(new SpriteBlockRenderer());
                bullets.shootState = 0;
                bullets.setY(0);
                bullets.setMyColumnTile(this.getColumnTile());
                if (bullets.name.isEmpty()) {
                    bullets.name = "Block [" + bullets.getX() + " " + bullets.getZ() + "]";
                }
                this.getColumnTile().setBlock(0, bullets);
                // Freeing the tile's occupancy lets isSolid stop treating the tile as blocked by
                // this player.
                getMyColumnTile().occupiedByPlayer.remove(this);

            }
        }
    }

    public void changeHealhCount(int value) {
        // In god mode only damage is ignored. Healing with a positive value is still added.
        if (value < 0 && isGod()) {
            return;
        }
        health += value;
        if(health <= 0) {
            die();
        }
    }

    public void changePointsCount(int value) {
        points += value;
    }

    public void setHealh(int value) {
        health = value;
        if(health <= 0) {
            die();
        }
    }

    public void setAmmo(int value) {
        ammo = value;
    }

    public void setPoints(int value) {
        points = value;
    }
    public void activate(Player player){
        // Runs only when the activating player is not the game's target player and is not this
        // player itself.
        if(game.targetPlayer != player && this != player) {

            // Faces this player toward the activator. For example, an activator rotation of 90°
            // gives 270°, which is wrapped into 0–360 and converted back to radians for rotation
            // and the controller.
            this.rotation = CentralHubAndSettings.degToRand(CentralHubAndSettings.rotateNumber(CentralHubAndSettings.randToDeg(player.rotation) + 180, 0, 360));
            this.controller.setRotation(rotation);

            // Stops the activator's movement while the text window is open.
            player.disconnectAllControls();

            CentralHubAndSettings.defaultBoxSize size = CentralHubAndSettings.defaultBoxSize.TEXTBOX;

            SimpleText_Window window = new SimpleText_Window(size, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
            Random randomGenerator = new Random(System.currentTimeMillis());

            // Window text is set only when this player is dead; otherwise the window is added
            // without information.
            if(this.dead) window.set_information(this.name() + "'s ghost says","I'm dead now, I'm not supposed to talk");
            Window_handler.addWindow(window);


        }
    }


    /**
     * Each array is one face row of seven texture indices. getHead picks the row with headType
     * (0–9) and the column with damage (0–5).
     */
    private void addHeads() {
        heads.add(new int[]   // idle
                {
                        0,
                        1,
                        2,
                        3,
                        4,
                        5,
                        6});
        heads.add(new int[]     // idle
                {
                        8,
                        9,
                        10,
                        11,
                        12,
                        13,
                        14});
        heads.add(new int[]    // idle
                {
                        16,
                        17,
                        18,
                        19,
                        20,
                        21,
                        22});
        heads.add(new int[]    // shooting
                {
                        24,
                        25,
                        26,
                        27,
                        28,
                        29,
                        30});
        heads.add(new int[]    // shooting
                {
                        24,
                        25,
                        26,
                        27,
                        28,
                        29,
                        30});
        heads.add(new int[]  // god mode
                {
                        32,
                        32,
                        32,
                        32,
                        32,
                        32,
                        32});
        heads.add(new int[]  // god mode
                {
                        33,
                        33,
                        33,
                        33,
                        33,
                        33,
                        33});
        heads.add(new int[]  // dead
                {
                        36,
                        36,
                        36,
                        36,
                        36,
                        36,
                        36});
        heads.add(new int[]  // in water
                {
                        34,
                        34,
                        34,
                        34,
                        34,
                        34,
                        34});
        heads.add(new int[]  // birthday
                {
                        35,
                        35,
                        35,
                        35,
                        35,
                        35,
                        35});

    }

    public boolean notHere = false;


    public int getHead() {
        // Reads the shared static headType and damage, so the result follows whichever instance
        // last ran changeHead or damageHead.
        return heads.get(headType)[damage];
    }

    public int xPrimaryTex() {
        return Texture_manager.getxTextureCoordinate(textureID);
    }

    public int yPrimaryTex() {
        return Texture_manager.getyTextureCoordinate(textureID);
    }

    public int xSecundaryTex() {
        return Texture_manager.getxTextureCoordinate(getHead());
    }

    public int ySecundaryTex() {
        return Texture_manager.getyTextureCoordinate(getHead());
    }

    /**
     * damageHead runs first so the damage column matches current health before the row is chosen.
     * The precedence is dead, then water, then the fixed month-day, then shooting, then idle.
     */
    public void changeHead() {
        damageHead();
        if (dead) {
            headType = 7;

        }
        else if(this.getColumnTile().water)
        {
            headType = 8;

        }
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            try {
                // Formatting and reparsing with only month and day drops the year, so equals
                // compares just month and day with the fixed date below.
                Date myDate = sdf.parse(sdf.format(new Date()));
                Date birthday = sdf.parse("05-18");
                if(myDate.equals(birthday))
                {
                    headType = 9;
                    return;
                }
            }
            catch (ParseException e)
            {
                MainWindow.getGame().crash("Oh no, it crashed on the developer's birthday! This is what happened:\n\n" +e.getLocalizedMessage());
            }

            // While shooting with usable ammo, the face alternates every 250 ms between rows 4 and
            // 3, or between 6 and 5 in god mode. The shared currentTime sets the pace.
            if (isShoot() && canShoot()) {
                if (!isGod()) {
                    if (headType == 5 || headType == 6) headType = 4;//if you shoot, but you were god before
                    if (System.currentTimeMillis() > currentTime + 250) {
                        currentTime = System.currentTimeMillis();
                        if (headType != 4) {
                            headType = 4;
                        } else if (headType == 4) headType = 3;
                    }
                } else {
                    if (System.currentTimeMillis() > currentTime + 250) {//if you're god, this is what happens.
                        currentTime = System.currentTimeMillis();
                        if (headType != 6) {
                            headType = 6;
                        } else if (headType == 6) headType = 5;
                    }


                }
            } else {
                if (!isGod()) {
                    // A face left over from shooting or god mode is reset to the plain idle row
                    // before the idle timer is checked.
                    if (headType == 5 || headType == 6 || headType == 3 || headType == 4) headType = 1;//if you don't shoot, but you were shooting
                    if (System.currentTimeMillis() > currentTime + 1000) {
                        currentTime = System.currentTimeMillis();
                        // Once per second the idle face is rerolled. nextInt(6) gives row 0 for 0,
                        // row 2 for 5 and row 1 for the other four values, so 1/6, 1/6 and 4/6.
                        Random randomHead = new Random(System.currentTimeMillis());
                        int randomInt = randomHead.nextInt(6);
                        if (randomInt == 0) {
                            headType = 0;
                        } else if (randomInt == 5) {
                            headType = 2;
                        } else headType = 1;
                    }
                } else {
                    headType = 5;// if you're god
                }
            }
        }

    }

    public void damageHead() {
        // Health is mapped to damage columns in steps of 16. For example, health 60 fails >84 and
        // >68 but passes >52, giving column 2.
        if (health > 84) {
            damage = 0;
        } else if (health > 68) {
            damage = 1;
        } else if (health > 52) {
            damage = 2;
        } else if (health > 36) {
            damage = 3;
        } else if (health > 20) {
            damage = 4;
        } else if (health > 4) {
            damage = 5;
        } else if (health <= 0) {
            // At zero or below, damage is left as it was and the global dead flag is set.
            CentralHubAndSettings.dead = true;
        }
    }


    public void Spawn(double xPos, double zPos, double rotation) {
        this.x = xPos;
        this.z = zPos;
        // Height is fixed at spawn. Rotation is given in degrees and stored in radians.
        this.y = 2.75;
        this.rotation = CentralHubAndSettings.degToRand(rotation);
        // The controller is told to take the new spawn position after x, z and rotation are
        // written.
        this.controller.setSpawn();
        CentralHubAndSettings.debug(this.name() + " spawned at: x:" + xPos + " z:" + zPos + " r:" + rotation);
    }

    public Direction.direction getLookDirection() {
        if (dead) return Direction.direction.NONE;
        // The 4 asks the helper for four directions, so interactWithLevel can compare against
        // NORTH, EAST, SOUTH and WEST.
        return Direction.getRayDirection_fromrandians(rotation, 4);
    }

    public void interactWithLevel() {
        // Adding 4 shifts the position to the center of its 8-unit cell. For example, x = 10.6
        // gives centerX 14, X0 = 1, X_left = 17/8 = 2 and X_right = 11/8 = 1.
        int centerX = (int) (x + 4);
        int centerZ = (int) (z + 4);

        int X0 = centerX / 8;
        int Z0 = centerZ / 8;

        int X_left = (centerX + personWidth) / 8;
        int Z_left = (centerZ + personWidth) / 8;

        int X_right = (centerX - personWidth) / 8;
        int Z_right = (centerZ - personWidth) / 8;


        // The "two" offsets are 9 units, one tile beyond the neighbours. From centerZ 14,
        // Z_left_two = 23/8 = 2 and Z_right_two = 5/8 = 0.
        int X_left_two = (centerX + (3 * personWidth)) / 8;
        int Z_left_two = (centerZ + (3 * personWidth)) / 8;

        int X_right_two = (centerX - (3 * personWidth)) / 8;
        int Z_right_two = (centerZ - (3 * personWidth)) / 8;


        // All nine sampled tiles offer their layer-0 block for pickup; near a cell center several
        // samples fall on the same tile.
        pickup(X0, Z0);
        pickup(X0, Z_left);
        pickup(X0, Z_right);
        pickup(X_left, Z0);
        pickup(X_left, Z_left);
        pickup(X_left, Z_right);
        pickup(X_right, Z0);
        pickup(X_right, Z_left);
        pickup(X_right, Z_right);

        // Interaction targets the tile one step ahead in the facing direction: north and south
        // change z, east and west change x. The tile's blocks and any player on it are activated.
        if (isInteract() && getLookDirection() == Direction.direction.NORTH) {
            ColumnTile t = level.GetColumnTile(X0, Z_left_two);
            t.activeAll(this, reachMode);
            t.activatePlayer(this);
        }
        if (isInteract() && getLookDirection() == Direction.direction.EAST) {
            ColumnTile t = level.GetColumnTile(X_left_two, Z0);
            t.activeAll(this, reachMode);
            t.activatePlayer(this);
        }
        if (isInteract() && getLookDirection() == Direction.direction.SOUTH) {
            ColumnTile t = level.GetColumnTile(X0, Z_right_two);
            t.activeAll(this, reachMode);
            t.activatePlayer(this);
        }
        if (isInteract() && getLookDirection() == Direction.direction.WEST) {
            ColumnTile t = level.GetColumnTile(X_right_two, Z0);
            t.activeAll(this, reachMode);
            t.activatePlayer(this);
        }

    }



    //This method checks if something is in the way and returns deny if so
    public boolean check(double xPos, double zPos, boolean deny) {
        // Tests a proposed position rather than the current one. The result is deny if any of the
        // nine tiles is blocked in layers 0 to personHeight-1, and true if none is.
        int centerX = (int) (xPos + 4);
        int centerZ = (int) (zPos + 4);

        int X0 = centerX / 8;
        int Z0 = centerZ / 8;

        int X_left = (centerX + personWidth) / 8;
        int Z_left = (centerZ + personWidth) / 8;

        int X_right = (centerX - personWidth) / 8;
        int Z_right = (centerZ - personWidth) / 8;


        for (int i = 0; i < personHeight; i++) {
            // The center tile is tested with a null player, so only block solidity counts there.
            // The surrounding tiles also count as blocked when another player occupies them.
            boolean bluck1 = isSolid(X0, Z0, i, null);
            boolean bluck2 = isSolid(X0, Z_left, i, this);
            boolean bluck3 = isSolid(X0, Z_right, i, this);
            boolean bluck4 = isSolid(X_left, Z0, i, this);
            boolean bluck5 = isSolid(X_left, Z_left, i, this);
            boolean bluck6 = isSolid(X_left, Z_right, i, this);
            boolean bluck7 = isSolid(X_right, Z0, i, this);
            boolean bluck8 = isSolid(X_right, Z_left, i, this);
            boolean bluck9 = isSolid(X_right, Z_right, i, this);

            if (bluck1 || bluck2 ||
                    bluck3 ||
                    bluck4 || bluck5 ||
                    bluck6 ||
                    bluck7 || bluck8 ||
                    bluck9)
                return deny;
        }
        return true;
    }

    /**
     * Uses the current position and a proposed height, such as when changing stance. Only the
     * center tile goes through isSolid; the other eight read the block's solid flag directly, so
     * other players do not block here.
     */
    public boolean checkHeight(boolean deny, int newPersonHeight) {
        int centerX = (int) (x + 4);
        int centerZ = (int) (z + 4);

        int X0 = centerX / 8;
        int Z0 = centerZ / 8;

        int X_left = (centerX + personWidth) / 8;
        int Z_left = (centerZ + personWidth) / 8;

        int X_right = (centerX - personWidth) / 8;
        int Z_right = (centerZ - personWidth) / 8;


        for (int i = 0; i < newPersonHeight; i++) {
            boolean bluck1 = isSolid(X0, Z0, i, null);
            boolean bluck2 = level.GetColumnTile(X0, Z_left).getBlock(i).solid;
            boolean bluck3 = level.GetColumnTile(X0, Z_right).getBlock(i).solid;
            boolean bluck4 = level.GetColumnTile(X_left, Z0).getBlock(i).solid;
            boolean bluck5 = level.GetColumnTile(X_left, Z_left).getBlock(i).solid;
            boolean bluck6 = level.GetColumnTile(X_left, Z_right).getBlock(i).solid;
            boolean bluck7 = level.GetColumnTile(X_right, Z0).getBlock(i).solid;
            boolean bluck8 = level.GetColumnTile(X_right, Z_left).getBlock(i).solid;
            boolean bluck9 =     level.GetColumnTile(X_right, Z_right).getBlock(i).solid;

            if (bluck1 || bluck2 ||
                    bluck3 ||
                    bluck4 || bluck5 ||
                    bluck6 ||
                    bluck7 || bluck8 ||
                    bluck9)
                return deny;
        }
        return true;
    }

    public boolean checkWater(boolean deny) {
        int centerX = (int) (x + 4);
        int centerZ = (int) (z + 4);

        int X0 = centerX / 8;
        int Z0 = centerZ / 8;
        if(
                level.GetColumnTile(X0, Z0).water) {return !deny;}
        return false;
    }

    public void calculateRelativeRotationData()
    {
        // atan2 of the x and z offsets gives the bearing from the player to the camera. For
        // example, a camera straight ahead on +z gives 0°.
        double verschilX = Camera.x - x;
        double verschilZ = Camera.z - z;
        double angle = Math.toDegrees(Math.atan2(verschilX, verschilZ));
        if (angle < 0) {
            angle += 360;
        } else if (angle > 360) {
            angle -= 360;
        }
        // Subtracting the player's facing makes the bearing relative to the player. The +22.5
        // centers each 45° sector on its view, so 0° relative becomes 22.5 and selects textureID
        // 16.
        angle -= CentralHubAndSettings.randToDeg(rotation);
        angle += 22.5;
        if (angle < 0) {
            angle += 360;
        } else if (angle > 360) {
            angle -= 360;
        }


        // The eight 45° sectors each choose one directional sprite index, which xPrimaryTex and
        // yPrimaryTex turn into texture coordinates.
        if (angle <= 45) {
            textureID = 16;
        } else if (angle <= 90) {
            textureID = 6;
        } else if (angle <= 135) {
            textureID = 4;
        } else if (angle <= 180) {
            textureID = 2;
        } else if (angle <= 225) {
            textureID = 0;
        } else if (angle <= 270) {
            textureID = 22;
        } else if (angle <= 315) {
            textureID = 20;
        } else if (angle <= 360) {
            textureID = 18;
        }
    }
    public int bulletFrequency =500;
    public boolean shootBullet = false;

    public void checkShoot() {

            // A bullet is created only when shootBullet is set and canShoot allows it.
            if(shootBullet) {
                if(canShoot())
                {
                    level.bullets.add(new GenerikBullet(this, null, level));
                }

            }




    }
    protected boolean canShoot()
    {
        return getAmmo() != 0;
    }
    public boolean inWall() {
        // God mode never counts as inside a wall. Otherwise layer 0 of the player's rounded tile
        // is tested, including tiles occupied by other players.
        if (isGod()) return false;
        return isSolid(getSmallXRounded(), getSmallZRounded(), 0, this);
    }

    private void pickup(int x, int y) {
        level.GetColumnTile(x, y).getBlock0().pickup(this);
    }

    /**
     * Here y is a grid z index passed to GetColumnTile.
     */
    private boolean isSolid(int x, int y, int layer, Player player) {
        return isSolid(level.GetColumnTile(x, y).getBlock(layer),player);
    }

    protected boolean isSolid(Block block, Player player) {
        // A solid block always blocks. With a null player, occupancy is ignored.
        if (block.solid) return true;
        if(player != null) {
            // When a tile has occupants, it blocks if some other player is among them. If only
            // this player is listed, it blocks only when the tile's occupied flag is set.
            if (level.GetColumnTile(block.getX(), block.getZ()).occupiedByPlayer.size() > 0) {
                if (level.GetColumnTile(block.getX(), block.getZ()).occupiedByPlayer.contains(player))
                {
                    if(level.GetColumnTile(block.getX(), block.getZ()).occupied)
                    {
                        return true;
                    }
                } else return true;
            }
        }
        return false;
    }

    private void clean_messageque()
	{
		// Expired messages are gathered first and removed in one step, so the list is not changed
		// while it is being iterated.
		ArrayList<InGame_Text> delete_que = new ArrayList<InGame_Text>();
		for (int i = player_messages.size() - 1; i >= 0; i--)
		{
			if (player_messages.get(i).expired())
			{
				delete_que.add(player_messages.get(i));
			}
		}
		player_messages.removeAll(delete_que);
	}



    public void checks() {
        // Dead players skip all housekeeping, including shooting.
        if(dead)return;
        // Occupancy is updated before the other steps, so later collision checks see the player on
        // its current tile.
        occupyFloor();
        calculateRelativeRotationData();
        clean_messageque();
        if (health < 1) {
            stage = "DEAD";
        }
        else
        {
            checkShoot();
        }
    }

    public void centerPlayerOnTile() {
        // Snaps x and z to the tile's corner (tile index × 8). The controller's setX and setZ are
        // then called so it takes the snapped position.
        x = Math.floor(getSmallXRounded() * 8);
        z = Math.floor(getSmallZRounded() * 8);
        controller.setX();
        controller.setZ();
    }
    public void disconnectAllControls()
    {
        // Shoot and run are not cleared here, so those flags keep their last values.
        setForward(false);
        setBackward(false);
        setGoLeft(false);
        setGoRight(false);
        setTurnLeft(false);
        setTurnRight(false);
        setInteract(false);
        setGod(false);
        setReach(false);
        setCrouch(false);
    }

    public void controlPlayer(boolean mouseEnabled) {
        if(!dead) {
            // With whole-tile walking enabled, the tile-step controller variant is used with the
            // absolute mouse x. Otherwise the free-movement variant gets the mouse x movement.
            if(CentralHubAndSettings.walkWholeTiles.get_checked())
            {
                controller.controlPlayer_ts(forward, backward, goLeft, goRight, turnLeft, turnRight, reach, crouch, run,god, interact,shoot, 0, InputHandler.mouseX, InputHandler.mouseY, mouseEnabled);
            }
            else {
                controller.controlPlayer(forward, backward, goLeft, goRight, turnLeft, turnRight, reach, crouch, run, god, interact,shoot, 0, InputHandler.mouseX_moved, InputHandler.mouseY, mouseEnabled);
            }
        }
        else
        {
            // A dead player still runs the controller, with every input false and zero mouse
            // values.
            controller.controlPlayer(false,false,false,false,false,false,false,false,false, false, false, false, 0, 0, 0, false);
        }
    }

}
