/*
 * A modal dialogue that asks the player to pick one of four difficulty options. Game time is
 * paused from construction until the window closes. The constructor builds the header text, the
 * bottom-bar key hints and a choice box preselected on the third option. Enter closes the window,
 * and before_close resumes time. Rendering draws the base window, then the bottom bar, title and
 * choice box, while render_background fills the window's empty pixels with a grayscale copy of
 * what lies behind it.
 */
package com.bradano.graphics.GUI.Windows.Dialogue_Windows;

import java.awt.event.KeyEvent;

import com.bradano.Display;
import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.chooseable;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Controls.ChoiceBox;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.zBuffer;
import com.bradano.input.InputHandler;

public class SetDifficulty_Window extends Window {

	ChoiceBox cb;
	
	/**
	 * The option strings are also the values passed to setSelect, so renaming one here means
	 * changing the preselection string in the constructor too.
	 */
	chooseable difficulties = new chooseable(new String[]{"No!" , "Maybe..." , "Yes!" , "MURDER!!"});
	
	protected Text title;
	
	public SetDifficulty_Window(CentralHubAndSettings.defaultBoxSize size , short width , short height){
		super(size , width , height);
		
		shell.setHeader(14);
		shell.setStyle(Simple_shell.style.HILL);
		semi_bg = true;
		
		// This has to run before any render call, because render uses title without a null check.
		set_header_text("Set your hardness");
		
		bottomBar.add_text(new char[]{'%','\''} , "CHOOSE");
		bottomBar.add_text(new char[]{'\n'} , "CONTINUE");
		
		// The selection is set on the chooseable before it is handed to the ChoiceBox, so the box
		// opens on "Yes!".
		difficulties.setSelect("Yes!");
		
		cb = new ChoiceBox("WOULD YOU\nLIKE IT HARD?" , difficulties , startX + 8 , endX - 8 , startY + 36 , startY + 56 , true , true);
		cb.setForecolor(0);
		add_selectable(cb);
		setSelect(0);
		
		Time.pause();
		
	}
	
	@Override
	public void do_actions(){
		super.do_actions();
		if(InputHandler.reacted(KeyEvent.VK_ENTER)){close();}; //close menu
		
	}

	@Override
	public void before_close(){
		Time.unpause();
	}
	
	@Override
	public void render() {
		
		render(GUI.getControl_color() , GUI.getBackground_color());
		
	}
	
	@Override
	public void render(int mix_with , int backcolor) {

		super.render(mix_with, backcolor);
		
		if (isHas_bottombar()) {
			bottomBar.render(null, this);
		}
		
		title.render(this);
		cb.render(this);

	}

	public void set_header_text(String header_text) {

		title = new Text(header_text);
		title.setForeColor(GUI.getAlternative_textcolor());
		title.setText(title.getText().toUpperCase());

		// The title box is 8 pixels tall, straddles the window's top edge and is shifted 4 pixels
		// left; for example, startY 40 gives rows 36 to 44.
		title.setDimentions(startX - 4, endX - 4, startY - 4, startY + 4);

	}
	
	@Override
	public void render_background(int mix_with) {

		// Grayscale the screen behind the window's empty pixels
		boolean has_empty_background = Color.completely_this_color(MainWindow.getScreen(), 0,
				64);
		for (int y = 0; y < Height; y++) {
			for (int x = 0; x < Width; x++) {

				// Integer.MIN_VALUE marks pixels the window left empty; only those get the grayscale backdrop
				// and a zBuffer value of -1.
				if (getPixel(x + y * Width) == Integer.MIN_VALUE) {

					// When the screen behind is entirely blank there is nothing to grayscale, so a
					// darkened grayscale of mix_with is used instead.
					if (has_empty_background) {
						setPixel(x + y * Width, Color.darken(Color.grayscale(mix_with), 8));
					} else {
						setPixel(x + y * Width, Color.grayscale(Display.getScreen().getPixel(x + y * Width)));
					}

					// Empty pixels get a zBuffer value of -1, while pixels the window drew keep
					// whatever value they already had.
					zBuffer.setZbufferValue(x, y, -1);

				}

			}
		}
	}

}
