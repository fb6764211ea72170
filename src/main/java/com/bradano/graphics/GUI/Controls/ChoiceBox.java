/*
 * Draws and drives a labelled option selector that steps through a chooseable list. A wrapped
 * label sits on the left, and the current choice appears on the right as centred text, a sliding
 * box on a stripe, or both. In controlControl, Enter, Space and Right call next() and Left calls
 * previous(). Each step refreshes the shown text and sends a check_state_changed signal with the
 * new selected string to Window_handler. render re-derives the colours every frame from the
 * selection and enabled state before it draws.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.chooseable;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.Render;
import com.bradano.graphics.Render2D;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;

public class ChoiceBox extends Control {
    public Text_box in_game_text;
    int text_center_offset=0;
    /**
     * Base colour that every highlight and dimmed tone is derived from. The constructor replaces
     * the -1 with the GUI's alternative text colour, and setForecolor can replace it again.
     */
    int text_color=-1;
    Control box;
    Control box_filler;
    Control stripe;
    Text text_selected;
    chooseable choise;
    boolean render_text=false;
    boolean render_bar=false;
    public ChoiceBox(String text,chooseable choise,int xStart,int xEnd,int yStart,int yEnd,boolean text_display, boolean bar_display)
    {
        super(xStart,xEnd,yStart,yEnd);
        text_color= GUI.getAlternative_textcolor();
        setText(text);
        set_in_game_text();
        // When both text and bar are shown, the selected text is raised 16 pixels.
        int offset_textbar=0;
        if(text_display && bar_display)
            offset_textbar=16;
        if(text_display){
            int startY_box=this.getHeight()/2-8;
            // The label's line count at 10 pixels per line centres the right-hand parts
            // vertically. For example, a height of 30 with a 2-line label gives (1*10)/2 + (15-8)
            // = 12.
            int lines_to_middle=((in_game_text.getLineCount()-1)*10)/2+startY_box;
            text_selected=new Text("",xEnd-72,xEnd-14,yStart+lines_to_middle-offset_textbar);
            // The selected choice is cut to its first 8 characters, so "Fullscreen" shows as
            // "Fullscre".
            text_selected.setText(limit_chars(choise.get_selected(),8));
            text_selected.setAlignment(CentralHubAndSettings.textAlignment.CENTER,0);
        }
        if(bar_display){
            int startY_box=this.getHeight()/2-8;
            int lines_to_middle=((in_game_text.getLineCount()-1)*10)/2+startY_box;
            // This position is the box at choice index 0. controlControl shifts it right by up to
            // 40 pixels as the index grows.
            box=new Panel(xEnd-71,xEnd-55,yStart+lines_to_middle-4, yStart+lines_to_middle+16-4);
            box.setStyle(Simple_shell.style.RadioBtn);
            box_filler=new Panel(xEnd-66,xEnd-60,yStart+lines_to_middle+5-4, yStart+lines_to_middle+11-4);
            box_filler.setStyle(Simple_shell.style.FLAT);
            stripe=new Panel(xEnd-72,xEnd-14,yStart+lines_to_middle-5, yStart+lines_to_middle+13);
            stripe.setStyle(Simple_shell.style.Stripe);
        }
            
        render_text=text_display;
        render_bar=bar_display;
        this.choise=choise;
    }
    public void setForecolor(int forecolor){
        text_color=forecolor;
        if(text_selected!=null)
            text_selected.setForeColor(text_color);
        in_game_text.setForeColor(text_color);
    }
    private void set_in_game_text(){
        // Label offset is half the control height minus 8. For a height of 30 the label starts 7
        // pixels down.
        text_center_offset=(this.getEndY()-this.getStartY())/2-8;
        // The label ends 26 pixels short of the control's right edge.
        in_game_text=new Text_box(getText(),getStartX(),getEndX()-26,text_center_offset+getStartY(),getEndY());
        in_game_text.setAlignment(CentralHubAndSettings.textAlignment.LEFT,0);
        in_game_text.initialize_lines();
    }
    public void render(Render render){
        if(isSelected()){
            in_game_text.setForeColor(Color.lighten(text_color,4.0));
            if(text_selected!=null)
                text_selected.setForeColor(Color.lighten(text_color,4.0));
        }else{
            in_game_text.setForeColor(text_color);
            if(text_selected!=null)
                text_selected.setForeColor(text_color);
        }
        // This runs after the selection branch, so a disabled control is dimmed even while it is
        // selected.
        if(!isEnabled()){
            in_game_text.setForeColor(Color.darken(text_color,9.0));
            if(text_selected!=null)
                text_selected.setForeColor(Color.darken(text_color,9.0));
        }
        
        // text_selected exists only when text display was requested, so this guard keeps the null
        // field from being used.
        if(render_text)
            text_selected.render(render);
        // The two glyphs bracket the selected text only when no bar is drawn. One sits just left
        // of the text start and one just past its measured length.
        if(render_text && !render_bar){
            int X_pos_1=text_selected.getStartX()-Characters.get_width('\u0182');
            int X_pos_2=text_selected.getStartX()+text_selected.get_length();
            // The left glyph is drawn darker while the first choice is selected. The right glyph
            // is darker at the last choice.
            if(choise.first_selected() && isEnabled())
                Render2D.rs2('\u0182', 0, 0, X_pos_1-4, getEndY()-17, true, Color.darken(text_selected.getForeColor(),4.0),text_selected.getBackColor(), CentralHubAndSettings.backgroundMode.NONE, render);
            else
                Render2D.rs2('\u0182', 0, 0, X_pos_1-4, getEndY()-17, true, text_selected.getForeColor(),text_selected.getBackColor(), CentralHubAndSettings.backgroundMode.NONE, render);
            if(choise.last_selected() && isEnabled())
                Render2D.rs2('\u0183', 0, 0, X_pos_2+3, getEndY()-17,true, Color.darken(text_selected.getForeColor(),4.0),text_selected.getBackColor(), CentralHubAndSettings.backgroundMode.NONE, render);
            else
                Render2D.rs2('\u0183', 0, 0, X_pos_2+3, getEndY()-17,true, text_selected.getForeColor(),text_selected.getBackColor(), CentralHubAndSettings.backgroundMode.NONE, render);
        }
        // The stripe, filler and box are painted in that order, so the box covers the filler
        // beneath it.
        if(render_bar)
        {
            stripe.render_shell(render,Color.darken(GUI.getControl_color(),8.0));
            box_filler.render_shell(render, GUI.getControlHighlight_color());
            if(isSelected()){
                if(box!=null)
                box.render_shell(render, GUI.getLightControl_color());
            }
            else
            {
                if(box!=null)
                box.render_shell(render, GUI.getControl_color());
            }
        }
        // The label is painted last, on top of everything drawn before it.
        in_game_text.render(render);
    }
    private String limit_chars(String text,int maxLength){
        if(text.length()>maxLength)
            return text.substring(0,maxLength);
        return text;
    }
    public void controlControl(){
        // The base Control handling runs before the key checks.
        super.controlControl();
        // Enter, space or right arrow selects the next choice
        if(InputHandler.reacted(KeyEvent.VK_ENTER) || InputHandler.reacted(KeyEvent.VK_SPACE) || InputHandler.reacted(KeyEvent.VK_RIGHT))
            {choise.next();
             if(text_selected!=null){
            text_selected.setText(limit_chars(choise.get_selected(),8));
            text_selected.setAlignment(CentralHubAndSettings.textAlignment.CENTER);}
             // Listeners receive the new selected string, not the index.
             Window_handler.process_signal(this, event_types.check_state_changed,choise.get_selected());
            }
        // Left arrow selects the previous choice
        if(InputHandler.reacted(KeyEvent.VK_LEFT)){
            choise.previous();
            if(text_selected!=null){
            text_selected.setText(limit_chars(choise.get_selected(),8));
            text_selected.setAlignment(CentralHubAndSettings.textAlignment.CENTER);}
            Window_handler.process_signal(this, event_types.check_state_changed,choise.get_selected());
        }
            
        if(render_bar){
            // The index is spread over 40 pixels. With 3 choices, index 1 gives 20 and index 2
            // gives 40. With a single choice the division yields Infinity, Infinity*0 is NaN, and
            // the int cast turns it into 0.
            int box_pos=(int) (40.0/(choise.get_choises().size()-1)*choise.get_index());
        int startY_box=this.getHeight()/2-8;
        int lines_to_middle=((in_game_text.getLineCount()-1)*10)/2+startY_box;
        // The vertical position is recomputed just as in the constructor, so only the horizontal
        // box_pos shift changes.
        box.setDimentions(getEndX()-71+box_pos, getEndX()-55+box_pos, this.getStartY()+lines_to_middle-4, this.getStartY()+lines_to_middle+16-4);
        box_filler.setDimentions(getEndX()-66+box_pos, getEndX()-60+box_pos, this.getStartY()+lines_to_middle+5-4, this.getStartY()+lines_to_middle+11-4);
        }
    }
}
