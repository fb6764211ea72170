/*
 * Subclass game that supplies both loops Basic_Game2 leaves empty. The main loop, about every 100
 * ms, shows an install prompt until the player answers yes, then handles Administration messages.
 * The render loop redraws the screen's windows on each pass while draw_game is true, counting
 * frames. The controller thread in Basic_Game2 reads that count once a second.
 */
package com.bradano;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Administration;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.ForceUpdate_Window;

public class Basic_Game extends Basic_Game2 {
	
	ForceUpdate_Window force_update_window;
	boolean force_update_window_closed = false;

	public Basic_Game(MainWindow mainWindow) {
		super(mainWindow);
	}

	@Override
	protected void main_loop() {
		while (true) {
			Time.pasue_thread(100);
			forceupdatescreen();
			Administration.execute_messages();
		}
	}

	private void forceupdatescreen() {
		// The prompt is built only on the first pass. The closed flag stops it from being built
		// again after it has been closed, because the field keeps pointing at the closed window.
		if(force_update_window == null && !force_update_window_closed) {
			force_update_window = new ForceUpdate_Window(CentralHubAndSettings.defaultBoxSize.MESSAGEBOX,  mainWindow.getScreen().Width,  mainWindow.getScreen().Height);
			force_update_window.set_information("UPDATE", "You need to install the game contents before playing.\nWould you like to install them now?");
			Window_handler.addWindow(force_update_window);
		}
		// Only a Y reaction acts here. Any other answer that is not NONE leaves the window open,
		// and it is checked again on the next pass.
		if(force_update_window.get_reaction() != ForceUpdate_Window.reactions.NONE && !force_update_window_closed) {
			
			if(force_update_window.get_reaction() == ForceUpdate_Window.reactions.Y) {
				force_update_window_closed = true;
				Window_handler.close_window(force_update_window);
				Administration.receiveMessage("update");
			}
		}
	}

	@Override
	protected void renderGame() {
		CentralHubAndSettings.debug("Starting render thread...");
		while (draw_game) {
			mainWindow.getScreen().clearZBuffer();
			mainWindow.getScreen().renderWindows();
			mainWindow.getScreen().mergeRenders();
			mainWindow.drawOnScreen();
			// The controlGame thread copies this counter and resets it to zero once per second, so
			// it holds frames drawn in the current second.
			frames++;
		}
	}
}
