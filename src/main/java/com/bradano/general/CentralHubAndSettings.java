package com.bradano.general;

import com.bradano.Display;
import com.bradano.Launcher;
import com.bradano.graphics.GUI.Controls.Characters;
import com.bradano.graphics.Textures.Texture_manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import static java.awt.event.KeyEvent.*;

/* This is the class where all the settings are stored.
 * These are made global so all classes can access them.
 * So this is the central hub of the whole thing.
 * 
 * This class also contains some useful functions
 */
public class CentralHubAndSettings {
	//calculated debug settings - not important really
	public static int fps = 0;
	public static int updates = 0;
	
	//the game
	public static String levelpack = "default";
	public static int forwardKey		= VK_W;
	public static int backwardKey		= VK_S;
	public static int goLeftKey			= VK_A;
	public static int goRightKey		= VK_D;	
	public static int straveKey			= VK_ALT;
	/**
	 * Shares its default code with turnLeftKey, and the settings loader keeps the two equal.
	 */
	public static int straveToLeftKey	= VK_LEFT;
	/**
	 * Shares its default code with turnRightKey, and the settings loader keeps the two equal.
	 */
	public static int straveToRightKey	= VK_RIGHT;
	public static int turnLeftKey		= VK_LEFT;
	public static int turnRightKey		= VK_RIGHT;
	public static int runKey			= VK_Z;
	public static int godKey			= VK_Q;
	public static int crouchKey			= VK_SHIFT;
	public static int reachKey			= VK_NUMPAD0; 
	public static int interactKey		= VK_SPACE;
	public static int shootKey			= VK_CONTROL;
	
	public static int secondForwardKey		= VK_UP;
	public static int secondBackwardKey		= VK_DOWN;
	
	public static double playerX = 0;
	public static double playerY = 0;
	public static double playerZ = 0;
	public static double playerR = 0;
	
	/**
	 * Kept as int values, apart from the double player coordinates above.
	 */
	public static int playerXSmall = 0;
	public static int playerZSmall = 0;
	
	public static checkable drawGUI = new checkable(true);
	
	public static boolean drawStats = false;
	public static boolean drawDebug = false;
	
	public static checkable walkWholeTiles = new checkable(false);
	
	//switches back to the old floor and ceiling drawing
	public static checkable drawOldFloorAndCeiling = new checkable(false);
	
	//Force reloading of textures
	public static boolean alwaysReloadTextures = true;
	
	public static boolean dead = false;
		
	private static String gameTitle = "CARDBOARD ENGINE pre-alpha ";
	public static String Title = "";
		
	public static ArrayList<String> maleNames		= new ArrayList<String>();
	public static ArrayList<String> femaleNames		= new ArrayList<String>();
	public static ArrayList<String> sillyTexts		= new ArrayList<String>();
		
	public static double mouseSensetifity = 1.5;
	public static checkable useMouse = new checkable(true);
	
	//Resolution magnification 
	public static chooseable resolutions = new chooseable( new String[] {"tiny","small", "normal", "big", "huge"} );
	public static chooseable framerate_cap = new chooseable( new String[] {"24","30", "60", "no limit"} );
	
	public static String buildNumber = "15006";
	public static String releaseID = "2.0";
	
	public static checkable draw_less_detailed = new checkable(false);
	public static checkable draw_basic_colors = new checkable(false);
	public static checkable boobing = new checkable(false);
	public static checkable interlasing = new checkable(false), scale_graphics = new checkable(false), visualizeZBuffer = new checkable(false);
	public static checkable updateLights = new checkable(true);
	public static checkable testAdministrativeFunctions = new checkable(false);
	public static chooseable dithering = new chooseable( new String[]{"random", "none"} );
	public static checkable disable_proportional_font = new checkable(false);
	
	public static boolean debugSpeed		= true; 	//The bool saying if you are dong a debug easy moving
	public static boolean silentDebugSpeed	= true;

	/**
	 * Holds the uppercased os.name once setOS has run and stays empty until then.
	 */
	public static String OS = "";
	
	/* Sets the title of the game windows
	 *
	 * @param String text to append to the title, empty for none
	 */
	
