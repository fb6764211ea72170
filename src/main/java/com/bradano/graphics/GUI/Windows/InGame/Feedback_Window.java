/*
 * A three-page in-game feedback dialog. Page 1 shows a fixed heading button and eight topic
 * buttons. Picking a topic reaches process_event, which opens page 2: a reply text above a
 * prefilled letter in the text input box. On page 2, F2 opens page 3, which holds three yes/no
 * radio boxes. The page_nr field decides both what render draws and which controls do_actions can
 * move between, so any page change must swap the selectables to match.
 */
package com.bradano.graphics.GUI.Windows.InGame;

import java.awt.event.KeyEvent;

import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.checkable;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Controls.Button;
import com.bradano.graphics.GUI.Controls.RadioBox;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.Controls.Text_box;
import com.bradano.graphics.GUI.Controls.Text_inputbox;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.zBuffer;
import com.bradano.input.InputHandler;

public class Feedback_Window extends Window {

	/**
	 * get_reaction reports the stored reaction, which starts as NONE.
	 */
	public enum reactions {
		OK,
		Y,
		N,
		CANCEL,
		ESC,
		NONE
	}	
	
	private reactions reaction = reactions.NONE;

	protected Text_box main_textBox;
	protected Text title;		
	private Text_inputbox textinputbox;
	
	Text instruction;
	
	Text page_counter;
	/**
	 * page_nr is 1 for the topic buttons, 2 for text entry and 3 for the radio boxes.
	 */
	int page_count = 2; int page_nr = 1;
	
	Button btn1;
	Button btn2;
	Button btn3;
	Button btn4;
	Button btn5;
	Button btn6;	
	Button btn7;
	Button btn8;
	Button btn9;	
	RadioBox screenshot_choise;
	RadioBox receive_notification_choise;
	RadioBox contact_choise;
	
	public Feedback_Window(CentralHubAndSettings.defaultBoxSize size, int Width, int Height) {
		super(size, Width, Height);
		this.shell.setHeader(16);
		this.shell.setStyle(Simple_shell.style.HILL);
		this.semi_bg = true;
		
		
		this.set_header_text("Feedback");
				
		// The reply text sits from startY+16 to startY+46, just above the input box, which starts
		// at startY+54 and runs to endY.
		main_textBox = new Text_box("", startX, endX, startY + 16, startY + 46);
		textinputbox = new Text_inputbox(startX, endX, startY + 54, endY);
		
		
		// Each radio box starts from an unchecked checkable and offers the "YES:NO" options; they
		// are drawn only on page 3.
		screenshot_choise = new RadioBox("Would you like to include a screenshot?",new checkable(false), startX, endX, startY + 36, startY + 46, 0, "YES:NO");
		receive_notification_choise = new RadioBox("Would you like to receive a notitication when the subject has been covered?",new checkable(false), startX, endX, startY + 54, startY + 84, 0, "YES:NO");
		contact_choise = new RadioBox("Would you mind if I contacted you when I need some aditional information?",new checkable(false), startX, endX, startY + 92, startY + 116, 0, "YES:NO");
		
		
		this.screenshot_choise.setForecolor(0xFFFFFF);
		this.receive_notification_choise.setForecolor(0xD1D1D1);
		this.contact_choise.setForecolor(0xF1F1F1);
		this.screenshot_choise.setStyle(Simple_shell.style.DENT);
		
		instruction = new Text("", startX, endX, startY + 8, startY + 40);
		instruction.setText("Please choose one below.");
		
				
		// btn1 is never added as a selectable, so the cursor cannot reach it and it acts as a
		// fixed heading. It gets the text colour as foreground and the highlight colour as
		// background.
		btn1 = new Button("FEEDBACK.BTN.1","DEAR JORDAN,", startX, endX, startY + 20, startY + 28);
		// Each topic button is 16 pixels tall and the next starts where the last ends. For
		// example, btn2 spans startY+32 to startY+48, btn3 spans 48 to 64, and so on up to btn9 at
		// 144 to 160.
		btn2 = new Button("FEEDBACK.BTN.2","You did a good job designing the following:", startX, endX, startY + 24 + 8, startY + 40+ 8);
		btn3 = new Button("FEEDBACK.BTN.3","I'm confused", startX, endX, startY + 40+ 8, startY + 56 + 8);
		btn4 = new Button("FEEDBACK.BTN.4","Your spelling is trash. :-) Change the following:", startX, endX, startY + 56+ 8, startY + 72 + 8);
		btn5 = new Button("FEEDBACK.BTN.5","I'm irritated", startX, endX, startY + 72+ 8, startY + 88 + 8);
		btn6 = new Button("FEEDBACK.BTN.6","I have an idea", startX, endX, startY + 88+ 8, startY + 104 + 8);
		btn7 = new Button("FEEDBACK.BTN.7","I found a bug", startX, endX, startY + 104+ 8, startY + 120 + 8);
		btn8 = new Button("FEEDBACK.BTN.8","The game crashed last time I played", startX, endX, startY + 120+ 8, startY + 136 + 8);
		btn9 = new Button("FEEDBACK.BTN.9","You are awesome", startX, endX, startY + 136+ 8, startY + 152 + 8);
		

	
		btn1.setBackgroundstyle(CentralHubAndSettings.backgroundMode.FILL);
		btn2.setBackgroundstyle(CentralHubAndSettings.backgroundMode.FILL);
		btn3.setBackgroundstyle(CentralHubAndSettings.backgroundMode.FILL);
		btn4.setBackgroundstyle(CentralHubAndSettings.backgroundMode.FILL);
		btn5.setBackgroundstyle(CentralHubAndSettings.backgroundMode.FILL);
		btn6.setBackgroundstyle(CentralHubAndSettings.backgroundMode.FILL);
		btn7.setBackgroundstyle(CentralHubAndSettings.backgroundMode.FILL);
		btn8.setBackgroundstyle(CentralHubAndSettings.backgroundMode.FILL);
		btn9.setBackgroundstyle(CentralHubAndSettings.backgroundMode.FILL);
		
		this.btn1.setForecolor(GUI.getTextcolor());
		this.btn1.setBackcolor(GUI.getHightlight_textcolor());
			
		add_selectable(btn2);
		add_selectable(btn3);
		add_selectable(btn4);
		add_selectable(btn5);
		add_selectable(btn6);
		add_selectable(btn7);
		add_selectable(btn8);
		add_selectable(btn9);
		
		// Selection index 0 is btn2, the first selectable added.
		setSelect(0);
		
		bottomBar.add_text(new char[] {'&','('}, "MOVE");
		bottomBar.add_text(new char[] {'\n'}, "SELECT");
	}
	
