/*
 * Informational dialog with an uppercase title, a text body and an OK hint, which pauses game time
 * while it is open. Enter records OK and Escape records ESC, and each closes the window.
 * before_close unpauses time, pairing the pause taken in the constructor. set_information must run
 * before rendering because title starts null, and no background fill is drawn.
 */
package com.bradano.graphics.GUI.Windows.Dialogue_Windows;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.Controls.Text_box;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;

public class Message_Window extends Window {

//===============================================================
//----------------------Variables--------------------------------
//===============================================================

	public static enum reactions {OK, Y, N, CANCEL, ESC, NONE}
	protected Text_box main_textBox = new Text_box();
	protected Text title;
	private reactions reaction = reactions.NONE;

//===============================================================
//----------------------Main Methods-----------------------------
//===============================================================

	public Message_Window(CentralHubAndSettings.defaultBoxSize size, int Width, int Height) {
		
    super(size, Width, Height);

    super.shell.setHeader(14);
    super.shell.setStyle(Simple_shell.style.HILL);
    
    super.semi_bg=true;
    
    super.bottomBar.add_text(new char[]{'\n'}, "OK");
    
    // Pausing starts as soon as the window is built, before any text is set.
    Time.pause();
    
	}
	
	@Override
	public void before_close(){
	  
	  Time.unpause();
	  
	}

  public void set_text_box(String info){
    
    main_textBox.setDimentions(startX, endX, startY+16, endY);
    
    main_textBox.setText(info);
    
  }
  
  public void set_header_text(String headerText){
    
    title = new Text(headerText);
    title.setForeColor(GUI.getAlternative_textcolor());
    title.setText(title.getText().toUpperCase());
    title.setDimentions(startX-4, endX-4, startY-4, startY+4);
    
  }
  
  public void set_information(String headerText, String info){
    
    set_header_text(headerText);
    set_text_box(info);
    
  }

//===============================================================
//----------------------Accessors--------------------------------
//===============================================================

	public reactions get_reaction(){
		return reaction;
	}
	
//===============================================================
//----------------------Overrides--------------------------------
//===============================================================
	
	@Override
	public void do_actions(){
		if(InputHandler.reacted(KeyEvent.VK_ENTER)){//enter
			reaction = reactions.OK;
			close();
		}
		
    // This is checked after Enter, so if both keys react in one frame the reaction ends as ESC.
    if(InputHandler.reacted(KeyEvent.VK_ESCAPE)){//escape
      reaction = reactions.ESC;
      close();
    }
		
	}

	@Override
	public void render(){
		// The parameterless render uses the standard control and background colors, so both render
		// paths share one drawing routine.
		render(GUI.getControl_color(), GUI.getBackground_color());
	}
	
	@Override
	public void render(int mix_with, int backcolor){
	  
	  super.render(mix_with, backcolor);
		
		if(isHas_bottombar())
			bottomBar.render(null,this);
    
    title.render(this);
		main_textBox.render(this);
		
		
		
	}
	
  @Override
  public void render_background(int color){
    
  }
	
}
