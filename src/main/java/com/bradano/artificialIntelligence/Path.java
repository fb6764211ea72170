/*
 * Holds a set of same-sized grids for a path search over a level, all indexed [x][z], plus a grid
 * of CommandTile objects that tell a mob what to do on each cell. The constructor allocates every
 * grid at width by height and fills in defaults. Bounds-checked per-cell getters and setters then
 * read and write the grids, and most out-of-range reads fall back to a fixed default instead of
 * throwing. get_render paints the level grid and the path into a Render, marking the player and
 * the game's target player.
 */
package com.bradano.artificialIntelligence;

import com.bradano.Display;
import com.bradano.gamepackage.level.Level;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.Render;
import com.bradano.mobs.Player;

public class Path {

	private int[][] levelGrid;
	private int[][] levelHeatMap;
	private int[][] levelMapped;
	private int[][] pathMapped;
	private int[][] shorterPathMapped;
	/**
	 * Cells with no path step hold an empty CommandTile whose hasCommands() is false, not null.
	 */
	private CommandTile[][] pathToFollow;
	// whether the path has been flagged as done
	private boolean pathDone = false;
	private Level level;
	private Player player;
	private short height;
	private short width;
	
	
	/**
	 * Gives each cell a base colour from its level grid value: 0, 2 and 3 are transparent, 1 and 4
	 * get fixed colours, and any other value is left unset. It then overwrites command tiles in
	 * blue, the player's rounded cell in red if that cell has commands, and the target player's
	 * cell in green, so the target marker wins on a shared cell.
	 */
	public Render get_render(boolean get_levelGrid, boolean get_levelHeatMap, boolean get_levelMapped, boolean get_pathMapped, boolean get_shorterPathMapped, boolean get_pathToFollow){
		
		Render map = new Render(width, height);
		
		for (int x = 0; x < width; x++) {
			for (int z = 0; z < height; z++) {
				
				if (getLevelGridValue(x, z) == 0) {
					map.setPixel(x, z,
							Color.transparantColor1);
				}
				else if (getLevelGridValue(x, z) == 1) {
					map.setPixel(x, z,
							0x490600);
				}
				else if (getLevelGridValue(x, z) == 2) {
					map.setPixel(x, z,
							Color.transparantColor1);
				}
				else if (getLevelGridValue(x, z) == 3) {
					map.setPixel(x, z,
							Color.transparantColor1);
				}
				else if (getLevelGridValue(x, z) == 4) {
					map.setPixel(x, z,
							0x1A4C14);
				}
				
				if(pathToFollow[x][z] != null && pathToFollow[x][z].hasCommands() != false){
					map.setPixel(x, z,
							0x0000FF);
				}
				
				if(player.getSmallXRounded() == x && player.getSmallZRounded() == z && pathToFollow[x][z].hasCommands() != false){
					map.setPixel(x, z,
							0xFF0000);
				}
				
				if (Display.getGame().targetPlayer.getSmallXRounded() == x && Display.getGame().targetPlayer.getSmallZRounded() == z) {
					map.setPixel(x, z,
							0x00FF00);
				}

			}
		}
		
		return map;
		
	}
	
	/**
	 * The grids are allocated [width][height], so the first index is x and the second z. Heat map
	 * cells start at 1, shorter-path cells at -1 and command cells at an empty CommandTile, while
	 * the other grids keep Java's default 0.
	 */
	public Path(short width, short height, Level level, Player player){
		
		
		this.height = height;
		this.width = width;
		
		
		
		this.setLevelGrid(new int[width][height]); 
		this.setLevelMapped(new int[width][height]);
		this.setLevelHeatMap(new int[width][height]);
		this.setPathMapped(new int[width][height]);
		this.setShorterPathMapped(new int[width][height]);
		this.setPathToFollow(new CommandTile[width][height]);
		
		for(int x = 0; x < width; x++){
			
			for(int z = 0; z < height; z++){
				
				this.setLevelHeatMap(x,z, 1);
				this.setShorterPathMapped(x,z, -1);
				this.setPathToFollow(x, z, new CommandTile());
				
			}
		}
		
		this.level = level;
		this.player = player;
		
	}

	/**
	 * The getters and array setters hand out and store the arrays themselves, so changes made
	 * through them show up in this object's grids.
	 */
	public int[][] getLevelGrid() {
	
		return levelGrid;
	}

	public int[][] getLevelHeatMap() {
		
		return levelHeatMap;
	}

	public int[][] getLevelMapped() {
		
		return levelMapped;
	}

	public int[][] getPathMapped() {
		
		return pathMapped;
	}

	public int[][] getShorterPathMapped() {
		
		return shorterPathMapped;
	}

	public CommandTile[][] getPathToFollow() {
		
		return pathToFollow;
	}
	
