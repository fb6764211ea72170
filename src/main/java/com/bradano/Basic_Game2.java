/*
 * Base game runner that spreads work over threads. loadGame starts a main-loop thread and a render
 * thread. start launches an update thread and an input thread, each paced at 60 steps per second.
 * Subclasses fill in main_loop, renderGame, process_ingame_Controls and loadSettings. The running
 * flag, set by start and cleared by stop, keeps the update and input loops alive, while draw_game
 * is the flag subclass render loops check. Every thread sends uncaught exceptions to crashHandler,
 * which prints them and may replace the game with a crash window.
 */
package com.bradano;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Administration;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Input_Listener;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.CrashHandler_Window;
import com.bradano.input.InputHandler;

public class Basic_Game2 {

	public int frames = 0;
	protected Boolean running = false;
	protected Boolean stoprender = false;
	protected Boolean draw_game = true;
	Input_Listener input = new Input_Listener();
	/**
	 * Static, so each constructor call overwrites it and all instances share the last window
	 * passed in.
	 */
	public static MainWindow mainWindow;
	
	public Basic_Game2(MainWindow mainwindow) {
		mainWindow = mainwindow;
	}

	/**
	 * Built along with the instance but only started in loadGame, which gives it its name and
	 * crash handler first.
	 */
	Thread gameRenderer = new Thread(new Runnable() {
		@Override
		public void run() {
			renderGame();
		}
   });
	
