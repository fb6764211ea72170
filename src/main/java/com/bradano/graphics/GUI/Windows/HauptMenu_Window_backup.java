/*
 * Shows the main menu as a DENT-styled menu box with a centred header above it and a column of
 * buttons. It sends Administration a hold message of true when built and false in before_close.
 * The type string, "newgame" or "resumegame", chooses the first button and what Escape does. Each
 * frame do_actions moves the selection with the arrow keys and marks only the selected control,
 * controlControl re-checks whether UPDATE is enabled, and process_event turns button clicks into
 * actions or new windows.
 */
package com.bradano.graphics.GUI.Windows;

import com.bradano.Display;
import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.UpdateHandler;
import com.bradano.general.game_mechanica.Administration;
import com.bradano.graphics.GUI.Controls.Button;
import com.bradano.graphics.GUI.Controls.RadioBox;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Options.Options_HauptMenu;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class HauptMenu_Window_backup extends Window {
/**
 * Drawn in this order by render: button0, READ THIS, OPTIONS, QUIT, UPDATE; the selectable list
 * puts UPDATE before QUIT, so drawing order and arrow-key order differ.
 */
protected ArrayList<Button> buttons = new ArrayList<>();
    protected ArrayList<RadioBox> radioboxes = new ArrayList<>();
    protected Text header;
    private String type;
    /**
     * Kept as a field so controlControl can re-enable or disable UPDATE on every pass; it stays
     * null with the offset-based constructors.
     */
    Button button4;

    public HauptMenu_Window_backup(
        String type,
        CentralHubAndSettings.defaultBoxSize boxSize, int Width, int Height
    ) {
        // The boxSize argument is ignored; the box is always MENU size.
        super(CentralHubAndSettings.defaultBoxSize.MENU, Width, Height);

        Administration.receiveMessage("hold", "true");
        // The type must be set before initialize_controls, which reads it to pick the first
        // button.
        setType(type);
        this.shell.setStyle(Simple_shell.style.DENT);
        initialize_controls();
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setHeader(String text) {

        // The header sits in a 16-pixel band above the box, e.g. startY 100 gives 52..68.
        this.header = new Text(text, startX, endX, startY - 48, startY - 32);
        this.header.setStyle(CentralHubAndSettings.textStyle.HEADER);
        this.header.setForeColor(GUI.getHeader_color());
        this.header.setAlignment(CentralHubAndSettings.textAlignment.CENTER, 0);

    }

    public void initialize_controls() {
        bottomBar.add_text(new char[] { '&', '(' }, "MOVE");
        bottomBar.add_text(new char[] { '\n' }, "SELECT");

        Button button0 = null;
        // With any other type button0 stays null.
        if (getType().equals("newgame")) {
            button0 = new Button("NEWGAME", "NEW GAME", startX, endX, startY + 12, startY + 22);
            bottomBar.add_text(new char[] { '\033' }, "QUIT");
        } else if (getType().equals("resumegame")) {
            button0 = new Button("RESUMEGAME", "RESUME", startX, endX, startY + 12, startY + 22);
            bottomBar.add_text(new char[] { '\033' }, "RESUME");
        }

        // Each button is 10 pixels tall and 20 pixels below the last, e.g. startY 100 gives READ
        // THIS at 132..142 and QUIT at 180..190.
        Button button1 = new Button("OPENMENU.READTHIS", "READ THIS", startX, endX, startY + 12 + 20, startY + 22 + 20);
        Button button2 = new Button("OPENMENU.OPTIONS", "OPTIONS", startX, endX, startY + 12 + 40, startY + 22 + 40);

        button4 = new Button("OPENMENU.UPDATE", "UPDATE", startX, endX, startY + 12 + 60, startY + 22 + 60);

        Button button3 = new Button("QUITGAME", "QUIT", startX, endX, startY + 12 + 80, startY + 22 + 80);

        setHeader("HAUPTMENÜ");

        this.add_selectable(button0);
        this.add_selectable(button1);
        this.add_selectable(button2);
        this.add_selectable(button4);
        this.add_selectable(button3);

        button1.setForecolor(GUI.getHightlight_textcolor());

        this.buttons.add(button0);
        this.buttons.add(button1);
        this.buttons.add(button2);
        this.buttons.add(button3);
        this.buttons.add(button4);

        // UPDATE is only usable at debug level 2 or higher.
        if (CentralHubAndSettings.getDebug() > 1) {
            this.button4.enable(true);
        } else {
            this.button4.enable(false);
        }

        appendSelect(1);

    }

    @Override
    
    public void before_close() {
        Administration.receiveMessage("hold", "false");
    }

    @Override
    
    public void close() {
        // Unlike Window_handler.close_window, this sends an exit message carrying this window's
        // id.
        Administration.receiveMessage("exit", this.get_windowID());

    }

    // start Constructors
    public HauptMenu_Window_backup(int boxOffsetLeft, int boxOffsetRight, int boxOffsetTop, int boxOffsetBottom,
            int Width, int Height) {
        // These constructors build no controls and set no type.
        super(boxOffsetLeft, boxOffsetRight, boxOffsetTop, boxOffsetBottom, Width, Height);
    }

    public HauptMenu_Window_backup(int Width, int Height) {
        super(Width, Height);
    }

    @Override
    
    public void do_actions() {
        if (InputHandler.reacted(KeyEvent.VK_ESCAPE)) {
            // Escape only closes the window when resuming; from the new-game menu it sends the
            // exit message through close().
            if (getType().equals("resumegame")) {
                Window_handler.close_window(this);

            } else {
                close();
            }
        }
        if (InputHandler.reacted(KeyEvent.VK_UP)) {
            this.appendSelect(-1);
        }

        if (InputHandler.reacted(KeyEvent.VK_DOWN)) {
            this.appendSelect(1);
        }

        // Exactly one control, the one at the current select index, is marked selected; all others
        // are cleared.
        for (int b = 0; b < this.get_selectable_list().size(); b++) {
            this.get_selectable(b).select(
                    (b == this.getSelect()));
        }
    }

    @Override
    
    public void render() {
        super.render(GUI.getAlternative_control_color(), GUI.getBackground_color());
        if (this.header != null) {
            this.header.render(this);
        }
        this.bottomBar.render(null, this);
        for (int b = 0; b < this.buttons.size(); b++) {
            this.buttons.get(b).render(this);
        }

        for (int b = 0; b < this.radioboxes.size(); b++) {
            this.radioboxes.get(b).render(this);
        }

    }

    @Override
    
    public void controlControl() {

        // Re-checked here because the debug level can differ from when the controls were built.
        if (this.button4 != null) {
            if (CentralHubAndSettings.getDebug() > 1) {
                this.button4.enable(true);
            } else {
                this.button4.enable(false);
            }
        }

        super.controlControl();
        refreshMe();
    }

    @Override
    
    public void process_event(
            String event_id, String arguments) {

        // Each event id is a button id with ".CLICKED" appended.
        if (event_id.equals("NEWGAME.CLICKED")) {

            // The menu is closed first, so before_close sends hold false before the new game
            // starts.
            Window_handler.close_window(this);
            Display.getGame().new_game();

        }

        if (event_id.equals("RESUMEGAME.CLICKED")) {

            Window_handler.close_window(this);

        }

        if (event_id.equals("QUITGAME.CLICKED")) {
            close();
        }

        if (event_id.equals("OPENMENU.READTHIS.CLICKED")) {
            ReadThis_Window window = new ReadThis_Window(
                    CentralHubAndSettings.defaultBoxSize.INFO, MainWindow.getScreen().Width,
                    MainWindow.getScreen().Height, "info.1");
            Window_handler.addWindow(window);

        }

        if (event_id.equals("OPENMENU.UPDATE.CLICKED")) {
            UpdateHandler.update();
        }

        if (event_id.equals("OPENMENU.OPTIONS.CLICKED")) {
            // The menu type is handed on so the options window knows whether it was opened from a
            // new or a resumed game.
            Options_HauptMenu hauptoptions = new Options_HauptMenu(
                    this.type,
                    CentralHubAndSettings.defaultBoxSize.MENU,
                    MainWindow.getScreen().Width,
                    MainWindow.getScreen().Height);
            Window_handler.addWindow(hauptoptions);

        }

    }
}
