/*
 * Drives the game's menus, options, debug keys, crash handling and settings file headlessly, by
 * copying what the input thread and the game loop do rather than running them. One shared Game and
 * Display are built once, and a small Screen is swapped in until the end. Each test presses keys
 * through tick or keys, and queued messages then run through drain. After every test, closeAll
 * drops open windows, runs leftover messages and clears Game.hold. This matters because
 * Window_handler, Administration and CentralHubAndSettings are static, so state a test leaves
 * behind is what the next one sees.
 */
package com.bradano;

import static org.junit.jupiter.api.Assertions.*;

import com.bradano.engine.PathFinding;
import com.bradano.gamepackage.level.Level;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.CentralHubAndSettings.requestState;
import com.bradano.general.game_mechanica.Administration;
import com.bradano.graphics.GUI.Controls.Page_Grid;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.CrashHandler_Window;
import com.bradano.graphics.GUI.Windows.Debug.BrainCenter_Window;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.Message_Window;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.Question_Window;
import com.bradano.graphics.GUI.Windows.HauptMenu_Window;
import com.bradano.graphics.GUI.Windows.Logo_Window;
import com.bradano.graphics.GUI.Windows.InGame.Feedback_Window;
import com.bradano.graphics.GUI.Windows.Options.Options_Controls;
import com.bradano.graphics.GUI.Windows.Options.Options_HauptMenu;
import com.bradano.graphics.GUI.Windows.Options.Options_Service;
import com.bradano.graphics.GUI.Windows.ReadThis_Window;
import com.bradano.graphics.Screen;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.input.InputHandler;
import com.bradano.mobs.Player;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import javax.swing.JFrame;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The game's menu, option, debug and settings jobs, driven through its input tick and messages. */
class GuiJobsTest {

	/**
	 * Every pixel array below is W * H long and indexed as x + y * W.
	 */
	static final int W = 384, H = 216;
	static Game game;
	static Screen before;

	@BeforeAll
	static void start() {
		CentralHubAndSettings.setOS();
		CentralHubAndSettings.useMouse.set_checked(false); // headless: no frame to centre the mouse in
		CentralHubAndSettings.executeStartupRoutines();
		// The game is read from MainWindow only after new Display(), which is the step that sets
		// it.
		new Display();
		game = MainWindow.game;
		before = MainWindow.screen;
		// From here on, every frame or window the tests render has the 384 x 216 size.
		MainWindow.screen = new Screen(W, H, game);
	}

	@AfterAll
	static void stop() {
		MainWindow.screen = before;
		CentralHubAndSettings.useMouse.set_checked(true);
	}

	@AfterEach
	void closeAll() {
		// Also clears windows a failed test left open; without resetting Game.hold, the next test
		// would start paused.
		Window_handler.reload_window_sizes();
		drain();
		Game.hold = false;
	}

	/** One pass of the input thread (Basic_Game2.handleInput) with these keys held, then released. */
	static void tick(int... keys) {
		// Presses go into MainWindow's shared key array, so the focused window sees the same keys
		// the game does.
		boolean[] key = MainWindow.getInput().key;
		try {
			for (int k : keys) key[k] = true;
			// The same order as the input thread: key states first, then system controls, then the
			// focused window's actions, then the in-game controls.
			InputHandler.process_input(key);
			game.process_system_Controls();
			if (Window_handler.window_infocus()) Window_handler.get_focussed_window().do_actions();
			game.process_ingame_Controls(key);
		} finally {
			for (int k : keys) key[k] = false;
			InputHandler.process_input(key);
		}
	}

	/** Each key pressed in its own tick, then the messages run as the game loop runs them. */
	static void keys(int... keys) {
		for (int k : keys) tick(k);
		drain();
	}

	/** The game loop's pass over the messages (Game.main_loop), until none are left. */
	static void drain() {
		// The i == 0 test forces one pass even on an empty queue; later passes catch messages
		// queued while others ran, at most ten in all.
		for (int i = 0; i == 0 || i < 10 && Administration.get_queuesize() > 0; i++) Administration.execute_messages();
	}

