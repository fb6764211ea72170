/*
 * Builds the options main menu from three stacked buttons. A click comes back to process_event as
 * the button id plus ".CLICKED" and opens the controls window, opens the service window, or
 * switches debugging on. The debug level in CentralHubAndSettings decides which of the debugging
 * and service buttons is enabled. initialize_controls applies it once and controlControl applies
 * it again on every call, so setting the level to 9 swaps the two buttons without rebuilding the
 * window.
 */
package com.bradano.graphics.GUI.Windows.Options;

import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Controls.Button;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Dialogue_Windows.Message_Window;
import com.bradano.graphics.GUI.Windows.HauptMenu_Window;
import com.bradano.input.InputHandler;

public class Options_HauptMenu extends HauptMenu_Window {

    /**
     * These two are kept as fields, unlike the controls button, because controlControl changes
     * their enabled state after initialization.
     */
    Button button1, button2;

    public Options_HauptMenu(String type, CentralHubAndSettings.defaultBoxSize namedsize, int Width, int Height) {
        super(type, namedsize, Width, Height);
    }

    @Override
    public void close() {
        Window_handler.close_window(this);
    }

    @Override
    public void initialize_controls() {

        setHeader("OPTIONS");
        // Each row is 10 pixels tall on a 20-pixel pitch: startY+12..22, then +32..42, then
        // +52..62.
        Button button0 = new Button("OPENMENU.CONTROLS", "CONTROLS", startX,endX, startY+12,startY+22);
        button1 = new Button("ENABLEDEBUGGING", "ENABLE DEBUGGING", startX, endX, startY + 32, startY + 42);
        button2 = new Button("OPENMENU.SERVICE", "SERVICE MENU", startX, endX, startY + 52, startY + 62);
        bottomBar.add_text(new char[]{'&', '('}, "MOVE");
        bottomBar.add_text(new char[]{'\n'}, "SELECT");
        bottomBar.add_text(new char[]{'\u001b'}, "BACK");

        add_selectable(button0);
        add_selectable(button1);
        add_selectable(button2);

        buttons.add(button0);
        buttons.add(button1);
        buttons.add(button2);
        // Debugging can be enabled only once; afterwards the service menu is available instead
        if(CentralHubAndSettings.getDebug() > 1){
            button2.enable(true);
            button1.enable(false);
        }else{
            button2.enable(false);
            button1.enable(true);
        }

        appendSelect(1);
    }
    
    @Override
    public void controlControl() {
        // The enable flags are set before the base control handling runs, so that handling sees
        // the buttons as they match the current debug level.
        if(CentralHubAndSettings.getDebug() > 1){
            button2.enable(true);
            button1.enable(false);
        }else{
            button2.enable(false);
            button1.enable(true);
        } 
        super.controlControl();
        refreshMe();
    }

    @Override
    public void render() {
        super.render();
        bottomBar.render(null, this);
    }
    
    @Override
    public void process_event(String event_id, String arguments) {
        if (event_id.equals("OPENMENU.CONTROLS.CLICKED")) {
            // Each click builds a new window sized to the current screen. The controls menu uses
            // the BIGMENU box size and the service menu uses INFO.
            Options_Controls hauptoptions = new Options_Controls("", CentralHubAndSettings.defaultBoxSize.BIGMENU, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
            Window_handler.addWindow(hauptoptions);
        }
        if (event_id.equals("OPENMENU.SERVICE.CLICKED")) {
            Options_Service hauptoptions = new Options_Service("", CentralHubAndSettings.defaultBoxSize.INFO, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
            Window_handler.addWindow(hauptoptions);
        }
        if (event_id.equals("ENABLEDEBUGGING.CLICKED")) {
            // 9 is above the threshold of 1 tested in initialize_controls and controlControl. From
            // the next controlControl call onward, the debugging button is disabled and the
            // service button is enabled.
            CentralHubAndSettings.setDebug(9);
            InputHandler.clear_reacted_keys();
            Message_Window message_window = new Message_Window(CentralHubAndSettings.defaultBoxSize.MESSAGEBOX, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
            message_window.set_information("DEBUG INFO", "You succesfully turned on all the debug features.\nSee page 3 of the user manual for a quick reference.");
            Window_handler.addWindow(message_window);

        }

    }

}
