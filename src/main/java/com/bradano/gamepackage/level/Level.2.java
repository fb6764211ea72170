package com.bradano.gamepackage.level;

import com.bradano.Camera;
import com.bradano.Display;
import com.bradano.Game;
import com.bradano.Items.Ammo.GenerikBullet;
import com.bradano.MainWindow;
import com.bradano.gamepackage.level.block.Block;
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
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.game_mechanica.Random;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Debug.BrainCenter_Window;
import com.bradano.graphics.GUI.Windows.InGame.LoadLevel_Window;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.graphics.block.AdvancedBlockRenderer;
import com.bradano.graphics.block.ExperimentalBlockRenderer;
import com.bradano.graphics.block.FullBlockRenderer;
import com.bradano.graphics.block.PaneBlockRenderer;
import com.bradano.graphics.block.SpriteBlockRenderer;
import com.bradano.mobs.NPC;
import com.bradano.mobs.Player;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** THE MAIN MAP CLASS. IT HOLDS THE TILES, BLOCKS AND ENTITIES<br>
 * OF A LEVEL AND LOADS THEM FROM THE LEVEL PACK.
 *  */
public class Level {
	/**
	 * This array contains all tiles that need to be checked constantly for
	 * collision, and scripting parts are done.
	 */
	public ArrayList<ColumnTile> tilesToTakeCareOf = new ArrayList<>();
	/**
	 * This array contains all tiles that need to be rendered at a certain
	 * moment.
	 */
	public ArrayList<ColumnTile> tilesToRender = new ArrayList<>();
	/**
	 * Holds all tiles of the level.
	 */
	public ColumnTile[] allColumnTiles;
	/** Keeps track of all switches in the game. */
	public ArrayList<SwitchBlock> switches = new ArrayList<>();
	/** Array of all bullets. */
	public ArrayList<GenerikBullet> bullets = new ArrayList<>();
	/** Array of all npc's. */
	public ArrayList<NPC> NPCs = new ArrayList<>();
	/** Array of all players. */
	public ArrayList<Player> allPlayers = new ArrayList<>();
	public ArrayList<Player> playersToRemove = new ArrayList<>();
	public CentralHubAndSettings.spawnMode spawnMode_2 = CentralHubAndSettings.spawnMode.TRUE;
	/** Width and height of the level. */
	public short Width, Height;
	/** Image used to load the level files. */
	private BufferedImage img;
	/** The number of block layers loaded. */
	public int numberOfLayers = 0;
	/** The floor on which the player is at the moment. */
	public int floor;
	/**
	 * These are static, so they hold the size of the last loaded Level for every instance.
	 */
	static short levelWidth = 0, levelHeight = 0;
	public Game game;

	public short getOutdoorColor() {
		return outdoorColor;
	}

	public int getSkyValue() {
		return skyValue;
	}

	/** Returns a player by their username / name. */
	public Player get_player_byname(String name) {
		// Returns the first player with that name, or null if none matches.
		for (int i = 0; i < allPlayers.size(); i++) {
			if (allPlayers.get(i).name.equals(name)) {
				return allPlayers.get(i);
			}
		}
		return null;
	}

	/** Returns the width of the level. */
	public static short getLevelWidth() {
		return levelWidth;
	}

	/** Returns the height of the level. */
	public static short getLevelHeight() {
		return levelHeight;
	}

	/** Returns the size ( width * height ) of the level. */
	public static int getLevelSize() {
		// short * short is promoted to int and cannot overflow.
		return levelHeight * levelWidth;
	}

	/** The level class constructor. */
	public Level(int floor, Game game) {
		this.floor = floor;
		this.game = game;
	}

	/** Marks the loading window. */
	LoadLevel_Window window;
	private short indoorColor = (Color.convert_24_to_16_bit_color(0x101010)),
			outdoorColor = (Color.convert_24_to_16_bit_color(0xFFFFFF));
	private int skyValue = -1;
	private boolean[][] level_foundation;