	static Window focus() {
		return Window_handler.get_focussed_window();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 polls 10 ms apart, so about five seconds; the sleep runs after each failed
		// check.
		for (int i = 0; i < 500; i++, Thread.sleep(10))
			try {
				if (done.getAsBoolean()) return;
			} catch (RuntimeException loading) { // read while another thread builds it
			}
		fail("timed out");
	}

	/** Ends a thread that never returns, quietly: a negative debug level only prints its crash. */
	static void endQuietly(String name) throws InterruptedException {
		// A level of -1 keeps the stopped thread's crash from opening windows, and 9 is restored
		// as the level the other tests assume.
		CentralHubAndSettings.setDebug(-1);
		for (Thread t : Thread.getAllStackTraces().keySet())
			while (t.getName().equals(name) && t.isAlive()) { // a stop can be lost, so it is sent again
				t.stop();
				t.join(1000);
			}
		CentralHubAndSettings.setDebug(9);
	}

	static void inGame() throws InterruptedException {
		// The game is static, so a level loaded by an earlier test is reused instead of starting
		// another.
		if (game.getLevelPackageManager() == null) game.new_game();
		await(() -> game.getLevelPackageManager().getRequestReloadState() == requestState.INACTIVE && game.targetPlayer != null);
		Window_handler.reload_window_sizes(); // the loading window
	}

	static void mainMenu() {
		// Both messages wait in the queue until drain runs them in order.
		Administration.receiveMessage("logos", "");
		Administration.receiveMessage("hauptmenu", "newgame");
		drain();
	}

	@Test
	void startShowsTheMainMenu() {
		mainMenu();
		assertEquals(1, Window_handler.get_list().size()); // the logo came and went
		HauptMenu_Window menu = (HauptMenu_Window) focus();
		String ids = "";
		for (int i = 0; i < 5; i++) ids += menu.get_selectable(i).getId() + " ";
		assertEquals("NEWGAME OPENMENU.READTHIS OPENMENU.OPTIONS OPENMENU.UPDATE QUITGAME ", ids);
		assertTrue(Game.hold);
		assertTrue(menu.get_selectable(3).isEnabled());
		CentralHubAndSettings.setDebug(1);
		// Enabled states are recomputed only here, so the menu still shows UPDATE enabled until
		// this call.
		menu.controlControl();
		assertFalse(menu.get_selectable(3).isEnabled()); // UPDATE only when debug > 1
		CentralHubAndSettings.setDebug(9);
		int[] shown = new int[W * H];
		MainWindow.screen.pixelArrayReturn = shown;
		MainWindow.screen.renderWindows();
		MainWindow.screen.mergeRenders();
		assertNotEquals(0, shown[W / 2 + H / 2 * W]);
		// A Game that never ran new_game has no level, so L and M must be harmless there.
		Game notStarted = new Game(Basic_Game2.mainWindow);
		boolean[] key = MainWindow.getInput().key;
		key[76] = key[77] = true; // L and M in the menu before any game
		InputHandler.process_input(key);
		key[76] = key[77] = false;
		assertDoesNotThrow(notStarted::generalControl);
		InputHandler.process_input(key);

		Logo_Window logo = new Logo_Window(CentralHubAndSettings.defaultBoxSize.FULLSCREEN, W, H); // as the start opens it
		logo.set_information("", "");
		logo.render();
		// With H = 216 the box spans rows 8 to 187, so middle = 8 + 179 / 2 = 97. Title-coloured
		// pixels in rows 93 to 100 count +1 each; any outside subtracts W * H = 82944. That is
		// more than the band's 3072 pixels, so a single stray pixel makes the sum negative.
		int middle = 8 + (H - 29 - 8) / 2, title = 0; // the box runs from 8 to H - 29
		for (int p = 0; p < W * H; p++)
			if (logo.getPixel(p) == 0xe4e4a1) title += p / W >= middle - 4 && p / W < middle + 4 ? 1 : -W * H;
		assertTrue(title > 0);
	}

	@Test
	void escapeInGameOpensThePauseMenuAndResumeReturns() throws Exception {
		inGame();
		keys(27);
		HauptMenu_Window menu = (HauptMenu_Window) focus();
		assertEquals("resumegame", menu.getType());
		assertTrue(Game.hold);
		// Key codes are AWT's: 38 up, 40 down, 37 left, 39 right, 10 enter, 27 escape.
		keys(38, 10); // up to RESUME, enter
		assertFalse(Window_handler.window_infocus());
		assertFalse(Game.hold);
	}

