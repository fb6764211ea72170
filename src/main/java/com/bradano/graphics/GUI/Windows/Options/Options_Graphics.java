/*
 * Builds the graphics options menu with three choice boxes for framerate cap, resolution and
 * dithering, each bound to a settings list in CentralHubAndSettings. All three share one tooltip
 * drawn to their right. Every box gets an id and sends check_state_changed events, and
 * process_event matches ids made from such an id plus ".CHECK_STATE_CHANGED". For the framerate
 * and resolution boxes, process_event pauses rendering, rebuilds the screen arrays and resumes
 * rendering.
 */
package com.bradano.graphics.GUI.Windows.Options;

import com.bradano.Display;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.ChoiceBox;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.ToolTip;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.HauptMenu_Window;

public class Options_Graphics extends HauptMenu_Window {

    public Options_Graphics(String type, CentralHubAndSettings.defaultBoxSize Size_type, short Width, short Height) {
        super(type, Size_type, Width, Height);
    }

    @Override
    public void close() {
        Window_handler.close_window(this);
    }

    @Override
    public void initialize_controls() {
        setHeader("GRAPHICS");
        shell.setStyle(Simple_shell.style.CheckBox);
        // The boxes span startX+16 to startX+212, so the tooltip starts at startX+228, 16 columns
        // to their right. It is created before the boxes because each box is given it through
        // setToolTip.
        tt = new ToolTip("", startX + 24 + 196 + 8, endX, startY + 19, endY);
        tt.setForeColor(Color.darken(GUI.getTextcolor()));
        tt.setVisable(true);

        // Boxes are 10 rows tall and 20 rows apart, starting at startY+22, and all three get the
        // same true and false flags.
        ChoiceBox chckB_framerate = new ChoiceBox("Framerate cap", CentralHubAndSettings.framerate_cap, startX + 16, startX + 16 + 196, startY + 20 + 2, startY + 30 + 2, true, false);
        add_selectable(chckB_framerate);
        radioboxes.add(chckB_framerate);
        chckB_framerate.setForecolor(GUI.getTextcolor());
        chckB_framerate.setToolTip(tt, "Set the FPS cap.\n\nUse limitless if you would like to cook some eggs on your machine.");
        // This id plus ".CHECK_STATE_CHANGED" is the event id that process_event checks for.
        chckB_framerate.setId("SCREEN.FRAMERATE");
        chckB_framerate.add_event_sender(Control.event_types.check_state_changed);

        ChoiceBox chckB_resolution = new ChoiceBox("Resolution", CentralHubAndSettings.resolutions, startX + 16, startX + 16 + 196, startY + 40 + 2, startY + 50 + 2, true, false);
        add_selectable(chckB_resolution);
        radioboxes.add(chckB_resolution);
        chckB_resolution.setForecolor(GUI.getTextcolor());
        chckB_resolution.setToolTip(tt, "Set your resulution:\ntiny = 380\nsmall = 440\nnormal = 500\nbig = 560\nhuge = 620");
        chckB_resolution.setId("RESOLUTION.CHOISEBOX");
        chckB_resolution.add_event_sender(Control.event_types.check_state_changed);

        ChoiceBox chckB_dithering = new ChoiceBox("Dithering", CentralHubAndSettings.dithering, startX + 16, startX + 16 + 196, startY + 60 + 2, startY + 70 + 2, true, false);
        add_selectable(chckB_dithering);
        radioboxes.add(chckB_dithering);
        chckB_dithering.setForecolor(GUI.getTextcolor());
        chckB_dithering.setToolTip(tt, "Select none to see the game without dithering");
        // No branch in process_event matches this id, so a dithering change does not reload the
        // screen here.
        chckB_dithering.setId("DITHERING.CHOISEBOX");
        chckB_dithering.add_event_sender(Control.event_types.check_state_changed);

        bottomBar.add_text(new char[]{'&', '('}, "MOVE");
        bottomBar.add_text(new char[]{'\n'}, "SELECT");
        bottomBar.add_text(new char[]{'\u001b'}, "BACK");
        appendSelect(1);
    }
    ToolTip tt;

    @Override
    public void render() {
        super.render(GUI.getLightControl_color(), GUI.getBackground_color());
        // The header sits 48 rows above startY, so when the window is near the top the header
        // would begin above row 0, and it is skipped.
        if (header != null && header.getStartY() >= 0) {
            header.render(this);
        }
        bottomBar.render(null, this);
        for (int b = 0; b < buttons.size(); b++) {
            buttons.get(b).render(this);
        }
        for (int b = 0; b < radioboxes.size(); b++) {
            radioboxes.get(b).render(this);
        }
        // The tooltip is drawn last, so its text covers the controls beneath it.
        tt.render(this);
    }

    @Override
    public void process_event(String event_id, String arguments) {
        if (event_id.equals("SCREEN.FRAMERATE.CHECK_STATE_CHANGED")
                || event_id.equals("SCALEGRAPHICS.CHECKBOX.CHECK_STATE_CHANGED")
                || event_id.equals("SCALE2X.CHECKBOX.CHECK_STATE_CHANGED")
                || event_id.equals("RESOLUTION.CHOISEBOX.CHECK_STATE_CHANGED")) {
            // 0 stands for framerate and 1 for resolution, and any other matched id keeps 0.
            int reopen_option = 0;
            if (event_id.equals("SCREEN.FRAMERATE.CHECK_STATE_CHANGED")) {
                reopen_option = 0;
            }
            if (event_id.equals("RESOLUTION.CHOISEBOX.CHECK_STATE_CHANGED")) {
                reopen_option = 1;
            }
            // Rendering stops while reloadScreenArrays runs and restarts afterward. The second
            // argument is true only for a resolution change.
            Display.getGame().stop_render();
            Display.reloadScreenArrays(true, reopen_option == 1);
            Display.getGame().start_render();
        }
    }
}
