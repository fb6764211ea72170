/*
 * Dialog with an uppercase title and a text body. Its key handling records a reaction for the
 * caller to read through get_reaction and does not close the window. Escape is the only key that
 * acts directly, sending an exit message to Administration. set_information or set_header_text
 * must run before render, because title starts null and render draws it unconditionally. Its
 * background fills each unpainted pixel with a darkened grayscale color and sets that pixel's z
 * value.
 */
package com.bradano.graphics.GUI.Windows.Dialogue_Windows;

import com.bradano.Display;
import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Administration;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.Controls.Text_box;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.zBuffer;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;

public class ForceUpdate_Window extends Window {

//===============================================================
//----------------------Variables--------------------------------
//===============================================================

	public static enum reactions {OK, Y, N, CANCEL, ESC, NONE}
	protected Text_box main_textBox = new Text_box();
	protected Text title;
	/**
	 * The reaction stays NONE until a key is handled and is never reset, so once Y or N is
	 * recorded it stays.
	 */
	private reactions reaction = reactions.NONE;

//===============================================================
//----------------------Main Methods-----------------------------
//===============================================================

	public ForceUpdate_Window(CentralHubAndSettings.defaultBoxSize size, int Width, int Height) {
		
	  super(size, Width, Height);
	  
	  super.shell.setHeader(8);
    super.shell.setStyle(Simple_shell.style.HILL);
    
    super.semi_bg=true;
    
    super.bottomBar.add_text(new char[]{'Y'}, "YES");
    super.bottomBar.add_text(new char[]{'\u001b'}, "EXIT");
	
	}

  public void set_text_box(String info){
	  
	  // The body starts 16 pixels below the window top, leaving room for the title band set in
	  // set_header_text.
	  main_textBox.setDimentions(startX, endX, startY+16, endY);
	  
	  main_textBox.setText(info);
	  
	}
  
  public void set_header_text(String headerText){
		title = new Text(headerText);
		title.setForeColor(GUI.getAlternative_textcolor());
		title.setText(title.getText().toUpperCase());
		// The title occupies an 8-pixel band from 4 above to 4 below the window's top edge,
		// shifted 4 pixels left.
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
		
		if(InputHandler.reacted(KeyEvent.VK_ESCAPE)){//escape
		  Administration.receiveMessage("exit", "force");
		}
		
		// All three checks run every frame, so if Y and N both react in one frame the N branch
		// runs last and the reaction ends as N.
		if(InputHandler.reacted(KeyEvent.VK_Y) || InputHandler.reacted(KeyEvent.VK_ENTER)){//Y or enter
		  reaction = reactions.Y;
		}
		
		if(InputHandler.reacted(KeyEvent.VK_N)){//N
		  reaction = reactions.N;
		}
		
		
	}
	
	@Override
	public void render(){
		
		super.render(GUI.getAlternative_control_color(), GUI.getBackground_color());
		
		if(isHas_bottombar())
			bottomBar.render(null,this);
    
    title.render(this);
		main_textBox.render(this);
		
		
		
	}
  
	@Override
	public void render_background(int color){
	  
	  // This is computed once per call rather than once per pixel. It decides between a flat tint
	  // of the given color and a tint of what the screen below shows.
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