	public static void setTitle(String message){
		//check if there is an addition Title or not
		if(message.isEmpty()){
			//just set the new title
			Title = gameTitle + releaseID + " (" + buildNumber + ")";
		}else{
			//append message
			Title = gameTitle + releaseID + " (" + buildNumber + ")" + " - " + message;
		}
		
		//Now set the Actual Title of the Windows if they exist
		if (Display.frame != null)
			Display.frame.setTitle(Title);
		
		//The same for Launcher
		if (Launcher.frame != null)
			Launcher.frame.setTitle(Title);
		
	}
	
	/**
	 * When true, upBuildNumber reads and raises the build number from the file at startup.
	 */
	public static boolean upBuildNumber = true;		//Used to make build changes quickly

	public static boolean lightBJSHEAD = true;
	public static boolean classicReachMode = true;	//Changes certain elements between classic and new mode

	public enum switchType{	MINUSTWO, MINUSONE, BUTTON, ONE }
	public enum activationType{ MINUSTWO, MINUSONE, ZERO, ONE }
	public enum renderType{ NONE, PANE, FULLBLOCK, BSPRITE, NSPRITE, ALTOFULLBLOCK }
	public enum sides{ ALL, LEFT, RIGHT }
	public enum textAlignment {CENTER, LEFT, RIGHT};
	public enum backgroundMode {NONE, FILL, DROPSHADDOW, KIKFORSSHADDOW};
	public enum defaultBoxSize {
		BIGMENU,
		FULLSCREEN,
		BIG,
		NORMAL,
		SMALL,
		TEXTBOX,
		PAPER,
		SPEECHBALLOON,
		MENU,
		NEWLEVEL,
		INFO,
		MESSAGEBOX
	};
	
	public static enum textStyle{ HEADER, HIGHLIGHT, SHADDOWED, TITLE }
	public static enum windowStyle{ MENU, FULLSCREENBOX, BOX, SPEECHBALLOON }
	public enum requestState { WAITING, WORKING, INACTIVE, DISABLED }
	public enum readMode{DEBUG, HARDDRIVE, JAR } //DEBUG is working directly from an IDE, thus reading from BIN
	public enum interactLevel { CROUCH, NORMAL, REACH, SWIM, NONE, LAYER0, LAYER1, LAYER2, ALL }	//this is a Object level thing
	public enum interactAtLevel { CROUCH, NORMAL, REACH, ALL, NONE }	//this is a player variable
	public enum spawnMode { TRUE, FALSE, STATUE, FRIENDLY, FRIENDLY_STATUE }
	
	/* This is a debug level.
	 * Messages with a higher level than this are not shown.
	 */
	private static int debug_level = 9;
	
	private static boolean onScreen_debug = true;
	public static ArrayList<String> system_out_buffer = new ArrayList<String>();

	//keeps the newest messages first, at most 14 of them
	private static void set_systemOutBuffer(String message){
		// Only 14 entries are kept; when full, the oldest, at the end, is dropped before the new
		// one goes to the front.
		if (system_out_buffer.size() == 14)
			system_out_buffer.remove(system_out_buffer.size() - 1);
		
		// Index 0 always holds the newest message.
		system_out_buffer.add(0, message);
	}

	/* Debug function, overloaded to:
	 * - Also print to Console
	 */
	public static void debug(Object message){
		// Plain messages use level 1, so they show whenever debug_level is 1 or more.
		debug(message, 1);
	}

	public static void debug(Object message, int debug_level){
		// A null message is dropped before any printing or buffering.
		if (message == null)
			return;
		
		//Check if message and debug values are correct
		//this way messages higher then set debug_level
		//aren't printed on screen
		if (CentralHubAndSettings.debug_level < debug_level)
			return;
		
		//now we can finally print the message to the console if needed
		System.out.println(message);
		
		// The on-screen buffer only gets messages that already passed the level check.
		if (onScreen_debug)
			set_systemOutBuffer(message.toString());
	}
		
	//Information
	public static void info(Object message, int debug_level){
		// The level is checked here, and the message is then passed on at level 1.
		if (CentralHubAndSettings.debug_level >= debug_level)
			debug(message);
	}
	
	//Can use to check if the debug level is at a given level
	public static boolean isDebug(int debug_level){
		// True when messages of the given level would be shown.
		return (CentralHubAndSettings.debug_level >= debug_level);
	}
	
	//Returns value of debug_level
	public static int getDebug(){
		return debug_level;
	}

	//set the debug level to a new level
	public static void setDebug(int debug_level){
		CentralHubAndSettings.debug_level = debug_level;
	}
	