	public reactions get_reaction() {
		return reaction;
	}
	
	public void set_text_box(String info) {
		// Stretches the text box down to endY before setting its text.
		this.main_textBox.setDimentions(startX, endX, startY + 16, endY);
		this.main_textBox.setText(info);
	}

	public void set_header_text (String headerText) {
		// Each call replaces the title object with a new, upper-cased Text inset 4 pixels from
		// each side.
		title = new Text(headerText);
		title.setForeColor(GUI.getAlternative_textcolor());
		title.setText(title.getText().toUpperCase());
		title.setDimentions(startX + 4, endX - 4, startY + 4, startY + 12);		
	}
	
	public void set_information(String headerText, String info) {
		set_header_text(headerText);
		set_text_box(info);
	}
	
	public void do_actions() {
		
		// The base Window handles its input first; then arrow keys move the selection by one entry
		// through appendSelect.
		super.do_actions();
		
		if (InputHandler.reacted(KeyEvent.VK_UP)) {
			appendSelect(-1);
		}
		
		if (InputHandler.reacted(KeyEvent.VK_DOWN)) {
			appendSelect(1);
		}

		if (InputHandler.reacted(KeyEvent.VK_F2)) {
			// F2 acts only on page 2. Clearing the selectables removes the input box, so only the
			// three radio boxes can be navigated.
			if (page_nr == 2) {			
				page_nr = 3;
				clear_selectables();
				
				add_selectable(screenshot_choise);
				add_selectable(receive_notification_choise);	
				add_selectable(contact_choise);
				setSelect(0);
			}		
		}
		
		// Runs every frame, so exactly the control at getSelect is marked selected and every other
		// selectable is unmarked.
		for (int b = 0; b < this.get_selectable_list().size(); b++) {
			this.get_selectable(b).select(b == this.getSelect());
		}
	}
	
	
	@Override
	public void render() {		
		render(GUI.getControl_color(), GUI.getBackground_color());		
	}	
	