	public void startLoadLevel() {
		CentralHubAndSettings.setTitle("Loading level " + floor + "...");
		String s = "Loading floor " + floor;
		window = new LoadLevel_Window(s, CentralHubAndSettings.defaultBoxSize.INFO, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
		window.set_windowID("Load_level");
		Window_handler.addWindow(window);
	}

	public void endLoadLevel() {
		CentralHubAndSettings.setTitle("");
	}

	/**
	 * This method loads the level. The "edit" level pack loads an open,
	 * editable level instead. !!! BECAREFULL WITH THIS METHOD !!!
	 */
	public void loadTheLevel() {
		// The "edit" pack skips the loading window and settings.dat.
		if (CentralHubAndSettings.levelpack.equals("edit")) {
			loadEditableLevel();
		} else {
			startLoadLevel();
			loadLevel();
			endLoadLevel();
		}
	}

	/**
	 * This method controls the array tilesToTakeCareOf in the level
	 * object. It add's all the tiles close by.
	 */

	public void blocksToTakeCareOf() {
		tilesToTakeCareOf.clear();
		// Camera coordinates are divided by 8 to get tile indices, matching the x * 8 and z * 8
		// used when spawning entities.
		int middleX = (int) (Camera.x / 8);
		int middleZ = (int) (Camera.z / 8);
		int distance = 64;
		ColumnTile tileToAdd;
		// The upper bound simplifies to middle + distance, so this is a 128 x 128 square from
		// middle-64 to middle+63. Off-map positions return emptyTile and are skipped.
		for (int x = middleX - distance; x < middleX - distance + (distance * 2); x++) {
			for (int z = middleZ - distance; z < middleZ - distance + (distance * 2); z++) {
				tileToAdd = GetColumnTile(x, z);
				if (tileToAdd != ColumnTile.emptyTile) {
					tilesToTakeCareOf.add(tileToAdd);
				}
			}
		}
	}

	/**
	 * Still on testing, I am not so sure if this will ever be finished.
	 */
	public void blocksToRenderSmart() {
		tilesToRender.clear();
		int middleX = (int) (Camera.x / 8);
		int middleZ = (int) (Camera.z / 8);
		Direction.direction direction = Camera.getDirectionFacing();

	}

	/**
	 * This method controls the array tilesToRender in the level object.
	 * It walks a square spiral outward from the camera tile and skips tiles
	 * reached while walking in the direction excluded by the camera facing,
	 * unless they force rendering. Farther tiles get a smaller pixel size.
	 */

	public void blocksToRender() {
		tilesToRender.clear();
		int middleX = (int) (Camera.x / 8);
		int middleZ = (int) (Camera.z / 8);
		ColumnTile tileToAdd;
		Direction.direction direction = Camera.getDirectionFacing();
		// Starts at 1.0 so the first two legs are one tile long.
		double executeCounter = 1.0f;
		double executed = 0.0f;
		int direction1 = 0;
		int excludingDirection = 0;
		switch (direction) {
		case EAST:
			direction1 = 2;
			excludingDirection = 0;
			break;
		case WEST:
			direction1 = 0;
			excludingDirection = 2;
			break;
		case SOUTH:
			direction1 = 1;
			excludingDirection = 3;
			break;
		case NORTH:
			direction1 = 3;
			excludingDirection = 1;
			break;

		}
		// Square spiral outward from the camera tile. Direction codes: 0 steps z-1, 1 steps x+1, 2
		// steps z+1, 3 steps x-1, and each turn goes 0→1→2→3→0. The excluded code is always
		// opposite the start code. 4000 steps cover a square about 63 tiles on a side.
		for (int i = 0; i < 4000; i++) {
			tileToAdd = GetColumnTile(middleX, middleZ);
			// Pixel size depends on step index: steps 1-20 get 4, 21-600 get 2, later steps 1.
			// Step 0 keeps its previous value. Off-map steps return the shared
			// ColumnTile.emptyTile, and it is written here too.
			if (i > 600) {
				tileToAdd.pixel_size = 1;
			} else if (i > 20) {
				tileToAdd.pixel_size = 2;
			} else if (i > 0) {
				tileToAdd.pixel_size = 4;
			}
			// The test uses the direction of the step about to be taken from this tile, not the
			// one that reached it. forceRender, set by initBlock for ALTOFULLBLOCK blocks,
			// overrides the exclusion.
			if (direction1 != excludingDirection || tileToAdd.forceRender) {
				if (tileToAdd.hasBlocksToRender()) {
					tilesToRender.add(tileToAdd);
				}
			}
			switch (direction1) {
			case 0:
				middleZ -= 1;
				break;
			case 1:
				middleX += 1;
				break;
			case 2:
				middleZ += 1;
				break;
			case 3:
				middleX -= 1;
				break;
			}

			executed += 1.0f;
			// Leg lengths come from floor(executeCounter), which rises by 0.5 per turn: 1, 1, 2,
			// 2, 3, 3, ... The double compare is exact because the values are small integers and
			// halves.
			if (Math.floor(executeCounter) == executed) {
				executed = 0.0f;
				executeCounter += 0.5f;
				if (direction1 == 3) {
					direction1 = 0;
				} else {
					direction1++;
				}

			}
		}
	}

	/** Loads a block from the definition file specified by a color. */
	private Block retrunTypeByColor(int col) {
		Block block_type;
		java.awt.Color c = new java.awt.Color(col);
		// new Color(col) has alpha 255, so getRGB always gives 8 hex digits and the substring
		// keeps the six RGB digits. For example, 0x00A0B0 gives "ff00a0b0" and then "00A0B0".
		String hexColor = Integer.toHexString(c.getRGB()).substring(2, 8).toUpperCase();
		File blockFile;
		String path = getDefPackPath();
		// The definition file is read again for every pixel of every layer, so each placed block
		// is its own object.
		String osString = CentralHubAndSettings.convertPath(path + "\\blocks\\" + hexColor + ".DAT");
		blockFile = new File(osString);
		block_type = loadColorDefinition(blockFile, hexColor);
		return block_type;
	}

	/** Loads a block from a file named after the color hex value of the pixel. */
	@SuppressWarnings("null")
	private Block loadColorDefinition(File path, String color) {
		String line, key = "", value = "";
		Block block = null;
		// A missing file gives a plain Block. An existing file with no recognised TYPE line
		// returns null, which initBlocks only logs.
		if (path.getAbsoluteFile().exists()) {
			try (BufferedReader br = new BufferedReader(new FileReader(path))) {
				while ((line = br.readLine()) != null) {
					if (!line.startsWith("#") && line.contains(";")) {
						// Lines starting with "#" or lacking ";" are skipped. The split stops at
						// the first ";", so values may contain ";". Keys are case-insensitive.
						// Only some values are upper-cased.
						key = line.split(";", 2)[0].toUpperCase();
						value = line.split(";", 2)[1];
						// A property before any type falls back to a plain block.
						if (!key.equals("NAME") && !key.equals("TYPE") && block == null) {
							// This returns at once, so the rest of the file is not read. A NAME
							// key passes this check but has no case below, so it is ignored.
							return new Block(this);
						}
						switch (key) {
						case "INGAMENAME":
							block.name = value;
							break;
						// A second TYPE line builds a new object, so properties from earlier lines
						// are lost. An unknown type leaves the block as it was.
						case "TYPE":
							value = value.toUpperCase();
							switch (value) {
							case "BASEBLOCK":
								block = new Block(this);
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
						case "RENDERTYPE":
							value = value.toUpperCase();
							switch (value) {
							case "NO RENDERER":
								block.setMyRenderer(null);
								break;
							case "FULLBLOCK":
								block.setMyRenderer(new FullBlockRenderer());
								break;
							case "EXPERIMENTALBLOCK":
								block.setMyRenderer(new ExperimentalBlockRenderer());
								break;
							// SEETHROUGHFULLBLOCK and ROOFBLOCK keep the renderer the block
							// already has. Unknown names clear it.
							case "SEETHROUGHFULLBLOCK":
								break;
							case "PANEBLOCK":
								block.setMyRenderer(new PaneBlockRenderer());
								break;
							case "SPRITEBLOCK":
							case "BSPRITEBLOCK":
								block.setMyRenderer(new SpriteBlockRenderer());
								break;
							case "ALTERNATIVEFULLBLOCK":
								block.setMyRenderer(new AdvancedBlockRenderer());
								break;
							case "ROOFBLOCK":
								break;
							default:
								block.setMyRenderer(null);
								break;
							}
							break;
						case "PRIMARYTEXTUREFILENR":
							// NumberFormatException is not caught in this method. It reaches the
							// caller.
							int valueAsInteger = Integer.parseInt(value);
							// IDs are added, not set, so file and index lines may come in either
							// order and repeats add up. Each file holds texturesPerRow² textures.
							// If texturesPerRow were 16, file 2 plus ID 5 would give 2*256+5 =
							// 517.
							block.primaryTextureID += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow
									* valueAsInteger;
							break;
						case "OVERLAYTEXTUREFILENR":
							valueAsInteger = Integer.parseInt(value);
							block.overlayTextureID += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow
									* valueAsInteger;
							break;
						case "SECUNDARYTEXTUREFILENR":
							valueAsInteger = Integer.parseInt(value);
							block.secundaryTextureID += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow
									* valueAsInteger;
							break;
						case "TERTIARYTEXTUREFILENR":
							valueAsInteger = Integer.parseInt(value);
							block.secundaryActivatedTex += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow
									* valueAsInteger;
							break;
						case "PRIMARYTEXTUREID":
							String[] values;
							int i;
							// For a comma list, one entry is chosen through
							// Random.get_random_number for each block, so blocks of the same color
							// can differ in texture.
							if (value.contains(",")) {
								values = value.split(",");
								i = Random.get_random_number(0, values.length);
								valueAsInteger = Integer.parseInt(values[i]);
							} else {
								valueAsInteger = Integer.parseInt(value);
							}
							block.primaryTextureID += valueAsInteger;
							break;
						case "OVERLAYTEXTUREID":
							valueAsInteger = Integer.parseInt(value);
							block.overlayTextureID += valueAsInteger;
							break;
						case "SECUNDARYTEXTUREID":
							valueAsInteger = Integer.parseInt(value);
							block.secundaryTextureID += valueAsInteger;
							break;
						case "TERTIARYTEXTUREID":
							valueAsInteger = Integer.parseInt(value);
							block.secundaryActivatedTex += valueAsInteger;
							break;
						case "SPRITEMODE":
							byte valueAsByte = (byte) Integer.parseInt(value);
							block.set_SpriteMode(valueAsByte);
							break;
						case "USEOVERLAY":
							boolean valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
							block.useOverlay = valueAsBoolean;
							break;
						case "SEETHROUGH":
							valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
							block.seeThrough = valueAsBoolean;
							break;
						case "ALLOWHALFBLOCKRENDERING":
							valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
							block.allowHalfBlockRendering = valueAsBoolean;
							break;
						case "SHOOTSTATE":
							value = value.toUpperCase();
							// Unknown shoot states leave shootState unchanged. 0, 1 and 2 map to
							// non solid, half solid and solid.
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
						case "SOLID BLOCK":
							valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
							block.solid = valueAsBoolean;
							break;
						case "NEWLIGHT":
							break;
						case "LIGHT (HEX, EMPTY = DEFAULT)":
							if (!value.equals("")) {
								// The value is 24-bit hex without a prefix, narrowed to the 16-bit
								// format used for tile light.
								short valueAs16bitInteger = Color.convert_24_to_16_bit_color(Integer.parseInt(value, 16));
								block.newLicht = valueAs16bitInteger;
							} else {
								block.newLicht = block.getMyColumnTile().envirementLight;
							}
							break;
						case "ALLOWTRANSPARANCY":
							valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
							block.allowTransparancy = valueAsBoolean;
							break;
						case "TEXTBOXTEXT":
							block.textBoxText = value;
							break;
						case "MOVABLE":
							valueAsBoolean = CentralHubAndSettings.convertStringToBoolean(value);
							block.movable = valueAsBoolean;
							break;
						case "MOVEDIRECTION":
							value = value.toUpperCase();
							block.moveDirection = new Direction(value);
							break;
						case "SWITCHTYPE":
							value = value.toUpperCase();
							switch (value) {
							case "ONE":
								block.switchType_2 = CentralHubAndSettings.switchType.ONE;
								break;
							case "MINUSONE":
								block.switchType_2 = CentralHubAndSettings.switchType.MINUSONE;
								break;
							case "MINUSTWO":
								block.switchType_2 = CentralHubAndSettings.switchType.MINUSTWO;
								break;
							case "BUTTON":
								block.switchType_2 = CentralHubAndSettings.switchType.BUTTON;
								break;

							}
							break;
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
						case "DOORCOOLDOWN (SEC X 1000)":
							valueAsInteger = Integer.parseInt(value);
							block.doorCooldown = valueAsInteger;
							break;
						case "DOORSPEED":
							valueAsInteger = Integer.parseInt(value);
							// The file value is in hundredths: 25 becomes 0.25.
							double valueAsFloat = (valueAsInteger / 100.0);
							block.doorspeed = valueAsFloat;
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
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			block = new Block(this);
		}
		return block;
	}

	/**
	 * Sets the floor of a column tile from a floor definition file.
	 */

	public void setFloor(File path, int columnTileLocation) {
		String line, key = "", value = "";
		if (path.getAbsoluteFile().exists()) {
			try (BufferedReader br = new BufferedReader(new FileReader(path))) {
				while ((line = br.readLine()) != null) {
					if (!line.startsWith("#") && line.contains(";")) {
						key = line.split(";", 2)[0].toUpperCase();
						value = line.split(";", 2)[1];
						switch (key) {
						case "TYPE":
							value = value.toUpperCase();
							// floorTextureID goes up for every TYPE line, even when the type is
							// unknown.
							allColumnTiles[columnTileLocation].floorTextureID++;
							switch (value) {
							case "SOLID":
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
							int valueAsInteger = Integer.parseInt(value);
							// The texture lines only apply once TYPE has created the floor, so
							// TYPE must come first in the file.
							if (allColumnTiles[columnTileLocation].floor != null) {
								allColumnTiles[columnTileLocation].floor.primaryTextureID += valueAsInteger;
							}
							break;
						case "FLOORTEXTUREFILE":
							valueAsInteger = Integer.parseInt(value);
							if (allColumnTiles[columnTileLocation].floor != null) {
								allColumnTiles[columnTileLocation].floor.primaryTextureID += Texture_manager.texturesPerRow
										* Texture_manager.texturesPerRow * valueAsInteger;
							}
							break;
						}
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
	 * Sets the ceiling of a column tile from a ceiling definition file.
	 */

	public void setCeiling(File path, int columnTileLocation) {
		String line, key = "", value = "";

		if (path.getAbsoluteFile().exists()) {
			try (BufferedReader br = new BufferedReader(new FileReader(path))) {
				while ((line = br.readLine()) != null) {
					if (!line.startsWith("#") && line.contains(";")) {
						key = line.split(";", 2)[0].toUpperCase();
						value = line.split(";", 2)[1];
						switch (key) {
						case "TYPE":
							value = value.toUpperCase();
							// Only SOLID and SKY create a ceiling and bump ceilingTextureID.
							// Texture lines before TYPE are dropped.
							switch (value) {
							case "SOLID":
								allColumnTiles[columnTileLocation].set_ceiling(1, this, false);
								allColumnTiles[columnTileLocation].ceilingTextureID++;
								break;
							case "SKY":
								allColumnTiles[columnTileLocation].set_ceiling(-1, this, true);
								allColumnTiles[columnTileLocation].ceilingTextureID++;
								// This uses outdoorColor from loadSettings, which loadLevel runs
								// before initCeiling. A later non-empty ENVIREMENTLIGHT line
								// overrides it.
								allColumnTiles[columnTileLocation].envirementLight = getOutdoorColor();
								break;
							}
							break;
						case "CEILINGTEXTUREID":
							int valueAsInteger = Integer.parseInt(value);
							if (allColumnTiles[columnTileLocation].ceiling != null) {
								allColumnTiles[columnTileLocation].ceiling.primaryTextureID += valueAsInteger;
							}
							break;
						case "CEILINGSECUNDARYTEXTUREID":
							valueAsInteger = Integer.parseInt(value);
							if (allColumnTiles[columnTileLocation].ceiling != null) {
								allColumnTiles[columnTileLocation].ceiling.secundaryTextureID += valueAsInteger;
							}
							break;
						case "CEILINGTEXTUREFILE":
							valueAsInteger = Integer.parseInt(value);
							if (allColumnTiles[columnTileLocation].ceiling != null) {
								// The file offset is added to both the primary and the secondary
								// ID.
								allColumnTiles[columnTileLocation].ceiling.primaryTextureID += Texture_manager.texturesPerRow
										* Texture_manager.texturesPerRow * valueAsInteger;
								allColumnTiles[columnTileLocation].ceiling.secundaryTextureID += Texture_manager.texturesPerRow
										* Texture_manager.texturesPerRow * valueAsInteger;
							}
							break;
						case "ENVIREMENTLIGHT":
							if (!value.equals("")) {
								short valueAsShort = Color.convert_24_to_16_bit_color(Integer.parseInt(value, 16));
								allColumnTiles[columnTileLocation].envirementLight = valueAsShort;
							}
							break;
						}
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
	 * Reads an entity definition file and returns the entity it describes at
	 * the given position.
	 */
	@SuppressWarnings("null")
	public Player setEntities(File path, int x, int z) {
		Player entity = null;
		String line, key = "", value = "";
		if (path.getAbsoluteFile().exists()) {
			try (BufferedReader br = new BufferedReader(new FileReader(path))) {
				while ((line = br.readLine()) != null) {
					if (!line.startsWith("#") && line.contains(";")) {
						key = line.split(";", 2)[0].toUpperCase();
						value = line.split(";", 2)[1];
						// A property before any type means no entity.
						if (!key.equals("NAME") && !key.equals("TYPE") && entity == null) {
							return null;
						}
						switch (key) {
						case "INGAMENAME (GUARD ONLY)":
							entity.name = value;
							break;
						case "TYPE":
							value = value.toUpperCase();
							switch (value) {
							case "GUARD":
								entity = new NPC(game);
								// Guards start eight texture files in, that is 8 * texturesPerRow²
								// IDs.
								entity.primaryTextureID += Texture_manager.texturesPerRow * Texture_manager.texturesPerRow * 8;
								break;
							case "BJ":
								entity = new Player(game);
								break;

							}
							if (entity != null) {
								entity.setMyRenderer(new SpriteBlockRenderer());
								entity.set_SpriteMode((byte) 2);
							}
							break;
						case "ROTATION":
							int valueAsInteger = Integer.parseInt(value);
							// x and z arrive already in world units, the tile index times 8.
							entity.Spawn(x, z, valueAsInteger);
							break;
						case "AMMO":
							valueAsInteger = Integer.parseInt(value);
							entity.setAmmo(valueAsInteger);
							break;
						// The key is matched exactly as spelled here, so entity files must use
						// "HEATH".
						case "HEATH":
							valueAsInteger = Integer.parseInt(value);
							entity.setHealh(valueAsInteger);
							break;

						}

					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return entity;
	}

	/** Creates the blocks of one layer from the pixel colors. */
	public void initBlocks(int width, int height, int[] pixels, int layer) {
		// This loop uses the static level size, not the width and height arguments. Tiles are
		// stored row-major, at x + z * levelWidth.
		for (int z = 0; z < levelHeight; z++) {
			for (int x = 0; x < levelWidth; x++) {
				// The alpha byte is masked off, so only RGB selects the definition file.
				int col = (pixels[x + z * levelWidth] & 0x00FFFFFF);
				Block block;
				block = retrunTypeByColor(col);
				if (block != null) {
					initBlock(layer, x, z, block);
				} else {
					CentralHubAndSettings.debug("Block not initialized...");
				}

			}
		}
	}

	public void clearColumnTileBlocks(int y, int x, int z) {
		allColumnTiles[x + z * levelWidth].blocks.remove(y);
	}

	public void initBlock(int layer, int x, int z, Block block) {
		block.setY(layer);
		block.setMyColumnTile(allColumnTiles[x + z * levelWidth]);
		// layer is the insertion index into the tile's block list, so layers are added in order 0,
		// 1, 2, and so on.
		allColumnTiles[x + z * levelWidth].blocks.add(layer, block);
		if (block.name.isEmpty()) {
			block.name = "Block [" + block.getX() + " " + block.getZ() + "]";
		}
		// ALTOFULLBLOCK tiles bypass the facing exclusion in blocksToRender.
		if (block.getRenderType() == CentralHubAndSettings.renderType.ALTOFULLBLOCK) {
			allColumnTiles[x + z * levelWidth].forceRender = true;
		}
		if (block instanceof DoorBlock) {
		}
	}

	public void initEntities(int width, int height, int[] pixels) {
		int col;
		String path, osString, hexColor;
		File entitiesFile;
		for (int z = 0; z < height; z++) {
			for (int x = 0; x < width; x++) {
				col = (pixels[x + z * width] & 0x00FFFFFF);
				java.awt.Color c = new java.awt.Color(col);
				hexColor = Integer.toHexString(c.getRGB()).substring(2, 8).toUpperCase();
				path = getDefPackPath();
				osString = CentralHubAndSettings.convertPath(path + "\\entities\\" + hexColor + ".DAT");
				entitiesFile = new File(osString);
				Player entity1 = setEntities(entitiesFile, x * 8, z * 8);
				// NPC is a Player subtype, so it must be tested first. With several BJ pixels, the
				// last one becomes targetPlayer.
				if (entity1 instanceof NPC) {
					NPCs.add((NPC) entity1);
				} else if (entity1 instanceof Player) {
					game.targetPlayer = entity1;
					allPlayers.add(entity1);
				}
			}
		}
		// FALSE drops every guard before loadGuard runs. The other modes are not used here.
		if (spawnMode_2 == CentralHubAndSettings.spawnMode.FALSE) {
			NPCs.clear();
		}
		for (NPC NPC : NPCs) {
			NPC.loadGuard();
		}
		// allPlayers ends up holding players first, then NPCs.
		allPlayers.addAll(NPCs);
	}

	/**
	 * Sets the floors of all column tiles from the pixel colors.
	 */
	public void initFloor(int width, int height, int[] pixels) {
		int col;
		String path, osString, hexColor;
		File floorFile;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				col = (pixels[x + y * width] & 0x00FFFFFF);
				java.awt.Color c = new java.awt.Color(col);
				hexColor = Integer.toHexString(c.getRGB()).substring(2, 8).toUpperCase();
				path = getDefPackPath();
				osString = CentralHubAndSettings.convertPath(path + "\\floor\\" + hexColor + ".DAT");
				floorFile = new File(osString);
				setFloor(floorFile, x + y * width);
			}
		}
	}

	/** Set's the ceiling tiles for the game. */
	public void initCeiling(int width, int height, int[] pixels) {
		int col;
		String path, osString, hexColor;
		File ceilingFile;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				col = (pixels[x + y * width] & 0x00FFFFFF);
				java.awt.Color c = new java.awt.Color(col);
				hexColor = Integer.toHexString(c.getRGB()).substring(2, 8).toUpperCase();
				path = getDefPackPath();
				osString = CentralHubAndSettings.convertPath(path + "\\ceiling\\" + hexColor + ".DAT");
				ceilingFile = new File(osString);
				setCeiling(ceilingFile, x + y * width);
			}
		}
	}

	/** Creates an individual columntile for the levels. */
	public void createColumnTile(int x, int y) {
		allColumnTiles[x + y * levelWidth] = new ColumnTile(x, y, this);
		// Every tile starts with indoorColor. loadLevel reads settings before creating tiles, so a
		// settings value takes effect.
		allColumnTiles[x + y * levelWidth].envirementLight = indoorColor;
	}

	/** Generates all the columntiles needed for the level. */
	private void createColumnTiles(int width, int height) {
		// The arguments are unused. Size comes from the statics, set just before this call. The
		// product is an int, so 32767² fits.
		allColumnTiles = new ColumnTile[(levelWidth * levelHeight)];
		for (int y = 0; y < levelHeight; y++) {
			for (int x = 0; x < levelWidth; x++) {
				createColumnTile(x, y);
			}
		}
	}

	public String getLoadPath(int floor) {
		return CentralHubAndSettings.getMyFolder() + "etc\\res\\levelpacks\\" + game.getLevelPackageManager().getLevelPackID() + "\\level" + floor;
	}

	public String getDefPackPath() {
		return CentralHubAndSettings.getMyFolder() + "etc\\res\\definitionpacks\\" + game.getLevelPackageManager().defPackName;
	}

	public BufferedImage readImg(String fileName, int floor) throws IOException {
		String path = getLoadPath(floor);
		String osString = CentralHubAndSettings.convertPath(path + fileName);
		CentralHubAndSettings.debug("Reading level from: " + osString);
		return ImageIO.read(new File(osString));
	}

	/** Loads all the settings for the level. */
	private void loadSettings(int floor) {
		String path = getLoadPath(floor);
		String osPath = CentralHubAndSettings.convertPath(path + "/settings.dat");
		File file = new File(osPath);
		String line, key = "", value = "";
		int valueAsInteger;
		if (file.getAbsoluteFile().exists()) {
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				while ((line = br.readLine()) != null) {
					// Settings use ":" as separator, unlike the ";" of definition files. Keys are
					// case-insensitive.
					if (!line.startsWith("#") && line.contains(":")) {
						key = line.split(":", 2)[0].toUpperCase();
						value = line.split(":", 2)[1];
						switch (key) {
						case "INDOOR_COLOR":
							value = value.toUpperCase();
							// The first two characters are dropped as a prefix: "0x101010" becomes
							// "101010".
							value = value.substring(2, value.length());
							if (CentralHubAndSettings.isInteger(value, 16)) {
								valueAsInteger = Integer.parseInt(value, 16);
								short valueAsShort = Color.convert_24_to_16_bit_color(valueAsInteger);
								// A short never exceeds 65535, so this only rejects converted
								// colors that come out negative.
								if (valueAsShort >= 0 && valueAsShort <= 65535) {
									indoorColor = valueAsShort;
								}
							}
							break;
						case "OUTDOOR_COLOR":
							value = value.toUpperCase();
							switch (value) {
							case "SMART1":
								CentralHubAndSettings.debug("Using smart 1");
								// SMART modes read skyValue, so SKY_VALUE must come earlier in the
								// file. Otherwise the default -1 is used.
								outdoorColor = Texture_manager.getAverageColor(0, getSkyValue() * (Texture_manager.textureSize * 2), Texture_manager.textureSize * 32,
										Texture_manager.textureSize, 10, Texture_manager.textureSize * 32, false, true);
								break;
							case "SMART2":
								CentralHubAndSettings.debug("Using smart 2");
								outdoorColor = Texture_manager.getMostUsedColor(0, getSkyValue() * (Texture_manager.textureSize * 2), Texture_manager.textureSize * 32,
										Texture_manager.textureSize, 10, Texture_manager.textureSize * 32, false, true);
								break;
							case "SMART3":
								CentralHubAndSettings.debug("Using smart 3");
								outdoorColor = Texture_manager.getAverageColor(0, getSkyValue() * (Texture_manager.textureSize * 2), Texture_manager.textureSize * 32,
										Texture_manager.textureSize * 2, 10, Texture_manager.textureSize * 32, false, true);
								break;
							case "SMART4":
								CentralHubAndSettings.debug("Using smart 4");
								outdoorColor = Texture_manager.getMostUsedColor(0, getSkyValue() * (Texture_manager.textureSize * 2), Texture_manager.textureSize * 32,
										Texture_manager.textureSize * 2, 10, Texture_manager.textureSize * 32, false, true);
								break;
							default:
								value = value.substring(2, value.length());
								if (CentralHubAndSettings.isInteger(value, 16)) {
									valueAsInteger = Integer.parseInt(value, 16);
									short valueAsShort = Color.convert_24_to_16_bit_color(valueAsInteger);
									if (valueAsShort >= 0 && valueAsShort <= 65535) {
										outdoorColor = valueAsShort;
									}
								}
								break;
							}
							break;
						case "SKY_VALUE":
							if (CentralHubAndSettings.isInteger(value, 10)) {
								valueAsInteger = Integer.parseInt(value);
								// The file counts from 1 and the field from 0: "SKY_VALUE:3"
								// stores 2. Values below 1 are ignored.
								valueAsInteger--;
								if (valueAsInteger >= 0) {
									skyValue = valueAsInteger;
								}
							}
							break;
						case "SPAWN_ENIMIES":
							value = value.toUpperCase();
							switch (value.toUpperCase()) {
							case "TRUE":
								spawnMode_2 = CentralHubAndSettings.spawnMode.TRUE;
								break;
							case "FALSE":
								spawnMode_2 = CentralHubAndSettings.spawnMode.FALSE;
								break;
							case "FRIENDLY":
								spawnMode_2 = CentralHubAndSettings.spawnMode.FRIENDLY;
								break;
							case "FRIENDLY_STATUE":
								spawnMode_2 = CentralHubAndSettings.spawnMode.FRIENDLY_STATUE;
								break;
							case "STATUE":
								spawnMode_2 = CentralHubAndSettings.spawnMode.STATUE;
								break;
							}
							break;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	private int count = 0;

	/** Initialises a level with an open area. */
	private void loadEditableLevel() {
		short width, height;
		int[] pixels;
		CentralHubAndSettings.draw_basic_colors.set_checked(true);
		// Rendering is paused while tiles are rebuilt. Exceptions are caught below, so it is
		// resumed even if loading fails.
		game.pause_render = true;
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			img = readImg("/floor.png", floor);
			width = (short) img.getWidth();
			height = (short) img.getHeight();
			Width = width;
			Height = height;
			levelWidth = width;
			levelHeight = height;
			int col;
			pixels = new int[width * height];
			createColumnTiles(levelWidth, levelHeight);
			img.getRGB(0, 0, width, height, pixels, 0, width);
			flipHorizonatlly(pixels);
			flipVertically(pixels);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					col = (pixels[x + y * width] & 0xFFFF);
					short colShort = (short) col;
					allColumnTiles[x + y * width].set_floor(this);
					allColumnTiles[x + y * width].envirementLight = -1;
				}
			}
			for (int z = 0; z < levelHeight; z++) {
				for (int x = 0; x < levelWidth; x++) {
					// The same Block object fills layers 0 and 1 of a tile, so it ends with y 1.
					Block block = new Block(this);
					initBlock(0, x, z, block);
					initBlock(1, x, z, block);
				}
			}
			img = readImg("/ceiling.png", floor);
			img.getRGB(0, 0, width, height, pixels, 0, width);
			flipHorizonatlly(pixels);
			flipVertically(pixels);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					col = (pixels[x + y * width] & 0xFFFF);
					short colShort = (short) col;
					allColumnTiles[x + y * width].set_ceiling(1, this, false);
				}
			}
			// instanceof is false for null, so a player is created when there is none.
			if (!(game.targetPlayer instanceof Player)) {
				Player player = new Player(game);
				player.Spawn(0, 0, 0);
				game.targetPlayer = player;
				allPlayers.add(player);
			}
			for (ColumnTile tile : allColumnTiles) {
				for (int i = 0; i < numberOfLayers; i++) {
					tile.startup();
					tile.getBlock(i).startup();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		game.pause_render = false;
	}

	/** Loads the level from resources. */
	private void loadLevel() {
		short width, height;
		int[] pixels;
		try {
			window.set_percentage(0);
			// Settings must load before tiles are created and before the ceiling is read, because
			// indoorColor and outdoorColor come from them.
			loadSettings(floor);
			window.set_percentage(4.0f);
			img = readImg("/floor.png", floor);
			width = (short) img.getWidth();
			height = (short) img.getHeight();
			Width = width;
			Height = height;
			levelWidth = width;
			levelHeight = height;
			pixels = new int[width * height];
			createColumnTiles(levelWidth, levelHeight);
			window.set_percentage(12.0f);
			// Every image is read with the size of floor.png into the same pixel array.
			img.getRGB(0, 0, width, height, pixels, 0, width);
			flipHorizonatlly(pixels);
			flipVertically(pixels);
			initFloor(width, height, pixels);
			boolean keepLoading = true;
			// Layer images are read until the next one cannot be loaded.
			try {
				int i = 0;
				while (keepLoading) {
					img = readImg("/all" + i + ".png", floor);
					window.add_percentage(13f);
					// The count rises before initBlocks, so a layer that fails partway still
					// counts for the loops below.
					numberOfLayers++;
					img.getRGB(0, 0, width, height, pixels, 0, width);
					flipHorizonatlly(pixels);
					flipVertically(pixels);
					initBlocks(width, height, pixels, i);
					i++;
				}
			} catch (Exception ex) {
				CentralHubAndSettings.debug(ex.getLocalizedMessage());
			}
			img = readImg("/ceiling.png", floor);
			img.getRGB(0, 0, width, height, pixels, 0, width);
			flipHorizonatlly(pixels);
			flipVertically(pixels);
			initCeiling(width, height, pixels);
			window.add_percentage(16f);
			img = readImg("/entities.png", floor);
			img.getRGB(0, 0, width, height, pixels, 0, width);
			flipHorizonatlly(pixels);
			flipVertically(pixels);
			window.add_percentage(23.0f);
			initEntities(width, height, pixels);
			window.set_percentage(100, "Done");
			for (ColumnTile tile : allColumnTiles) {
				for (int i = 0; i < numberOfLayers; i++) {
					// Switches are collected before any startup runs.
					if (tile.getBlock(i) instanceof SwitchBlock) {
						switches.add((SwitchBlock) tile.getBlock(i));
					}
					tile.startup();
					tile.getBlock(i).startup();
				}
			}
			// load_renderable runs only after every tile and block has been started.
			for (ColumnTile tile : allColumnTiles) {
				for (int i = 0; i < numberOfLayers; i++) {
					tile.getBlock(i).load_renderable();
				}
				tile.getFloor().load_renderable();
				tile.getCeiling().load_renderable();
			}
			for (Player npcs : allPlayers) {
				npcs.load_renderable();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void flipHorizonatlly(int[] pixels) {
	}

	private void flipVertically(int[] pixels) {
		// This uses the Width and Height fields, so they must be set first. With height 4, row 0
		// swaps with row 3.
		int[] newPixelArray = new int[Width * Height];

		for (int y = 0; y < Height; y++) {
			for (int x = 0; x < Width; x++) {
				int newY = Height - y - 1;
				newPixelArray[x + newY * Width] = pixels[x + y * Width];
			}
		}
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = newPixelArray[i];
		}
	}

	/**
	 * This method returns all the columntiles of the current floor.
	 */
	public ColumnTile[] getAllColumnTiles() {
		return allColumnTiles;
	}

	/** Returns a single ColumnTile */
	public ColumnTile GetColumnTile(int x, int y) {
		// y is the z index. Out-of-range positions return the shared emptyTile, never null.
		if (x < 0 || y < 0 || y >= Height || x >= Width) {
			return ColumnTile.emptyTile;
		}
		return allColumnTiles[x + y * Width];
	}

	public void setBrainCenter() {
		BrainCenter_Window bc = new BrainCenter_Window(CentralHubAndSettings.defaultBoxSize.FULLSCREEN, Display.getScreen().Width, Display.getScreen().Height);
		bc.set_windowID("Brain_center");
		Window_handler.addWindow(bc);
	}
}
