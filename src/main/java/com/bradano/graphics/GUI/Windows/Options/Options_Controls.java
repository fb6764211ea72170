/*
 * Builds the controls options menu: a mouse calibration button and three radio boxes, with
 * navigation hints in the bottom bar. The first and third boxes are bound to the shared drawGUI
 * and interlasing settings objects. The second holds its own false value and is disabled.
 */
package com.bradano.graphics.GUI.Windows.Options;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.checkable;
import com.bradano.graphics.GUI.Controls.Button;
import com.bradano.graphics.GUI.Controls.RadioBox;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.HauptMenu_Window;

public class Options_Controls extends HauptMenu_Window {

    public Options_Controls(String type, CentralHubAndSettings.defaultBoxSize Size_type, int Width, int Height) {
        super(type, Size_type, Width, Height);
    }

    @Override
    public void close() {
        // Closing only removes this window through the window handler.
        Window_handler.close_window(this);
    }

    @Override
    public void initialize_controls() {
        setHeader("CONTROLS");
        // Controls are 10 rows tall and 20 rows apart, starting at startY+12. Each goes into the
        // selectable list and into the list that its type is drawn from.
        Button btnB_muis = new Button(null, "CALIBRATE MOUSE", startX, endX, startY + 12, startY + 22);
        add_selectable(btnB_muis);
        buttons.add(btnB_muis);

        RadioBox chckB_clickable1 = new RadioBox("Chuckbux1", CentralHubAndSettings.drawGUI, startX, endX, startY + 32, startY + 42, 0, "bami:nasi");
        add_selectable(chckB_clickable1);
        radioboxes.add(chckB_clickable1);

        RadioBox chckB_clickable2 = new RadioBox("Chuckbux2", new checkable(false), startX, endX, startY + 52, startY + 62, 0, "");
        add_selectable(chckB_clickable2);
        // Disabled after being added, so it still takes a slot in the selectable list.
        chckB_clickable2.enable(false);
        radioboxes.add(chckB_clickable2);

        RadioBox chckB_clickable3 = new RadioBox("interlasing", CentralHubAndSettings.interlasing, startX, endX, startY + 72, startY + 82, 0, "");
        add_selectable(chckB_clickable3);
        radioboxes.add(chckB_clickable3);

        bottomBar.add_text(new char[]{'&', '('}, "MOVE");
        bottomBar.add_text(new char[]{'\n'}, "SELECT");
        bottomBar.add_text(new char[]{'\u001b'}, "BACK");
        appendSelect(1);
    }

    @Override
    public void render() {
        // The background is drawn with the background colour after the base render, and then the
        // hints are drawn.
        super.render();
        super.render_background(GUI.getBackground_color());

        bottomBar.render(null,this);
    }

}