	public static void executeStartupRoutines(){
		loadStrings(); //the global settings file: level pack and key bindings
		Texture_manager.loadInTextures(true, 0); //load in all the textures
		Characters.load_characters();
	}
	
	/* This script is used to read and write new buildnumbers
	 */
	
	public static void upBuildNumber() {
		// The file holds the build number on its first line and the release ID on its second.
		File file = new File(convertPath(getMyFolder() + "tmp\\theGameBuildNr"));
		
		debug(file.toString());
		
		// The field of the same name gates this; when it is false or the file is missing, the
		// values written in this class stay in use.
		if (file.getAbsoluteFile().exists() && upBuildNumber == true) {
	        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
	            String line;
	            for (int i = 0; i < 2; i++) { 
	                line = br.readLine();
	               
	                if (i == 0) {
	                	buildNumber = line;
	                } else if (i == 1) {
	                	releaseID = line;
	                }
	            }
	            
	            // The read value is raised by one and written back, so "15006" in the file becomes
	            // "15007" for this run and the next.
	            buildNumber = String.valueOf((Integer.parseInt(buildNumber) + 1));
	            
	            //New save the data to the file again!
	            PrintWriter writer = new PrintWriter(new FileWriter(file)); //new info
	            
	            // Writes the same two-line layout that was read above, so the next run reads it
	            // again.
	            for (int i = 0; i < 2; i++) {
	                if (i == 0) {
	                    writer.println(buildNumber);
	                } else if (i == 1) {
	                    writer.println(releaseID);
	                }
	            }
	            writer.close();
	        } catch (IOException e1) {
	            e1.printStackTrace();
	        }
		}else{
			debug("INFO: Using my own build information!");
		}
	}
	
	/* The files are on another dir since this is the bin dir
	 */
	public static String getMyFolder(){	
		//This is the BIN folder so go one back and go to the TMP folder
		return new File(System.getProperty("user.dir")).getParent() + "\\thegametemp\\dist\\";		
	}

	/**
	 * Must run before convertPath, getInstallationDir and getAppData; until then OS is empty and
	 * they all take their fallback branches.
	 */
	public static void setOS(){
		OS = System.getProperty("os.name").toUpperCase(); 
		debug("Working with " + OS);
	}
	

	//system will change the path to an os friendly path
	public static String convertPath(String oldPath) {
		return convertPath(oldPath, "OS");
	}
	
	/*
	 * in case "OS" is used it will change the slash path to the local system path
	 * in cast "JAR" is used it will change the path to an path friendly for Zip files
	 */
	public static String convertPath(String oldPath, String type){
		String newPath = oldPath;
		
		// With OS still empty, none of the checks below match and the path is returned unchanged,
		// so setOS must run before any path is converted.
		if (type.equals("OS")){
			//change the slash to os friendly way
			if (OS.contains("WIN")){
				newPath = oldPath.replace('/', '\\');
			}else if (OS.contains("NUX")){
				newPath = oldPath.replace('\\', '/');
			}else if (OS.contains("MAC")){
				newPath = oldPath.replace('\\', '/');
			}else{
				//not friendly path, so leaving as is
				return oldPath;
			}
		}else if (type.equals("JAR")){
			newPath = oldPath.replace('\\', '/');
		}
		
		return newPath;
	}
	
	/*
	 * We need to know the drive letter where the game is installed
	 * thus we need to check which OS it is
	 */
	public static String getInstallationDir() {
				    
        // Without a known OS, the fallback is the parent of the working directory.
        if (OS.contains("WIN")){
        	//on windows default installation dir
            return System.getenv("ProgramFiles(X86)") + "\\thegame";
        }else if (OS.contains("MAC")){
            return "/Applications/thegame";
        }else if (OS.contains("NUX")){
            return "/usr/bin/thegame";
        }    
       
        //in case of a big failure:
        return new File(System.getProperty("user.dir")).getParent();
    }

	public static String getAppData(){
	
		// Any other OS name falls through to the working directory.
		if (OS.contains("WIN")){
			return System.getenv("APPDATA");
		}else if (OS.contains("MAC")){
			return System.getProperty("user.home") + "\\Library\\Application Support";  
		}else if (OS.contains("NUX")){
			return System.getProperty("user.home");
			/*
			 * TODO:
			 * For production always check this path
			 */
		}
		
		//in case of a big failure:
		return System.getProperty("user.dir");
	}
	
	//our way to convert a string to boolean
	public static boolean convertStringToBoolean(String booleanText){
		//lets combine all possible strings
		booleanText = booleanText.toUpperCase();
		
		// Matching happens after uppercasing, so "t", "True" and "1" give true and every other
		// text gives false; a null argument throws NullPointerException.
		if (booleanText.equals("T") || booleanText.equals("TRUE") || booleanText.equals("1"))
			return true;
		
		return false;
	}
	
	/* This is used to load the global settings from the settings file
	 */
	public static void loadStrings(){
		String path = CentralHubAndSettings.getMyFolder() + "etc\\res";		// this is the path of the parent folder
		// The path mixes both slash styles, and convertPath makes them one style for the current
		// OS.
		String osPath = CentralHubAndSettings.convertPath(path + "/settings.dat");
		
		/*
		 * Create a file object for the file path.
		 * If it exist, read it in.
		 */
		File file = new File(osPath);
		CentralHubAndSettings.debug("Loading global settings");
		
		String key = "";
		String value = "";
			
		if(file.getAbsoluteFile().exists()){
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				String line;
				while ((line = br.readLine()) != null) {
					/* Disregard comments and linebreaks */
					if (line.startsWith("#") || !line.contains(":"))
						continue;


					/* Split off the key field. */
					key = line.split(":", 2)[0].toUpperCase();
					// Splitting with a limit of 2 keeps any further colons inside the value; only
					// the key is uppercased.
					value = line.split(":", 2)[1];
			           	           
					// Keys not listed here are read and ignored, so unknown lines in the file have
					// no effect.
					switch (key) {
						/*
						 * Set the scale for the display
						 */
						case "SCALE":
							if (isInteger(value, 10)){
								//put in the new settings
							}
					            break;
						/*
						 * Checks what the default levelpack
						 * should be that is loaded.
						 */
						case "LEVELPACK":
							levelpack = value;
							break;
						/*
						 * If the walk through whole tiles is on
						 */
						case "WALKMODE":
							// Only the walk mode value is uppercased before matching, so
							// "tilemode" and "TILEMODE" behave alike.
							value = value.toUpperCase();
							switch (value) {
								case "NORMAL":
									//put in the new settings
									//TODO fix this
									walkWholeTiles.set_checked(false);
									break;
								case "BOBBING":
									//put in the new settings
									walkWholeTiles.set_checked(false);
							            break;
								case "TILEMODE":
							            break;
							}
							break;

						/*
						 * Grouping the keyboard letters
						 * what keys are used for operations
						 */
						case "FORWARD":
							// The value is written as hex with a two-character prefix; "0x57"
							// leaves "57", which parses to 87, the same code as VK_W.
							value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.forwardKey = Integer.parseInt(value, 16);
							}
							break;
						case "BACKWARD":
							value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.backwardKey = Integer.parseInt(value, 16);
							}
							break;
						case "GOLEFT":
							value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.goLeftKey = Integer.parseInt(value, 16);
							}
							break;
					    case "GORIGHT":
					    	value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.goRightKey = Integer.parseInt(value, 16);
							}
							break;
					    case "SECUNDARYFORWARD":
					    	value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.secondForwardKey = Integer.parseInt(value, 16);
							}
							break;
						case "SECUNDARYBACKWARD":
							value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.secondBackwardKey = Integer.parseInt(value, 16);
							}
							break;
						case "TURNLEFT":
							value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.turnLeftKey 		= Integer.parseInt(value, 16);
								// The turn key and the strafe-to-left key are always set to the
								// same code here, matching their shared VK_LEFT default.
								CentralHubAndSettings.straveToLeftKey 	= Integer.parseInt(value, 16);
							}
							break;
						case "TURNRIGHT":
							value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.turnRightKey 		= Integer.parseInt(value, 16);
								// The turn key and the strafe-to-right key are kept equal, as with
								// the left pair.
								CentralHubAndSettings.straveToRightKey 	= Integer.parseInt(value, 16);
							}
							break;
					    case "STRAVE":
					    	value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.straveKey = Integer.parseInt(value, 16);
							}
							break;
					    case "RUN":
					    	value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.runKey = Integer.parseInt(value, 16);
							}
							break;
					    case "GODMODE":
					    	value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.godKey = Integer.parseInt(value, 16);
							}
							break;
					    case "CRAWL":
					    	value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.crouchKey = Integer.parseInt(value, 16);
							}
							break;
					    case "REACH":
					    	value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.reachKey = Integer.parseInt(value, 16);
							}
							break;
					    case "INTERACT":
					    	value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.interactKey = Integer.parseInt(value, 16);
							}
							break;
					    case "SHOOT":
					    	value = value.substring(Math.min(2, value.length()), value.length());
							if (isInteger(value, 16)){
								//value that is set
								CentralHubAndSettings.shootKey = Integer.parseInt(value, 16);
							}
							break;
					    
					    /*
						 * This handles the debug sections, should not be loaded in normal system.
						 */
						case "TESTADMINISTRATIVEFUNCTIONS":
						    break;
						    
						case "VISUALIZE_ZBUFFER":
						    break;
					}
				}					
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/* The bit depth difference from one value off to that to match down
	 * to one value (8 to 1 is for example 3).
	 * 
	 * @param the bit to work with
	 * @return the number of divisions needed to get from the given value down to one
	 */
	public static int calculateBitDepth(int startingPoint, int devider){
		int counter = 0;
		int pointer = startingPoint;
		
		while (pointer > 1){
			counter++;
			// Integer division happens before Math.round, so each step truncates; 10 with divider
			// 2 goes 10, 5, 2, 1 and returns 3, and any start of 1 or less returns 0.
			pointer = Math.round(pointer/devider);
		}
		
		return counter;
	}
	
	public static double randToDeg(double rand){
	    return Math.toDegrees(rand);
	}

	public static double degToRand(double deg){
	    return Math.toRadians(deg);
	}
	
	//Round a number to a decimal place
	public static double round(double value, int places) {
	    // Negative places are rejected, so only zero or more decimal places are allowed.
	    if (places < 0) throw new IllegalArgumentException();

	    // new BigDecimal(double) takes the exact binary value, so HALF_UP rounds that value; 2.675
	    // is stored just below 2.675 and rounds to 2.67 at two places.
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP); //make sure the round works
	    return bd.doubleValue();
	}
	
	//program to keep a number in a minimum and maximum value
	public static double limitNumber(double theNumber, double minimum, double maximum){
		double returnMe = theNumber;
		
		// The minimum is checked first, so a value below it always returns minimum even if minimum
		// is above maximum.
		if (theNumber < minimum)
			returnMe = minimum;
		else if (theNumber > maximum)
			returnMe = maximum;
		return returnMe;
	}
	public static double rotateNumber(double theNumber, double minimum, double maximum){
		double returnMe = theNumber;
		
		// Wraps by adding or subtracting the width of the range; 370 in 0..360 becomes 10, -30
		// becomes 330, 25 in 10..20 becomes 15, and maximum itself is kept as is.
		while (returnMe < minimum || returnMe > maximum ){
			if (returnMe < minimum){
				returnMe = returnMe + (maximum - minimum);
			}else if (returnMe > maximum){
				returnMe = returnMe - (maximum - minimum);
			}
		}
		return returnMe;
	}
	public static int limitNumber(int theNumber, int minimum, int maximum){
		int returnMe = theNumber;
		
		// Same clamping as the double version; 15 in 0..10 gives 10.
		if (theNumber < minimum)
			returnMe = minimum;
		else if (theNumber > maximum)
			returnMe = maximum;
		return returnMe;
	}
	public static int rotateNumber(int theNumber, int minimum, int maximum){
		int returnMe = theNumber;
		
		// Same wrapping as the double version, by whole steps of maximum - minimum; 25 in 1..12
		// becomes 14 and then 3.
		while (returnMe < minimum || returnMe > maximum ){
			if (returnMe < minimum){
				returnMe = returnMe + (maximum - minimum);
			}else if (returnMe > maximum){
				returnMe = returnMe - (maximum - minimum);
			}
		}
		return returnMe;
	}
	
	//returns true if the string is the integer
	public static boolean isInteger(String s, int radix) {
		  // An empty string and a lone "-" are not integers; a minus sign only counts as the first
		  // character, so "-5" passes and "5-" fails.
		  if(s.isEmpty()) return false;
		  for(int i = 0; i < s.length(); i++) {
		    if(i == 0 && s.charAt(i) == '-') {
		      if(s.length() == 1) return false;
		      else continue;
		    }
		    // Digits are judged in the given radix, so "1F" passes in radix 16 and fails in radix
		    // 10.
		    if(Character.digit(s.charAt(i),radix) < 0) return false;
		  }
		  return true;
	}
}
