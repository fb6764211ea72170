package com.bradano;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.Screen;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import javax.swing.JFrame;

/** <i><b>Launcher Extends MainWindow</b></i><br>
 * This class determines what do if own main runs. <i><b>Launcher Extends MainWindow</b></i> is only parsed to Basic_Game () in order to run it.
 */
public class Launcher extends MainWindow {
	/**
	 * This field hides the static MainWindow.game, so MainWindow.getGame() does not return this
	 * Basic_Game.
	 */
	Basic_Game game;

	public Launcher() {
		 game = new Basic_Game(this);
		 typeOfMain = type_of_mains.LAUNCHER;
	}
	
	/**
	 * No resolution lookup happens here; the picture uses the current Width and Height, 380 by 214
	 * unless changed, and Screen gets no game.
	 */
	public void loadDisplay() {
		 //load potentially editable variables 
		 CentralHubAndSettings.executeStartupRoutines();
		 
		 //set dependable variables
		 
		 
		
		screen = new Screen(MainWindow.Width, MainWindow.Height,null);
		
		img = new BufferedImage(Width, Height, BufferedImage.TYPE_INT_RGB);
		
		screen.pixelArrayReturn = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
		
		 g = (Graphics2D) (this.getGraphics());
		 
		 // Antialiasing off and nearest-neighbour scaling keep pixels sharp when the small picture
		 // is stretched onto the canvas.
		 g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	                RenderingHints.VALUE_ANTIALIAS_OFF );
		 g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				 RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		 g.setRenderingHint(RenderingHints.KEY_RENDERING,
				 RenderingHints.VALUE_RENDER_SPEED);
	}
 
	
	public static void main(String[] args) {
		
		//creates a game object and hands itself as Main window to the game object
		
		CentralHubAndSettings.debug("Running ...");
		frame = new JFrame();
		Launcher display = new Launcher();
		CentralHubAndSettings.setOS();
		CentralHubAndSettings.upBuildNumber();
		CentralHubAndSettings.setTitle("Loading game...");
		frame.add(display);
		frame.pack();
		// Unlike Display, closing the window exits the program immediately.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		frame.setResizable(true);
		frame.setLocationRelativeTo(null);
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setVisible(true);
		display.requestFocus();
		display.loadDisplay();
		display.game.loadGame();
		display.game.start();

	}
}