	@Test
	void optionsControlsDebuggingAndServiceMenu() throws Exception {
		mainMenu();
		// Down and enter opens OPTIONS, then up and enter picks CONTROLS.
		keys(40, 10, 38, 10); // OPTIONS, then CONTROLS
		assertTrue(focus() instanceof Options_Controls);
		keys(10); // the first radio box: Draw UI
		assertFalse(CentralHubAndSettings.drawGUI.get_checked());
		// A second enter toggles Draw UI back on, then escape returns to the options menu.
		keys(10, 27);
		assertTrue(CentralHubAndSettings.drawGUI.get_checked());
		assertTrue(focus() instanceof Options_HauptMenu);

		CentralHubAndSettings.setDebug(1);
		keys(40, 10); // ENABLE DEBUGGING
		assertEquals(9, CentralHubAndSettings.getDebug());
		assertTrue(focus() instanceof Message_Window);
		keys(10, 40, 10); // SERVICE MENU
		assertTrue(focus() instanceof Options_Service);
		keys(40, 40, 10); // Walk whole tiles
		assertTrue(CentralHubAndSettings.walkWholeTiles.get_checked());
		keys(10);
		assertFalse(CentralHubAndSettings.walkWholeTiles.get_checked());

		// Starting from "tiny" makes a right arrow on the resolution row pick the next size, 480
		// wide.
		CentralHubAndSettings.resolutions.setSelect("tiny");
		try {
			keys(40, 40, 40, 40, 40, 39); // Resolution: the next one, small
			assertEquals(480, MainWindow.getScreen().Width);
			assertEquals(3, Window_handler.get_list().size());
			assertTrue(focus() instanceof Options_Service && focus().Width == 480 && focus().getSelect() == 8);
		} finally {
			// The finally block restores the small screen, so later renders still use 384 x 216
			// even if an assertion fails.
			CentralHubAndSettings.resolutions.setSelect("tiny");
			MainWindow.screen = new Screen(W, H, game);
			MainWindow.img = null;
		}
	}

	@Test
	void readThisBrowsesThePages() {
		mainMenu();
		keys(10);
		ReadThis_Window pages = (ReadThis_Window) focus();
		assertEquals(1, pages.getSelect());
		keys(39, 39, 39);
		assertTrue(((Page_Grid) pages.get_selectable(pages.getSelect() - 1)).getInfoPath().endsWith("info_3.dat"));
		keys(37);
		assertEquals(2, pages.getSelect());
		int[] shown = new int[W * H];
		MainWindow.screen.pixelArrayReturn = shown;
		MainWindow.screen.renderWindows();
		MainWindow.screen.mergeRenders();
		boolean heading = false; // page 2's first row is yellow text
		for (int p : shown) heading |= p == 0xFFFF00;
		assertTrue(heading);
		keys(27);
		assertTrue(focus() instanceof HauptMenu_Window);
	}

	@Test
	void f2OpensOneFeedbackWindow() {
		// F2 is key 113; the second press must not stack a second feedback window.
		keys(113);
		assertTrue(focus() instanceof Feedback_Window);
		keys(113);
		assertEquals(1, Window_handler.get_list().size());
		keys(27);
		assertFalse(Window_handler.window_infocus());
	}

	@Test
	void quitAsksAndNoReturnsYesExits() throws Exception {
		mainMenu();
		keys(27); // ESC on the new-game menu, like QUIT
		assertTrue(focus() instanceof Question_Window);
		// N answers no and returns to the menu; Y (89) below only records the reaction until drain
		// acts on it.
		keys(78);
		assertTrue(focus() instanceof HauptMenu_Window);
		Administration.receiveMessage("exit", ""); // the frame's close button
		drain();
		Question_Window question = (Question_Window) focus();
		tick(89);
		assertEquals(Question_Window.reactions.Y, question.get_reaction());
		// Headless there is no frame to dispose: the exit stops at its first line.
		NullPointerException e = assertThrows(NullPointerException.class, GuiJobsTest::drain);
		assertEquals("force_exit", e.getStackTrace()[0].getMethodName());
		// The static reference to the answered question window is cleared, so a later exit message
		// is not tied to it.
		Field open = Administration.class.getDeclaredField("exit_window");
		open.setAccessible(true);
		open.set(null, null);
	}

