package com.bradano.gamepackage.level.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.Level;

/**
 * The plain block. Drawing is handed to the attached BlockRenderer; with none it draws nothing.
 */
public class BaseBlock extends Block {

	public BaseBlock(Level level) {
		super(level);
	}

	public void renderMe(Render3DEngine e, int counter) {
		if (getMyRenderer() != null)
			getMyRenderer().renderMe(e, this, counter);
	}

	public void renderMeLessDetailed(Render3DEngine e) {
		if (getMyRenderer() != null)
			getMyRenderer().renderMeLessDetailed(e, this);
	}
}
