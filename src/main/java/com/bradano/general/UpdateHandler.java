/*
 * Checks an update server for a newer game build and starts downloading it, showing progress in an
 * Update_Window. update() runs update_progress on a new thread. That thread opens the window and
 * asks the Stable and then the Nightly channel for a version and path. It then either hands the
 * path to a Download or shows errormsg in the window. All state is static and shared: the getters
 * and the pause, resume, stop and cancel calls go through the Download and fall back to defaults
 * before one exists.
 */
package com.bradano.general;

import com.bradano.MainWindow;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Update_Window;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateHandler {

	private static Update_Window window;
	private static Download download_handler;
	private static int download_size;
	/**
	 * The system property update_server overrides this default base URL, and both the check and
	 * the download paths are appended to it.
	 */
	private static String update_server = System.getProperty("update_server", "http://192.168.137.211");
	
	/**
	 * Set to the server's error text or the up-to-date notice when no update is found;
	 * get_error_msg returns it only while no Download exists.
	 */
	private static String errormsg = "Unknown error";
	private static String from_channel;
	
	private static String latest_update_on_server;
	
	public static void update(){
		Thread mainLoop = new Thread(new Runnable(){
			@Override
			public void run() {
				update_progress();
				
			}
		});
		mainLoop.setName("update_handler");
		mainLoop.start();
	}
	
	public static void update_progress(){
		
		create_update_window();
		
		
		window.set_task("Looking for update information");
		String url = check_for_update(true);
		if(url != null){		
			download_update(update_server,url);
		} else {
			window.set_task(errormsg);
			window.stop();
		}
	}
	
	/**
	 * Stable is asked with version "0", and a usable answer (path not null, "-" or empty) sets the
	 * version and the path. Nightly is then asked relative to that version and wins unless its
	 * path is unusable or it errored after Stable already gave a path. For example, if Stable
	 * gives "1.2" with "/a.zip" and Nightly answers "-", the result is "/a.zip".
	 */
	public static String check_for_update(boolean also_nightly){
		String update_version = "0"; String update_url = "";
		String[] update_info_stable = check_for_update(update_server, "0", "Stable");
		if(!(update_info_stable[1] == null || update_info_stable[1].equals("-") || update_info_stable[1].equals(""))){
			update_version = update_info_stable[0];
			update_url = update_info_stable[1];
			from_channel = "Stable";
		}
		if(also_nightly){
			String[] update_info_nightly = check_for_update(update_server, update_version, "Nightly");
			if(!(update_info_nightly[1] == null || update_info_nightly[1].equals("-") || update_info_nightly[1].equals("")
					|| (update_info_nightly[0].equals("ERROR") && !update_url.equals("")))){
				update_version = update_info_nightly[0];
				update_url = update_info_nightly[1];
				from_channel = "Nightly Builds";
			}
		}
		
		// A Stable error leaves the version "ERROR" and the message in update_url, and that
		// message becomes errormsg.
		if(update_version.equals("ERROR")){
			errormsg = update_url;
			return null;
		} else {
			if(update_url.equals("-") || update_url.equals("")){
				errormsg = "The game is up to date";
				return null;
			} else {
				CentralHubAndSettings.debug(update_url);
				latest_update_on_server = update_version;
				return update_url;
			}
		}
	}
	
	/**
	 * Asks the update server for the newest version of a channel.
	 * Returns the version and the download path, or "ERROR" and the error message.
	 */
	private static String[] check_for_update(String updateserver, String everything_after, String type){
		String[] lines = new String[2];
		try {
			URL webiste = new URL(updateserver+"/UpdateChecker.php?type="+type+"&lastupdate_version="+everything_after);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(webiste.openStream()))) {
				// Exactly two lines are read, the version and then the path; a shorter reply
				// leaves the rest null, which the caller treats as no update.
				for(int i=0; i<2; i++){
					lines[i] = in.readLine();
				}
			}
		} catch (MalformedURLException e) {
			lines[0] = "ERROR";
			lines[1] = e.getLocalizedMessage();
		} catch (IOException e) {
			lines[0] = "ERROR";
			lines[1] = e.getLocalizedMessage();
		}
		return lines;
	}
	
	private static void download_update(String updateserver, String path){
		URL website = null;
		try {
			website = new URL(updateserver+path);
			download_handler = new Download(website,"");
			// MalformedURLException is an IOException, so a bad path also crashes the game with
			// the exception message.
			download_size=download_handler.getSize();
		} catch (IOException e) {
			MainWindow.getGame().crash(e.getLocalizedMessage());
		}	
	}
	
	public static void create_update_window(){
		window = new Update_Window(CentralHubAndSettings.defaultBoxSize.MESSAGEBOX, MainWindow.getScreen().Width,MainWindow.getScreen().Height); 
		window.set_information("UPDATE ThE GAME", "The game is updating.");
		window.set_windowID("Update_game");
		Window_handler.addWindow(window);
	}
	
	public static String get_update_status(){
		if(download_handler != null){
			return download_handler.getStatusString();
		} else {
			// These are placeholders before any download exists: "ERROR" here, 4 for the status
			// number and 0 percent below.
			return "ERROR";
		}
	}
	
	public static int get_update_status_int(){
		if(download_handler != null){
			return download_handler.getStatus();
		} else {
			return 4;
		}
	}
	
	public static float get_download_percentage(){
		if(download_handler != null){
			return download_handler.getProgress();
		} else {
			return 0;
		}
	}
	
	public static Download get_download_handler(){
		return download_handler;
	}
	
	public static int get_download_size(){
		return download_size;
	}
	
	public static void stop(){
		if(download_handler != null){
			download_handler.cancel();
		}
	}
	
	public static void resume(){
		if(download_handler != null){
			download_handler.resume();
		}
	}
	
	public static void pause(){
		if(download_handler != null){
			download_handler.pause();
		}
	}

	public static void cancel(){
		if(download_handler != null){
			download_handler.cancel();
		}
	}
	
	public static String get_error_msg(){
		if(download_handler != null){
			return download_handler.get_error_msg();
		} else {	
			return errormsg;
		}
	}
}
