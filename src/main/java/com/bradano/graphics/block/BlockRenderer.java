package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.general.CentralHubAndSettings;

public interface BlockRenderer
{
	public static final CentralHubAndSettings.renderType defaultRenderType = CentralHubAndSettings.renderType.NONE;
	
	/**
	 * Render the block.
	 * @param render3dengine
	 * @param block
	 * @param bottom
	 */
	public void renderMe(Render3DEngine render3dengine,BaseBlock block,int bottom);
	
	/**
	 * Render the block with less detail, without textures.
	 * @param render3dengine
	 * @param block
	 */
	public void renderMeLessDetailed(Render3DEngine render3dengine,BaseBlock block);
	
	/**
	 * The render type this renderer reports. Types are not unique per renderer:
	 * CeilingBlockRenderer also reports FULLBLOCK.
	 */
	public CentralHubAndSettings.renderType getRenderType();
}
