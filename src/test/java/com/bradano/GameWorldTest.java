package com.bradano;

import static com.bradano.general.CentralHubAndSettings.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bradano.Items.Ammo.GenerikBullet;
import com.bradano.artificialIntelligence.CommandTile;
import com.bradano.engine.PathFinding;
import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.Level;
import com.bradano.gamepackage.level.block.*;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.CentralHubAndSettings.requestState;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.SetDifficulty_Window;
import com.bradano.graphics.GUI.Windows.InGame.Dead_Window;
import com.bradano.graphics.GUI.Windows.InGame.LoadLevel_Window;
import com.bradano.graphics.GUI.Windows.SimpleText_Window;
import com.bradano.graphics.Screen;
import com.bradano.graphics.ScreenFilter;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.graphics.block.PaneBlockRenderer;
import com.bradano.input.InputHandler;
import com.bradano.mobs.NPC;
import com.bradano.mobs.Player;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The in-game jobs on the shipped floor 0 (thegametemp/dist/etc/res/levelpacks/default), driven by game ticks. */
class GameWorldTest {

	static final int W = 384, H = 216;
	static Game game;
	static Screen before;
	Level level;
	Player p;

	@BeforeAll
	static void start() {
		setOS();
		useMouse.set_checked(false); // headless: no frame to centre the mouse in
		executeStartupRoutines();
		new Display();
		game = MainWindow.game;
		before = MainWindow.screen;
		MainWindow.screen = new Screen(W, H, game);
	}

	@AfterAll
	static void stop() {
		Window_handler.reload_window_sizes();
		MainWindow.screen = before;
		useMouse.set_checked(true);
		game.threadPool.shutdownNow();
	}

