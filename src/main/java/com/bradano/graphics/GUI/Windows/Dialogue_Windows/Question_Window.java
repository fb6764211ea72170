/*
 * Yes/no dialog that pauses game time from construction until before_close unpauses it. Each
 * do_actions call first runs the base window's actions, then maps Y or Enter to Y and N or Escape
 * to N, closing the window in both cases. Callers read the answer through get_reaction. Title and
 * body text come from set_information, which must run before render because title starts null. Its
 * background fills unpainted pixels with a darkened gray taken from either a flat color or the
 * screen below, and sets their z value.
 */
package com.bradano.graphics.GUI.Windows.Dialogue_Windows;

import com.bradano.Display;
import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.Controls.Text_box;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.zBuffer;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;

public class Question_Window extends Window {

//===============================================================
//----------------------Variables--------------------------------
//===============================================================

	public static enum reactions {OK, Y, N, CANCEL, ESC, NONE}
	protected Text_box main_textBox = new Text_box();
	protected Text title;
	/**
	 * The reaction is NONE until the user answers; afterwards it holds Y or N.
	 */
	private reactions reaction = reactions.NONE;

//===============================================================
//----------------------Main Methods-----------------------------
//===============================================================

	public Question_Window(CentralHubAndSettings.defaultBoxSize size, int Width, int Height) {
		
    super(size, Width, Height);

    super.shell.setHeader(14);
    super.shell.setStyle(Simple_shell.style.HILL);
    
    super.semi_bg=true;
    
    super.bottomBar.add_text(new char[]{'Y'}, "YES");
    super.bottomBar.add_text(new char[]{'N'}, "NO");
    
    Time.pause();
    
	}
  
//===============================================================
//----------------------Accessors--------------------------------
//===============================================================

	public reactions get_reaction(){
		return reaction;
	}
	
	public void set_text_box(String info){
	    
	    // The body sits 16 pixels below the window top, leaving the title band from startY-4 to
	    // startY+4 clear.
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
//----------------------Overrides--------------------------------
//===============================================================
	
	@Override
	public void do_actions(){
		
		super.do_actions();
    
    if(InputHandler.reacted(KeyEvent.VK_Y) || InputHandler.reacted(KeyEvent.VK_ENTER)){//Y or enter
      reaction = reactions.Y;
      close();
    }
    
    // This is checked after the Y branch, so if both answers react in one frame the reaction ends
    // as N.
    if(InputHandler.reacted(KeyEvent.VK_N) || InputHandler.reacted(KeyEvent.VK_ESCAPE)){//N or escape
      reaction = reactions.N;
      close();
    }
		
	}
	
	@Override
  public void before_close(){
    
    Time.unpause();
    
  }

	@Override
	public void render(){
	  // Delegates to the two-argument render with the standard control and background colors.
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
	  
	  // The check against the main window's screen runs once per call. When it passes, every
	  // unpainted pixel gets the darkened gray of the given color; otherwise it gets the darkened
	  // gray of the Display screen pixel at the same index.
	  boolean has_empty_background = Color.completely_this_color(MainWindow.getScreen(), 0, 64);
    for(int y = 0; y < Height; y++)
      for(int x = 0; x < Width; x++)
        if(this.getPixel(x + y * Width) == Integer.MIN_VALUE){
          
          if(has_empty_background){//use color
          
            this.setPixel(x + y * Width, Color.darken(Color.grayscale(color), 8.0));
            
          }else{//use screen below
            this.setPixel(x + y * Width, Color.darken(Color.grayscale(Display.getScreen().getPixel(x + y * Width)), 8.0));
          }
          
          zBuffer.setZbufferValueScaled(x, y, -1.0);
          
        }
	  
	}
	
}
