/*
 * Shows a flat logo box with no bottom bar, a centred "CARDBOARD ENGINE" line and "Powered by "
 * right-aligned to its left, above an inset text box. set_information builds both titles and fills
 * the text box, and render draws them, so it must run before the first render.
 */
package com.bradano.graphics.GUI.Windows;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;

public class Logo_Window extends SimpleText_Window {

    Text title1;
    Text title2;

    public Logo_Window(CentralHubAndSettings.defaultBoxSize defaultBoxSize, int Width, int Height) {
        super(defaultBoxSize, Width, Height);
        set_bottombar(false);

        shell.setStyle(Simple_shell.style.FLAT);
    }

    @Override
    public void set_header_text(String headerText) {

        // The header text argument is not used; both title lines are fixed.
        this.title1 = new Text("CARDBOARD ENGINE");
        this.title1.setForeColor(0xe4e4a1);
        // The band is centred in the box. For example, startY 20 and endY 220 give 116..124.
        this.title1.setDimentions(this.startX, this.endX, this.startY + (this.endY - this.startY) / 2 - 4,
                this.startY + (this.endY - this.startY) / 2 + 4);
        this.title1.setAlignment(CentralHubAndSettings.textAlignment.CENTER);
        this.title2 = new Text("Powered by ");
        this.title2.setForeColor(0x111105);
        // title2 spans from the box's left edge to title1's start X and is right-aligned, so it
        // ends where title1 starts.
        this.title2.setDimentions(this.startX, this.title1.getStartX(), this.startY + (this.endY - this.startY) / 2 - 4,
                this.startY + (this.endY - this.startY) / 2 + 4);
        this.title2.setAlignment(CentralHubAndSettings.textAlignment.RIGHT);

    }

    @Override
    public void set_information(String intro, String info) {
        // The intro argument is not used.
        set_header_text("Powered by CARDBOARD ENGINE");
        set_text_box(info);
    }

    @Override
    public void set_text_box(String info) {

        this.main_textBox.setForeColor(0x000000);
        // Inset 16 pixels on each side, 32 from the top and 40 from the bottom.
        this.main_textBox.setDimentions(this.startX + 16, this.endX - 16, this.startY + 32, this.endY - 40);
        this.main_textBox.setText(info);
    }

    @Override
    
    public void render() {
        // Both colours passed to the base render are 0.
        super.render(0, 0);
        this.title1.render(this);
        this.title2.render(this);
    }

}
