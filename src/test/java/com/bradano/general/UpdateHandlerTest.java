/*
 * Runs UpdateHandler end to end. A separate java process serves a version file from a temporary
 * folder, and the update downloads it into the working directory. The update window and the
 * restart prompt are then driven by hand, the way the input thread would drive them. The server
 * address is a private static field set by reflection, and checking while the port is still free
 * gives the failed-check case.
 */
package com.bradano.general;

import static org.junit.jupiter.api.Assertions.*;

import com.bradano.MainWindow;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Controls.Characters;
import com.bradano.graphics.GUI.Controls.ProgressBeam;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.Message_Window;
import com.bradano.graphics.GUI.Windows.Update_Window;
import com.bradano.graphics.Screen;
import com.bradano.input.InputHandler;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import org.junit.jupiter.api.Test;

class UpdateHandlerTest {

	// MainWindow.screen is protected; the update window takes its size from it.
	static class Stage extends MainWindow {
		/**
		 * Returns the screen it replaces so the finally block can put it back.
		 */
		static Screen swap(Screen s) {
			Screen old = screen;
			screen = s;
			return old;
		}
	}

	@Test
	void updateDownloadsTheNewestVersionAndAsksForARestart() throws Exception {
		Path folder = Files.createTempDirectory("updates");
		byte[] data = new byte[300000];
		new Random(2).nextBytes(data);
		Files.createDirectories(folder.resolve("Stable"));
		Files.write(folder.resolve("Stable/15007.zip"), data);
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		Field server = UpdateHandler.class.getDeclaredField("update_server");
		server.setAccessible(true);
		server.set(null, "http://127.0.0.1:" + port);
		// Nothing listens yet: no update, and the error is the connection's.
		assertNull(UpdateHandler.check_for_update(true));
		assertNotEquals("Unknown error", UpdateHandler.get_error_msg());

		CentralHubAndSettings.setOS();
		Characters.load_characters();
		Screen old = Stage.swap(new Screen(380, 214, null));
		// Started with the free port and the folder. The reader below waits for the first output
		// line, which the server prints once it is listening, so update does not run before the
		// server is up.
		Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "../stubs/UpdateServer.java", "" + port, folder.toString()).redirectErrorStream(true).start();
		File file = new File("15007.zip");
		Window window = null, prompt = null;
		try {
			new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
			long game_time = Time.get_game_time();
			UpdateHandler.update();
			// The input thread's part: the focused window acts once a frame.
			for (int i = 0; i < 1000 && (window == null || prompt == window); i++, Thread.sleep(10)) {
				prompt = Window_handler.get_focussed_window();
				if (window == null && prompt instanceof Update_Window) window = prompt;
				if (window != null && prompt == window) window.do_actions();
			}
			assertEquals(3, UpdateHandler.get_update_status_int());
			assertEquals(100f, UpdateHandler.get_download_percentage());
			assertArrayEquals(data, Files.readAllBytes(file.toPath()));
			assertEquals(Message_Window.class, prompt.getClass());
			// The window showed the download's progress up to 100 %.
			Field beam = Update_Window.class.getDeclaredField("pb");
			beam.setAccessible(true);
			assertTrue(((ProgressBeam) beam.get(window)).is_completed());

			// OK on the restart prompt closes it and, outside the launcher, the update window.
			boolean[] keys = new boolean[68836];
			keys[10] = true;
			// Key 10 is held only for prompt.do_actions and is released before window.do_actions
			// runs.
			InputHandler.process_input(keys);
			prompt.do_actions();
			InputHandler.process_input(new boolean[68836]);
			window.do_actions();
			assertFalse(Window_handler.get_list().contains(window) || Window_handler.get_list().contains(prompt));
			assertTrue(Time.get_game_time() >= game_time);
		} finally {
			Window_handler.close_window(prompt);
			Window_handler.close_window(window);
			Stage.swap(old);
			stub.destroy();
			file.delete();
			// Files.delete needs an empty folder, so the zip goes first, then Stable, then the
			// temporary folder itself.
			Files.delete(folder.resolve("Stable/15007.zip"));
			Files.delete(folder.resolve("Stable"));
			Files.delete(folder);
		}
	}
}