	/**
	 * Unlike the other cell getters, this does no bounds check, so coordinates outside the grid
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public int getLevelGridValue(int D1, int D2) {
		
		return levelGrid[D1][D2];
	}

	/**
	 * Returns 1 for out-of-range cells and for cells holding 0, so a read never gives 0: a cell
	 * set to 0 reads as 1, and one set to 5 reads as 5.
	 */
	public int getLevelHeatMapValue(int D1, int D2) {
		
		if(D1 < 0 || D2 < 0 || D1 >= levelHeatMap.length){
			return 1;
		}
		if(D2 >= levelHeatMap[D1].length){
			return 1;
		}
		
		if(levelHeatMap[D1][D2] != 0){
			return levelHeatMap[D1][D2];
		} else {
			return 1;
		}
	}

	public int getLevelMappedValue(int D1, int D2) {
		
		if(D1 < 0 || D2 < 0 || D1 >= levelMapped.length){
			return 0;
		}
		if(D2 >= levelMapped[D1].length){
			return 0;
		}
		
		return levelMapped[D1][D2];
	}

	public int getPathMappedValue(int D1, int D2) {
		
		if(D1 < 0 || D2 < 0 || D1 >= pathMapped.length){
			return 0;
		}
		if(D2 >= pathMapped[D1].length){
			return 0;
		}
		
		return pathMapped[D1][D2];
	}

	public int getShorterPathMappedValue(int D1, int D2) {
		
		if(D1 < 0 || D2 < 0 || D1 >= shorterPathMapped.length){
			return 0;
		}
		if(D2 >= shorterPathMapped[D1].length){
			return 0;
		}
		
		return shorterPathMapped[D1][D2];
	}

	/**
	 * Bounds are checked against shorterPathMapped, which the constructor sizes like pathToFollow.
	 * An out-of-range read yields a fresh tile, so changes to it are lost, while an in-range read
	 * returns the stored tile, so setWalked on it persists.
	 */
	public CommandTile getPathToFollowValue(int D1, int D2) {
		
		if(D1 < 0 || D2 < 0 || D1 >= shorterPathMapped.length){
			return new CommandTile();
		}
		if(D2 >= shorterPathMapped[D1].length){
			return new CommandTile();
		}
		
		return pathToFollow[D1][D2];
	}

	
	
	/**
	 * Replacing the tile with a new empty one clears both its commands and its walked flag.
	 */
	public void eraseCommandTile(int D1, int D2) {
		
		if(D1 < 0 || D2 < 0 || D1 >= shorterPathMapped.length){
			return;
		}
		if(D2 >= shorterPathMapped[D1].length){
			return;
		}
		 
		pathToFollow[D1][D2] = new CommandTile();
	}
	
	public void setLevelGrid(int[][] value) {
		
		this.levelGrid = value;
	}

	public void setLevelHeatMap(int[][] value) {
		
		this.levelHeatMap = value;
	}

	public void setLevelMapped(int[][] value) {
		
		this.levelMapped = value;
	}

	public void setPathMapped(int[][] value) {
		
		this.pathMapped = value;
	}

	public void setShorterPathMapped(int[][] value) {
		
		this.shorterPathMapped = value;
	}

	public void setPathToFollow(CommandTile[][] value) {
		
		this.pathToFollow = value;
	}
	
	/**
	 * The per-cell setters silently ignore coordinates outside the grid.
	 */
	public void setLevelGrid(int D1, int D2, int value) {
		if(D1 < 0 || D2 < 0 || D1 >= levelGrid.length){
			return;
		}
		if(D2 >= levelGrid[D1].length){
			return;
		}
		
		levelGrid[D1][D2] = value;
	}

	public void setLevelHeatMap(int D1, int D2, int value) {
		
		if(D1 < 0 || D2 < 0 || D1 >= levelHeatMap.length){
			return;
		}
		if(D2 >= levelHeatMap[D1].length){
			return;
		}
		
		this.levelHeatMap[D1][D2] = value;
	}

	public void setLevelMapped(int D1, int D2, int value) {
		
		if(D1 < 0 || D2 < 0 || D1 >= levelMapped.length){
			return;
		}
		if(D2 >= levelMapped[D1].length){
			return;
		}
		
		this.levelMapped[D1][D2] = value;
	}

	public void setPathMapped(int D1, int D2, int value) {
		
		if(D1 < 0 || D2 < 0 || D1 >= pathMapped.length){
			return;
		}
		if(D2 >= pathMapped[D1].length){
			return;
		}
		
		this.pathMapped[D1][D2] = value;
	}

	public void setShorterPathMapped(int D1, int D2, int value) {
		
		if(D1 < 0 || D2 < 0 || D1 >= shorterPathMapped.length){
			return;
		}
		if(D2 >= shorterPathMapped[D1].length){
			return;
		}
		
		this.shorterPathMapped[D1][D2] = value;
	}

	public void setPathToFollow(int D1, int D2, CommandTile value) {
		
		if(D1 < 0 || D2 < 0 || D1 >= pathToFollow.length){
			return;
		}
		if(D2 >= pathToFollow[D1].length){
			return;
		}
		
		this.pathToFollow[D1][D2] = value;
	}
	
	public boolean isPathDone() {
		return pathDone;
	}

	public void pathIsDone(boolean value) {
		this.pathDone = value;
	}
	
	public int getHeight(){
		return height;
	}
	public int getWidth(){
		return width;
	}

	
}
