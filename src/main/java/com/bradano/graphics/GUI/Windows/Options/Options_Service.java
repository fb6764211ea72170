/*
 * Builds a service settings window of thirteen rows: twelve YES:NO RadioBoxes and one resolution
 * ChoiceBox. Each row is seeded from a CentralHubAndSettings field, and all of them share the
 * single ToolTip tt with their own help text. Every row goes into the radioboxes list, which
 * render draws after the shell, header and bottom bar, with the tooltip drawn last. Only the scale
 * graphics box and the resolution box get ids and a check_state_changed sender, so they are the
 * only rows whose changes reach process_event, where the screen arrays are reloaded.
 */
package com.bradano.graphics.GUI.Windows.Options;

import com.bradano.Display;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.ChoiceBox;
import com.bradano.graphics.GUI.Controls.RadioBox;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.Controls.ToolTip;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.HauptMenu_Window;

public class Options_Service extends HauptMenu_Window {

    /**
     * One tooltip serves every row, and each setToolTip call pairs it with that row's text.
     */
    ToolTip tt;
    ChoiceBox cb;

    public Options_Service(String type, CentralHubAndSettings.defaultBoxSize namedsize, int Width, int Height) {
        super(type, namedsize, Width, Height);

    }

    @Override
    public void close() {
        Window_handler.close_window(this);
    }

    @Override
    public void initialize_controls() {
        setHeader("SERVICE MENU");
        bottomBar.setStyle(Simple_shell.style.FLAT);
        shell.setStyle(Simple_shell.style.LEGACY2);
        // The tooltip area begins at startX+236 (24+196+16) and runs to endX, from startY+19 down
        // to endY. The rows span startX+16 to startX+248 (16+196+36).
        tt = new ToolTip("", startX + 24 + 196 + 16, endX, startY + 19, endY);
        tt.setForeColor(Color.darken(GUI.getMonochrome_color()));
        tt.setVisable(true);
        // Rows are 10 pixels tall and stacked without gaps, from startY+22..32 for this first row
        // down to startY+142..152 for the thirteenth. A new row must take the next 10-pixel slot
        // to stay in line. The last two arguments, 0 and "YES:NO", are the same for every RadioBox
        // here.
        RadioBox checkbox9 = new RadioBox("Enable real time lighting", CentralHubAndSettings.updateLights, startX + 16, startX + 16 + 196 + 36, startY + 22, startY + 32, 0, "YES:NO");
        this.add_selectable(checkbox9);
        radioboxes.add(checkbox9);
        checkbox9.setForecolor(GUI.getMonochrome_color());
        checkbox9.setToolTip(tt, "If true, the lighting engine will update every frame");
        
        RadioBox checkbox1 = new RadioBox("Draw UI", CentralHubAndSettings.drawGUI, startX + 16, startX + 16 + 196 + 36, startY + 32, startY + 42, 0, "YES:NO");
        this.add_selectable(checkbox1);
        radioboxes.add(checkbox1);
        checkbox1.setForecolor(GUI.getMonochrome_color());
        checkbox1.setToolTip(tt, "If true, the user interface will be drawn on top of the game");
        
        RadioBox checkbox10 = new RadioBox("Enable administrative mode", CentralHubAndSettings.testAdministrativeFunctions, startX + 16, startX + 16 + 196 + 36, startY + 42, startY + 52, 0, "YES:NO");
        this.add_selectable(checkbox10);
        radioboxes.add(checkbox10);
        checkbox10.setForecolor(GUI.getMonochrome_color());
        checkbox10.setToolTip(tt, "Is used durning developing, this option disables game rendering");
        
        RadioBox checkbox2 = new RadioBox("Walk whole tiles", CentralHubAndSettings.walkWholeTiles, startX + 16, startX + 16 + 196 + 36, startY + 52, startY + 62, 0, "YES:NO");
        this.add_selectable(checkbox2);
        radioboxes.add(checkbox2);
        checkbox2.setForecolor(GUI.getMonochrome_color());
        checkbox2.setToolTip(tt, "Is used durning developing, this option makes the player move one tile at the time");
        
        RadioBox checkbox3 = new RadioBox("Interlasing", CentralHubAndSettings.interlasing, startX + 16, startX + 16 + 196 + 36, startY + 62, startY + 72, 0, "YES:NO");
        this.add_selectable(checkbox3);
        radioboxes.add(checkbox3);
        checkbox3.setForecolor(GUI.getMonochrome_color());
        checkbox3.setToolTip(tt, "This is an option to make the rendering faster, but it makes the screen fussy while moving the player. It works like an old CRT display, rendering one screen in two frames.");
        
        RadioBox checkbox4 = new RadioBox("Disable proportional font", CentralHubAndSettings.disable_proportional_font, startX + 16, startX + 16 + 196 + 36, startY + 72, startY + 82, 0, "YES:NO");
        this.add_selectable(checkbox4);
        radioboxes.add(checkbox4);
        checkbox4.setForecolor(GUI.getMonochrome_color());
        checkbox4.setToolTip(tt, "Turns on monotype font.");
        
        RadioBox checkbox5 = new RadioBox("Attach mouse", CentralHubAndSettings.useMouse, startX + 16, startX + 16 + 196 + 36, startY + 82, startY + 92, 0, "YES:NO");
        this.add_selectable(checkbox5);
        radioboxes.add(checkbox5);
        checkbox5.setForecolor(GUI.getMonochrome_color());
        checkbox5.setToolTip(tt, "If false, the cursor de-attaches itself");
        
        RadioBox checkbox6 = new RadioBox("Scale graphics", CentralHubAndSettings.scale_graphics, startX + 16, startX + 16 + 196 + 36, startY + 92, startY + 102, 0, "YES:NO");
        this.add_selectable(checkbox6);
        radioboxes.add(checkbox6);
        checkbox6.setForecolor(GUI.getMonochrome_color());
        checkbox6.setToolTip(tt, "WARNING: this may crash the game.\n\nThis is a way to speed up the rendering");
        // process_event matches on this id. The event arrives as the id plus
        // ".CHECK_STATE_CHANGED", and only once add_event_sender has registered that event type.
        checkbox6.setId("SCALEGRAPHICS.CHECKBOX");
        checkbox6.add_event_sender(Control.event_types.check_state_changed);
        
        // A ChoiceBox over CentralHubAndSettings.resolutions. It is kept in the radioboxes list so
        // it is selected and rendered like the RadioBoxes, and its id is matched in process_event
        // just as the scale graphics id is.
        ChoiceBox checkbox7 = new ChoiceBox("Resolution", CentralHubAndSettings.resolutions, startX + 16, startX + 16 + 196 + 36, startY + 102, startY + 112, true, false);
        this.add_selectable(checkbox7);
        radioboxes.add(checkbox7);
        checkbox7.setForecolor(GUI.getMonochrome_color());
        checkbox7.setToolTip(tt, "Set your resulution:\ntiny = 380\nsmall = 440\nnormal = 500\nbig = 560\nhuge = 620");
        checkbox7.setId("RESOLUTION.CHOISEBOX");
        checkbox7.add_event_sender(Control.event_types.check_state_changed);
        
        RadioBox checkbox8 = new RadioBox("Visualize z-buffer",CentralHubAndSettings.visualizeZBuffer, startX + 16, startX + 16 + 196 + 36, startY + 112, startY + 122, 0, "YES:NO");
        this.add_selectable(checkbox8);
        radioboxes.add(checkbox8);
        checkbox8.setForecolor(GUI.getMonochrome_color());
        checkbox8.setToolTip(tt, "Is used durning developing, this option lets the developer see the depth of every object");
        
        RadioBox checkbox11 = new RadioBox("Bobbing", CentralHubAndSettings.boobing, startX + 16, startX + 16 + 196 + 36, startY + 122, startY + 132, 0, "YES:NO");
        this.add_selectable(checkbox11);
        radioboxes.add(checkbox11);
        checkbox11.setForecolor(GUI.getMonochrome_color());
        checkbox11.setToolTip(tt, "When enabled, the playter has a more realistic walk animation");
        
        RadioBox checkbox12 = new RadioBox("No texture rendering", CentralHubAndSettings.draw_less_detailed, startX + 16, startX + 16 + 196 + 36, startY + 132, startY + 142, 0, "YES:NO");
        this.add_selectable(checkbox12);
        radioboxes.add(checkbox12);
        checkbox12.setForecolor(GUI.getMonochrome_color());
        checkbox12.setToolTip(tt, "Is used durning developing, this option lets the developer render the game in ultra low quality while developing via RDP");
        
        RadioBox checkbox13 = new RadioBox("Old floor/ceiling renderig", CentralHubAndSettings.drawOldFloorAndCeiling, startX + 16, startX + 16 + 196 + 36, startY + 142, startY + 152, 0, "YES:NO");
        this.add_selectable(checkbox13);
        radioboxes.add(checkbox13);
        checkbox13.setForecolor(GUI.getMonochrome_color());
        checkbox13.setToolTip(tt, "");
        
        
        bottomBar.add_text(new char[]{'&', '('}, "MOVE");
        bottomBar.add_text(new char[]{'\n'}, "SELECT");
        bottomBar.add_text(new char[]{'\u001b'}, "BACK");
        // Both bottom bar text colors are set to the monochrome color, matching the header and the
        // rows.
        bottomBar.set_text_colors(GUI.getMonochrome_color(), GUI.getMonochrome_color());
        

        appendSelect(1);
    }

