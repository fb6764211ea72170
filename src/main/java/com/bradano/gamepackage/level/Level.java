/*
 * Builds one floor's grid of column tiles and fills it. It reads the floor's images from the level
 * pack: floor, numbered block layers, ceiling and entities. For each pixel it looks up a
 * definition file named after the pixel's RGB hex in the definition pack and turns it into blocks,
 * floor and ceiling settings, or players and NPCs, stored in a row-major ColumnTile array.
 * loadTheLevel chooses between two loads: an editor load that gives every tile plain blocks, or
 * the normal load, which runs settings, floor, layers, ceiling and entities in that order and
 * moves a loading window's percentage along. After loading, blocksToTakeCareOf and blocksToRender
 * rebuild per-frame tile lists around the camera, and GetColumnTile gives bounds-checked access.
 * The level size is kept in instance fields and also in static fields that every Level instance
 * shares.
 */
package com.bradano.gamepackage.level;

import com.bradano.Camera;
import com.bradano.Display;
import com.bradano.Game;
import com.bradano.Items.Ammo.GenerikBullet;
import com.bradano.MainWindow;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.gamepackage.level.block.ChestBlock;
import com.bradano.gamepackage.level.block.DoorBlock;
import com.bradano.gamepackage.level.block.PickupBlock;
import com.bradano.gamepackage.level.block.PopupBlock;
import com.bradano.gamepackage.level.block.SecretBlock;
import com.bradano.gamepackage.level.block.SpriteBlock;
import com.bradano.gamepackage.level.block.SwitchBlock;
import com.bradano.gamepackage.level.block.TextBlock;
import com.bradano.gamepackage.level.block.lightBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.game_mechanica.Random;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Debug.BrainCenter_Window;
import com.bradano.graphics.GUI.Windows.InGame.LoadLevel_Window;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.graphics.block.AlternativeFullBlockRenderer;
import com.bradano.graphics.block.BSpriteBlockRenderer;
import com.bradano.graphics.block.ExperimentalBlockRenderer;
import com.bradano.graphics.block.FullBlockRenderer;
import com.bradano.graphics.block.PaneBlockRenderer;
import com.bradano.graphics.block.RoofBlockRenderer;
import com.bradano.graphics.block.SeeThroughFullBlockRenderer;
import com.bradano.graphics.block.SpriteBlockRenderer;
import com.bradano.mobs.NPC;
import com.bradano.mobs.Player;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * One instance per floor number; construction only stores floor and game, and no file is read
 * until loadTheLevel runs.
 */
public class Level {

    //-----------Level VARIABLES-------------
    public ArrayList<ColumnTile> tilesToTakeCareOf = new ArrayList<>();
    /**
     * Rebuilt from scratch by every blocksToRender call, in the spiral order that method walks, so
     * the nearest tiles come first.
     */
    public ArrayList<ColumnTile> tilesToRender = new ArrayList<>();
    /**
     * Row-major grid: the tile at (x, z) sits at index x + z * levelWidth, so a 64-wide level puts
     * (3, 2) at 131.
     */
    public ColumnTile[] allColumnTiles;
    /**
     * Filled at the end of loadLevel with every SwitchBlock found in any layer of any tile.
     */
    public ArrayList<SwitchBlock> switches = new ArrayList<SwitchBlock>();
    public ArrayList<GenerikBullet> bullets = new ArrayList<>();
    /**
     * Guards created by initEntities; after that method ends they also appear in allPlayers.
     */
    public ArrayList<NPC> NPCs = new ArrayList<>();
    /**
     * Holds the player-controlled entities and, once initEntities finishes, every NPC as well, so
     * name lookups and player loops cover both.
     */
    public ArrayList<Player> allPlayers = new ArrayList<>();
    public ArrayList<Player> playersToRemove = new ArrayList<>();
    /**
     * Overwritten by SPAWN_ENIMIES in settings.dat; because loadSettings runs before initEntities,
     * the value from the file decides whether NPCs are kept.
     */
    public CentralHubAndSettings.spawnMode spawnMode  = CentralHubAndSettings.spawnMode.TRUE;
    // determens if enemies spawn or not

    //--------WIDHT AND HEIGHT OF LEVEL----------
    public int Width;
    /**
     * Width and Height copy the size of floor.png; flipVertically and GetColumnTile index with
     * these instance fields rather than the static pair.
     */
    public int Height;

    /**
     * Reused for each image read during a load, so it holds only the last file read.
     */
    private BufferedImage img;

    /**
     * Counts the block layers loaded; loadLevel raises it once for each all<i>.png read, and the
     * editor load sets it to 2. The startup loops use it to visit layers.
     */
    public int numberOfLayers = 0;

    /**
     * Floor number used to build the level folder name in getLoadPath and the loading window text.
     */
    public int floor;
    /**
     * Static, so the most recent load of any Level sets the size that getLevelWidth,
     * getLevelHeight and the tile indexing in initBlock use.
     */
    static int levelWidth = 0;
    static int levelHeight = 0;
    /**
     * Provides the level pack manager for paths, receives targetPlayer, and serves as the lock for
     * the editor load.
     */
    public Game game;
    /**
     * setCeiling copies this value into the light of every tile whose ceiling TYPE is SKY.
     */
    public int getOutdoorColor() {
        return outdoorColor;
    }

    /**
     * Returns -1 until SKY_VALUE in settings.dat sets a value of 0 or more.
     */
    public int getSkyValue() {
        return skyValue;
    }

    /**
     * Starting light of every tile, set in createColumnTile, and the fallback light for blocks
     * whose light value is empty; INDOOR_COLOR may replace it.
     */
    private int indoorColor    = 0x101010;
    /**
     * Light for sky tiles; loadSettings may set it from a hex value or compute it from the texture
     * atlas.
     */
    private int outdoorColor   = 0xFFFFFF;
    /**
     * Zero-based row index into the texture atlas used by the SMART outdoor colour modes.
     */
    private int skyValue = -1;
    /**
     * Created by startLoadLevel; loadLevel reports progress through it, so it has to exist before
     * loadLevel runs.
     */
    LoadLevel_Window window;



    /**
     * Linear scan of allPlayers that returns the first entity whose name equals the argument, or
     * null when none matches; after initEntities this includes guards named by INGAMENAME (GUARD
     * ONLY).
     */
    public Player get_player_byname(String name)
    {
        for(int i = 0;i<allPlayers.size();i++)
        {
            if(allPlayers.get(i).name.equals(name))
            {
                return  allPlayers.get(i);
            }
        }
        return null;
    }
    //---------GETTERS AND SETTERS----------
    public static int getLevelWidth() {
        // Static getters return the size from the most recent load, shared by every instance.
        return levelWidth;
    }

    public static int getLevelHeight() {
        return levelHeight;
    }

    /**
     * Tile count of the current level, for example 64 by 48 gives 3072.
     */
    public static int getLevelSize() {
        return levelHeight * levelWidth;
    }

