/*
 * A results window for the end of an area that shows stat labels, three looping progress beams and
 * a bottom bar that tracks level loading. Loading code reports progress through the percentage
 * methods, which swap the bottom-bar text for a Continue hint once the bar completes. On each
 * control step the beams advance, and whenever one fills it restarts a shared shake timer and
 * plays a sound. Render draws into an offscreen buffer and copies it back at a random offset while
 * that timer runs.
 */
package com.bradano.graphics.GUI.Windows.InGame;

import java.awt.event.KeyEvent;

import com.bradano.engine.Sound_effect;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Random;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Controls.Image_box;
import com.bradano.graphics.GUI.Controls.ProgressBeam;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.Controls.Text_box;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.Render;
import com.bradano.input.InputHandler;

public class EndLevel_Window extends Window{

	Text_box right;
	Text_box left;
	
	Image_box star1;
	Image_box star2;
	Image_box star3;
	
	Image_box star_cu1;
	Image_box star_cu2;
	Image_box star_cu3;
	
	String star1_cooldown = "";
	String star2_cooldown = "";
	String star3_cooldown = "";
	
	/**
	 * This is the handle for the shake timer. It starts as a zero-length timer so no shake runs at
	 * first, and every restart replaces the handle.
	 */
	String shaketimer = "";
	
	Text header;
	
	int color_gold = 0xFFFF11;
	int color_silver = 0xFFFFFF;
	int color_bronze = 0xFF7711;
	int color_platinum = 0x8AEAFF;
	int color_hotpink = 0xFE57A1;
	
	ProgressBeam pb1;
	ProgressBeam pb2;
	ProgressBeam pb3;
	

	public EndLevel_Window(CentralHubAndSettings.defaultBoxSize size , short width , short height){
		super(size , width , height);
		
		shell.setStyle(Simple_shell.style.CheckBox);
		
		left = new Text_box(startX+32 , startX+128 , startY+32 , startY+132);
		right = new Text_box(startX+142 , startX+250 , startY+32 , startY+132);
		
		left.setText("BONUS"
				   +"\n\nTIME"
				   +"\nPAR TIME"
				   +"\n\nKILL RATIO"
				   +"\nSECRET RATIO"
				   +"\nTREASURE RATIO");
		
		right.setText("0"
					+"\n\n00:00"
				    +"\n00:00"
				   	+"\n\n0%"
				   	+"\n0%"
				   	+"\n0%");
		
		setHeader("AREA COMPLETED");
		
		star1 = new Image_box(endX-114 , 32 , startY+32 , 32 , 2);
		star1.setTexture(13, 32 + 64 * 3, 32, 64, 32);
		star2 = new Image_box(endX-161 , 32 , startY+13 , 32 , 3);
		star2.setTexture(13, 32 + 64 * 3, 32, 64, 32);
		star3 = new Image_box(endX-176 , 32 , startY+32 , 32 , 2);
		star3.setTexture(13, 32 + 64 * 3, 32, 64, 32);
		
		star_cu1 = new Image_box(endX-114 , 32 , startY+32 , 32 , 2);
		star_cu1.setTexture(13, 192, 32, 64, 32);
		star_cu2 = new Image_box(endX-161 , 32 , startY+13 , 32 , 3);
		star_cu2.setTexture(13, 192, 32, 32 , 32);
		star_cu3 = new Image_box(endX-176 , 32 , startY+32 , 32 , 2);
		star_cu3.setTexture(13, 192, 32, 64, 32);
		
		bottomBar.add_text("Please wait for level to load...");
		
		// The star timers are staggered at 1000, 2000 and 3000, with the middle star last.
		star1_cooldown = Time.set_timer(2000);
		star3_cooldown = Time.set_timer(1000);
		star2_cooldown = Time.set_timer(3000);
		
		// The beams are spaced 10 pixels apart but are 16 pixels tall, so each one overlaps the
		// beam above it by 6 pixels.
		pb1 = new ProgressBeam(startX + 136 , endX - 48 , endY - 86, endY - 70);
		pb1.setState(ProgressBeam.states.LOADING);
		pb1.setColor(0xFFFB84);
		pb2 = new ProgressBeam(startX + 136 , endX - 48 , endY - 76, endY - 60);
		pb2.setState(ProgressBeam.states.LOADING);
		pb2.setColor(0x63A27B);
		pb3 = new ProgressBeam(startX + 136 , endX - 48 , endY - 66, endY - 50);
		pb3.setState(ProgressBeam.states.LOADING);
		pb3.setColor(0xFFA242);
		
		shaketimer = Time.set_timer(0);
		
	}

	public void setHeader(String header_text){
			
		// The header sits halfway between the screen top and the window top; for example, startY
		// 40 gives a band from row 10 to row 20.
		int screenheight = startY;
		
		header = new Text(header_text,startX,endX,startY - 10 - screenheight / 2,startY - screenheight / 2);
		CentralHubAndSettings.debug(startY - 10 - screenheight / 2, 0);
		header.setStyle(CentralHubAndSettings.textStyle.HEADER);
		header.setForeColor(GUI.getHeader_color());
		header.setAlignment(CentralHubAndSettings.textAlignment.CENTER, 0);
		
	}
	
