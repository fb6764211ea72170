package com.bradano;

import static org.junit.jupiter.api.Assertions.*;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.UpdateHandler;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.ForceUpdate_Window;
import com.bradano.graphics.GUI.Windows.Update_Window;
import com.bradano.graphics.Screen;
import com.bradano.input.InputHandler;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.jupiter.api.Test;

/** The launcher as its main joins it, without the frame: its Basic_Game threads, the install question, Y. */
class LauncherTest {

	@Test
	void yesAtTheInstallQuestionStartsTheUpdate() throws Exception {
		int port; // nothing listens there: the download itself is UpdateHandlerTest's
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		Field server = UpdateHandler.class.getDeclaredField("update_server");
		server.setAccessible(true);
		Object address = server.get(null);
		server.set(null, "http://127.0.0.1:" + port);
		Screen screen = MainWindow.screen;
		InputHandler input = MainWindow.input;
		MainWindow main = Basic_Game2.mainWindow;
		MainWindow.type_of_mains type = MainWindow.typeOfMain;
		CentralHubAndSettings.setOS();
		CentralHubAndSettings.useMouse.set_checked(false); // headless: no robot
		BufferedImage img = MainWindow.img;
		Launcher launcher = new Launcher() {
			@Override
			public Graphics getGraphics() { // headless: no canvas, the picture is drawn into an image
				return new BufferedImage(MainWindow.Width, MainWindow.Height, BufferedImage.TYPE_INT_RGB).createGraphics();
			}
		};
		try {
			launcher.loadDisplay();
			launcher.game.loadGame();
			launcher.game.start();
			GuiJobsTest.await(() -> GuiJobsTest.focus() instanceof ForceUpdate_Window);
			Window question = GuiJobsTest.focus();
			MainWindow.getInput().key[89] = true; // Y, read by the input thread
			GuiJobsTest.await(() -> GuiJobsTest.focus() instanceof Update_Window);
			assertFalse(Window_handler.get_list().contains(question));
		} finally {
			MainWindow.getInput().key[89] = false;
			launcher.game.stop(); // ends the controller, input and render threads
			GuiJobsTest.endQuietly("gameLoop"); // the main loop never returns
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getName().equals("update_handler")) t.join();
			Window_handler.reload_window_sizes();
			MainWindow.screen = screen;
			MainWindow.img = img;
			MainWindow.g = null;
			MainWindow.input = input;
			Basic_Game2.mainWindow = main;
			MainWindow.typeOfMain = type;
			CentralHubAndSettings.useMouse.set_checked(true);
			server.set(null, address);
		}
	}
}