    @Override
    public void setHeader(String text) {
        // Replaces the inherited header with text drawn 7 pixels above startY. The text is left
        // aligned, in the monochrome color, on a filled background of color 0.
        this.header = new Text(text, startX, endX, startY - 7);

        header.setForeColor(GUI.getMonochrome_color());
        header.setBackColor(0);
        header.setShaddowType(CentralHubAndSettings.backgroundMode.FILL);
        header.setAlignment(CentralHubAndSettings.textAlignment.LEFT, 0);

    }

    @Override
    public void render() {
        // Draws the base window with color 0 and the monochrome color, then the header, bar,
        // buttons and rows. The tooltip is painted last so it lies over anything it overlaps.
        super.render(0, GUI.getMonochrome_color());

         if (header != null) {
            header.render(this);
        }
        bottomBar.render(this, 0);

        for (int b = 0; b < this.buttons.size(); b++) {
            buttons.get(b).render(this);
        }

        for (int b = 0; b < this.radioboxes.size(); b++) {
            radioboxes.get(b).render(this);

        }
        tt.render(this);
    }

    @Override
    public void process_event(String event_id, String arguments) {
        // Changes to scaling or resolution need the screen buffers rebuilt
        if (event_id.equals("SCALEGRAPHICS.CHECKBOX.CHECK_STATE_CHANGED")
             || event_id.equals("SCALE2X.CHECKBOX.CHECK_STATE_CHANGED")
             || event_id.equals("RESOLUTION.CHOISEBOX.CHECK_STATE_CHANGED")){ 
            // The call runs for every matching change event, including a change back to the
            // earlier value, and passes true for both flags.
            Display.reloadScreenArrays(true,true); 
        }
        
        
    }

}
