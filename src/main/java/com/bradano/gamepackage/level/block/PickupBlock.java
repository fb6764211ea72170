/*
 * Gives a player health, or points and ammo, once when touched at a matching layer, then drops the
 * block's renderer and may add a pickup message.
 */
package com.bradano.gamepackage.level.block;

import com.bradano.Display;
import com.bradano.gamepackage.level.Level;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Controls.InGame_Text;
import com.bradano.graphics.ScreenFilter;
import com.bradano.mobs.Player;

public class PickupBlock extends BaseBlock {

	public PickupBlock(Level level)
	{
		super(level);
	}
	
	/**
	 * Set once consumed; later touches do nothing.
	 */
	boolean picketUp = false;

	@Override
	public void activate(Object type, CentralHubAndSettings.interactLevel interactionLevel) {
		
		boolean doorgaan = false;
		
		if(activateOnEveryLevel)
			doorgaan = true;
		if(interactionLevel == CentralHubAndSettings.interactLevel.ALL)
			doorgaan = true;
		if((interactionLevel == CentralHubAndSettings.interactLevel.CROUCH || interactionLevel == CentralHubAndSettings.interactLevel.SWIM || interactionLevel == CentralHubAndSettings.interactLevel.LAYER0) && this.getY() == 0)
			doorgaan = true;
		if((interactionLevel == CentralHubAndSettings.interactLevel.NORMAL || interactionLevel == CentralHubAndSettings.interactLevel.LAYER1) && this.getY() == 1)
			doorgaan = true;
		if((interactionLevel == CentralHubAndSettings.interactLevel.REACH || interactionLevel == CentralHubAndSettings.interactLevel.LAYER2) && this.getY() == 2)
			doorgaan = true;
		
		
		// Only a Player source picks the block up; other sources are ignored.
		if (doorgaan && type instanceof Player) {
			this.pickup((Player) type);
		}
	}
	
	@Override
	public void pickup(Player player) {
		if (!picketUp) {
			// Health pickups need nonzero health and a player below 100, capped at 100: 80 + 30
			// sets 100, 80 + 15 gives 95. A player at 100 or more leaves the pickup in place.
			if(player.getHealth()<100 && this.health!=0)
			{
				picketUp = true;
				if((player.getHealth()+this.health)>100)
				{
					player.setHealh(100);
				}
				else
				{
					player.changeHealhCount(this.health);
				}
				if (this.health > 0 && player == Display.getGame().targetPlayer)
					ScreenFilter.setApply_filter(50, ScreenFilter.filter.lighten);
				
				this.setMyRenderer(null);
			}
			// Zero health marks a points and ammo pickup, always taken; the screen flash needs a
			// positive amount and the target player.
			if(this.health==0)
			{
				picketUp = true;
				if ((this.points > 0 || this.ammo > 0) && player == Display.getGame().targetPlayer)
					ScreenFilter.setApply_filter(50, ScreenFilter.filter.lighten);
				player.changePointsCount(this.points);
				player.changeAmmoCount(this.ammo);
				this.setMyRenderer(null);
			}
			// Inserted at index 0, so the newest message is first.
			if (picketUp && !this.textBoxText.equals("")) {
				InGame_Text text = new InGame_Text(String.format("You picked up a %s", this.textBoxText));
				player.player_messages.add(0, text);
			}
		}
	}
}
