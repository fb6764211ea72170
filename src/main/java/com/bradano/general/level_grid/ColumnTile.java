/*
 * Represents one X/Z cell of the level grid as a vertical stack of blocks plus an optional floor
 * and ceiling, with lighting, texture and occupancy data. Rendering, activation and damage walk
 * the stacked layers. Lookups that miss return shared static placeholders, and neighbour lookups
 * go through one static Level shared by all tiles.
 */
package com.bradano.general.level_grid;

import com.bradano.engine.Render3DEngine;
import com.bradano.gamepackage.level.Level;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.graphics.block.CeilingBlockRenderer;
import com.bradano.graphics.block.FloorBlockRenderer;
import com.bradano.mobs.Player;

import java.util.ArrayList;

public class ColumnTile {

	int X;
	int Z;

	/**
	 * Each call of the three-argument constructor replaces this shared value, which getNeighbour
	 * reads.
	 */
	static Level level;

	// LIGHTING DATA
	public int light = -1;
	private int light_level = 0;
	public int envirementLight = 0x101010;
	public ArrayList<Integer> artificialLights = new ArrayList<Integer>();

	// TOP AND BOTTOM TEXTURES
	public int floorTextureID = -1;
	public int pathFloorTextureID = -1;
	public int floorAverageColor = 0; // TO BE SET ONCE TEXTURE LOADS (UPON
										// STARTUP)
	public int ceilingTextureID = -1;
	public int ceilingAverageColor = 0; // TO BE SET ONCE TEXTURE LOADS (UPON
										// STARTUP)

	public int defaultTextureID = 0;

	public ArrayList<Player> occupiedByPlayer = new ArrayList<Player>();
	public boolean occupied = false;
	/**
	 * Layers are indexed from 0, and set_ceiling uses the current size as the ceiling's Y.
	 */
	public ArrayList<BaseBlock> blocks = new ArrayList<BaseBlock>();
	
	public BaseBlock floor;
	public BaseBlock ceiling;
	
	/**
	 * Derived from light on each call through Color.get_brightness, not read from light_level.
	 */
	public int getLight_level(){
		return Color.get_brightness(light, 8);
	}

	/**
	 * Shared placeholders returned instead of null by getNeighbour, getBlock, getFloor and
	 * getCeiling; any state changed on them affects every fallback.
	 */
	public static ColumnTile emptyTile = new ColumnTile(level);
	public static BaseBlock emptyBlock = new BaseBlock(level);

	public BaseBlock getFloor(){
		if (floor == null)
			return emptyBlock;
		return floor;
	}
	
	public BaseBlock getCeiling(){
		if (ceiling == null)
			return emptyBlock;
		return ceiling;
	}	
	

	public boolean forceRender = false;

	/**
	 * The pixel size InGameRender draws this tile with; Level.blocksToRender sets it by distance.
	 */
	public byte pixel_size = 1;
	
	/**
	 * Should this column tile be rendered later down the road to ensure that other block on tiles next to this render?
	 */
	public boolean renderLast = false;
	
	
	/**
	 * Replaces any earlier floor with a new block at Y 0 that is linked to this tile.
	 */
	public void set_floor(Level level){
		floor = new BaseBlock(level);
		floor.setMyRenderer(new FloorBlockRenderer());
		floor.setMyColumnTile(this);
		floor.setY(0);
	}
	
	/**
	 * The ceiling's Y equals the current block count, so blocks must be added first; with
	 * render_sky the tile becomes open sky and the ceiling gets no renderer.
	 */
	public void set_ceiling(int texture_id, Level level, boolean render_sky){		
		ceiling = new BaseBlock(level);
		ceiling.allowTransparancy = true;
		if (render_sky)
			openSky = true;
		else
			ceiling.setMyRenderer(new CeilingBlockRenderer());
		ceiling.setMyColumnTile(this);
		ceiling.setY(blocks.size());
	}
	
	
	public boolean hasOpenSky() {
		return openSky;
	}

	/**
	 * Only stacked blocks are reached, not the floor or ceiling, and the two methods below do the
	 * same.
	 */
	public void activeAll(Object type, CentralHubAndSettings.interactLevel interactLevel){
		for (BaseBlock b : blocks){
			 b.activate(type, interactLevel);
		}
	}
	
	public void deactiveAll(Object type, CentralHubAndSettings.interactLevel interactLevel){
		for (BaseBlock b : blocks){
			b.deactivate(type, interactLevel);
		 }
	}
	
	public void damageAll(int damage, CentralHubAndSettings.interactLevel interactLevel){
		for (BaseBlock b : blocks){
			b.takeDamage(damage, interactLevel);
		 }
	}

	public String[] retrieveAllObjectIDs() {


		return null;
	}

	public boolean containsID(String ID) {

		return false;
	}

	/**
	 * Only the first occupying player is activated, with p as the argument; an empty list does
	 * nothing.
	 */
	public void activatePlayer(Player p) {
		if (occupiedByPlayer.size() > 0) {
			Player ThisPlayer = occupiedByPlayer.get(0);
			ThisPlayer.activate(p);
		}
	}

	/**
	 * Needs the texture IDs set first; the floor average ignores pathFloorTextureID.
	 */
	public void startup() {
		floorAverageColor = Texture_manager.getAverageColor(
				Texture_manager.getxTextureCoordinate(floorTextureID),
				Texture_manager.getyTextureCoordinate(floorTextureID),
				primaryFileNumber("floor"));

		ceilingAverageColor = Texture_manager.getAverageColor(
				Texture_manager.getxTextureCoordinate(ceilingTextureID),
				Texture_manager.getyTextureCoordinate(ceilingTextureID),
				primaryFileNumber("ceiling"));
	}

