/*
 * Display starts and runs the game window. main builds the frame and constructs Display, which
 * creates the Game and records the start time. loadDisplay then runs the startup routines, picks
 * the "big" resolution and builds the render buffers through reloadScreenArrays before the game is
 * loaded and started. reloadScreenArrays turns the selected resolution name into a width and an
 * even height, and points the Screen's pixel array at the BufferedImage's own backing data, so
 * pixels written there show up in the image. updateMouse recenters the cursor and stores the
 * movement since the last recenter in InputHandler.
 */
package com.bradano;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Administration;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.HauptMenu_Window;
import com.bradano.graphics.Screen;
import com.bradano.input.InputHandler;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import javax.swing.JFrame;

/** <i><b>Display Extends MainWindow</b></i><br>
 * This class determines what do if own main runs. <i><b>Display Extends MainWindow</b></i> is only parsed to Game () in order to run the game.
 */

public class Display extends MainWindow {

public Display() {
		
		 game = new Game(this);
		 typeOfMain = type_of_mains.GAME;
		 
		 Time.setStartTime();
	}

	
	protected void setSize() {
		super.setSize();
		
		// Runs after the parent has stored the new display size and reset the mouse center, so the
		// cursor is moved to the new center.
		updateMouse(false);
	 }
	

	public void loadDisplay() {
		
		//load potentially editable variables 
		CentralHubAndSettings.executeStartupRoutines();
		// This replaces whatever the startup routines selected, so the first buffer is always
		// built at width 720.
		CentralHubAndSettings.resolutions.setSelect("big");
		 
		 
		reloadScreenArrays(false,false);
		
		 // getGraphics only gives a usable context once the frame is visible, which is why main
		 // calls this after setVisible.
		 g = (Graphics2D) (getGraphics());
	}


	public static void reloadScreenArrays(boolean pause_renderthread, boolean reopen_settings) {
		String type;
		double ratio=0.56;
		
		// Rendering is paused and the thread waits before the buffers are swapped. The flag is
		// cleared again at the end.
		if (pause_renderthread==true) {
			getGame().pause_render=true;
			
			Time.pasue_thread(1000);
			
			Window_handler.reload_window_sizes();
			
		}
		
		// If no name matches, Width keeps its previous value (380 at first).
		if (CentralHubAndSettings.resolutions.get_selected().equals("tiny")) Width=384;
		if (CentralHubAndSettings.resolutions.get_selected().equals("small")) Width=480;
		if (CentralHubAndSettings.resolutions.get_selected().equals("normal")) Width=640;
		if (CentralHubAndSettings.resolutions.get_selected().equals("big")) Width=720;
		if (CentralHubAndSettings.resolutions.get_selected().equals("huge")) Width=1024;
		
				
		// For example, 720 * 0.56 = 403.2 truncates to 403, which is odd and becomes 404. 640
		// gives 358.4, which becomes 358 and stays.
		Height = (int) (Width * ratio );
			
		if (Height % 2 != 0){
			Height ++;	}
			
		//set dependable variables
		screen = new Screen(Width, Height, game);
			
		img = new BufferedImage(Width, Height, BufferedImage.TYPE_INT_RGB);
			
		// Screen and img share this one array, so nothing has to be copied before drawing.
		screen.pixelArrayReturn = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
		if (reopen_settings){
			type = "newgame";
			// If a level package manager exists, the menu offers to resume instead of starting a
			// new game.
			if (getGame().getLevelPackageManager()!= null) type = "resumegame";
			HauptMenu_Window hauptmenü = new HauptMenu_Window(type,
					CentralHubAndSettings.defaultBoxSize.BIGMENU, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
			Window_handler.addWindow(hauptmenü);
			
			// Each step works on the next window in the handler list. Options is opened from the
			// main menu, then service from the options window.
			Window_handler.get_list().get(0).setSelect(2);
			Window_handler.get_list().get(0).process_event("OPENMENU.OPTIONS.CLICKED","");

			Window_handler.get_list().get(1).setSelect(2);
			Window_handler.get_list().get(1).process_event("OPENMENU.SERVICE.CLICKED","");
			
			Window_handler.get_list().get(2).setSelect(8);
			
		}
		
		
		
		if (pause_renderthread==true) {
			getGame().pause_render=false;
			}
		
	}

	
	
/***
 * If <b>useMouse</b> is checked, this method is responsible for centering the mouse and returning the centered mouse coordinates to <b>InputHandler mouse variables</b>.
 * @return Point, which stores the position where the mouse is positioned, or null if the mouse is not used
 * @see com.bradano.input.InputHandler
 */
	public static Point updateMouse(boolean force) {
		if ( CentralHubAndSettings.useMouse.get_checked()){

			getLocationOnLocalScreen();
			
			int correctionX = (0);
			int correctionY = (0);
			Point mouseResetPoint = new Point(correctionX + InputHandler.centerX, correctionY + InputHandler.centerY);
			

			try{
				
				
				// A center of -1 means it has not been set yet, so the default cursor is shown
				// instead of moving the mouse.
				if (InputHandler.centerX == -1 || InputHandler.centerY == -1) {
					frame.getContentPane().setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				} else
					robot.mouseMove(mouseResetPoint.x, mouseResetPoint.y);
			}catch(Exception e){}
			

			// The offset from the center becomes the movement. For example, mouseX 510 with
			// centerX 500 gives 10.
			InputHandler.mouseX_moved = InputHandler.mouseX - mouseResetPoint.x;
			InputHandler.mouseY_moved = InputHandler.mouseY - mouseResetPoint.y;
			return mouseResetPoint;
		}else return null;
	}




	public static void main(String[] args) {
		
		//creates a game object and hands itself as Main window to the game object
		
		CentralHubAndSettings.debug("Running ...");
		frame = new JFrame();
		Display display = new Display();
		CentralHubAndSettings.setOS();
		CentralHubAndSettings.upBuildNumber();
		CentralHubAndSettings.setTitle("Loading game...");
		frame.add(display);
		frame.pack();
		// Closing the window sends an "exit" message instead of ending the program directly.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent ev) {
            Administration.receiveMessage("exit", "");
            }
        });
		frame.setResizable(true);
		
		frame.setLocationRelativeTo(null);
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setVisible(true);
		display.requestFocus();
		display.loadDisplay();
		Display.game.loadGame();
		Display.game.start();

	}




}