	/** NEW GAME on the shipped pack: a fresh floor 0 for every test, its loading window closed. */
	@BeforeEach
	void newGame() throws InterruptedException {
		Window_handler.reload_window_sizes();
		Level old = level;
		game.new_game();
		await(() -> game.getLevel() != old && game.getLevelPackageManager().getRequestReloadState() == requestState.INACTIVE);
		level = game.getLevel();
		p = game.targetPlayer;
		Window_handler.reload_window_sizes();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	/** Game ticks with these keys held: the player's controls (input thread), then the world (game thread). */
	void press(int ticks, int... keys) {
		boolean[] key = new boolean[68836];
		for (int k : keys) key[k] = true;
		for (int i = 0; i < ticks; i++) {
			game.targetControl(key);
			game.doTasks();
		}
	}

	Block block(int x, int z, int layer) {
		return level.GetColumnTile(x, z).getBlock(layer);
	}

	NPC guard(int x, int z) {
		for (NPC n : level.NPCs) if (n.getSmallXRounded() == x && n.getSmallZRounded() == z) return n;
		return null;
	}

	@Test
	void newGameLoadsTheStartFloorThenShowsTheViewAndHud() throws Exception {
		Window_handler.reload_window_sizes();
		game.new_game();
		await(() -> Window_handler.get_focussed_window() instanceof LoadLevel_Window);
		await(() -> game.getLevelPackageManager().getRequestReloadState() == requestState.INACTIVE && game.getLevel().NPCs.size() == 2);
		Thread.sleep(1100); // the loading window asks for the difficulty after a second
		Window_handler.get_focussed_window().do_actions();
		assertTrue(Window_handler.get_focussed_window() instanceof SetDifficulty_Window);
		Window_handler.reload_window_sizes();

		level = game.getLevel();
		assertEquals(0, level.floor);
		assertEquals(16, level.Width);
		assertEquals(24, game.targetPlayer.x); // BJ stands on tile (3, 3), facing +z
		assertEquals(24, game.targetPlayer.z);
		assertEquals(75, game.targetPlayer.getHealth());
		int[] shown = new int[W * H];
		MainWindow.screen.pixelArrayReturn = shown;
		MainWindow.screen.clearZBuffer(); // one frame of the render thread
		game.setCamera();
		MainWindow.screen.render3DObjects(game);
		MainWindow.screen.mergeRenders();
		assertNotEquals(shown[W / 2 + H / 4 * W], shown[W / 2 + H * 3 / 4 * W]); // ceiling above, floor below
		int floor = shown[W / 2 + (H - 4) * W];
		MainWindow.screen.renderGUI(game);
		MainWindow.screen.mergeRenders();
		assertNotEquals(floor, shown[W / 2 + (H - 4) * W]); // the HUD bar over the bottom rows
	}

	@Test
	void walkTurnStrafeRunCrouchReachAndGodModeAgainstWalls() {
		press(100, forwardKey);
		assertEquals(88, p.z); // the wall on tile z 12 stops the front of the player
		press(10, goRightKey);
		assertEquals(34, p.x);
		press(5, runKey, backwardKey);
		assertEquals(68, p.z);
		press(100, crouchKey);
		assertEquals(-4.45, p.y, 0.01);
		press(100, reachKey);
		assertEquals(4.55, p.y, 0.01);
		press(60, godKey, forwardKey);
		assertTrue(p.z > 100); // god mode walks through the wall
		press(10, turnLeftKey);
		assertEquals(2 * Math.PI - 0.3, p.rotation, 0.001);
	}

	@Test
	void spaceOpensDoorsTogglesTheLampSlidesTheSecretWallReadsTheSignAndOpensTheChest() {
		DoorBlock door = (DoorBlock) block(7, 8, 1);
		p.Spawn(48, 64, 90); // west of the door, facing it
		press(1, interactKey);
		press(30);
		assertFalse(door.solid);
		press(1, interactKey); // a second SPACE on the open door lets it close
		press(30);
		assertTrue(door.solid);
		door.doorspeed = 0.25; // steps that land exactly on the open position
		press(1, interactKey);
		press(10);
		assertFalse(door.solid);
		press(1, interactKey);
		press(10);
		assertTrue(door.solid);

		SwitchBlock lampSwitch = (SwitchBlock) block(4, 15, 1);
		Block lamp = block(4, 9, 1);
		int lampOn = lamp.primaryTextureID;
		p.Spawn(32, 112, 0);
		press(1, interactKey);
		assertTrue(lampSwitch.activationState);
		assertEquals(lamp.secundaryTextureID, lamp.primaryTextureID); // the lamp is off

		p.Spawn(8, 88, 0);
		press(1, interactKey);
		press(60);
		assertFalse(block(1, 12, 0).solid); // the secret wall slid two tiles into the closet
		assertTrue(block(1, 14, 0) instanceof SecretBlock);

		p.Spawn(8, 48, 270);
		press(1, interactKey);
		assertTrue(Window_handler.get_focussed_window() instanceof SimpleText_Window);
		Window_handler.reload_window_sizes();

		p.Spawn(40, 88, 90);
		int ammo = p.getAmmo(), points = p.getPoints();
		press(1, interactKey);
		assertEquals(ammo + 4, p.getAmmo());
		assertEquals(points + 50, p.getPoints());
	}

	@Test
	void walkingOverPopupsAndPickups() throws Exception {
		Field flash = ScreenFilter.class.getDeclaredField("screen_filter");
		flash.setAccessible(true);
		flash.set(null, ScreenFilter.filter.none);
		press(8, forwardKey); // over the popup row
		assertEquals(10, p.getPoints());
		assertTrue(p.player_messages.get(0).getText().startsWith("Welcome"));
		press(8, goLeftKey); // the next popup with the same text gives nothing
		assertEquals(10, p.getPoints());

		p.Spawn(40, 24, 180); // south over the first aid kit
		press(20, forwardKey);
		assertEquals(100, p.getHealth());
		assertEquals(ScreenFilter.filter.lighten, flash.get(null));
		assertEquals("You picked up a first aid kit", p.player_messages.get(0).getText());

		p.Spawn(8, 24, 180); // and over the clip
		press(20, forwardKey);
		assertEquals(28, p.getAmmo());
		assertEquals(110, p.getPoints());
	}

	@Test
	void shotsPressAButtonAndKillAGuardThatDropsAClip() throws Exception {
		SwitchBlock lampSwitch = (SwitchBlock) block(4, 15, 1);
		lampSwitch.switchType = switchType.BUTTON; // the shipped pack has no button
		p.Spawn(33, 88, 0);
		press(1, shootKey);
		press(20);
		assertTrue(lampSwitch.activationState);
		assertEquals(0, p.getPoints()); // nobody was hit

		NPC guard = guard(12, 2);
		guard.setHealh(10); // two hits, one every half second while the trigger is held
		p.Spawn(98, 48, 180); // four tiles north of the guard, facing it
		for (int i = 0; i < 300 && level.NPCs.contains(guard); i++) {
			press(1, shootKey);
			Thread.sleep(5);
		}
		assertFalse(level.NPCs.contains(guard));
		assertEquals(20, p.getPoints());
		assertEquals(4, block(12, 2, 0).ammo);
		int ammo = p.getAmmo();
		press(60, forwardKey); // through the pool, slowly
		assertEquals(ammo + 4, p.getAmmo());
	}

	@Test
	void aShotThatIsNotDrawnActsOnTheTileThatStoppedIt() {
		SwitchBlock lampSwitch = (SwitchBlock) block(4, 15, 1);
		lampSwitch.switchType = switchType.BUTTON;
		p.Spawn(37, 88, 0); // in the east half of column 4
		GenerikBullet shot = new GenerikBullet(p, null, level);
		shot.renderBullet = false;
		shot.predictBulletPath(game); // its path
		shot.predictBulletPath(game); // its hit at the end of the path
		assertTrue(lampSwitch.activationState);
	}

	@Test
	void aGuardFeelsThePlayerTurnsAndShootsUntilHeDiesThenLReloads() throws Exception {
		NPC guard = guard(12, 2);
		p.Spawn(96, 24, 0); // right behind the guard's back
		p.setHealh(10);
		boolean[] none = new boolean[68836];
		for (int i = 0; i < 300 && !p.dead; i++) {
			game.process_ingame_Controls(none); // the guard's controls
			game.doTasks();
			Thread.sleep(5);
		}
		assertTrue(p.dead);
		assertEquals(0, guard.rotation, 0.01); // it turned round to face the player
		assertTrue(Window_handler.get_focussed_window() instanceof Dead_Window);
		MainWindow.getInput().key[76] = true;
		InputHandler.process_input(MainWindow.getInput().key);
		Window_handler.get_focussed_window().do_actions();
		MainWindow.getInput().key[76] = false;
		InputHandler.process_input(MainWindow.getInput().key);
		assertFalse(Window_handler.window_infocus());
		await(() -> game.getLevelPackageManager().getRequestReloadState() == requestState.WAITING);
		for (String thread : new String[] { "render", "gameloop", "mainloop" }) game.getLevelPackageManager().convirm(thread);
		await(() -> game.targetPlayer != p && !game.targetPlayer.dead);
	}

	@Test
	void theExitSwitchLoadsTheNextFloor() throws Exception {
		p.Spawn(16, 112, 0); // in the closet, facing the exit switch
		press(1, interactKey);
		await(() -> game.getLevelPackageManager().getRequestReloadState() == requestState.WAITING);
		for (String thread : new String[] { "render", "gameloop", "mainloop" }) game.getLevelPackageManager().convirm(thread);
		await(() -> game.getLevel() != level && game.getLevelPackageManager().getRequestReloadState() == requestState.INACTIVE);
		assertEquals(1, game.getLevel().floor);
	}

	@Test
	void guardsFindAPathThroughTheDoorButNotIntoTheClosedCloset() {
		NPC guard = guard(13, 13); // in the courtyard
		PathFinding search = new PathFinding(guard, level);
		assertTrue(search.calculatePath(3, 3)); // into the room, west of the door at (7, 8)
		boolean opensDoor = false;
		for (CommandTile[] row : guard.getPath().getPathToFollow())
			for (CommandTile command : row) opensDoor |= command.useInteraction();
		assertTrue(opensDoor);
		assertFalse(search.calculatePath(1, 13)); // behind the secret wall
		for (int z = 0; z < 16; z++) block(15, z, 0).solid = block(15, z, 1).solid = false; // no east wall: rays run off the level
		assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(5), () -> search.calculatePath(3, 3)));
	}

	@Test
	void aGuardSeesThePlayerAtTheFarEndOfALevelTallerThanWide() throws Exception {
		String[][] dats = { { "entities/FFFFFF", "TYPE;BJ\nROTATION;0\n" }, { "entities/FF0000", "TYPE;GUARD\nROTATION;0\n" } };
		int[] floor = new int[6], none = new int[6];
		Arrays.fill(floor, 0xA0A0A0);
		loadPack(dats, new int[][] { floor, none, none, none, { 0, 0xFFFFFF, 0, 0, 0, 0xFF0000 } }, 2); // 2 x 3: the guard at (1, 0) faces the player at (1, 2)
		NPC guard = level.NPCs.get(0);
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> press(1));
		assertTrue(guard.isShoot());
	}

	@Test
	void aFloorTileBesideThePlayerIsDrawnAcrossTheScreenAndOnlyBelowTheHorizon() {
		Render3DEngine engine = new Render3DEngine(W, H, game);
		Camera.x = Camera.y = Camera.z = Camera.rotation = Camera.walkingNow = 0; // at the origin, facing +z
		engine.setCameraPos(game);
		BaseBlock floor = level.GetColumnTile(3, 3).getFloor();
		int[] shown = engine.getPixelArray();
		MainWindow.screen.clearZBuffer();
		Arrays.fill(shown, 7);
		engine.renderTile(-5, 5, 1, 1, 9.5, 1, 0.4, false, false, floor, 0xFFFFFF, sides.ALL); // past both screen edges
		assertNotEquals(7, shown[W / 2 + 149 * W]);
		MainWindow.screen.clearZBuffer();
		Arrays.fill(shown, 7);
		engine.renderTile(-1, 1, 1, 1, -0.5, -1.5, 0.4, false, false, floor, 0xFFFFFF, sides.ALL); // middle point behind the player
		assertEquals(7, shown[W / 2 + 100 * W]); // nothing above the horizon
		assertNotEquals(7, shown[W / 2 + 180 * W]);
	}

	/** A pack in a scratch folder, loaded as NEW GAME loads one: each rule of the map and definition readers. */
	@Test
	void mapsAndDefinitionsAreReadByTheirRules() throws Exception {
		String[][] dats = { { "blocks/00A0B0", "# comment\nNAME;x\nTYPE;doorblock\nno separator\nPRIMARYTEXTUREID;3\nPRIMARYTEXTUREFILENR;2\n"
				+ "RENDERTYPE;PANEBLOCK\nTEXTBOXTEXT;a;b\nSHOOTSTATE;half solid\nDOORSPEED;250\nSOLID BLOCK;true\n" },
				{ "blocks/123456", "SOLID BLOCK;true\nTYPE;DOORBLOCK\n" }, { "blocks/FFFF00", "TYPE;LIGHTBLOCK\nLIGHT (HEX, EMPTY = DEFAULT);\n" }, { "blocks/111111", "TYPE;SWITCHBLOCK\nRENDERTYPE;NONSENSE\n" },
				{ "floor/0000FF", "TYPE;WATER\n" }, { "ceiling/87CEEB", "TYPE;SKY\n" }, { "entities/FFFFFF", "TYPE;BJ\nHEATH;60\nROTATION;90\n" },
				{ "entities/FF0000", "NAME;g\nTYPE;GUARD\nINGAMENAME (GUARD ONLY);bob\nROTATION;180\n" }, { "entities/00FF00", "AMMO;5\nTYPE;GUARD\nROTATION;0\n" } };
		// 3 x 2 images; the top image row is the far row z = 1
		int[][] images = { { 0xA0A0A0, 0xA0A0A0, 0xA0A0A0, 0x0000FF, 0xA0A0A0, 0xA0A0A0 }, { 0x00A0B0, 0x123456, 0x654321, 0x111111, 0, 0 },
				{ 0xFFFF00, 0, 0, 0, 0, 0 }, { 0x87CEEB, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0x00FF00, 0xFFFFFF, 0xFF0000 } };
		loadPack(dats, images, 3);
		assertEquals(2, level.numberOfLayers); // up to the first missing all<i>.png
		DoorBlock door = (DoorBlock) block(0, 1, 0);
		assertEquals(2 * Texture_manager.texturesPerRow * Texture_manager.texturesPerRow + 3, door.primaryTextureID);
		assertTrue(door.getMyRenderer() instanceof PaneBlockRenderer);
		assertEquals("a;b", door.textBoxText);
		assertEquals(1, door.shootState);
		assertEquals(2.5, door.doorspeed);
		assertTrue(door.solid);
		assertEquals(BaseBlock.class, block(1, 1, 0).getClass()); // a key before TYPE ends the file
		assertFalse(block(1, 1, 0).solid);
		assertEquals(BaseBlock.class, block(2, 1, 0).getClass()); // no definition file
		assertEquals(0x203040, block(0, 1, 1).newLicht); // an empty light is the tile's own
		assertNull(block(0, 0, 0).getMyRenderer()); // an unknown renderer
		assertTrue(block(0, 0, 0) instanceof SwitchBlock);
		assertTrue(level.GetColumnTile(0, 0).water);
		assertTrue(level.GetColumnTile(0, 1).hasOpenSky());
		assertFalse(level.GetColumnTile(1, 1).hasOpenSky());
		assertEquals(8, p.x);
		assertEquals(0, p.z);
		assertEquals(Math.PI / 2, p.rotation, 1e-9);
		assertEquals(60, p.getHealth());
		assertEquals(1, level.NPCs.size()); // the third entity names a key before its TYPE
		assertEquals("bob", level.NPCs.get(0).name);
		assertEquals(16, level.NPCs.get(0).x);
	}

	/** Writes the definitions and the floor 0 images of pack "t", then NEW GAME on it. */
	void loadPack(String[][] dats, int[][] images, int width) throws Exception {
		Path root = Files.createTempDirectory("pack"), res = root.resolve("thegametemp/dist/etc/res");
		Path defs = Files.createDirectories(res.resolve("definitionpacks/default"));
		Path floor0 = Files.createDirectories(res.resolve("levelpacks/t/level0"));
		for (String[] dat : dats) Files.writeString(Files.createDirectories(defs.resolve(dat[0]).getParent()).resolve(dat[0].split("/")[1] + ".DAT"), dat[1]);
		String[] names = { "floor", "all0", "all1", "ceiling", "entities" };
		for (int i = 0; i < names.length; i++) {
			BufferedImage image = new BufferedImage(width, images[i].length / width, BufferedImage.TYPE_INT_RGB);
			image.setRGB(0, 0, width, images[i].length / width, images[i], 0, width);
			ImageIO.write(image, "png", floor0.resolve(names[i] + ".png").toFile());
		}
		Files.writeString(floor0.resolve("settings.dat"), "INDOOR_COLOR:0x203040\n");
		String dir = System.getProperty("user.dir");
		try {
			System.setProperty("user.dir", Files.createDirectory(root.resolve("run")).toString());
			game.levelpack = "t";
			newGame();
		} finally {
			System.setProperty("user.dir", dir);
			game.levelpack = "default";
		}
	}
}
