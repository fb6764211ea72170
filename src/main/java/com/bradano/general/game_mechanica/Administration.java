/*
 * Routes text commands queued in a shared Message_handler to game actions. Any code queues a
 * process name with optional arguments through receiveMessage. execute_messages first lets
 * execute_basic_messages handle exit requests and the quit dialog's answer. It then empties the
 * queue, opening menu, options, feedback and logo windows, toggling hold, starting the update
 * thread or detaching the mouse. Asking to quit holds the game and the update download until the
 * dialog is answered.
 */
package com.bradano.general.game_mechanica;

import com.bradano.Display;
import com.bradano.Game;
import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.UpdateHandler;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.Message_Window;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.Question_Window;
import com.bradano.graphics.GUI.Windows.HauptMenu_Window;
import com.bradano.graphics.GUI.Windows.InGame.Feedback_Window;
import com.bradano.graphics.GUI.Windows.Logo_Window;
import com.bradano.graphics.GUI.Windows.Options.Options_Controls;
import com.bradano.graphics.GUI.Windows.Options.Options_HauptMenu;
import com.bradano.graphics.GUI.Windows.Options.Options_Service;

/**
 * Central Message handling.handle messages; activate the corresponding actions.
 */
public class Administration {
	
	/**
	 * A single queue is shared by every static method here, and messages are read from it by
	 * index.
	 */
	private static Message_handler handler = new Message_handler();
	
	public static void receiveMessage(String process){
		handler.receiveMessage(process);
	}
	
	public static void receiveMessage(String process, String arguments){
		handler.receiveMessage(process, arguments);
	}
	
	public static int get_queuesize(){
		return handler.get_queuesize();
	}
	
	public static Message get_message(int index){
		return handler.get_message(index);
	}
	
	public static void remove_message(int index){
		handler.remove_message(index);
	}
	
	/**
	 * This method is made to be run before any actual message having command is executed. 
	 */
	public static void execute_basic_messages(){
		// Only exit messages are taken out here; removing one shifts the next into slot m, hence
		// m--.
		for(int m=0; m<get_queuesize(); m++){
			String process = get_message(m).getProcess();
			String arguents = get_message(m).getArguments();
			if (!(process==null)) {
				if(process.equals("exit")){
					if(arguents.equals("force")){
						force_exit();
					} else {
						exit();
					}
					remove_message(m);
					m--;
				}
			}
		}
		// Runs on every pass, so a Yes or No given in the quit dialog is acted on the next time
		// messages are executed.
		check_exitawnser();
	}
	
	public static void execute_messages(){
		execute_basic_messages();
		for(int m=0; m<get_queuesize(); m++){
			String process = get_message(m).getProcess();
			String arguents = get_message(m).getArguments();
			// Each message is removed before dispatch, so unknown processes are dropped too; m--
			// keeps the loop at index 0 while the size is re-read.
			remove_message(m);
			m--;
			if (!(process==null)) {
				if(process.equals("logos")){
					logo(arguents);
				}
				if(process.equals("newgame")){
				}
				if(process.equals("resumegame")){
				}
				if(process.equals("readthis")){
				}
				if(process.equals("hauptmenu")){
					hauptmenü(arguents);
				}
				if(process.equals("feedbackmenu")){
					feedback(arguents);
					
				}
				if(process.equals("HaubtOptions")){
					hauptoptions(arguents);
				}
				
				if(process.equals("hold")){
					hold(arguents);
				}
				if(process.equals("update")){
					UpdateHandler.update();
				}
				if(process.equals("detachmouse")){
					Display.getGame().setCursorGraphics(7, true);
					CentralHubAndSettings.useMouse.set_checked(false);
				}
			}
		}
	}
	
	private static void logo(String type){
		 Logo_Window logo = new Logo_Window(CentralHubAndSettings.defaultBoxSize.FULLSCREEN,MainWindow.getScreen().Width, MainWindow.getScreen().Height); 
		 logo.set_information("", "");
		 Window_handler.addWindow(logo);
		 logo.close();
	}
	