	@Test
	void debugKeys() throws Exception {
		inGame();
		// F3 turns on stats; F4 turns on the debug view and turns stats off.
		keys(114);
		assertTrue(CentralHubAndSettings.drawStats);
		keys(115);
		assertTrue(CentralHubAndSettings.drawDebug && !CentralHubAndSettings.drawStats);
		for (int i = 0; i < 14; i++) CentralHubAndSettings.debug("a long line of the log that wraps twice on the smallest screen of all, 384 pixels wide");
		game.setCamera();
		int[] shown = new int[W * H];
		MainWindow.screen.pixelArrayReturn = shown;
		MainWindow.screen.renderGUI(game); // more lines than the log holds
		MainWindow.screen.mergeRenders();
		boolean newest = false; // the newest entry on the first line
		// Only the first ten rows are searched, the strip where the newest log line is drawn.
		for (int p = 0; p < W * 10; p++) newest |= shown[p] == 0xc6e0ff;
		assertTrue(newest);
		keys(115);

		int health = game.targetPlayer.getHealth();
		// M takes 10 health from the player.
		keys(77);
		assertEquals(health - 10, game.targetPlayer.getHealth());
		keys(66);
		BrainCenter_Window brain = (BrainCenter_Window) focus();
		Player saskia = game.getLevel().get_player_byname("saskia");
		// Each tick renders the brain window with a path, then with none, then with it again, so
		// it has to cope with a null path between frames.
		new PathFinding(saskia, game.getLevel()).setPath(); // the guard has a path map
		tick();
		var path = saskia.getPath();
		saskia.setPath(null); // for a moment no path, then it returns
		tick();
		saskia.setPath(path);
		tick();
		brain.render();
		boolean walls = false; // on the path map
		for (int p : brain.getPixelArray()) walls |= p == 0x490600;
		assertTrue(walls);
		Window_handler.reload_window_sizes();

		Level level = game.getLevel();
		// L asks for a level reload, which waits until the render, game and main loops each
		// confirm. Those loops are not running here, so the test confirms for them.
		keys(76);
		await(() -> game.getLevelPackageManager().getRequestReloadState() == requestState.WAITING);
		for (String thread : new String[] { "render", "gameloop", "mainloop" }) game.getLevelPackageManager().convirm(thread);
		await(() -> game.getLevel() != level && game.getLevelPackageManager().getRequestReloadState() == requestState.INACTIVE);

		Object texture = Texture_manager.getTexture(0);
		// E reloads textures through the same three-thread handshake; a new texture object proves
		// the swap.
		keys(69);
		assertEquals(requestState.WAITING, Texture_manager.getRequestReloadState());
		for (String thread : new String[] { "render", "gameloop", "mainloop" }) Texture_manager.convirm(thread);
		assertNotSame(texture, Texture_manager.getTexture(0));

		// C is expected to end in an OutOfMemoryError.
		assertThrows(OutOfMemoryError.class, () -> tick(67));
	}

	@Test
	void anUncaughtExceptionOpensTheCrashWindow() throws Exception {
		// Headless there is no JFrame; the crash window only sets the frame's close operation.
		Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		// allocateInstance builds a JFrame without running its constructor, which has no display
		// to use headless.
		MainWindow.frame = (JFrame) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(JFrame.class);
		Thread crashed = new Thread(() -> { throw new IllegalStateException("test crash"); });
		// Uncaught exceptions take the game's own path: printStuff's report handed to
		// crashHandler.
		crashed.setUncaughtExceptionHandler((t, e) -> game.crashHandler(game.printStuff(t, e)));
		game.running = true; // as start() leaves it
		try {
			crashed.start();
			await(() -> focus() instanceof CrashHandler_Window);
			assertTrue(crashed.isAlive()); // the crashed thread now runs the crash window
			// With the crash raised, renderGame must return instead of looping.
			Thread render = new Thread(game::renderGame);
			render.start();
			render.join(1000);
			assertFalse(render.isAlive()); // the render loop has ended with the crash
		} finally {
			game.running = true; // ends the crash loop
			crashed.join();
			game.running = false;
			game.draw_game = true;
			MainWindow.frame = null;
		}
	}

