package com.bradano;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.Screen;
import com.bradano.input.InputHandler;

import java.awt.AWTException;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

/** <i><b>MainWindow Extends Canvas</b></i><br>
 * This class is originally intended to determine what do if any kind of main runs.
 * This class so far only load the foundation of neccessary functions, such as displaying the render and moving the fake mouse.
 * This class does not define any variables, which are specific to any game implementation
 * 
 */
public class MainWindow extends Canvas {
	/**
	* Generated serial version ID
	*/
	private static final long serialVersionUID = 1L;
	
	public enum type_of_mains {MAIN,LAUNCHER, GAME}
	
	
	/**
	 * Width and Height are the rendered picture in pixels. DisplayWidth and DisplayHeight are the
	 * canvas size that drawOnScreen stretches it to.
	 */
	public static int Width = 380;
	public static int Height = 214;
	
	public static double DisplayWidth = 380;
	public static double DisplayHeight = 214;
	
	protected static Screen screen;
	public static JFrame frame;
	
	/**Game */
	protected static Game game;
	
	/**
	 * Subclass constructors overwrite this after the MainWindow constructor resets it to MAIN.
	 */
	protected static type_of_mains typeOfMain = type_of_mains.MAIN;
	
	protected static Graphics2D g;
	

	protected static BufferedImage img;
	
	/**
	 * Is initialised at constructing MainWindow, and then parsed to Game
	 */
	protected static InputHandler input;
	/**
	 * Robot to move mouse
	 */
	protected static Robot robot;
	
	public static InputHandler getInput() {
		return input;
	}

	public static Game getGame() {
		return game;
	}
	public static Screen getScreen() {
		return screen;
	}
	
	protected static int monitor = 0;



	
	
	/**
	 * robot is created only if useMouse is checked at this point. A failed creation is ignored and
	 * leaves robot null.
	 */
	public MainWindow() {
		
		GUI.load_color_scheme("");
		
		
		typeOfMain = type_of_mains.MAIN;
		
		// creates a new size as a Dimension object
		Dimension size = new Dimension((int)DisplayWidth, (int)DisplayHeight);
		// makes MainWindow take up this size
		setPreferredSize(size);
		
		

		CentralHubAndSettings.debug("Default display dimentions: " + DisplayWidth + " x " + DisplayHeight);
		CentralHubAndSettings.debug("Picture dimentions: " + Width + " x " + Height);
		
		//setting up robot in order to control mouse easily
		if((CentralHubAndSettings.useMouse.get_checked())){
			try {
				robot = new Robot();
			} catch (AWTException e) {
			}
		}		

		
		
		
		// One InputHandler receives key, mouse, focus, motion and wheel events for this canvas.
		input = new InputHandler();
		
		addKeyListener(input);
		addMouseListener(input);
		addFocusListener(input);
		addMouseMotionListener(input);
		addMouseWheelListener(input);
		addComponentListener(new ComponentAdapter() {
		        public void componentResized(ComponentEvent e) {
		        	
		        	// setSize is overridable, so a subclass override such as Display's runs on
		        	// every resize.
		        	setSize();

		        }
		});
		
		
	}//end constructor
	
	 public void loadDisplay() {}
	 
	 protected void setSize(){

		// The canvas size must be stored before the mouse center is recomputed.
		DisplayWidth = getWidth();
		DisplayHeight = getHeight();
		
		InputHandler.set_mouse_center();
		
		 }




	/**
	 * <b><u>getLocationOnLocalScreen</u></b>
	 * <br>
	 * Reads the bounds of the screen the frame is shown on.
	 * <br>
	 * <b>Note: On linux we need to set the global variable (MainWindow) monitor class manually,
	 * so that it stores the right number of the screen, which gets used to play the game ...</b>
	 * <br>
	 * <b>... if there multiple screens!</b>
	 * 
	 * @return Rectangle with the x and y coordinates in the fields x and y
	 */
	public static 
	Rectangle getLocationOnLocalScreen() {
		int locatedOn = -1;

		if (CentralHubAndSettings.OS.contains("NUX") || CentralHubAndSettings.OS.contains("MAC")) {
			locatedOn = monitor;
		}

		// The bounds come from the device the frame currently sits on, taken from that device's
		// default configuration.
		final GraphicsConfiguration gc = frame.getGraphicsConfiguration();
		final GraphicsDevice gd = gc.getDevice();
		final Rectangle primScrnBounds = gd.getDefaultConfiguration().getBounds();


		return primScrnBounds;
	}

	/**
	 * <b><u>showOnScreen</u></b>
	 * <br>
	 * Sets the frame to fullscreen, on a specified monitor given the index,
	 * defaults to system default if the specified monitor is not found.
	 * 
	 * @param screen
	 *            The index of the screen <br>
	 *            (most likely 0 is the main Monitor)
	 * @param frame
	 *            Frame of the Spiel Window!
	 */
	public static void showOnScreen(int screen, JFrame frame) {
		final GraphicsDevice gs = getGraphicsDevice(screen);
		gs.setFullScreenWindow(frame);
	}

	/**
	 * <b><u>getGraphicsDevice</u></b>
	 * <br>
	 * Returns the graphics device for the specified screen.
	 *
	 * @param screen
	 *            The index of the screen <br>
	 *            (most likely 0 is the main Monitor)
	 * @return GraphicsDevice the graphics device.
	 */
	public static GraphicsDevice getGraphicsDevice(int screen) {

		final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		final GraphicsDevice[] gs = ge.getScreenDevices();

		// An out-of-range index falls back to the default device; having no devices at all throws.
		if (screen > -1 && screen < gs.length)
			return gs[screen];
		else if (gs.length > 0)
			return ge.getDefaultScreenDevice();
		else
			throw new RuntimeException("No Screens Found");
	}
	
	/** paints image from variable img on a new graphics object*/
	public void drawOnScreen(){
		
		// Nothing is drawn until a subclass has built img.
		if (img ==null) return;
		
		// Stretches the picture to the canvas, for example 720 by 404 onto 1920 by 1080.
		g.drawImage(img,0,0,(int)DisplayWidth, (int)DisplayHeight, null);
		
	}

	public static type_of_mains get_type() {
		return typeOfMain;
	}

}
