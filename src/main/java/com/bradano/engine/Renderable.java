/*
 * Holds the drawing state of one object: texture IDs for a primary, an overlay and a secondary
 * layer, plus an optional BlockRenderer that supplies the render type. Each texture getter turns a
 * stored ID into atlas coordinates or a file number through Texture_manager when it is called. The
 * secondary layer switches to secundaryActivatedTex while activationState is true. startup caches
 * a transparency count for the current primary texture, so it must run after primaryTextureID is
 * set.
 */
package com.bradano.engine;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.graphics.block.BlockRenderer;

public class Renderable {

    /**
     * Starts at -1 until setY is called; unlike X and Z it is stored here rather than taken from
     * the column tile.
     */
    private int Y  = -1;
    private byte sprite_mode   = 0;
    public  boolean   moving   = false;
    public  Direction moveDirection = new Direction();
    public  double    posision = 0;
    public  int    primaryTextureID  = 0;
    public  int    overlayTextureID  = 0;
    public  int    secundaryTextureID= 0;
    public  int    secundaryActivatedTex= 0;
    private BlockRenderer myRenderer;
    
    
    public boolean activationState   = false;

    public int     transparancyCount = 0;

    public  void startup() {
        // The count is taken once, from the primary texture as it is at call time; changing
        // primaryTextureID later leaves transparancyCount stale until startup runs again.
        transparancyCount = Texture_manager.countTransparancy(xPrimaryTex(), yPrimaryTex(), primaryFileNumber());
    }

    public void load_renderable() {
        // Renderers look up what they draw on every render, so there is nothing to load.
    }

    public void setMyRenderer(BlockRenderer newRenderer) {
        this.myRenderer = newRenderer;
    }

    public BlockRenderer getMyRenderer() {
        if(this.myRenderer==null) return null;
        return this.myRenderer;
    }
    public ColumnTile getMyColumnTile() {
        return null;
    }

    //Returns a renderType
    public CentralHubAndSettings.renderType getRenderType() {
        // An object with no renderer reports NONE, so check_renderType(NONE) is true for it.
        if(this.myRenderer==null) return CentralHubAndSettings.renderType.NONE;
        return this.myRenderer.getRenderType();
    }

    public boolean check_renderType(CentralHubAndSettings.renderType rendertype) {
        return (rendertype == this.getRenderType());
    }

    public boolean check_renderType(CentralHubAndSettings.renderType[] rendertypes) {
        // Stops at the first matching type; an empty array gives false.
        for(byte i=0; i<rendertypes.length; i++) {
            if(this.check_renderType(rendertypes[i])) {
                return true;
            }
        }
        return false;
    }

    public int xPrimaryTex()       {
        return Texture_manager.getxTextureCoordinate(primaryTextureID);
    }
    public int yPrimaryTex()       {
        return Texture_manager.getyTextureCoordinate(primaryTextureID);
    }

    public int xOverlayTex()       {
        return Texture_manager.getxTextureCoordinate(overlayTextureID);
    }
    public int yOverlayTex()       {
        return Texture_manager.getyTextureCoordinate(overlayTextureID);
    }

    public int xSecundaryTex()     {        
        // The x and y getters test the same flag, so both coordinates always come from the same
        // texture ID.
        if(activationState) {
            return Texture_manager.getxTextureCoordinate(secundaryActivatedTex );
        }
        return   Texture_manager.getxTextureCoordinate(secundaryTextureID);
    }

    public int ySecundaryTex()     {
        if(activationState) {
            return Texture_manager.getyTextureCoordinate(secundaryActivatedTex);
        }
        return     Texture_manager.getyTextureCoordinate(secundaryTextureID);
    }

    public int overlayFileNumber() {
        return Texture_manager.getNumberOfFile(overlayTextureID );
    }

    public int secundaiFileNumber() {
        return Texture_manager.getNumberOfFile(secundaryTextureID);
    }

    public int primaryFileNumber() {
        return Texture_manager.getNumberOfFile(primaryTextureID);
    }

    //SETTER
    public void set_SpriteMode(byte mode) {
        sprite_mode    = mode;
    }

    //GETTER
    public byte getSprite_mode() {
        return sprite_mode;
    }
    //COORDINATES
    public int getX() {
        return this.getMyColumnTile().getX();
    }

    public int getY() {
        return Y;
    }

    public void setY(int toSet) {
        this.Y = toSet;
    }

    public int getZ() {
        return this.getMyColumnTile().getZ();
    }
}
