/*
 * Acts as a toggle switch: an accepted activation flips its on/off state and the sign of
 * triggerSender, then signals matching blocks across the level. activate checks the layer, turns
 * player or null sources into activationType.ZERO, and accepts at most one toggle per second.
 * triggerBlocks then activates blocks whose triggerReceiver equals the sender and deactivates
 * those holding its negation.
 */
package com.bradano.gamepackage.level.block;

import com.bradano.Items.Ammo.GenerikBullet;
import com.bradano.gamepackage.level.Level;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.mobs.Player;

public class SwitchBlock extends BaseBlock {


    /**
     * Time of the last accepted toggle in milliseconds; starting at 0 lets the first toggle
     * through.
     */
    private double timer = 0;

    public SwitchBlock(Level level) {
        super(level);
        // Negative means off: the first toggle makes it 2, so receivers on 2 switch on and those
        // on -2 switch off.
        triggerSender = -2;
    }

    boolean activateByPlayers = false;
    boolean activateByBlocks = false;
    boolean activateByBullets = false;

    @Override
    public void activate(Object type, CentralHubAndSettings.interactLevel interactLevel) {
        // Goes ahead only when the interaction reaches this block's layer: y 0, 1 or 2 by their
        // matching levels, or any layer for ALL or activateOnEveryLevel.
        boolean doorgaan = false;
        if (activateOnEveryLevel || interactLevel == CentralHubAndSettings.interactLevel.ALL) {
            doorgaan = true;
        }
        if (interactLevel == CentralHubAndSettings.interactLevel.CROUCH || interactLevel == CentralHubAndSettings.interactLevel.LAYER0) if (getY() == 0) {
            doorgaan = true;
        }
        if (interactLevel == CentralHubAndSettings.interactLevel.NORMAL || interactLevel == CentralHubAndSettings.interactLevel.LAYER1) if (getY() == 1) {
            doorgaan = true;
        }
        if (interactLevel == CentralHubAndSettings.interactLevel.REACH || interactLevel == CentralHubAndSettings.interactLevel.LAYER2) if (getY() == 2) {
            doorgaan = true;
        }
        if (doorgaan) {
            // Null and players rerun this method as activationType.ZERO, which passes the same
            // layer check.
            if(type == null)
                activate(CentralHubAndSettings.activationType.ZERO,interactLevel);
            if (type instanceof Player) {
                activate(CentralHubAndSettings.activationType.ZERO, interactLevel);
            }
            if(type instanceof CentralHubAndSettings.activationType)
            {
                // ignore repeated switching within one second
                if(timer+1000<= System.currentTimeMillis())
                {
                    timer = System.currentTimeMillis();


                    // The timer is already updated here, so a switch at y 2 uses up the second
                    // without toggling.
                    if(this.getY() < 2) {
                        // MINUSONE only switches on: an inactive switch becomes active with a
                        // positive sender, and an active one returns unchanged.
                        if (type == CentralHubAndSettings.activationType.MINUSONE && !activationState) {
                            activationState = true;
                            if (triggerSender < 0) {
                                activationState = true;
                                triggerSender = -1 * triggerSender;

                            }
                        }else if(type==CentralHubAndSettings.activationType.MINUSONE)
                            return;
                        else {
                            // Any other type toggles both, e.g. sender 2 and active become -2 and
                            // inactive.
                            triggerSender = -1 * triggerSender;
                            activationState = !activationState;
                        }

                        // this sender value switches the game to level 1
                        if (triggerSender == -2147483647) {
                            level.game.setLevel(1, false);
                        } else if (triggerSender == 0)
                            return;
                        else
                            triggerBlocks();
                    }
                }
            }
            // A bullet on a BUTTON switch activates its whole column tile with MINUSONE, which in
            // this class only turns a switch on.
            if(type instanceof GenerikBullet)
            {
                if(switchType== CentralHubAndSettings.switchType.BUTTON)
                {
                    this.getMyColumnTile().activeAll(CentralHubAndSettings.activationType.MINUSONE,interactLevel);
                }
            }
        }
    }

    /**
     * Scans every block of every column tile; with sender 3, receivers on 3 are activated and
     * receivers on -3 deactivated, so flipping the sign swaps the groups.
     */
    public void triggerBlocks() {
        for (int i = 0; i < level.getAllColumnTiles().length; i++) {
            for (int j = 0; j < level.getAllColumnTiles()[i].numberOfBlocks(); j++) {
                Block b = level.getAllColumnTiles()[i].getBlock(j);
                if (b.triggerReceiver == triggerSender) {
                    b.activate(this, CentralHubAndSettings.interactLevel.ALL);
                } else if (b.triggerReceiver == triggerSender * -1) {
                    b.deactivate(this, CentralHubAndSettings.interactLevel.ALL);
                }
            }
        }
    }

}