	public ColumnTile(int X, int Z, Level level) {
		this.X = X;
		this.Z = Z;
		
		this.level = level;
	}

	/**
	 * Used for emptyTile: X and Z are -1, and the shared level is left unchanged.
	 */
	public ColumnTile(Level level) {
		this.X = -1;
		this.Z = -1;
	}

	/**
	 * Gets the x coordinate of this column.
	 * 
	 * @return x coordinate
	 */
	public int getX() {
		return X;
	}

	/**
	 * Gets the z coordinate of this column.
	 * 
	 * @return z coordinate
	 */
	public int getZ() {
		return Z;
	}

	/**
	 * 
	 * @param e
	 *            <- Render engine
	 * @param windAnimation
	 *            <- Wind animation to pass through to the grass renderer.
	 */
	public void renderAllBlocks(Render3DEngine e, int windAnimation) {
		// Layers are drawn bottom-up, then the floor and ceiling are drawn only while the old
		// floor-and-ceiling option is unchecked.
		for (int i = 0; i < numberOfBlocks(); i++) {
			this.getBlock(i).renderMe(e, windAnimation);
		}
		
		if (!CentralHubAndSettings.drawOldFloorAndCeiling.get_checked()){
			if (floor != null)
				floor.renderMe(e, windAnimation);
			if (ceiling != null)
				ceiling.renderMe(e, windAnimation);
		}
		
	}

	/**
	 * This path draws stacked layers only, never the floor or ceiling.
	 */
	public void renderAllBlocksLessDetailed(Render3DEngine e) {
		for (int i = 0; i < numberOfBlocks(); i++) {
			this.getBlock(i).renderMeLessDetailed(e);
		}
	}

	/**
	 * A layer past the end yields emptyBlock, while a negative layer makes ArrayList.get throw.
	 */
	public BaseBlock getBlock(int layer) {
		if (layer < blocks.size())
			return blocks.get(layer);
		else
			return emptyBlock;
	}
	
	
	/**
	 * Always reports that this tile has blocks to render.
	 * 
	 * @return <b>true</b>
	 */
	public boolean hasBlocksToRender(){	
		return true;
	}

	/**
	 * ArrayList.set only replaces an existing layer, so layer must be below numberOfBlocks; it
	 * cannot append.
	 */
	public void setBlock(int layer, BaseBlock block) {
		blocks.set(layer, block);
	}

	public int numberOfBlocks() {
		return this.blocks.size();
	}

	public BaseBlock getBlock0() {
		return this.getBlock(0);
	}

	public BaseBlock getBlock1() {
		return this.getBlock(1);
	}

	public BaseBlock getBlock2() {
		return this.getBlock(2);
	}

	/**
	 * X adds the offset but Z subtracts it; a result out of bounds, such as X 0 with an x offset
	 * of -1, gives emptyTile.
	 */
	public ColumnTile getNeighbour(Direction.direction direction) {
		if(X+Direction.get_offset_x(1, direction) >= 0 && Z-Direction.get_offset_z(1, direction) >= 0 && Z-Direction.get_offset_z(1, direction) < Level.getLevelHeight() && X+Direction.get_offset_x(1, direction) < Level.getLevelWidth()) {
			return ColumnTile.level.GetColumnTile(X+Direction.get_offset_x(1, direction), Z-Direction.get_offset_z(1, direction));
		} else {
			return emptyTile;
		}
	}
	
	public boolean openSky = false;
	public boolean water = false;
	public boolean soil = false;
	
	public static double water_level = 0.05d;
	public static double water_animation = 0;
	
	/**
	 * With a base of 0.05 and an animation within ±1/70, the level swings between about 0.0357 and
	 * 0.0643.
	 */
	public static double get_water_level(){
		return water_animation + water_level;
	}
	
	public static void animate(){
		// The cosine's period is 2π·300, about 1885 ms of game time.
		water_animation = Math.cos(Math.floor(Time.get_game_time()) / 300.0) / 70.0;
	}
	
	/**
	 * For floor, a path texture other than -1 wins; an unknown type gives 0, and yPrimaryTex
	 * follows the same rules.
	 */
	public int xPrimaryTex(String type) {

		if (type.equals("floor")) {
			if (pathFloorTextureID == -1)
				return Texture_manager
						.getxTextureCoordinate(floorTextureID);
			else	
				return Texture_manager
						.getxTextureCoordinate(pathFloorTextureID);
		} else if (type.equals("ceiling")) {
			return Texture_manager
					.getxTextureCoordinate(ceilingTextureID);
		} else if (type.equals("default")) {
			return Texture_manager
					.getxTextureCoordinate(defaultTextureID);
		}

		else
			return 0;
	}

	public int yPrimaryTex(String type) {

		if (type.equals("floor")) {
			if (pathFloorTextureID == -1)
				return Texture_manager
						.getyTextureCoordinate(floorTextureID);
			else	
				return Texture_manager
						.getyTextureCoordinate(pathFloorTextureID);
		} else if (type.equals("ceiling")) {
			return Texture_manager
					.getyTextureCoordinate(ceilingTextureID);
		} else if (type.equals("default")) {
			return Texture_manager
					.getyTextureCoordinate(defaultTextureID);
		} else
			return 0;
	}

	/**
	 * Here floor always uses floorTextureID, and an unknown type gives the texture count rather
	 * than 0.
	 */
	public int primaryFileNumber(String type) {
		if (type.equals("floor")) {
			return Texture_manager.getNumberOfFile(floorTextureID);
		} else if (type.equals("ceiling")) {
			return Texture_manager.getNumberOfFile(ceilingTextureID);
		} else if (type.equals("default")) {
			return Texture_manager.getNumberOfFile(defaultTextureID);
		}

		else
			return Texture_manager.textures.size();
	}
	
	

}