	public void add_percentage(double d){
		
		bottomBar.add_percentage((int)d);
		
		// Once loading reports complete, the wait message is replaced by an Enter hint; clear_text
		// runs first so the hint replaces the old text rather than following it.
		if(bottomBar.is_completed()){
			bottomBar.clear_text();
			bottomBar.add_text(new char[]{'\n'} , "Continue..");
		}
		
		refreshMe();
		
	}
	
	public void set_percentage(double d){
		
		bottomBar.set_percentage((int)d);
		
		if(bottomBar.is_completed()){
			bottomBar.clear_text();
			bottomBar.add_text(new char[]{'\n'} , "Continue..");
		}
		
		refreshMe();
		
	}
	
	public void add_percentage(double d , String task_string){
		
		bottomBar.add_percentage(task_string, (int)d);
		
		if(bottomBar.is_completed()){
			bottomBar.clear_text();
			bottomBar.add_text(new char[]{'\n'} , "Continue..");
		}
		
		refreshMe();
		
	}
	
	
	public void set_percentage(double d , String task_string){
		
		bottomBar.set_percentage(task_string , (int)d);
		
		if(bottomBar.is_completed()){
			bottomBar.clear_text();
			bottomBar.add_text(new char[]{'\n'} , "Continue..");
		}
		
		refreshMe();

		
	}
	
	@Override
	public void do_actions(){
		// This does not chain to the base do_actions. Enter only starts a short shake, and Escape
		// closes the window.
		if(InputHandler.reacted(KeyEvent.VK_ENTER)){shaketimer = Time.set_timer(100);};
		if(InputHandler.reacted(KeyEvent.VK_ESCAPE)){
			close();
		}; 
	}
	
	@Override
	public void controlWindow(){
		refreshMe();
		
		controlControl();
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void controlControl(){

//Percentages change: //
		
		pb1.add_percentage(1);
		// The different step sizes make the beams fill at different rates, so their completions
		// drift apart instead of firing together.
		pb2.add_percentage(0.9);
		pb3.add_percentage(0.8);
		
		// Resetting on completion makes each beam loop indefinitely, and each completion restarts
		// the shake.
		if(pb1.is_completed_once()){shaketimer = Time.set_timer(150); new Sound_effect().playSound("deepexplosion2.wav"); pb1.reset();};
		if(pb2.is_completed_once()){shaketimer = Time.set_timer(150); new Sound_effect().playSound("deepexplosion2.wav"); pb2.reset();};
		if(pb3.is_completed_once()){shaketimer = Time.set_timer(150); new Sound_effect().playSound("deepexplosion2.wav"); pb3.reset();};
		
	}
	
	@Override
	public void render() {

		double deltatime = Time.get_game_time() / 100d;
		
		int x_offset;
		int y_offset;
		int x, y;
		
		int pixel_color;
		
		// The window is cleared first because only opaque overlay pixels are copied below; without
		// this, the previous frame would show through.
		blankScreen();
		
		int x_offset_org = 0;
		int y_offset_org = 0;
		
		Render overlay_render = new Render(Width , Height);
		
		// Shake the window contents while the shake timer runs
		if(!Time.is_timer_done(shaketimer)){
			x_offset_org = Random.get_random_number(-4, 4);
			y_offset_org = Random.get_random_number(-2,2);
		}
		
		overlay_render.blankScreen();
		
		super.render(overlay_render, GUI.getControl_color() , GUI.getBackground_color());
		
		// Headers placed above the screen are skipped; for example, startY 10 gives a start row of
		// 10 - 10 - 5 = -5, so the header is not drawn.
		if(header != null && header.getStartY() > 0){
			header.render(overlay_render);
		}
		left.render(overlay_render);
		
		pb1.render(overlay_render);
		pb2.render(overlay_render);
		pb3.render(overlay_render);
		

		x_offset = x_offset_org;
		for(x = 0; x < overlay_render.Width; x++){
			y_offset = y_offset_org;
			for(y = 0; y < overlay_render.Height; y++){
				
					// Each target pixel samples the overlay shifted by the offset. With an x
					// offset of 3, target column 0 reads overlay column 3, so the content moves 3
					// pixels left.
					pixel_color = overlay_render.getPixel(x_offset, y_offset);
					
					if(pixel_color != Integer.MIN_VALUE && pixel_color != Color.transparantColor1 && pixel_color != Color.transparantColor2){
						setPixel(x,y,pixel_color);
					}
				
				
				y_offset++;
			}
			x_offset++;
		}
		
		// The bottom bar is drawn directly onto the window after the copy, so it stays still
		// during a shake.
		bottomBar.render(this);
		
	}
	
}
