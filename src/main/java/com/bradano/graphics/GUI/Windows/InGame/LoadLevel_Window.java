/*
 * Shows a loading screen with four difficulty buttons, a progress bar in the bottom bar and a
 * scrolling textured band across the top. Callers feed progress through the add_percentage and
 * set_percentage overloads, and once the bar reports completion its hints switch to a continue
 * prompt and Enter closes the window. Each do_actions call handles keys and matches the
 * highlighted button to the selection index. After the timer started in the constructor is done,
 * do_actions opens a SetDifficulty_Window once.
 */
package com.bradano.graphics.GUI.Windows.InGame;

import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Controls.Button;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.SetDifficulty_Window;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class LoadLevel_Window extends Window {

    public LoadLevel_Window(String title, CentralHubAndSettings.defaultBoxSize Size_type, int Width, int Height) {
        super(Size_type, Width, Height);
        setHeader(title);
        bottomBar.setStyle(Simple_shell.style.FLAT);
        shell.setStyle(Simple_shell.style.BTMBAR);

        // Buttons are 10 rows tall and 20 rows apart, so EASY spans startY+32 to startY+42 and
        // INSANE spans startY+92 to startY+102. Each one goes into the selectable list for
        // navigation and into buttons for drawing.
        Button diff1 = new Button("EASY", "EASY", startX, endX, startY + 32, startY + 42);
        Button diff2 = new Button("MEDIUM", "MEDIUM", startX, endX, startY + 52, startY + 62);
        Button diff3 = new Button("HARD", "HARD", startX, endX, startY + 72, startY + 82);
        Button diff4 = new Button("INSANE", "INSANE", startX, endX, startY + 92, startY + 102);

        add_selectable(diff1);
        add_selectable(diff2);
        add_selectable(diff3);
        add_selectable(diff4);
        buttons.add(diff1);
        buttons.add(diff2);
        buttons.add(diff3);
        buttons.add(diff4);

        // Moves the selection by one only after all four buttons are in the selectable list.
        appendSelect(1);

        bottomBar.add_text(new char[]{'&', '('}, "MOVE");
        bottomBar.add_text(new char[]{'\n'}, "SELECT");
        // The returned timer id is kept and polled in do_actions to open the difficulty dialog
        // later.
        setDifficultyTimer = Time.set_timer(1000);
    }

    Text header;

    public void setHeader(String text) {
        // Places the header in the 16 rows from startY-48 to startY-32, above the buttons, and
        // replaces any earlier header.
        header = new Text(text, startX, endX, startY - 48, startY - 32);
        header.setStyle(CentralHubAndSettings.textStyle.HEADER);
        header.setForeColor(GUI.getHeader_color());
        header.setAlignment(CentralHubAndSettings.textAlignment.CENTER, 0);
    }

    public void add_percentage(double perc) {
        // The double is truncated toward zero, so 42.9 adds 42.
        bottomBar.add_percentage((int) perc);
        // On completion the MOVE and SELECT hints are replaced by a single Enter hint, which
        // matches the Enter handling in do_actions.
        if (bottomBar.is_completed()) {
            bottomBar.clear_text();
            bottomBar.add_text(new char[]{'\n'}, "Continue..");
        }
        refreshMe();
    }

    public void set_percentage(double perc) {
        bottomBar.set_percentage((int) perc);
        if (bottomBar.is_completed()) {
            bottomBar.clear_text();
            bottomBar.add_text(new char[]{'\n'}, "Continue..");
        }
        refreshMe();
    }

    public void add_percentage(double perc, String task_string) {
        bottomBar.add_percentage(task_string, (int) perc);
        if (bottomBar.is_completed()) {
            bottomBar.clear_text();
            bottomBar.add_text(new char[]{'\n'}, "Continue..");
        }
        refreshMe();
    }

    /**
     * On completion this overload also restores the MOVE hint.
     */
    public void set_percentage(double perc, String task_string) {
        bottomBar.set_percentage(task_string, (int) perc);
        if (bottomBar.is_completed()) {
            bottomBar.clear_text();
            bottomBar.add_text(new char[]{'&', '('}, "MOVE");
            bottomBar.add_text(new char[]{'\n'}, "Continue...");
        }
        refreshMe();
    }
    /**
     * Buttons are drawn in list order by render.
     */
    protected ArrayList<Button> buttons = new ArrayList<>();
    String setDifficultyTimer = "";
    /**
     * Set before the dialog is added, so the timer check opens the dialog at most once.
     */
    boolean dificulty_set = false;

    @Override
    public void do_actions() {
        // 10 = enter, 27 = escape, 38 = up, 40 = down
        if (bottomBar.is_completed()) {
            // Enter closes the window only after the bar is complete, while Escape below closes it
            // at any time.
            if (InputHandler.reacted(KeyEvent.VK_ENTER)) {
                Window_handler.close_window(this);
            }
        }
        if (InputHandler.reacted(KeyEvent.VK_ESCAPE)) {
            Window_handler.close_window(this);
        }

        if (InputHandler.reacted(KeyEvent.VK_UP)) {
            appendSelect(-1);
        }
        if (InputHandler.reacted(KeyEvent.VK_DOWN)) {
            appendSelect(1);
        }
        // Marks as selected only the selectable whose index equals getSelect and clears the rest,
        // so the highlight follows UP and DOWN.
        for (int b = 0; b < this.get_selectable_list().size(); b++) {
            this.get_selectable(b).select(b == this.getSelect());
        }

        if (Time.is_timer_done(setDifficultyTimer) && !dificulty_set) {
            dificulty_set = true;
            SetDifficulty_Window window = new SetDifficulty_Window(CentralHubAndSettings.defaultBoxSize.MESSAGEBOX, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
            Window_handler.addWindow(window);
        }
    }

    @Override
    public void render() {
        int rotater = 0;
        // Game time divided by 100 is added to each texture column, so the band shifts as time
        // advances.
        double rotation = Time.get_game_time() / 100.0;
        blankScreen();

        // scrolling textured band across the top 64 rows
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < Width; x++) {
                // The screen column is scaled by Width/(textureSize*32)*π before the shift is
                // added. For example, with textureSize 16 and Width 512 the divisor is about 3.14,
                // so each texture column covers about three screen columns.
                int xTexture = (int) ((x / ((double) Width / (Texture_manager.textureSize * 32) * Math.PI)) + rotation);
                int yTexture = (int) (y / ((double) Height / 2 / (Texture_manager.textureSize * 2)));

                // rotater is 0 here, and the column is passed through rotateNumber with
                // palletWidth*4 as its range before it is used as an index.
                xTexture = CentralHubAndSettings.rotateNumber(xTexture, rotater, Texture_manager.palletWidth * 4);
                // Reads row 128+yTexture of texture 10, using palletWidth*4 as the row stride.
                int color = Texture_manager.getTexture(10).getPixel(xTexture + (128 + yTexture) * (Texture_manager.palletWidth * 4));

                // Each texel is mixed with white and then written row-major into the window
                // buffer.
                setPixel(x + y * (Width), Color.generateMix(color, 0xFFFFFF));

            }
        }

        // The window body is drawn after the band, so it lies over it.
        super.render(GUI.getBottombar_color(), transparantColor1);

        if (header != null) {
            header.render(this);
        }

        for (int b = 0; b < buttons.size(); b++) {
            buttons.get(b).render(this);
        }

        // Both bottomBar render overloads are called, the first with a null argument.
        bottomBar.render(null, this);
        bottomBar.render(this);
    }
}
