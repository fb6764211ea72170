/*
 * Shows a crash report window and ends the program once a key is handled. The constructor restyles
 * the inherited shell and bottom bar, leaving only the exit hint, and makes closing the frame exit
 * the JVM. set_information builds the title from the game title, then lays out the introduction
 * text directly above the main text box. render draws the frame, bottom bar, title, details and
 * introduction using those laid-out controls, so set_information is expected to run first.
 */
package com.bradano.graphics.GUI.Windows;

import javax.swing.JFrame;

import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.Controls.Text_box;
import com.bradano.input.InputHandler;

public class CrashHandler_Window extends SimpleText_Window
{	
	Text_box introduction_text = new Text_box();
	
	public CrashHandler_Window(CentralHubAndSettings.defaultBoxSize defaultBoxSize, int Width, int Height)
	{
		super(defaultBoxSize, Width, Height);
		
		// Clearing first drops any inherited bottom-bar entries so only the exit hint remains.
		this.bottomBar.clear_text();
		this.bottomBar.add_text("PRESS ANY KEY TO EXIT");
		
		this.bottomBar.setStyle(Simple_shell.style.FLAT);
		this.shell.setStyle(Simple_shell.style.LEGACY2);
		
		this.introduction_text.setForeColor(0xE0E0E0);
		
		// Closing the frame by its window button also ends the process instead of leaving a dead
		// game running.
		MainWindow.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	@Override
	public void do_actions()
	{	
		if (InputHandler.reacted(0))
		{	
			MainWindow.frame.dispose();
			// The frame is disposed first, then the JVM stops with status 0.
			Runtime.getRuntime().exit(0);
		}
	}
	
	
	@Override
	public void set_header_text(String header_text)
	{
		this.title = new Text(header_text);
		
		this.title.setForeColor(0xFE57A1);
		this.title.setBackColor(0);
		this.title.setShaddowType(CentralHubAndSettings.backgroundMode.FILL);
		
		// The title spans the rows from startY - 7 to startY + 1, sitting on the top edge of the
		// box.
		this.title.setDimentions(this.startX, this.endX, this.startY - 7, this.startY + 1);
	}	
	
	@Override
	public void set_information(String intro, String info)
	{
		this.set_header_text("GAME CRASHED - " + CentralHubAndSettings.Title);
		
		// The introduction fills rows startY + 16 to startY + 32, and the main text box starts at
		// startY + 32, so the two stack with no gap.
		this.introduction_text.setDimentions(this.startX, this.endX - 16, this.startY + 16, this.startY + 32);
		this.introduction_text.setText(intro);
		
		this.set_text_box(info);
	}

	@Override
	public void set_text_box(String info)
	{
		this.main_textBox.setForeColor(0xE0E0E0);
		
		this.main_textBox.setDimentions(this.startX + 16, this.endX - 16,			//X
										this.startY + 32, this.endY - 40);			//Y
		this.main_textBox.setText(info);
	}
	
	@Override
	public void render()
	{
		// The accent passed here is the same 0xFE57A1 used for the title colour.
		super.render(0, 0xFE57A1);
		
		this.bottomBar.render(this, 0);
		
		this.title.render(this);
		
		this.main_textBox.render(this);
		
		this.introduction_text.render(this);
	}
}
