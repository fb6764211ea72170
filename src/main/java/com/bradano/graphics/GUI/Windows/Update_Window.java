/*
 * Shows the progress of an update download and polls UpdateHandler on every do_actions call,
 * copying its status text and percentage into a progress beam along the bottom of the window.
 * Status values up to 2 mean ESC cancels the download, and higher values mean ESC closes the
 * window. Once the status passes 2, a one-time transition, guarded by completingdone, starts a
 * 2000 ms timer and replaces the bottom bar hint. At status 3 with the timer done, a restart
 * message window opens, and its answer either exits through Administration or closes this window.
 * Status 5 shows the error message.
 */
package com.bradano.graphics.GUI.Windows;

import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.UpdateHandler;
import com.bradano.general.game_mechanica.Administration;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Controls.ProgressBeam;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.Message_Window;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;

public class Update_Window extends Message_Window {
	
ProgressBeam		pb;
String				visual_cool_down;
Message_Window		restart_window;
/**
 * Set when the status first passes 2, so the transition block runs only once and live progress
 * copying stops.
 */
boolean completingdone=	false;


 public Update_Window(CentralHubAndSettings.defaultBoxSize size, short Width, short Height) { 
	 
	 super(size, Width, Height);
	 
	 bottomBar.clear_text();
	 bottomBar.add_text(new char[]{KeyEvent.VK_ESCAPE},"CANCEL");
	 
	 	// The beam spans the full width and the last 16 pixels of the window's height.
	 	pb = new ProgressBeam(startX
							  , endX
							  , endY - 16
							  , endY); 
	 	pb.setState(ProgressBeam.states.PENDING);
 }
 
public void set_max_percentage(int perc) { 
	   this.pb.add_percentage(perc);
	   refreshMe();
}

public void add_percentage(double perc) { 
	   this.pb.add_percentage(perc);
	   refreshMe();
}

public void set_percentage(double perc) { 
	   this.pb.set_percentage(perc);
	   refreshMe();
}

public void add_percentage(double perc, String task_string) { 
	   pb.add_percentage(perc);
	   refreshMe();
}

public void set_percentage(double perc, String task_string) { 
	   pb.set_percentage(perc);
	   refreshMe();
}

public void set_task (String task_string) { 
	   pb.task.setText(task_string);
	   refreshMe();
}

public void stop() { 
	   pb.setState(ProgressBeam.states.STOPPED); 
}

 public void do_actions() {
	 
	 // These two ESC checks have complementary conditions, so a reacted ESC either cancels a
	 // running download or closes the window, never both.
	 if (InputHandler.reacted(KeyEvent.VK_ESCAPE) && UpdateHandler.get_download_handler() != null && UpdateHandler.get_update_status_int() <= 2) {
		 UpdateHandler.cancel(); 
	 }
	 
	 if (InputHandler.reacted(KeyEvent.VK_ESCAPE) && (UpdateHandler.get_download_handler() == null || UpdateHandler.get_update_status_int() > 2)) {
		 close();
	 }
	 

	 if(UpdateHandler.get_download_handler() != null && !completingdone) { 
		 pb.task.setText(UpdateHandler.get_update_status());
		 set_percentage(UpdateHandler.get_download_percentage());
		 
	 }
	 
	 
	// The beam returns to PENDING and the bottom bar text turns red, replacing the CANCEL hint.
	if(UpdateHandler.get_download_handler() != null && UpdateHandler.get_update_status_int() > 2 && !completingdone) { 
		completingdone = true;
		set_percentage(UpdateHandler.get_download_percentage()); // it may have finished after the copy above
		visual_cool_down = Time.set_timer(2000);
		pb.setState(ProgressBeam.states.PENDING);
		bottomBar.clear_text();
		bottomBar.add_text("DOES NOT WORK, FEATURE NOT IMPLEMENTED YET");
		bottomBar.set_text_colors(0xFF0000, 0xFF0000);	
	}
	
	if(UpdateHandler.get_update_status_int() == 5) { 
		pb.task.setText("Could not download update :(");
		set_text_box("Error: " + UpdateHandler.get_error_msg());
		pb.setState(ProgressBeam.states.STOPPED);
	}
		
	if(	UpdateHandler.get_update_status_int() == 3) { 
		set_task("Completing");
		
		// The null check keeps a second restart window from being opened, and the timer holds it
		// back until 2000 ms after the transition.
		if (restart_window == null && Time.is_timer_done(visual_cool_down)) {
			stop();
			restart_window = new Message_Window(CentralHubAndSettings.defaultBoxSize.MESSAGEBOX, MainWindow.getScreen().Width, MainWindow.getScreen().Height);		
			restart_window.set_information("COMPLETING", "To complete the update, you need to restart the game.");
			Window_handler.addWindow(restart_window);	
		}
		
		// Both OK and ESC count as confirming. The launcher is sent a forced exit, and any other
		// main window type only closes this window.
		if (restart_window != null && restart_window.get_reaction() != reactions.NONE) { 
			if (restart_window.get_reaction() == reactions.OK || restart_window.get_reaction() == reactions.ESC) { 
				if (MainWindow.get_type() == MainWindow.type_of_mains.LAUNCHER) { 
					
					Administration.receiveMessage("exit", "force");
				}
				
				else { 
					close();
				}
			}
		}

	}
	
 } 
 
 /**
  * The beam is drawn last so it sits on top of the base window and the bottom bar.
  */
 public void render() { 
	 super.render( GUI.getControl_color(), GUI.getBackground_color());
	 bottomBar.render(null, this);
	 pb.render(this);
 } 
 




}