    //-------CONSTRUCTOR-----------
    public Level(int floor, Game game) {
        // Only stores arguments; the tile array stays null until one of the load paths creates it.
        this.floor = floor;
        this.game = game;
    }
    /**
     * Sets the window title and registers a loading window sized to the main screen, which
     * loadLevel then updates.
     */
    public void startLoadLevel()
    {
        CentralHubAndSettings.setTitle("Loading level " + floor + "...");
        String loadingText = "Loading floor " + floor;
        window = new LoadLevel_Window(loadingText, CentralHubAndSettings.defaultBoxSize.BIGMENU, MainWindow.getScreen().Width,MainWindow.getScreen().Height);
        // The ID "Load_level" is how the window handler tells this window apart.
        window.set_windowID("Load_level");
        Window_handler.addWindow(window);

    }
    /**
     * Only clears the title; it does not remove the loading window.
     */
    public void endLoadLevel()
    {
        CentralHubAndSettings.setTitle("");
    }

    /**
     * Entry point for loading: the level pack name "edit" selects the editor load, anything else
     * the normal load with its loading window.
     */
    public void loadTheLevel()
    {
        // Level pack "edit" skips settings, definition files and entities and builds placeholder
        // blocks instead.
        if(CentralHubAndSettings.levelpack.equals("edit"))
        {
            // The game's render, game loop and input hold this lock while they read the tiles.
            synchronized (game) {
                loadEditableLevel();
            }
        }
        else
        {
            // startLoadLevel must run before loadLevel because loadLevel calls set_percentage on
            // the window it creates.
            startLoadLevel();
            loadLevel();
            endLoadLevel();
        }

    }

    //-------Load blocks that need to be calculated (physics, triggers etc)--------
    public void blocksToTakeCareOf() {
        // Cleared first so the list reflects only the current camera position and not earlier
        // frames.
        tilesToTakeCareOf.clear();
        // Camera coordinates are divided by 8 to get tile indices, the same 8 units per tile that
        // initEntities uses when it spawns at x*8, z*8.
        int middleX = (int) ((Camera.x / 8));
        int middleZ = (int) ((Camera.z / 8));
        // Half-width of the square; the loops below cover middle-64 up to middle+63, a 128 by 128
        // block of 16384 entries.
        int distance = 64;
        for (int x = middleX - distance; x < middleX - distance + distance * 2; x++) {
            for (int z = middleZ - distance; z < middleZ - distance + distance * 2; z++) {
                // Positions outside the map yield the shared ColumnTile.emptyTile, so near an edge
                // that same object is added many times.
                ColumnTile tileToAdd = GetColumnTile(x , z);
                tilesToTakeCareOf.add(tileToAdd);
            }
        }


    }

    //---------Load blocks that will be rendered (ColumnTiles)-------------
    public void blocksToRender() {
        tilesToRender.clear();
        // Starts a square spiral at the camera's tile and walks outwards, adding tiles nearest
        // first.
        int middleX = (int) ((Camera.x / 8));
        int middleZ = (int) ((Camera.z / 8));
        // The facing direction sets the first leg of the spiral and which leg direction is
        // filtered out below.
        Direction.direction cameraDirection = Camera.getDirectionFacing();
        // executeCounter sets how many steps the current leg takes (its floor value); executed
        // counts steps taken in the leg.
        double executeCounter = 1;
        double executed = 0;
        //0 = NORTH (-Z), 1 = EAST (+X), 2 = SOUTH (+Z), 3 = WEST -(X)
        int direction = 0;
        // Uses the same 0 to 3 codes as direction; tiles visited while the walk heads this way are
        // dropped unless forced.
        int excludingDirection = 0;
        // For example, facing EAST starts the walk in code 2 (+Z) and filters code 0 (-Z) legs;
        // facing NORTH starts in code 3 and filters code 1.
        switch (cameraDirection) {
            case EAST:
                direction = 2;
                excludingDirection = 0;
                break;
            case WEST:
                direction = 0;
                excludingDirection = 2;
                break;
            case SOUTH:
                direction = 1;
                excludingDirection = 3;
                break;
            case NORTH:
                direction = 3;
                excludingDirection = 1;
                break;
        }
        // 96 * 96 = 9216 steps, which covers about a 96 by 96 tile square around the camera.
        for (int i = 0; i < 96 * 96; i++) {
            // The tile at the current spiral position; outside the map this is the shared empty
            // tile.
            ColumnTile tileToAdd = GetColumnTile(middleX , middleZ);
            // Detail falls with distance: steps 1 to 20 get pixel_size 4, 21 to 600 get 2, and
            // later ones 1; step 0, the camera tile, keeps its previous value.
            if (i > 600) {
                tileToAdd.pixel_size = 1;
            } else if (i > 20) {
                tileToAdd.pixel_size = 2;
            } else if (i > 0) {
                tileToAdd.pixel_size = 4;
            }
            // A tile is kept only if it has blocks to render and either the current leg is not the
            // excluded direction or the tile has forceRender, which initBlock sets for
            // ALTOFULLBLOCK blocks.
            if ((direction!= excludingDirection || tileToAdd.forceRender) && tileToAdd.hasBlocksToRender()) {
                tilesToRender.add(tileToAdd);
            }

            // Advances one tile along the current leg after the tile at the old position has been
            // handled.
            switch (direction) {
                case 0:
                    middleZ--;
                    break;
                case 1:
                    middleX++;
                    break;
                case 2:
                    middleZ++;
                    break;
                case 3:
                    middleX--;
                    break;
            }
            // Traced from the start: leg lengths come out as 1, 1, 2, 2, 3, 3 and so on, because
            // executeCounter rises by 0.5 at each turn and only its floor value is compared.
            executed++;
            // When the leg's step count reaches floor(executeCounter), the counter resets, the
            // next leg grows by half a step, and direction turns to the next code, with 3 wrapping
            // back to 0.
            if (Math.floor(executeCounter) == executed) {
                executed = 0;
                executeCounter += 0.5;
                if (direction == 3) {
                    direction = 0;
                } else {
                    direction++;
                }
            }

        }

    }


    /**
     * Turns a 24-bit pixel colour into a block by reading <defpack>\blocks\<RRGGBB>.DAT; a missing
     * file gives a plain BaseBlock.
     */
    private BaseBlock retrunTypeByColor(int col) {
        Color c = new Color(col);
        // new Color(col) has alpha 255, so getRGB's hex string always has 8 digits starting with
        // "ff", and characters 2 to 8 give the zero-padded colour: 0x00FF00 becomes "ff00ff00",
        // then "00ff00", then "00FF00".
        String hexColor = Integer.toHexString(c.getRGB()).substring(2, 8);
        hexColor = hexColor.toUpperCase();
        BaseBlock block;
// Read block definition from def pack
        String path = getDefPackPath();
        // The path is built with backslashes and passed through convertPath before the file is
        // opened.
        final String osString = CentralHubAndSettings.convertPath(path + "\\blocks\\" + hexColor + ".DAT");
        File colorFile = new File(osString);

// Setup block
        block = loadColorDefinition(colorFile, hexColor);

        return block;
    }

