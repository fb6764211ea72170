/*
 * Opens an in-game text window titled with the block's name when a player or a null source
 * activates it on a layer it can reach.
 */
package com.bradano.gamepackage.level.block;

import com.bradano.MainWindow;
import com.bradano.gamepackage.level.Level;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.SimpleText_Window;
import com.bradano.mobs.Player;

public class TextBlock extends BaseBlock
{
    public TextBlock(Level level) {
        super(level);
    }
    @Override
    public void activate(Object type, CentralHubAndSettings.interactLevel interactLevel) {
        // Layer check: crouch, swim or LAYER0 reach y 0, normal or LAYER1 reach y 1, reach or
        // LAYER2 reach y 2, and ALL or activateOnEveryLevel reach any layer.
        boolean doorgaan = false;
        if (activateOnEveryLevel || interactLevel == CentralHubAndSettings.interactLevel.ALL) {
            doorgaan = true;
        }
        if (interactLevel == CentralHubAndSettings.interactLevel.CROUCH|| interactLevel == CentralHubAndSettings.interactLevel.SWIM || interactLevel == CentralHubAndSettings.interactLevel.LAYER0) if (getY() == 0) {
            doorgaan = true;
        }
        if (interactLevel == CentralHubAndSettings.interactLevel.NORMAL|| interactLevel == CentralHubAndSettings.interactLevel.LAYER1) if (getY() == 1) {
            doorgaan = true;
        }
        if (interactLevel == CentralHubAndSettings.interactLevel.REACH|| interactLevel == CentralHubAndSettings.interactLevel.LAYER2) if (getY() == 2) {
            doorgaan = true;
        }
        if (doorgaan) {
            // Other sources, such as bullets or switch blocks, open nothing.
            if (type == null || type instanceof Player) {

                // The window uses the TEXTBOX default size and the current screen width and height
                // cast to short, and appears once added to Window_handler.
                SimpleText_Window info = new SimpleText_Window(CentralHubAndSettings.defaultBoxSize.TEXTBOX,(short)MainWindow.getScreen().Width,(short)MainWindow.getScreen().Height);
                info.get_shell().setStyle(Simple_shell.style.INGAME);
                info.set_information(name+" says",textBoxText);
                Window_handler.addWindow(info);


            }
        }
    }
}
