/*
 * Implements BlockRenderer with both render methods left empty and reports render type NONE, so
 * asking it to draw a block, at either level of detail, produces nothing on screen.
 */
package com.bradano.graphics.block;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.general.CentralHubAndSettings;

public class CrossBlockRenderer implements BlockRenderer {
    
    @Override
    public void renderMe(Render3DEngine engine, BaseBlock block, int counter) {
        
    }

    @Override
    public void renderMeLessDetailed(Render3DEngine engine, BaseBlock block) {
        
    }

    @Override
    public CentralHubAndSettings.renderType getRenderType() {
        return CentralHubAndSettings.renderType.NONE;
    }
}
