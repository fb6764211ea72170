/*
 * Shows this block's text to a player once and awards 10 points, then marks it picked up and
 * passes that on to adjacent popup blocks on the same layer with the same text.
 */
package com.bradano.gamepackage.level.block;

import com.bradano.gamepackage.level.Level;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.graphics.GUI.Controls.InGame_Text;
import com.bradano.mobs.Player;

public class PopupBlock extends BaseBlock{
	public PopupBlock(Level level) {
		super(level);
	}
	@Override
	public void pickup(Player player){
		if(!picketUp){
			InGame_Text text = new InGame_Text(String.format("%s", textBoxText));
			player.player_messages.add(0, text);
			player.changePointsCount(10);
			deactivate();
		}
	}
	@Override
	public void deactivate() {
		// Setting picketUp before visiting neighbours stops the recursion from bouncing back
		// between matching blocks.
		if (!picketUp) {
			picketUp = true;
			for (int d = 1; d < 9; d++) {
				Block block = getMyColumnTile().getNeighbour(Direction.getDirection(d)).getBlock(getY());
				if (block != null && block instanceof PopupBlock) {
					if(block.textBoxText.equals(textBoxText)) {
						block.deactivate();
					}
				}
			}
		}
	}
}