	@Override
	public void render(int mix_with, int backcolor) {
		
		// The base window draws first, so the title and controls drawn here appear on top of it.
		// The title is drawn on every page.
		super.render(mix_with, backcolor);		
		
		if (this.isHas_bottombar()) {
			this.bottomBar.render(null, this);
		}
		
		//display text		
		this.title.render(this);
		if (page_nr == 3) {
			screenshot_choise.render(this);	
			receive_notification_choise.render(this);
			contact_choise.render(this);
		}
		
		if (page_nr == 2) {			
			this.main_textBox.render(this);	
			this.textinputbox.render(this);
		}

		
		if (page_nr == 1) {
		this.btn1.render(this);		
		this.btn2.render(this);	
		this.btn3.render(this);	
		this.btn4.render(this);	
		this.btn5.render(this);	
		this.btn6.render(this);		
		this.btn7.render(this);		
		this.btn8.render(this);	
		this.btn9.render(this);	
		}
		
	}	

	@Override
	public void render_background(int color) {
	
		// The result decides how unfilled pixels are shaded below: from the passed colour, or from
		// what is already on screen.
		boolean has_empty_background = Color.completely_this_color(MainWindow.getScreen(), 0, 64);
				
		//fill the empty pixels one by one with a grayscale backdrop
		for(int y = 0; y < this.Height; y++) {
			for(int x = 0; x < this.Width; x++) {
				
				// A pixel still equal to Integer.MIN_VALUE is treated as unfilled. It becomes
				// either the grayscale of color or the grayscale of the screen pixel at the same
				// index, which gives a dimmed copy of the scene behind. Its z-buffer value is then
				// set to -1.
				if (this.getPixel(x + y*Width) == Integer.MIN_VALUE) {
					
					if (has_empty_background) {
						this.setPixel(x + y*Width, Color.grayscale(color));
					} else
					this.setPixel(x + y*Width, Color.grayscale(MainWindow.getScreen().getPixel(x + y*Width)));
					zBuffer.setZbufferValueScaled(x, y, -1);
				}			
			}
		}		
	}

	public void controlControl() {
		super.controlControl();
		
		// After the base control pass, refreshMe is called.
		refreshMe();
	}
	
	@Override
	public void process_event(String event_id, String arguments) {
		
		// Matches ids such as "FEEDBACK.BTN.7.CLICKED". The dialog moves to page 2, pending key
		// reactions are cleared, and the input box becomes the only selectable. The bottom bar is
		// rewritten with the 'q' hint.
		if (event_id.startsWith("FEEDBACK.BTN.") && event_id.endsWith(".CLICKED")) {
		
			page_nr = 2;
			clear_selectables();
			InputHandler.clear_reacted_keys();
			 			
			add_selectable(textinputbox);			
			setSelect(0);
			
			
			bottomBar.clear_text();
			bottomBar.add_text(new char[] {'q'}, "Next screen");
			
			
			
			// Button numbers are single digits, so an id contains just one of ".2." to ".9." and
			// exactly one branch below fills the reply text and the letter opening. Id 1 has no
			// branch, but btn1 cannot be selected anyway.
			if (event_id.contains(".2.")) {
				main_textBox.setText("Thank you!"				);
				textinputbox.setText("Dear Jordan,\n\nYou did a good job designing the following:\n");
			}
			
			if (event_id.contains(".3.")) {
				main_textBox.setText("Oh, what's on your mind?"	);
				textinputbox.setText("Dear Jordan,\n\nI'm confused:\n"	);
			}

			if (event_id.contains(".4.")) {
				main_textBox.setText("Whoopsie, tell me all about it!"	);
				textinputbox.setText("Dear Jordan,\n\nYour spelling is trash. :-) Could you change the following?\n"	);
			}
			
			if (event_id.contains(".5.")) {			
				main_textBox.setText("That's not my intention. What's the problem and can I change up some things to make you feel better?"	);
				textinputbox.setText("Dear Jordan,\n\nI'm irritated\n"	);
			}
			
			if (event_id.contains(".6.")) {
				main_textBox.setText("That's awesome! I have a lot of ideas too! Have you checked the list of ideas yet?");
				textinputbox.setText("Dear Jordan,\n\nI have an idea:\n"	);
			}
	
			if (event_id.contains(".7.")) {			
				main_textBox.setText("Kill it! With fire! Or you could describe what you found after you checked the list of bugs. Did you do that already?"	);
				textinputbox.setText("Dear Jordan,\n\nI found a bug:\n"	);
			}
			
			if (event_id.contains(".8.")) {
				main_textBox.setText("Well... That's awkward.. Could you tell me what happened?");
				textinputbox.setText("Dear Jordan,\n\nThe game crashed last time I played.\n");
			}
		
			if (event_id.contains(".9.")) {
				main_textBox.setText("Thank youuu!");
				textinputbox.setText("Dear Jordan,\n\nYou are awesome!\n");
			}
		}
		
	}
}