	public void loadGame() {
		loadSettings();
		// starting main thread
		Thread gameLoop = new Thread(new Runnable() {
			@Override
			public void run() {
				main_loop();
			}
		});
		gameLoop.setName("gameLoop");
		gameLoop.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				crashHandler(printStuff(t, e));
			}
		});
		gameLoop.start();

		// starting render thread
		gameRenderer.setName("gameRenderer");
		gameRenderer.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				crashHandler(printStuff(t, e));
			}
		});
		gameRenderer.start();
		start_render();
	}

	public void stop_render() {
		stoprender = true;
		try {
			Thread.sleep(250);
			} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	
	public void start_render() {
		stoprender = false;
	}

	protected void process_system_Controls() {
		if (Window_handler.window_infocus())
			Window_handler.get_focussed_window().controlWindow();
	}

	public void tick() {
		Time.add_tick();
	}

	/**
	 * Synchronized with the running check, so a second call returns early instead of starting
	 * duplicate controller and input threads.
	 */
	public synchronized void start() {
		if (running)
			return;
		running = true;

		Thread gameController = new Thread(new Runnable() {
			@Override
			public void run() {
				controlGame();
			}
		});
		gameController.setName("gameController");
		gameController.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				crashHandler(printStuff(t, e));
			}
		});
		gameController.start();

		// starting input thread
		Thread playerController = new Thread(new Runnable() {
			@Override
			public void run() {
				handleInput();
			}
		});
		playerController.setName("playerController");
		playerController.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				crashHandler(printStuff(t, e));
			}
		});
		playerController.start();

		// setting window title
		CentralHubAndSettings.setTitle("");
	}

	/**
	 * Builds thread name, message and one stack frame per line, e.g. "gameLoop: boom\n\n" then
	 * each frame and "\n". A null message is concatenated as the text "null".
	 */
	public String printStuff(Thread t, Throwable e) {
		String stackTrace = "";
		stackTrace = stackTrace + (t.getName() + ": ");

		stackTrace = stackTrace + (e.getLocalizedMessage() + "\n\n");

		for (int i = 0; i < e.getStackTrace().length; i++) {
			stackTrace = stackTrace + (e.getStackTrace()[i].toString() + "\n");
		}
		return stackTrace;
	}

	/**
	 * Runs on the thread whose exception reached crashHandler, after stop has cleared running. It
	 * keeps handling input, the focused window and basic messages, drawing only the top window,
	 * and loops until running is set again.
	 */
	private void crash_handling() {
		while (!running) {
			InputHandler.process_input(mainWindow.getInput().key);
			process_system_Controls();
			if (Window_handler.window_infocus())
				Window_handler.get_focussed_window().do_actions();
			Administration.execute_basic_messages();
			
			mainWindow.getScreen().renderTopWindow();
			mainWindow.getScreen().mergeRenders();
			mainWindow.drawOnScreen();
		}
	}

	public void crashHandler(String stackTraceText) {
		System.err.print(stackTraceText + "Exception drawing:\n");
		// With a debug level below zero the crash is only printed to stderr and no crash window
		// appears.
		if (CentralHubAndSettings.getDebug() >= 0) {
			// Clearing running ends the controller and input loops, and clearing draw_game ends
			// subclass render loops that check it.
			stop();
			CentralHubAndSettings.useMouse.set_checked(false);
			Time.pasue_thread(2000);

			CrashHandler_Window window = new CrashHandler_Window(CentralHubAndSettings.defaultBoxSize.FULLSCREEN, mainWindow.getScreen().Width, mainWindow.getScreen().Height);
			window.set_information("I'm sorry, the game crashed :-\\", stackTraceText);
			Window_handler.addWindow(window);
			crash_handling();
		}

	}

	public void crash(String message) {
		crashHandler(message);
	}

	protected void main_loop() {
	}

	/**
	 * Fixed-step update loop. delta grows by elapsed time in units of one sixtieth of a second (ns
	 * is about 16,666,667), and each pass runs at most one doTasks. For example, 50 ms of lag
	 * makes delta 3.0, which is worked off over the next three passes.
	 */
	private void controlGame() {
		long lastTime = System.nanoTime();
		double amountOfTicks = 60.0;
		double ns = 1000000000 / amountOfTicks;
		double delta = 0;
		int updates = 0;

		long timer = System.currentTimeMillis();
		int secondsRunning = 0;
		int allFrames = 0;
		int allUpdates = 0;
		while (running) {

			long now = System.nanoTime();
			delta += (now - lastTime) / ns;
			lastTime = now;

			if (secondsRunning == 60) {
				CentralHubAndSettings
						.debug("\n======================\nAVERAGE FRAMES: " + String.format("%.2f", (double) allFrames / 60) + " | AVERAGE UPDATES: " + String.format("%.2f", (double) allUpdates / 60));
				allFrames = 0;
				allUpdates = 0;
				secondsRunning = 0;
				CentralHubAndSettings.debug("Calculating again....");
			}

			if (delta >= 1) {
				doTasks();
				updates++;
				delta--;
			}

			// A loop rather than an if, so a stall longer than a second still advances timer in
			// whole 1000 ms steps and stays aligned.
			while ((System.currentTimeMillis() - timer) > 1000) {
				timer += 1000;
				CentralHubAndSettings.fps = frames;
				CentralHubAndSettings.updates = updates;
				// The window title shows the frame count of the last second.
				CentralHubAndSettings.setTitle(String.valueOf(frames));
				frames = 0;
				updates = 0;
			}
		}
	}

	protected void renderGame() {
	}

	/**
	 * Processes the pressed keys and the focussed window at a fixed rate
	 */
	protected void handleInput() {
		long lastTime = System.nanoTime();
		double amountOfTicks = 60.0;
		double ns = 1000000000 / amountOfTicks;
		double delta = 0;

		// Same fixed 60-per-second pacing as controlGame, but it processes input instead of
		// updates.
		while (running) {
			long now = System.nanoTime();
			delta += (now - lastTime) / ns;
			lastTime = now;
			if (delta >= 1) {
				InputHandler.process_input(mainWindow.getInput().key);
				process_system_Controls();

				if (Window_handler.window_infocus())
					Window_handler.get_focussed_window().do_actions();

				// In-game controls run after system controls and the focused window's actions
				// within the same step.
				process_ingame_Controls(mainWindow.getInput().key);
				delta--;
			}
		}
	}

	public synchronized void stop() {
		if (!running)
			return;
		running = false;
		draw_game = false;
	}

	protected void process_ingame_Controls(boolean[] key) {
	}

	/**
	 * Each update step from controlGame lands here, so overrides that skip this call also skip
	 * Time.add_tick.
	 */
	protected void doTasks() {
		tick();
	}

	protected void loadSettings() {
	};

}