    /**
     * Parses a key;value block definition into a new block. The first key line must be NAME or
     * TYPE, and TYPE chooses the subclass that later keys write into.
     */
    private BaseBlock loadColorDefinition(File colorFile, String color) {
        BaseBlock block = null;
        String key = "";
        String value = "";
        // When the definition file does not exist, the else branch below returns a plain
        // BaseBlock, so undefined colours still fill their layer slot.
        if (colorFile.getAbsoluteFile().exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(colorFile))) {

                String line;

                while ((line = br.readLine()) != null) {
                    boolean valueAsBoolean;
                    int valueAsInteger;
                    // Comment lines and lines without a semicolon are skipped before any
                    // splitting, so split(...)[1] below always exists.
                    if (line.startsWith("#") || !line.contains(";")) continue;
                    // -----------------------------------------------------------------------------------------
                    // IF line doesn't start with '#' (comment) it will process the line
                    // anything before the ';' will be seen as the key
                    // anything after the ';' will be seen as the value
                    // The values will be stored in the object (Block, Mob etc) that is on the position that's read from the definition
                    // NOTE: THIS ALL ASSUMES THAT THE ELEMENLTS IN THE DEFINITIONS ARE EXACTLY THE SAME AS THOSE IN THE SWITCH STATEMENT !!!!
                    // ------------------------------------------------------------------------------------------
                    key = line.split(";", 2)[0].toUpperCase();
                    // The limit of 2 keeps any further semicolons inside the value, for example
                    // "TEXTBOXTEXT;a;b" stores "a;b".
                    value = line.split(";", 2)[1];
                    // Until a TYPE line has created the block, any key other than NAME or TYPE
                    // ends parsing and returns a plain BaseBlock, so TYPE must come before every
                    // property key.
                    if(!key.equals("NAME") && !key.equals("TYPE") && block == null) return new BaseBlock(this);
                    switch(key)
                    {
                        // A TYPE value not in this list leaves block as it was, null if no earlier
                        // TYPE matched.
                        case "TYPE":
                            value = value.toUpperCase();
                            switch (value) {
                                case "BASEBLOCK":
                                    block = new BaseBlock(this);
                                    break;
                                case "LIGHTBLOCK":
                                    block = new lightBlock(this);
                                    break;
                                case "PICKUPBLOCK":
                                    block = new PickupBlock(this);
                                    break;
                                case "POPUPBLOCK":
                                    block = new PopupBlock(this);
                                    break;
                                case "TEXTBLOCK":
                                    block = new TextBlock(this);
                                    break;
                                case "DOORBLOCK":
                                    block = new DoorBlock(this);
                                    break;
                                case "SECRETBLOCK":
                                    block = new SecretBlock(this);
                                    break;
                                case "SPRITEBLOCK":
                                    block = new SpriteBlock(this);
                                    break;
                                case "CHESTBLOCK":
                                    block = new ChestBlock(this);
                                    break;
                                case "SWITCHBLOCK":
                                    block = new SwitchBlock(this);
                                    break;

                            }
                            break;

                        // Render type names map to renderer objects; "NO RENDERER" and any unknown
                        // name both store null.
                        case "RENDERTYPE":
                            value = value.toUpperCase();
                            switch (value) {
                                case "NO RENDERER":
                                    block.setMyRenderer(null);
                                    break;
                                case "FULLBLOCK":
                                    block.setMyRenderer(new FullBlockRenderer());
                                    break;
                                case "ROOFBLOCK":
                                    block.setMyRenderer(new RoofBlockRenderer());
                                    break;
                                case "EXPERIMENTALBLOCK":
                                    block.setMyRenderer(new ExperimentalBlockRenderer());
                                    break;
                                case "PANEBLOCK":
                                    block.setMyRenderer(new PaneBlockRenderer());
                                    break;
                                case "SEETHROUGHFULLBLOCK":
                                    block.setMyRenderer(new SeeThroughFullBlockRenderer());
                                    break;
                                case "SPRITEBLOCK":
                                    block.setMyRenderer(new SpriteBlockRenderer());
                                    break;
                                case "BSPRITEBLOCK":
                                    block.setMyRenderer(new BSpriteBlockRenderer());
                                    break;
                                case "ALTERNATIVEFULLBLOCK":
                                    block.setMyRenderer(new AlternativeFullBlockRenderer());
                                    break;
                                default:
                                    block.setMyRenderer(null);
                                    break;
                            }
                            break;
                        // A comma list picks one entry by an index from
                        // Random.get_random_number(0, values.length), so blocks of the same colour
                        // can get different textures.
                        case "PRIMARYTEXTUREID":
                            valueAsInteger = 0;
                            if(value.contains(","))
                            {
                                String [] values = value.split(",");
                                int i = Random.get_random_number(0,values.length);
                                valueAsInteger = Integer.parseInt(values[i]);
                            }
                            else
                            {
                                valueAsInteger = Integer.parseInt(value);
                            }
                            // Texture values are added, not assigned, so a file number and an
                            // in-file ID combine in any order.
                            block.primaryTextureID += valueAsInteger;
                            break;
                        case "PRIMARYTEXTUREFILENR":
                            valueAsInteger = Integer.parseInt(value);
                            // A file number moves the ID forward by whole atlas pages of
                            // texturesPerRow squared textures; if texturesPerRow were 16, file 2
                            // with ID 5 gives 2 * 256 + 5 = 517.
                            block.primaryTextureID +=  Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * valueAsInteger;
                            break;
                        case "OVERLAYTEXTUREFILENR":
                            valueAsInteger = Integer.parseInt(value);
                            block.overlayTextureID +=  Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * valueAsInteger;
                            break;
                        case "OVERLAYTEXTUREID":
                            valueAsInteger = Integer.parseInt(value);
                            block.overlayTextureID += valueAsInteger;
                            break;
                        case "USEOVERLAY":
                            valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
                            block.useOverlay = valueAsBoolean;
                            break;
                        case "SECUNDARYTEXTUREFILENR":
                            valueAsInteger = Integer.parseInt(value);
                            block.secundaryTextureID +=  Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * valueAsInteger;
                            break;
                        case "SECUNDARYTEXTUREID":
                            valueAsInteger = Integer.parseInt(value);
                            block.secundaryTextureID += valueAsInteger;
                            break;
                        case "TERTIARYTEXTUREFILENR":
                            valueAsInteger = Integer.parseInt(value);
                            // The TERTIARY keys build secundaryActivatedTex the same way, as a
                            // page offset plus an ID.
                            block.secundaryActivatedTex += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * valueAsInteger;
                            break;
                        case "TERTIARYTEXTUREID":
                            valueAsInteger = Integer.parseInt(value);
                            block.secundaryActivatedTex += valueAsInteger;
                            break;
                        case "SEETHROUGH":
                            valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
                            block.seeThrough = valueAsBoolean;
                            break;
                        // Maps the three names to 0, 1 and 2; any other text leaves shootState
                        // unchanged.
                        case "SHOOTSTATE":
                            value = value.toUpperCase();
                            switch (value) {
                                case "NON SOLID":
                                    block.shootState = 0;
                                    break;
                                case "HALF SOLID":
                                    block.shootState = 1;
                                    break;
                                case "SOLID":
                                    block.shootState = 2;
                                    break;
                            }
                            break;
                        case "SPRITEMODE":
                            // The parsed int is narrowed to a byte, so values above 127 wrap, for
                            // example 300 becomes 44.
                            byte valueAsByte = (byte)Integer.parseInt(value);
                            block.set_SpriteMode(valueAsByte);
                            break;
                        case "SOLID BLOCK":
                            valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
                            block.solid = valueAsBoolean;
                            break;
                        // A non-empty value is read as hex without a prefix, for example "FFAA00";
                        // an empty value falls back to indoorColor, which loadSettings has already
                        // set by this point.
                        case "LIGHT (HEX, EMPTY = DEFAULT)":
                            if (!value.equals("")) {
                                valueAsInteger = Integer.parseInt(value, 16);
                                block.newLicht = valueAsInteger;
                            }
                            else{
                                // The block is not on its tile yet; every tile starts with indoorColor.
                                block.newLicht = indoorColor;
                            }
                            break;
                        // Recognised but ignored, so such a line changes nothing.
                        case "NEWLIGHT":
                            break;
                        case "ALLOWTRANSPARANCY":
                            valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
                            block.allowTransparancy = valueAsBoolean;
                            break;
                        case "TEXTBOXTEXT":
                            block.textBoxText = value;
                            break;
                        case "INGAMENAME":
                            block.name = value;
                            break;
                        case "ALLOWHALFBLOCKRENDERING":
                            valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
                            block.allowHalfBlockRendering = valueAsBoolean;
                            break;
                        case "MOVABLE":
                            valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
                            block.movable = valueAsBoolean;
                            break;
                        case "MOVEDIRECTION":
                            value = value.toUpperCase();
                            // Upper-cased before being handed to Direction, so the file may use
                            // any letter case.
                            block.moveDirection = new Direction(value);
                            break;
                        // A value not listed here leaves switchType unchanged.
                        case "SWITCHTYPE":
                            value = value.toUpperCase();
                            switch (value) {
                                case "BUTTON":
                                    block.switchType = CentralHubAndSettings.switchType.BUTTON;
                                    break;
                                case "MINUSONE":
                                    block.switchType = CentralHubAndSettings.switchType.MINUSONE;
                                    break;
                                case "MINUSTWO":
                                    block.switchType = CentralHubAndSettings.switchType.MINUSTWO;
                                    break;
                                case "ONE":
                                    block.switchType = CentralHubAndSettings.switchType.ONE;
                                    break;
                            }
                            break;
                        // Sender and receiver numbers are stored as plain ints for the switch and
                        // door blocks to match up.
                        case "TRIGGERSENDER":
                            valueAsInteger = Integer.parseInt(value);
                            block.triggerSender = valueAsInteger;
                            break;
                        case "TRIGGERRECEIVER":
                            valueAsInteger = Integer.parseInt(value);
                            block.triggerReceiver = valueAsInteger;
                            break;
                        case "ACTIVATEONEVERYLEVEL":
                            valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
                            block.activateOnEveryLevel = valueAsBoolean;
                            break;
                        // The stored number is used as given; the key's own name describes it as
                        // seconds times 1000.
                        case "DOORCOOLDOWN (SEC X 1000)":
                            valueAsInteger = Integer.parseInt(value);
                            block.doorCooldown = valueAsInteger;
                            break;
                        case "DOORSPEED":
                            valueAsInteger = Integer.parseInt(value);
                            // The file holds hundredths, so 150 becomes 1.5.
                            block.doorspeed = (double) valueAsInteger / 100;
                            break;
                        case "BRIGHTNESS":
                            valueAsInteger = Integer.parseInt(value);
                            block.brightness = valueAsInteger;
                            break;
                        case "AMMO":
                            valueAsInteger = Integer.parseInt(value);
                            block.ammo = valueAsInteger;
                            break;
                        case "HEALTH":
                            valueAsInteger = Integer.parseInt(value);
                            block.health = valueAsInteger;
                            break;
                        case "POINTS":
                            valueAsInteger = Integer.parseInt(value);
                            block.points = valueAsInteger;
                            break;
                        case "DAMAGE":
                            valueAsInteger = Integer.parseInt(value);
                            block.damage = valueAsInteger;
                            break;
                    }
                }
            } catch (IOException e) {
                // A read error is only printed, and whatever block was built up to that point is
                // returned.
                e.printStackTrace();
            }
        }
        else
        {
            return new BaseBlock(this);
        }
        // Returns the block configured by every key line up to the end of the file.
        return block;
    }

    /**
     * Reads <defpack>\floor\<RRGGBB>.DAT and applies its keys to the tile at the given flat index;
     * a missing file leaves the tile unchanged.
     */
    public void setFloor(File colorFile, int columnTileLocation){
        String key = "";
        String value = "";
        if (colorFile.getAbsoluteFile().exists())
        {
            try (BufferedReader br = new BufferedReader(new FileReader(colorFile)))
            {

                String line;

                while ((line=br.readLine())!=null){
                    int valueAsInteger;
                    if(line.startsWith("#") || !line.contains(";")) continue;
                    // -----------------------------------------------------------------------------------------
                    // IF line doesn't start with '#' (comment) it will process the line
                    // anything before the ';' will be seen as the key
                    // anything after the ';' will be seen as the value
                    // The values will be stored in the object (Block, Mob etc) that is on the position that's read from the definition
                    // NOTE: THIS ALL ASSUMES THAT THE ELEMENLTS IN THE DEFINITIONS ARE EXACTLY THE SAME AS THOSE IN THE SWITCH STATEMENT !!!!
                    // ------------------------------------------------------------------------------------------
                    key= line.split(";",2)[0].toUpperCase();
                    value = line.split(";",2)[1];
                    switch (key){
                        case "TYPE":
                            value = value.toUpperCase();
                            // Every TYPE line raises floorTextureID by one, whatever its value,
                            // before the value decides how the floor is set.
                            allColumnTiles[columnTileLocation].floorTextureID++;
                            switch (value)
                            {
                                case "SOLID":
                                    // SOLID, WATER and SOIL all create the floor through
                                    // set_floor; WATER and SOIL also set their flag on the tile.
                                    allColumnTiles[columnTileLocation].set_floor(this);
                                    break;
                                case "WATER":
                                    allColumnTiles[columnTileLocation].set_floor(this);
                                    allColumnTiles[columnTileLocation].water = true;
                                    break;
                                case "SOIL":
                                    allColumnTiles[columnTileLocation].set_floor(this);
                                    allColumnTiles[columnTileLocation].soil = true;
                                    break;
                            }
                            break;
                        case "FLOORTEXTUREID":
                            valueAsInteger = Integer.parseInt(value);
                            allColumnTiles[columnTileLocation].floorTextureID += valueAsInteger;
                            // The tile's floorTextureID always takes the offset, but the floor
                            // block gets it only if floor is non-null when this line is read, so
                            // placing TYPE first matters.
                            if (allColumnTiles[columnTileLocation].floor != null) allColumnTiles[columnTileLocation].floor.primaryTextureID += valueAsInteger;
                            break;
                        case "FLOORTEXTUREFILE":
                            valueAsInteger = Integer.parseInt(value);
                            // Same page arithmetic as the block textures: the file number times
                            // texturesPerRow squared.
                            allColumnTiles[columnTileLocation].floorTextureID += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * valueAsInteger;
                            if (allColumnTiles[columnTileLocation].floor != null) allColumnTiles[columnTileLocation].floor.primaryTextureID += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * valueAsInteger;
                            break;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads <defpack>\ceiling\<RRGGBB>.DAT for one tile; unlike setFloor, ceilingTextureID is
     * raised only for the SOLID and SKY types.
     */
    public void setCeiling (File colorFile, int columnTileLocation){
        String key = "";
        String value = "";
        if (colorFile.getAbsoluteFile().exists())
        {
            try (BufferedReader br = new BufferedReader(new FileReader(colorFile)))
            {

                String line;

                while ((line=br.readLine())!=null){
                    int valueAsInteger;
                    if(line.startsWith("#") || !line.contains(";")) continue;
                    // -----------------------------------------------------------------------------------------
                    // IF line doesn't start with '#' (comment) it will process the line
                    // anything before the ';' will be seen as the key
                    // anything after the ';' will be seen as the value
                    // The values will be stored in the object (Block, Mob etc) that is on the position that's read from the definition
                    // NOTE: THIS ALL ASSUMES THAT THE ELEMENLTS IN THE DEFINITIONS ARE EXACTLY THE SAME AS THOSE IN THE SWITCH STATEMENT !!!!
                    // ------------------------------------------------------------------------------------------
                    key= line.split(";",2)[0].toUpperCase();
                    value = line.split(";",2)[1];
                    switch (key){
                        case "TYPE":
                            value = value.toUpperCase();
                            switch (value)
                            {
                                case "SOLID":
                                    // A SOLID ceiling is created with arguments 1 and false; SKY
                                    // uses -1 and true and also gives the tile the outdoor light.
                                    allColumnTiles[columnTileLocation].set_ceiling(1,this,false);
                                    allColumnTiles[columnTileLocation].ceilingTextureID++;
                                    break;
                                case "SKY":
                                    allColumnTiles[columnTileLocation].set_ceiling(-1,this, true);
                                    allColumnTiles[columnTileLocation].ceilingTextureID++;
                                    // If an ENVIREMENTLIGHT line follows in the same file, it
                                    // overwrites this outdoor colour, since keys apply in file
                                    // order.
                                    allColumnTiles[columnTileLocation].envirementLight = getOutdoorColor();
                                    break;
                            }
                            break;
                        case "CEILINGTEXTUREID":
                            valueAsInteger = Integer.parseInt(value);
                            allColumnTiles[columnTileLocation].ceilingTextureID += valueAsInteger;
                            if (allColumnTiles[columnTileLocation].ceiling != null) allColumnTiles[columnTileLocation].ceiling.primaryTextureID += valueAsInteger;
                            break;
                        case "CEILINGSECUNDARYTEXTUREID":
                            valueAsInteger = Integer.parseInt(value);
                            // Only the ceiling block holds a secondary texture, so this offset
                            // needs the ceiling to exist already.
                            if (allColumnTiles[columnTileLocation].ceiling != null) allColumnTiles[columnTileLocation].ceiling.secundaryTextureID += valueAsInteger;
                            break;
                        case "CEILINGTEXTUREFILE":
                            valueAsInteger = Integer.parseInt(value);
                            allColumnTiles[columnTileLocation].ceilingTextureID += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * valueAsInteger;
                            if (allColumnTiles[columnTileLocation].ceiling != null)
                            {
                                allColumnTiles[columnTileLocation].ceiling.primaryTextureID += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * valueAsInteger;
                                // A file number moves both ceiling texture IDs by the same page
                                // offset so that they stay on the same atlas page.
                                allColumnTiles[columnTileLocation].ceiling.secundaryTextureID += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * valueAsInteger;
                            }
                            break;
                        case "ENVIREMENTLIGHT":
                            // Hex without a prefix; an empty value keeps whatever light the tile
                            // already has.
                            if(!value.equals("")){
                                valueAsInteger = Integer.parseInt(value,16);
                                allColumnTiles[columnTileLocation].envirementLight = valueAsInteger;
                            }
                            break;

                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Reads <defpack>\entities\<RRGGBB>.DAT and returns a Player, an NPC, or null when the file is
     * missing, has no TYPE, or names an unknown type.
     */
    public Player setEntities(File colorFile, int x, int z) {
        Player entity = null;
        String key;
        String value;
        if (colorFile.getAbsoluteFile().exists())
        {
            try (BufferedReader br = new BufferedReader(new FileReader(colorFile)))
            {
                String line;
                while ((line=br.readLine())!=null){
                    int valueAsInteger;
                    if(line.startsWith("#") || !line.contains(";")) continue;
                    // -----------------------------------------------------------------------------------------
                    // IF line doesn't start with '#' (comment) it will process the line
                    // anything before the ';' will be seen as the key
                    // anything after the ';' will be seen as the value
                    // The values will be stored in the object (Block, Mob etc) that is on the position that's read from the definition
                    // NOTE: THIS ALL ASSUMES THAT THE ELEMENLTS IN THE DEFINITIONS ARE EXACTLY THE SAME AS THOSE IN THE SWITCH STATEMENT !!!!
                    // -----------------------------------------------------------------------------------------
                    key= line.split(";",2)[0].toUpperCase();
                    value = line.split(";",2)[1];
                    // As with blocks, any key before the entity exists ends parsing with null, so
                    // TYPE has to come first.
                    if(!key.equals("NAME") && !key.equals("TYPE") && entity == null) return null;
                    switch (key) {
                        case "TYPE":
                            value = value.toUpperCase();
                            switch (value) {
                                // BJ creates the player and GUARD an NPC; both end up in the same
                                // Player-typed variable.
                                case "BJ":
                                    entity = new Player(game);
                                    break;
                                case "GUARD":
                                    entity = new NPC(game);
                                    break;
                            }
                            break;

                        case "INGAMENAME (GUARD ONLY)":
                            // Key text is matched exactly as written in the file, after
                            // upper-casing.
                            entity.name = value;
                            break;
                        case "AMMO":
                            valueAsInteger = Integer.parseInt(value);
                            entity.setAmmo(valueAsInteger);
                            break;
                        case "HEATH":
                            valueAsInteger = Integer.parseInt(value);
                            entity.setHealh(valueAsInteger);
                            break;
                        case "ROTATION":
                            valueAsInteger = Integer.parseInt(value);
                            // ROTATION is what places the entity: it calls Spawn with the world
                            // coordinates the caller passed in and the rotation read here.
                            entity.Spawn(x ,  z, valueAsInteger);
                            break;
                    }
                }
            }
            catch (FileNotFoundException e){
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }
    /**
     * Builds one block layer from a pixel array by looking each colour up in the blocks folder; it
     * loops over the static levelWidth and levelHeight, which loadLevel sets equal to the image
     * size.
     */
    public void initBlocks(int width, int height, int[] pixels, int layer) {
        for (int z = 0; z < levelHeight; z++) {
            for (int x = 0; x < levelWidth; x++) {
                // Masking with 0xFFFFFF drops the alpha byte, so two pixels that differ only in
                // transparency map to the same definition.
                int col = (pixels[x + (z * levelWidth)] & 0xFFFFFF);
                //check if the color code is defined in the def pack.
                BaseBlock block = retrunTypeByColor(col);
                initBlock(layer,x,z,block);
            }
        }
    }
    /**
     * Removes the entry at index y from the tile's block list, using the same row-major index as
     * initBlock.
     */
    public void clearColumnTileBlocks(int y, int x, int z)
    {
        allColumnTiles[x + z * levelWidth].blocks.remove(y);
    }
    /**
     * Attaches a block to the tile at (x, z) in the given layer and sets tile flags that the
     * render pass reads.
     */
    public void initBlock(int layer, int x, int z, BaseBlock block)
    {
        // The block learns its layer and its tile before it is inserted, so getX and getZ can be
        // used for the default name below.
        block.setY(layer);
        block.setMyColumnTile(allColumnTiles[x + z * levelWidth]);
        // The insert goes at index layer, so each tile must receive its layers in ascending order,
        // as the load loops do.
        allColumnTiles[x + z * levelWidth].blocks.add(layer, block);
        // Unnamed blocks get a name of the form "Block [X Z]" built from getX() and getZ().
        if (block.name.isEmpty()) block.name = "Block [" + block.getX() + " " + block.getZ() + "]";
        // forceRender lets blocksToRender keep this tile even on legs that head in the excluded
        // direction.
        if(block.getRenderType() == CentralHubAndSettings.renderType.ALTOFULLBLOCK) allColumnTiles[x + z * levelWidth].forceRender = true;
        // Tiles holding a door are marked renderLast.
        if(block instanceof  DoorBlock) allColumnTiles[x + z * levelWidth].renderLast = true;
    }
    /**
     * Creates players and guards from the entities image; the last non-NPC player found in scan
     * order becomes game.targetPlayer.
     */
    public void initEntities(int width, int height, int[] pixels) {

        for (int z = 0; z < height; z++) {
            for (int x = 0; x < width; x++) {
                // Each pixel's colour selects <defpack>\entities\<RRGGBB>.DAT, so each pixel of
                // the image costs a file lookup.
                int col = (pixels[x + (z * width)] & 0xFFFFFF);
                Color c = new Color(col);
                String hexColor = Integer.toHexString(c.getRGB()).substring(2, 8);
                hexColor = hexColor.toUpperCase();
                Player player;
                // Read entities from def pack
                String path = getDefPackPath();
                final String osString = CentralHubAndSettings.convertPath(path + "\\entities\\" + hexColor + ".DAT");
                File colorFile = new File(osString);
                // Pixel coordinates are multiplied by 8 to get world coordinates, matching the
                // divide by 8 in the camera code.
                player = setEntities(colorFile, x*8, z*8);
                // NPC is tested first because NPC is a subtype of Player, so the Player test would
                // also accept guards.
                if (player instanceof NPC)
                {
                    NPCs.add((NPC)player);
                }
                else if (player instanceof Player)
                {
                    game.targetPlayer = player;
                    allPlayers.add(player);
                }
            }
        }
        // With spawn mode FALSE all guards are dropped here, before loadGuard runs and before they
        // can reach allPlayers; every other mode keeps them.
        if(spawnMode == CentralHubAndSettings.spawnMode.FALSE) {
            NPCs.clear();
        }
        for(NPC npc : NPCs)
        {
            // Each kept guard is prepared only after the whole image has been scanned.
            npc.loadGuard();
        }
        // Guards are appended after the player-controlled entities, so allPlayers lists those
        // first.
        allPlayers.addAll(NPCs);
    }
    /**
     * Applies a floor definition to every tile; the flat index x + y * width matches
     * allColumnTiles because width equals levelWidth here.
     */
    public void initFloor(int width, int height, int[] pixels) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int col = (pixels[x + (y * width)] & 0xFFFFFF);
                Color c = new Color(col);
                String hexColor = Integer.toHexString(c.getRGB()).substring(2, 8);
                hexColor = hexColor.toUpperCase();
                // Read floor definition from def pack
                String path = getDefPackPath();
                final String osString = CentralHubAndSettings.convertPath(path + "\\floor\\" + hexColor + ".DAT");

                File colorFile = new File(osString);

                // A colour without a floor definition file leaves that tile's floor untouched.
                setFloor(colorFile, x + y * width);
            }
        }
    }
    /**
     * Same per-pixel lookup as initFloor but in the ceiling folder, writing each tile's ceiling
     * and light.
     */
    public void initCeiling(int width, int height, int[] pixels) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int col = (pixels[x + (y * width)] & 0xFFFFFF);
                Color c = new Color(col);
                String hexColor = Integer.toHexString(c.getRGB()).substring(2, 8);
                hexColor = hexColor.toUpperCase();
                // Read ceiling definition from def pack
                String path = getDefPackPath();
                final String osString = CentralHubAndSettings.convertPath(path + "\\ceiling\\" + hexColor + ".DAT");

                File colorFile = new File(osString);

                setCeiling(colorFile, x + y * width);

            }
        }
    }
    /**
     * Creates the tile at (x, y) and gives it indoorColor as light, so settings must be loaded
     * first for INDOOR_COLOR to apply.
     */
    public void createColumnTile(int x, int y) {
        allColumnTiles[x + y * levelWidth] = new ColumnTile(x, y, this);
        allColumnTiles[x + y * levelWidth].envirementLight = indoorColor;

    }
    /**
     * Allocates levelWidth * levelHeight tiles and fills every slot; it reads the static size
     * rather than its parameters.
     */
    private void createColumnTiles(int width, int height) {
        allColumnTiles = new ColumnTile[levelWidth * levelHeight];
        for (int y = 0; y < levelHeight; y++) {
            for (int x = 0; x < levelWidth; x++) {
                createColumnTile(x, y);
            }
        }
    }

    public String getLoadPath(int floor)
    {
        // Level folder for the current pack: <myFolder>etc\res\levelpacks\<packID>\level<floor>,
        // for example ending in level3 for floor 3.
        return CentralHubAndSettings.getMyFolder() + "etc\\res\\levelpacks\\" + game.getLevelPackageManager().getLevelPackID() + "\\level" + floor;
    }
    public String getDefPackPath()
    {
        // Definition pack folder that holds the blocks, floor, ceiling and entities subfolders
        // read during loading.
        return CentralHubAndSettings.getMyFolder() + "etc\\res\\definitionpacks\\" + game.getLevelPackageManager().defPackName;
    }
    /**
     * ImageIO.read throws IOException when the file cannot be read and returns null when no reader
     * fits the format; loadLevel uses the exception to stop reading layers.
     */
    public BufferedImage readImg(String fileName, int floor) throws IOException {
        String path = getLoadPath(floor);
        final String osString = CentralHubAndSettings.convertPath(path + fileName);
        CentralHubAndSettings.debug("Reading level from: " + osString);
        return ImageIO.read(new File(osString));
    }
    //
// SETTINGS
//
    private void loadSettings(int floor)
    {
        // settings.dat is optional; without it indoorColor, outdoorColor, skyValue and spawnMode
        // keep their defaults.
        String path = getLoadPath(floor);
        final String osString = CentralHubAndSettings.convertPath(path + "/settings.dat");
        File file = new File(osString);
        String key="";
        String value="";

        if (file.getAbsoluteFile().exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {


                String line;

                while ((line = br.readLine()) != null) {
                    // Settings use ':' as the separator, unlike the ';' in definition files.
                    if (line.startsWith("#") || !line.contains(":")) continue;
                    // -----------------------------------------------------------------------------------------
                    // IF line doesn't start with '#' (comment) it will process the line
                    // anything before the ':' will be seen as the key
                    // anything after the ':' will be seen as the value
                    // The values will be stored in the object (Block, Mob etc) that is on the position that's read from the definition
                    // NOTE: THIS ALL ASSUMES THAT THE ELEMENLTS IN THE DEFINITIONS ARE EXACTLY THE SAME AS THOSE IN THE SWITCH STATEMENT !!!!
                    // ------------------------------------------------------------------------------------------
                    key = line.split(":", 2)[0].toUpperCase();
                    // Values are not trimmed, so a space after the colon stays in the value and
                    // changes how it parses.
                    value = line.split(":", 2)[1];

                    switch (key) {
                        case "SKY_VALUE":
                            // The file counts sky rows from 1, so "3" is stored as 2, and "0" or a
                            // negative number leaves skyValue at -1.
                            if(CentralHubAndSettings.isInteger(value,10))
                            {
                                int integerValue = Integer.parseInt(value) - 1;
                                if(integerValue >= 0) skyValue = integerValue;
                            }
                            break;
                        case "OUTDOOR_COLOR":
                            value = value.toUpperCase();
                            // The SMART modes sample the sky row of the texture atlas at y =
                            // skyValue * textureSize * 2, so SKY_VALUE must appear earlier in the
                            // file for them to use it.
                            switch (value) {
                                case "SMART1":
                                    CentralHubAndSettings.debug("Using smart 1");
                                    // SMART1 and SMART3 average the colours and SMART2 and SMART4
                                    // take the most used colour; modes 3 and 4 sample twice the
                                    // height of modes 1 and 2.
                                    outdoorColor = Texture_manager.getAverageColor(0, getSkyValue() * (Texture_manager.textureSize*2), Texture_manager.textureSize * 32, Texture_manager.textureSize, 10, Texture_manager.textureSize * 32, false, true);
                                    break;
                                case "SMART2":
                                    CentralHubAndSettings.debug("Using smart 2");
                                    outdoorColor = Texture_manager.getMostUsedColor(0, getSkyValue() * (Texture_manager.textureSize*2), Texture_manager.textureSize * 32, Texture_manager.textureSize , 10, Texture_manager.textureSize * 32, false, true);
                                    break;
                                case "SMART3":
                                    CentralHubAndSettings.debug("Using smart 3");
                                    outdoorColor = Texture_manager.getAverageColor(0, getSkyValue() * (Texture_manager.textureSize*2), Texture_manager.textureSize * 32, (Texture_manager.textureSize * 2), 10, Texture_manager.textureSize * 32, false, true);
                                    break;
                                case "SMART4":
                                    CentralHubAndSettings.debug("Using smart 4");
                                    outdoorColor = Texture_manager.getMostUsedColor(0, getSkyValue() * (Texture_manager.textureSize*2), Texture_manager.textureSize * 32, (Texture_manager.textureSize * 2), 10, Texture_manager.textureSize * 32, false, true);
                                    break;
                                default:
                                    // Any other value drops its first two characters, so
                                    // "0xFF8800" is parsed as "FF8800"; a value shorter than two
                                    // characters throws StringIndexOutOfBoundsException, which the
                                    // IOException catch here does not handle.
                                    value = value.substring(2,value.length());
                                    if(CentralHubAndSettings.isInteger(value,16))
                                    {
                                        int integerValue = Integer.parseInt(value,16);
                                        // Only results between 0 and 0xFFFFFF are kept, and a
                                        // non-hex value is ignored.
                                        if(integerValue >= 0 && integerValue <= 0xFFFFFF) outdoorColor = integerValue;
                                    }
                                    break;
                            }
                            break;
                        case "INDOOR_COLOR":
                            value = value.toUpperCase();
                            // INDOOR_COLOR uses the same drop-two-characters rule, for example
                            // "0X101010" gives 0x101010.
                            value = value.substring(2,value.length());
                            if(CentralHubAndSettings.isInteger(value,16))
                            {
                                int integerValue = Integer.parseInt(value,16);
                                if(integerValue >= 0 && integerValue <= 0xFFFFFF) indoorColor = integerValue;
                            }
                            break;
                        // Unknown values leave spawnMode at its current value, TRUE by default.
                        case "SPAWN_ENIMIES":
                            value = value.toUpperCase();
                            switch (value.toUpperCase())
                            {
                                case "TRUE":
                                    spawnMode = CentralHubAndSettings.spawnMode.TRUE;
                                    break;
                                case "FALSE":
                                    spawnMode = CentralHubAndSettings.spawnMode.FALSE;
                                    break;
                                case "STATUE":
                                    spawnMode = CentralHubAndSettings.spawnMode.STATUE;
                                    break;
                                case "FRIENDLY":
                                    spawnMode = CentralHubAndSettings.spawnMode.FRIENDLY;
                                    break;
                                case "FRIENDLY_STATUE":
                                    spawnMode = CentralHubAndSettings.spawnMode.FRIENDLY_STATUE;
                                    break;
                            }
                            break;
                    }
                }

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }


    private int count = 0;

    /**
     * Editor load. Every tile gets a floor and ceiling coloured from floor.png and ceiling.png,
     * full-white light, and plain blocks in layers 0 and 1. The catch swallows a failed load.
     */
    private void loadEditableLevel()
    {
        // Switches on plain colour drawing, so the editor shows the colours stored with
        // set_averageColor below instead of textures.
        CentralHubAndSettings.draw_basic_colors.set_checked(true);

        try {

            // Only floor.png and ceiling.png are read; their colours go straight onto the tiles
            // with no definition files.
            img = readImg("/floor.png", floor);
            int width = img.getWidth();
            int height = img.getHeight();
            Width = width;
            Height = height;
            // The static size is set before createColumnTiles, which allocates from it.
            levelWidth = width;
            levelHeight = height;
            int[] pixels = new int[width * height];
            createColumnTiles(levelWidth, levelHeight);
            img.getRGB(0, 0, width, height, pixels, 0, width);
            // The image's rows are reversed before use so that image row 0 ends up as the last z
            // row.
            flipHorizonatlly(pixels);
            flipVertically(pixels);

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {

                    int col = (pixels[x + (y * width)] & 0xFFFFFF);

                    // Every tile gets a floor whose average colour is its pixel, and full white
                    // light so those colours show unshaded.
                    allColumnTiles[x + y * width].set_floor(this);
                    allColumnTiles[x + y * width].getFloor().set_averageColor(col);
                    allColumnTiles[x + y * width].envirementLight = 0xFFFFFF;
                }
            }
            for (int z = 0; z < levelHeight; z++) {
                for (int x = 0; x < levelWidth; x++) {
                    BaseBlock block = new BaseBlock(this);

                    // Layer 0 is inserted before layer 1 for each tile, the order initBlock's
                    // indexed insert needs.
                    initBlock(0,x,z,block);
                    initBlock(1,x,z,new BaseBlock(this));
                }
            }
            // Fixed at two layers, matching the two blocks added to each tile above.
            numberOfLayers = 2;

            img = readImg("/ceiling.png", floor);

            img.getRGB(0, 0, width, height, pixels, 0, width);
            flipHorizonatlly(pixels);
            flipVertically(pixels);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int col = (pixels[x + (y * width)] & 0xFFFFFF);
                    // Every ceiling is created as a solid one, with no sky tiles in the editor.
                    allColumnTiles[x + y * width].set_ceiling(1, this, false);
                    allColumnTiles[x + y * width].getCeiling().set_averageColor(col);
                }
            }
            // Also true when targetPlayer is null, since instanceof is false for null, so the
            // editor always has a player, spawned at the origin.
            if (game.targetPlayer instanceof Player == false) {
                Player player = new Player(game);
                player.Spawn(0, 0, 0);
                game.targetPlayer = player;
                allPlayers.add(player);
            }
            // Startup runs only after all tiles and layers exist, so a block's startup can look at
            // other tiles.
            for (ColumnTile tile:allColumnTiles)
            {
                for(int i = 0;i<numberOfLayers;i++)
                {
                    tile.startup();
                    tile.getBlock(i).startup();
                }
            }
        } catch (Exception e) {
            // Any failure is printed and the level stays half built.
            e.printStackTrace();
        }
    }
    /**
     * Normal load order: settings, floor.png (which fixes the size), block layers all0.png onward,
     * ceiling.png, entities.png, then startup of every block.
     */
    private void loadLevel() {
        try {
            // Progress for one level: 0, 4, 12, then 13 per layer, 16 for the ceiling and 23 for
            // entities before 100; three layers reach 51, 67 and 90.
            window.set_percentage(0);
            // Settings go first so indoorColor, outdoorColor and spawnMode are known before tiles,
            // ceilings and entities use them.
            loadSettings(floor);
            window.set_percentage(4);
            // floor.png sets the level size; every later image is read with the same width and
            // height, so all of them need that size.
            img = readImg("/floor.png", floor);
            int width = img.getWidth();
            int height = img.getHeight();
            Width = width;
            Height = height;
            levelWidth = width;
            levelHeight = height;
            int[] pixels = new int[width * height];
            // The tiles are created before any definition is applied, each starting with
            // indoorColor as light.
            createColumnTiles(levelWidth, levelHeight);
            window.set_percentage(12);
            // getRGB fills pixels row by row with stride width, the same layout the init methods
            // index with.
            img.getRGB(0, 0, width, height, pixels, 0, width);
            flipHorizonatlly(pixels);
            flipVertically(pixels);
            // Load all floor tiles
            initFloor(width, height, pixels);
            // Load all blocks
            // Check the colors in each all<i>.png one by one, and creates blocks acording to the definition file
            // Layers are read until the next image can't be loaded
            boolean keepLoading = true;
            try {
                int i = 0;
                while (keepLoading)
                {
                    // Layers are numbered from 0 without gaps; the first missing number ends the
                    // loop through the exception.
                    img = readImg("/all" + i + ".png", floor);
                    window.add_percentage(13);
                    // The count rises as soon as the image has been read, before its blocks are
                    // created.
                    numberOfLayers++;
                    img.getRGB(0,0 ,width,height,pixels,0,width);
                    flipHorizonatlly(pixels);
                    flipVertically(pixels);
                    initBlocks(width,height,pixels,i);
                    i++;
                }
            }
            catch (Exception ex)
            {
                // Only the message is logged, since reaching a missing layer file is the normal
                // way this loop ends.
                CentralHubAndSettings.debug(ex.getLocalizedMessage());
            }

            // The ceiling image is required: if it is missing, the outer catch ends the load
            // before entities and startup run.
            img = readImg("/ceiling.png", floor);

            img.getRGB(0, 0, width, height, pixels, 0, width);
            flipHorizonatlly(pixels);
            flipVertically(pixels);
            initCeiling(width, height, pixels);
            window.add_percentage(16);
            // - END CEILING- \\

            // - READ ENTITIES -  \\
            img = readImg("/entities.png", floor);
            // The pixel buffer is reused; each getRGB overwrites it completely with the new image.
            img.getRGB(0, 0, width, height, pixels, 0, width);
            flipHorizonatlly(pixels);
            flipVertically(pixels);
            // The entities step has its progress added before initEntities runs, not after.
            window.add_percentage(23);
            initEntities(width, height, pixels);
            // Set to 100 before the startup pass, which can still take time on large levels.
            window.set_percentage(100,"Done");
            for (ColumnTile tile:allColumnTiles)
            {
                for(int i = 0;i<numberOfLayers;i++)
                {
                    // Switches are collected from every layer of every tile so switch logic can
                    // find them without scanning the grid.
                    if(tile.getBlock(i) instanceof SwitchBlock) {

                        switches.add((SwitchBlock) tile.getBlock(i));
                    }

                    tile.startup();
                    tile.getBlock(i).startup();
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    private void flipHorizonatlly(int[] pixels)
    {
    }
    /**
     * Mirrors the rows in place: row y moves to Height - 1 - y, so with Height 64 row 0 becomes
     * row 63; it depends on Width and Height already holding the image size.
     */
    private void flipVertically(int[] pixels)
    {
        int[] newPixelArray = new int[Width*Height];
        for( int y = 0; y < Height; y++) {
            for( int x = 0; x < Width; x++){
                // A separate array is needed because swapping rows in place would overwrite rows
                // that have not been copied yet.
                int newY = Height - y - 1;
                newPixelArray[x + newY * Width] = pixels[x + y * Width];
            }
        }
        // Copies back into the caller's array so callers keep using the same buffer.
        for (int i = 0; i<pixels.length;i++)
        {
            pixels[i] = newPixelArray[i];
        }

    }

    public ColumnTile[] getAllColumnTiles() {
        return allColumnTiles;
    }

    /**
     * Bounds-checked lookup by tile coordinates; the second argument is the z row, indexed with
     * the Width field.
     */
    public ColumnTile GetColumnTile(int x, int y) {
        if ((x >= 0 && (y >= 0) && y < Height && x < Width)) {
            return allColumnTiles[x + (y * Width) ];
        } else {
            // Out-of-range requests get the single shared emptyTile object, so anything written to
            // it is shared by every such request.
            return ColumnTile.emptyTile;
        }

    }

    /**
     * Opens the full-screen debug window, sized from Display's screen, under the ID
     * "Brain_center".
     */
    public void setBrainCenter()
    {
        BrainCenter_Window bc = new BrainCenter_Window(CentralHubAndSettings.defaultBoxSize.FULLSCREEN,Display.getScreen().Width,Display.getScreen().Height);
        bc.set_windowID("Brain_center");
        Window_handler.addWindow(bc);
    }
}
