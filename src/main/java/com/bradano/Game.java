/*
 * Runs a game session on top of Basic_Game2: it owns the level package manager, steers the
 * controlled player from key state, and runs a message loop, a render loop and a per-tick update.
 * All three loops follow the same reload handshake. When the level package manager or
 * Texture_manager reports WAITING, each loop confirms under its own name ("mainloop", "render" or
 * "gameloop") and skips its level work, and it keeps skipping while the state is WORKING or
 * DISABLED. Input handling, the tick and the camera-and-3D render step all lock the Game instance.
 * new_game must run before any level access.
 */
package com.bradano;

import com.bradano.gamepackage.LevelPackageManager;
import com.bradano.gamepackage.level.Level;
import com.bradano.gamepackage.level.block.Block;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.CentralHubAndSettings.requestState;
import com.bradano.general.game_mechanica.Administration;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Time;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Debug.BrainCenter_Window;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.Message_Window;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.input.InputHandler;
import com.bradano.mobs.Player;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Game extends Basic_Game2 {

	/**
	 * Null until new_game runs. The loops check it before touching the level, but getLevel and
	 * setLevel do not.
	 */
	private LevelPackageManager levelPackageManager;
	/**
	 * Player driven by key input and followed by the camera. doTasks and setCamera use it without
	 * a null check.
	 */
	public Player targetPlayer;
	/**
	 * Level pack name handed to LevelPackageManager; loadSettings replaces this default with the
	 * configured one.
	 */
	public String levelpack = "default";
	/**
	 * While true, doTasks stops right after the base tick and skips all level updates.
	 */
	public static boolean hold = false;

	public ExecutorService threadPool = Executors.newFixedThreadPool(10);

	public Game(MainWindow display) {
		super(display);
	}

	/**
	 * Builds a fresh manager for the current levelpack, replacing any earlier one, then asks it
	 * for level -1 with force set.
	 */
	public void new_game() {
		levelPackageManager = new LevelPackageManager(this, levelpack);
		setLevel(-1, true);
	}

	/**
	 * Runs the base system controls first, then the global hotkeys, then refreshes the mouse with
	 * false.
	 */
	@Override
	protected void process_system_Controls() {
		super.process_system_Controls();
		generalControl();
		Display.updateMouse(false);
	}

	/**
	 * Player input goes through only when no window has focus, or when the focused one is a
	 * message or brain-center window. NPCs are stepped with controlPlayer(false) on every call
	 * once a level exists, whatever the focus.
	 */
	@Override
	protected synchronized void process_ingame_Controls(boolean[] key) {
		if (!Window_handler.window_infocus()) {
			targetControl(key);
		} else if (Window_handler.get_focussed_window() instanceof Message_Window
				|| Window_handler.get_focussed_window() instanceof BrainCenter_Window) {
			targetControl(key);
		}
		if (levelPackageManager != null) {
			if (levelPackageManager.getLevel() != null) {
				for (int i = 0; i < getLevel().NPCs.size(); i++) {
					getLevel().NPCs.get(i).controlPlayer(false);
				}
			}
		}
	}

	public Level getLevel() {
		return levelPackageManager.getLevel();
	}

	public LevelPackageManager getLevelPackageManager() {
		return levelPackageManager;
	}

	/**
	 * Passes straight to the manager, so new_game must have run first.
	 */
	public void setLevel(int toSet, boolean force) {
		levelPackageManager.setLevel(toSet, force);
	}

	boolean reloadLevelPressed = false;
	boolean reloadTexturesPressed = false;
	boolean escPressed = false;
	boolean interactPressed = false;
	boolean mpressed = false;
	boolean statsPressed = false;
	boolean feedbackPresses = false;
	boolean debugPressed = false;
	boolean braincenterPressed = false;

	public void generalControl() {
		// B, E, F4, C and M act only when debug is above 0; L, B and M need a started game.
		if (InputHandler.reacted(KeyEvent.VK_L) && levelPackageManager != null) {
			levelPackageManager.reloadLevel();
		}
		if (InputHandler.reacted(KeyEvent.VK_B) && CentralHubAndSettings.getDebug() > 0 && levelPackageManager != null) {
			getLevelPackageManager().getLevel().setBrainCenter();
		}
		if (InputHandler.reacted(KeyEvent.VK_E) && CentralHubAndSettings.getDebug() > 0) {
			Texture_manager.loadInTextures(false, 1);
		}
		// F3 and F4 each flip their own overlay and switch the other one off, so after either key
		// at most one of the two is shown.
		if (InputHandler.reacted(KeyEvent.VK_F3)) {
			CentralHubAndSettings.drawStats = !CentralHubAndSettings.drawStats;
			CentralHubAndSettings.drawDebug = false;
		}
		if (InputHandler.reacted(KeyEvent.VK_F4) && CentralHubAndSettings.getDebug() > 0) {
			CentralHubAndSettings.drawDebug = !CentralHubAndSettings.drawDebug;
			CentralHubAndSettings.drawStats = false;
		}
		if (InputHandler.reacted(KeyEvent.VK_F2)) {
			Administration.receiveMessage("feedbackmenu", "");
		}
		// Debug: force an out-of-memory crash
		if (InputHandler.reacted(KeyEvent.VK_C) && CentralHubAndSettings.getDebug() > 0) {
			System.err.println("C PRESSED");
			long[] arr1 = new long[Integer.MAX_VALUE];
		}
		// Debug: damage the player
		if (InputHandler.reacted(KeyEvent.VK_M) && CentralHubAndSettings.getDebug() > 0 && targetPlayer != null) {
			targetPlayer.changeHealhCount(-10);
		}
		// Escape opens the main menu with resumegame, but only while no window has focus.
		if(InputHandler.reacted(java.awt.event.KeyEvent.VK_ESCAPE) && !Window_handler.window_infocus()) {
			Administration.receiveMessage("hauptmenu","resumegame");
		}
	}

	/**
	 * Copies the key array into the player's movement flags, then lets the player act with
	 * controlPlayer(true). Every configured key index must lie inside the array.
	 */
	public void targetControl(boolean[] key) {
		// Runs when user control is enabled
		if (targetPlayer == null) {
			return;
		}
		targetPlayer.setForward(key[CentralHubAndSettings.forwardKey]);
		targetPlayer.setBackward(key[CentralHubAndSettings.backwardKey]);
		targetPlayer.setGoLeft(key[CentralHubAndSettings.goLeftKey]);
		targetPlayer.setGoRight(key[CentralHubAndSettings.goRightKey]);
		targetPlayer.setGod(key[CentralHubAndSettings.godKey]);
		targetPlayer.setReach(key[CentralHubAndSettings.reachKey]);
		targetPlayer.setCrouch(key[CentralHubAndSettings.crouchKey]);
		targetPlayer.setRun(key[CentralHubAndSettings.runKey]);
		targetPlayer.setShoot(key[CentralHubAndSettings.shootKey]);
		// While the strafe key is held, the strafe keys override goLeft/goRight set above and
		// turning stops. Otherwise the turn keys are read.
		if (key[CentralHubAndSettings.straveKey]) {
			targetPlayer.setGoLeft(key[CentralHubAndSettings.straveToLeftKey]);
			targetPlayer.setGoRight(key[CentralHubAndSettings.straveToRightKey]);
			targetPlayer.setTurnLeft(false);
			targetPlayer.setTurnRight(false);
		} else {
			targetPlayer.setTurnLeft(key[CentralHubAndSettings.turnLeftKey]);
			targetPlayer.setTurnRight(key[CentralHubAndSettings.turnRightKey]);
		}
		// The second forward and backward keys only fill in while the primary key is up, so either
		// key of a pair sets the flag.
		if (!targetPlayer.isForward()) {
			targetPlayer.setForward(key[CentralHubAndSettings.secondForwardKey]);
		}

		if (!targetPlayer.isBackward()) {
			targetPlayer.setBackward(key[CentralHubAndSettings.secondBackwardKey]);
		}
		targetPlayer.setInteract(key[CentralHubAndSettings.interactKey]);
		targetPlayer.controlPlayer(true);
	}

	/**
	 * Places the camera four units off the player on x and z and copies rotation, walking state
	 * and sub-tile offsets. It needs targetPlayer to be set.
	 */
	public void setCamera() {
		Camera.x = targetPlayer.x + 4;
		Camera.y = targetPlayer.y;
		Camera.z = targetPlayer.z + 4;
		Camera.rotation = targetPlayer.rotation;
		// Rotation is kept in radians; the degree copy is truncated to an int.
		Camera.rotationInDegrees = (int) CentralHubAndSettings.randToDeg(Camera.rotation);
		Camera.walkingNow = targetPlayer.walkingNow;
		Camera.smallX = targetPlayer.getSmallX();
		Camera.smallZ = targetPlayer.getSmallZ();
		// DEBUG
		CentralHubAndSettings.playerR = Camera.rotation;
		CentralHubAndSettings.playerX = Camera.x;
		CentralHubAndSettings.playerY = Camera.y;
		CentralHubAndSettings.playerZ = Camera.z;
		CentralHubAndSettings.playerXSmall = Camera.smallX;
		CentralHubAndSettings.playerZSmall = Camera.smallZ;
	}

	/**
	 * Queues the logo and main-menu messages. Then, every 100 ms, it executes queued messages and
	 * answers reload requests as mainloop.
	 */
	@Override
	protected void main_loop() {
		Administration.receiveMessage("logos", "");//Logo Part
		Administration.receiveMessage("hauptmenu", "newgame");//Hauptmenu Part
		while (true) {
			Time.pasue_thread(100);
			Administration.execute_messages();
			// Before new_game there is no manager, so only messages are processed.
			if (getLevelPackageManager() == null)
				continue;
			if (getLevelPackageManager().getRequestReloadState() == requestState.WAITING) {
				getLevelPackageManager().convirm("mainloop");
				continue;
			} else if (getLevelPackageManager().getRequestReloadState() == requestState.WORKING) {
				continue;
			}
			if (Texture_manager.getRequestReloadState() == requestState.WAITING) {
				Texture_manager.convirm("mainloop");
				continue;
			} else if (Texture_manager.getRequestReloadState() == requestState.WORKING
					|| Texture_manager.getRequestReloadState() == requestState.DISABLED) {
				continue;
			}
			if (getLevelPackageManager().getRequestReloadState() == requestState.DISABLED) {
				continue;
			}
		}
	}

	public boolean pause_render = false;

	/**
	 * The outer loop waits out pauses and reads the frame cap. The inner loop draws frames until
	 * draw_game turns off or rendering pauses. Either one sends control back out, so a changed cap
	 * takes effect on resume.
	 */
	@Override
	protected void renderGame() {
		while (draw_game) {
			if (stoprender || pause_render) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			super.renderGame();
			CentralHubAndSettings.debug("Starting render thread...");
			// Desired FPS
			double FPS_cap = 1024;
			switch (CentralHubAndSettings.framerate_cap.get_selected()) {
			case "24":
				FPS_cap = 24;
				break;
			case "30":
				FPS_cap = 30;
				break;
			case "60":
				FPS_cap = 60;
				break;
			default:
				break;
			}
			// Time for single frame in seconds
			double fps_goal = 1.0 / FPS_cap;
			// Multiplies the frame time from seconds into milliseconds. A value of 1200 instead
			// stretches the target by a fifth on frames that skip 3D.
			int fps_goal_modifier = 1000;
			// **************Render 3D***************/
			while (true) {
				if (draw_game) {

				} else {
					break;
				}
				if (stoprender || pause_render) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				}
				boolean draw3DRender = true;
				long time_start = System.currentTimeMillis();

				// Check if renderable
				if (getLevelPackageManager() == null) {
					draw3DRender = false;
				} else {
					// check for requests and report if work on Request started
					if (getLevelPackageManager().getRequestReloadState() == requestState.WAITING) {
						getLevelPackageManager().convirm("render");
						draw3DRender = false;
					} else if (getLevelPackageManager().getRequestReloadState() == requestState.WORKING) {
						draw3DRender = false;
					}
					if (Texture_manager.getRequestReloadState() == requestState.WAITING) {
						Texture_manager.convirm("render");
						draw3DRender = false;
					} else if (Texture_manager.getRequestReloadState() == requestState.WORKING) {
						draw3DRender = false;
					}
					// Skip 3D rendering while requests are disabled
					if (Texture_manager.getRequestReloadState() == requestState.DISABLED
							|| getLevelPackageManager().getRequestReloadState() == requestState.DISABLED) {
						draw3DRender = false;
					}
				}
				// The depth buffer is cleared on every frame, even when no 3D is drawn, before the
				// windows are rendered and merged.
				Game.mainWindow.getScreen().clearZBuffer();
				if (draw3DRender) {
					fps_goal_modifier = 1000;
					// Holding the Game lock keeps doTasks and input handling from moving the
					// player while the camera is set and the scene is drawn.
					synchronized (this) {
						setCamera();
						Game.mainWindow.getScreen().render3DObjects(this);
						Game.mainWindow.getScreen().renderGUI(this);
					}
				} else {
					fps_goal_modifier = 1200;
				}
				
				//Check for Windows and render them
				Game.mainWindow.getScreen().renderWindows();
				
				//Process and merge
				Game.mainWindow.getScreen().mergeRenders();
				Game.mainWindow.drawOnScreen();
				
				//Frametime adjusting
				frames++;
				long time_end = System.currentTimeMillis();
				long time_taken = time_end - time_start;
				// At a 60 cap with 3D drawn, the goal is 1/60 × 1000 ≈ 16.67 ms. A 5 ms frame
				// leaves 11.67, which is cast down to an 11 ms sleep. Without 3D the goal becomes
				// 20 ms. A frame slower than its goal gets no sleep.
				long time_to_pause = (long) ((fps_goal * fps_goal_modifier) - time_taken);
				// Pause thread if he ran too fast
				if (time_to_pause > 0) {
					try {
						Thread.sleep(time_to_pause);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static int debug_counter = 0;

	@Override
	protected synchronized void doTasks() {
		super.doTasks();
		if (hold) {
			return;
		}
		if (getLevelPackageManager() == null) {
			return;
		}
		if (getLevelPackageManager().getRequestReloadState() == requestState.WAITING) {
			getLevelPackageManager().convirm("gameloop");
			return;
		} else if (getLevelPackageManager().getRequestReloadState() == requestState.WORKING) {
			return;
		}
		if (Texture_manager.getRequestReloadState() == requestState.WAITING) {
			Texture_manager.convirm("gameloop");
			return;
		} else if (Texture_manager.getRequestReloadState() == requestState.WORKING) {
			return;
		}
		if (Texture_manager.getRequestReloadState() == requestState.DISABLED
				|| getLevelPackageManager().getRequestReloadState() == requestState.DISABLED) {
			return;
		}
		// A focused window releases all of the player's controls for this tick.
		if (Window_handler.window_infocus()) {
			targetPlayer.disconnectAllControls();
		}

		// Basic level settings
		// Set columnTiles to take care of
		getLevel().blocksToTakeCareOf();
		debug_counter = 0;
		
		// Block Actions
		for (ColumnTile tile : getLevel().tilesToTakeCareOf) {
			for (int i = 0; i < tile.numberOfBlocks(); i++) {
				Block block = tile.getBlock(i);
				block.doActions();
			}
		}
		
		//Set Lights
		for (ColumnTile tile : getLevel().tilesToTakeCareOf) {
			if (tile == ColumnTile.emptyTile && tile.light != -1) continue; // off-map positions share emptyTile: light it once
			// With updateLights checked, every tile with blocks to render gets its light rebuilt
			// on each tick. Otherwise a tile is lit only once, while its light still holds -1.
			if (CentralHubAndSettings.updateLights.get_checked()) {
				if (tile.hasBlocksToRender()) {
					tile.light = Color.constructLight(tile.artificialLights, tile.envirementLight);
				}
			} else if (tile.light == -1 && tile.hasBlocksToRender()) {
				tile.light = Color.constructLight(tile.artificialLights, tile.envirementLight);
			}
		}
		
		//Clean up and reset (Lights, NPCs, ListData...)
		for (ColumnTile tile : getLevel().allColumnTiles) {
			ColumnTile.emptyTile.artificialLights.clear();
			tile.artificialLights.clear();
			tile.occupied = false;
		}
		// Removal is deferred to this point and applied to both NPCs and allPlayers before the
		// list is emptied, so the passes below never visit removed players.
		getLevel().NPCs.removeAll(getLevel().playersToRemove);
		getLevel().allPlayers.removeAll(getLevel().playersToRemove);
		getLevel().playersToRemove.clear();
		targetPlayer.changeHead();
		
		//NPC Handling
		for (int i = 0; i < getLevel().NPCs.size(); i++) {
			getLevel().NPCs.get(i).generateDesiredPath();
		}
		
		//MOB Controls, Updates etc
		for (int i = 0; i < getLevel().allPlayers.size(); i++) {
			// Every player runs checks before any of them interacts with the level.
			getLevel().allPlayers.get(i).checks();
		}
		for (int i = 0; i < getLevel().allPlayers.size(); i++) {
			getLevel().allPlayers.get(i).interactWithLevel();
		}
		
		//Bullet Handler
		for (int i = 0; i < getLevel().bullets.size(); i++) {
			getLevel().bullets.get(i).predictBulletPath(this);
			getLevel().bullets.get(i).calculateRelativeRotationData();
		}
	}

	/**
	 * Builds a 64×64 cursor and sets it on the main frame's content pane, with its hotspot at the
	 * top-left. With enable false the ARGB image stays all zero, which is fully transparent, so
	 * the cursor becomes invisible.
	 */
	public void setCursorGraphics(int textureID, boolean enable) {
		BufferedImage cursor = new BufferedImage(64,64,BufferedImage.TYPE_INT_ARGB);
		int[] cursorPixels = ((DataBufferInt)cursor.getRaster().getDataBuffer()).getData();
		int[] cursorRender = Texture_manager.getTexture(Texture_manager.getxTextureCoordinate(textureID), Texture_manager.getyTextureCoordinate(textureID), (short) 0, (short) 0, 13, 0, true, false).getPixelArray();
		if(enable) {
			for(int i = 0; i < cursorRender.length; i++) {
				cursorPixels[i] = cursorRender[i/2];
			}
			// Scales the 32-pixel-wide texture up twice, so each source pixel fills a 2×2 block.
			// For example, x=5, y=3 reads index 2 + 1×32 = 34.
			for (int x = 0; x < 64; x++) {
			    for (int y = 0; y < 64; y++) {
			        cursorPixels[x+y*64] = 0xffffffff;
			        cursorPixels[x+y*64] = cursorRender[x/2+y/2*32];
			    }
			}
		}
		Cursor blank = Toolkit.getDefaultToolkit().createCustomCursor(cursor,new Point(0,0),"black");
		mainWindow.frame.getContentPane().setCursor(blank);
	}

	/**
	 * After the base settings load, it hides the cursor and takes the configured level pack for
	 * the next new_game.
	 */
	@Override
	protected void loadSettings() {
		super.loadSettings();
		setCursorGraphics(7, false);
		levelpack = CentralHubAndSettings.levelpack;
	}

}