	@Test
	void settingsFileSetsKeysAndTheLiveEditLevel() throws Exception {
		Path root = Files.createTempDirectory("settings");
		// The three getParent calls climb from level0 through edit and levelpacks to res.
		Path res = Files.createDirectories(root.resolve("thegametemp/dist/etc/res/levelpacks/edit/level0")).getParent().getParent().getParent();
		// The real texture packs are linked in, so the scratch res can load textures.
		Files.createSymbolicLink(res.resolve("texturepacks"), Path.of(CentralHubAndSettings.convertPath(CentralHubAndSettings.getMyFolder() + "etc\\res\\texturepacks")));
		// The settings name pack "edit" and rebind forward to 0x49, which the controls must then
		// honour.
		Files.writeString(res.resolve("settings.dat"), "# test\nLEVELPACK:edit\nFORWARD:0x49\n");
		File floor = res.resolve("levelpacks/edit/level0/floor.png").toFile();
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", res.resolve("levelpacks/edit/level0/ceiling.png").toFile());
		// Pixel (0, 0) is the top image row, which becomes the far row, tile (0, 15).
		image.setRGB(0, 0, 0x00C000);
		ImageIO.write(image, "png", floor);
		String dir = System.getProperty("user.dir");
		// The Game is built before user.dir moves, while the normal folder still holds.
		Game edit = new Game(Basic_Game2.mainWindow);
		try {
			// The settings and level are read with user.dir inside the scratch tree; finally
			// restores it.
			System.setProperty("user.dir", Files.createDirectory(root.resolve("run")).toString());
			CentralHubAndSettings.executeStartupRoutines();
			assertEquals(0x49, CentralHubAndSettings.forwardKey);
			edit.levelpack = CentralHubAndSettings.levelpack; // what Game.loadSettings copies
			edit.new_game();
			await(() -> edit.getLevel().GetColumnTile(0, 15).getFloor().getAverageColor() == 0x00C000 && edit.targetPlayer != null);
			boolean[] key = new boolean[68836];
			key[0x49] = true;
			edit.process_ingame_Controls(key);
			assertTrue(edit.targetPlayer.isForward());
			Level level = edit.getLevel();
			await(() -> level.numberOfLayers == 2 && level.GetColumnTile(0, 15).getBlock(0) != level.GetColumnTile(0, 15).getBlock(1)
					&& level.GetColumnTile(0, 15).getBlock(0).getY() == 0);
			// A second reload must not start a second watcher thread.
			edit.getLevelPackageManager().reloadLevel();
			assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("dynamicEditModeController")).count());
			image.setRGB(0, 0, 0x0000C0);
			ImageIO.write(image, "png", floor); // the edit level reloads it within a second
			await(() -> edit.getLevel().GetColumnTile(0, 15).getFloor().getAverageColor() == 0x0000C0);
			var tiles = edit.getLevel().allColumnTiles;
			// Holding the game's monitor for 2.5 s while the tiles stay the same shows the reload
			// waits for that lock; once released, the swap happens.
			synchronized (edit) { // as a frame, a tick or the input does: the reload must wait
				Thread.sleep(2500);
				assertTrue(edit.getLevel().allColumnTiles == tiles);
			}
			await(() -> edit.getLevel().allColumnTiles != tiles);
		} finally {
			System.setProperty("user.dir", dir);
			// Reloading the strings restores the settings the default files give, which the last
			// assertion checks.
			CentralHubAndSettings.loadStrings();
			CentralHubAndSettings.draw_basic_colors.set_checked(false);
			endQuietly("dynamicEditModeController"); // the edit level reloads forever
			edit.threadPool.shutdown();
			try (Stream<Path> files = Files.walk(root)) {
				// Reverse order deletes files before their folders, so each folder is empty when
				// its turn comes.
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
		assertEquals("default", CentralHubAndSettings.levelpack);
	}
}
