/*
 * Shows an optional header line above a text box, with an ESC "BACK" hint in the bottom bar and
 * the text box registered as a selectable control. set_header_text gives the title the top 16
 * pixels. set_text_box checks for a header when it is called, so the header must be set first, as
 * set_information does. render draws the base window, the bottom bar, the header and then the text
 * box.
 */
package com.bradano.graphics.GUI.Windows;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.Controls.Text_box;
import com.bradano.graphics.GUI.Window;

import java.awt.event.KeyEvent;

public class SimpleText_Window extends Window {
	
protected
	Text	 title;

	/**
	 * Uses the text_box class and won't replace all of 
	 * the buttons at the bottom but simply add one
	 */

protected Text_box main_textBox = new Text_box();

 public SimpleText_Window(CentralHubAndSettings.defaultBoxSize size, int Width, int Height) { 
	 super(size, Width, Height);
	 
	bottomBar.add_text(new char[]{KeyEvent.VK_ESCAPE},"BACK");
	add_selectable(main_textBox);
	appendSelect(1);
 }
 
 public SimpleText_Window(int Width, int Height) { 
	 super(Width, Height);
	 
	bottomBar.add_text(new char[]{KeyEvent.VK_ESCAPE},"BACK");
	add_selectable(main_textBox);
	appendSelect(1);
 }

 
	/**
	 * A title that is null or holds an empty string counts as no header, so the text box then
	 * takes the full height.
	 */
	private boolean hasHeader() { 
	  if(title == null) return false;
	  return !"".equals(title.getText());
	 }

 
 public void set_information(String headerText, String info) {
	 set_header_text(headerText);
	 set_text_box(info);
 }

 public void set_header_text(String headerText) { 
	 title = new Text(headerText);
	 title.setStyle(CentralHubAndSettings.textStyle.TITLE);
	 title.setDimentions(startX, endX, startY, startY + 16);
 }

@Override
public void do_actions() { 
	super.do_actions();
}

 /**
  * With startY = 100 and a header set, the title covers 100 to 116 and the box runs from 116 to
  * endY. A header added later does not move the box.
  */
 public void set_text_box(String info) { 
  main_textBox.setText(info);
  
  if (hasHeader()) {	  
	  main_textBox.setDimentions(startX, endX, startY + 16, endY);
  } else { 
	  main_textBox.setDimentions(startX, endX, startY, endY);
  }
	
 }
 
 @Override
public void render(int mix_with, int backcolor) {
	super.render( mix_with, backcolor);
	
	if (isHas_bottombar()) { 
		bottomBar.render(null, this);
	}
	
	if (hasHeader()) { 
		title.render(this);
	}
	
	main_textBox.render(this);
 } 
}
