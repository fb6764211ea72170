/*
 * A message window for the death screen. Enter only closes it, while L reloads the current level
 * through the game's level package manager and then closes it.
 */
package com.bradano.graphics.GUI.Windows.InGame;

import java.awt.event.KeyEvent;

import com.bradano.Display;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.Message_Window;
import com.bradano.input.InputHandler;

public class Dead_Window extends Message_Window{

	
	public Dead_Window(CentralHubAndSettings.defaultBoxSize size, short width, short height) {
		super(size, width, height);
		
		shell.setHeader(16);
		shell.setStyle(Simple_shell.style.HILL);
		semi_bg = true;
		
		// Only L gets a bottom-bar hint; Enter still closes the window through do_actions.
		bottomBar.add_text(new char[]{'L'} , "RELOAD LEVEL");
		
	}
	
	@Override
	public void do_actions(){
		super.do_actions();
		if(InputHandler.reacted(KeyEvent.VK_ENTER)){close();}; //close menu
		// The reload runs before close(), so the level is reloaded while this window is still
		// open.
		if(InputHandler.reacted(KeyEvent.VK_L)){Display.getGame().getLevelPackageManager().reloadLevel();close();}; //reload level and close menu
		
	}
}