	private static void hauptmenü(String type){
		HauptMenu_Window hauptmenü = new HauptMenu_Window(type, CentralHubAndSettings.defaultBoxSize.BIGMENU,MainWindow.getScreen().Width, MainWindow.getScreen().Height);
		Window_handler.addWindow(hauptmenü);
	}
	
	private static void feedback(String type){
		// A new feedback window opens unless one already has focus, so repeated feedbackmenu
		// messages do not stack copies.
		if(!Window_handler.window_infocus() || !(Window_handler.get_focussed_window() instanceof Feedback_Window)){
			Feedback_Window feedbackwindow = new Feedback_Window(CentralHubAndSettings.defaultBoxSize.TEXTBOX, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
			Window_handler.addWindow(feedbackwindow);	
		}
	}
	
	private static void hauptoptions(String type){
		Window hauptoptions = null;
		// controls.calibratemouse opens nothing, and setdebug only shows a message, which leaves
		// hauptoptions null. Any other unknown type falls back to the main options menu.
		if(!type.equals("controls.calibratemouse")){
			if(type.equals("controls")){
				hauptoptions = new Options_Controls(type, CentralHubAndSettings.defaultBoxSize.BIGMENU,MainWindow.getScreen().Width, MainWindow.getScreen().Height);
			} else if(type.equals("service")){
				hauptoptions = new Options_Service(type, CentralHubAndSettings.defaultBoxSize.INFO,MainWindow.getScreen().Width, MainWindow.getScreen().Height);
			} else if(type.equals("setdebug")){
					CentralHubAndSettings.setDebug(9);
					Message_Window message_window = new Message_Window(CentralHubAndSettings.defaultBoxSize.MESSAGEBOX, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
					message_window.set_information("DEBUG INFO", "You succesfully turned on all the debug features.\nSee page 3 of the user manual for a quick reference.");
					Window_handler.addWindow(message_window);
			} else {
				hauptoptions = new Options_HauptMenu(type, CentralHubAndSettings.defaultBoxSize.BIGMENU,MainWindow.getScreen().Width, MainWindow.getScreen().Height);
			}
		}
		if(hauptoptions != null){
		Window_handler.addWindow(hauptoptions);
		}
	}
	
	/**
	 * Non-null while the quit dialog is open, which keeps repeated exit messages from opening a
	 * second dialog.
	 */
	private static Question_Window exit_window;
	private static void exit(){
		if(exit_window == null){
			exit_window = new Question_Window(CentralHubAndSettings.defaultBoxSize.MESSAGEBOX, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
			exit_window.set_information("Quit game?","There are more enimies for you to toast!\nOr would you rather quit?");
			Window_handler.addWindow(exit_window);
			// The game and any running update download stay paused until the dialog is answered.
			receiveMessage("hold", "true");
		}
	}
		
	private static void check_exitawnser(){
		if(exit_window != null){
			if(exit_window.get_reaction() != Question_Window.reactions.NONE){
				// No resumes and clears exit_window so a later exit asks again; Yes quits at once;
				// NONE leaves the dialog waiting.
				if(exit_window.get_reaction() == Question_Window.reactions.N){
					receiveMessage("hold", "false");
					Window_handler.close_window(exit_window);
					exit_window = null;
				} else if(exit_window.get_reaction() == Question_Window.reactions.Y){
					force_exit();
				}
			}
		}
	}
	
	private static void force_exit(){
		MainWindow.frame.dispose();
		Runtime.getRuntime().exit(0);
	}
	
	private static void hold(String argumets){
		if(!(Display.getGame() == null)){
			// Game.hold is set only once a game exists, but the update download is paused or
			// resumed either way; arguments other than true and false change nothing.
			if(argumets.equals("true")){ Game.hold=true; } else if(argumets.equals("false")){ Game.hold=false; }
		}
		if(argumets.equals("true")){ UpdateHandler.pause();} else if(argumets.equals("false")){ UpdateHandler.resume();}
		
	}
}
