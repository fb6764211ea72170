/*
 * Plans a walking route for a player across the level grid in three passes, started by
 * calculatePath. setPath first gives the player a new Path and classifies every column as open,
 * wall or door. thinkOfRoute then runs a recursive depth-first search, with up to eight neighbour
 * orders, until one try reaches the target; the route cells it finds are numbered in levelMapped.
 * createPaintablePath follows those numbers downhill from source to target and writes a step count
 * into pathMapped. createShorterPath then straightens that route into straight and diagonal jumps,
 * storing a CommandTile at each turn in pathToFollow.
 */
package com.bradano.engine;

import com.bradano.artificialIntelligence.CommandTile;
import com.bradano.artificialIntelligence.Path;
import com.bradano.gamepackage.level.Level;
import com.bradano.gamepackage.level.block.DoorBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.game_mechanica.Time;
import com.bradano.general.level_grid.BlockPosision;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.mobs.Player;

public class PathFinding {

	Level level;
	Player player;
	/**
	 * width and height are filled only by setPath; until then they are 0, so every bounds check
	 * rejects every cell. personal_range is the half-width of the square around the source that
	 * the search may enter.
	 */
	int width, height, personal_range = 100;
	/**
	 * Target cell, set by calculatePath. The second coordinate is the grid's z, which most methods
	 * here call y.
	 */
	int targetX, targetZ;
	/**
	 * Source cell, taken from the player's rounded position. It is also the centre of the personal
	 * range square.
	 */
	int sourceX, sourceZ;
	/**
	 * OPEN, LAVAFLOOR and DOOR are written to the level grid by returnTileType. TRIED and PATH are
	 * written to levelMapped by the search, and a route cell holds PATH plus a running number, so
	 * 3 or more.
	 */
	private static final int OPEN = 0;
	private static final int LAVAFLOOR = 1;
	private static final int TRIED = 2;
	private static final int PATH = 3;
	private static final int DOOR = 4;
	
	/**
	 * Running counter shared by the search unwinding, leaveTrail and the target marking; each pass
	 * resets it to 0 before use.
	 */
	private int pathID = 0;
	/**
	 * Eight orders in which traverse tries its four moves. The array is static, yet every
	 * constructor call refills it with the same values.
	 */
	private static final int traverseOrders[][] = new int[8][4];
	/**
	 * Route built by the current createShorterPath round: cells are numbered 3, 4, 5... in walking
	 * order from the source, and 0 means not on it.
	 */
	private int[][] toBeConstructedPathMapped;

	public PathFinding(Player player, Level level) {
		this.player = player;
		this.level = level;
		// Each order is a permutation of 0..3, so every try still tests all four moves; only the
		// preference changes.
		traverseOrders[0] = new int[]{0,1,2,3};
		traverseOrders[1] = new int[]{0,3,2,1};
		traverseOrders[2] = new int[]{1,2,3,0};
		traverseOrders[3] = new int[]{3,2,1,0};
		traverseOrders[4] = new int[]{2,1,0,3};
		traverseOrders[5] = new int[]{2,3,0,1};
		traverseOrders[6] = new int[]{1,0,3,2};
		traverseOrders[7] = new int[]{3,0,1,2};
	}

	/**
	 * @param cordinates of player to attract mobs to
	 * the value of attraction diminishes with distance from center chunk
	 */
	public void setLevelHeatMapPieces(int corX, int corY) {
		// For i from 5 down to 2 the offset is 6 - i. So heat 5 lands one cell away and heat 2
		// lands four cells away. Example: corX = 10, corY = 10 gives heat 5 at (10,9), (9,10),
		// (10,11) and (11,10). The centre cell and the diagonal cells are never raised.
		int maxHeat = 5;
		for (int i = maxHeat;i>1;i--) {
			int step = (maxHeat - i)+1;
			int newX = corX;
			int newY = corY;
			// The compound assignments move one running point, so each call depends on the one
			// before: y - step, then x - step, then y + step, then x + step, all relative to the
			// centre.
			setLevelHeatMapPiece(newX, newY -= step, i);//transporeer naar punt rechts van de center chunk
			setLevelHeatMapPiece(newX -= step, newY += step, i);//transporeer naar punt onder de center chunk
			setLevelHeatMapPiece(newX += step, newY += step, i);//transporeer naar punt links van de center chunk
			setLevelHeatMapPiece(newX += step, newY -= step, i);//transporeer naar punt boven de center chunk
		}
		
	}
	
	/**
	 * @param cordinates of flat on level
	 * @param strenght of location
	 */
	public void setLevelHeatMapPiece(int x, int y, int setTo) {
		// Cells outside the level are dropped, so near an edge only the in-level part of the
		// pattern is marked. Before setPath, width and height are 0, so every call is dropped.
		if (x >= width || y >= height) return;
		if (x < 0 || y < 0) return;
		// Heat only rises: a weaker value never overwrites a stronger one, so overlapping patterns
		// keep their maximum.
		int currentHeat = player.getPath().getLevelHeatMapValue(x, y);
		if (currentHeat < setTo) player.getPath().setLevelHeatMap(x, y, setTo);
		
	}

	/**
	 * Walks from the current cell in one fixed step direction. Each cell passed is marked -1 in
	 * shorterPathMapped, so later rays treat it as used, and is numbered in
	 * toBeConstructedPathMapped. The walk stops at the first cell that is a wall or already on the
	 * old route, and returns that cell, unmarked, as the next position.
	 */
	private BlockPosision leaveTrail(int myX, int myY, int richtingX, int richtingY) {
		boolean doorgaan =true;
		BlockPosision returnMe = new BlockPosision();
		while (doorgaan) {
			if (inLevel(myX, myY)) {
				player.getPath().setShorterPathMapped(myX, myY, -1);
				// Cells are numbered 3 plus a counter in walking order. The marking of the target
				// after the main loop continues the same count.
				toBeConstructedPathMapped[myX][myY] = 3+pathID++;
				myX+=richtingX;
				myY+=richtingY;
				//als we de tegel waar we naartoe willen gaan niet kunnen bereiken dan geven we gelijk terug wat we tot nu toe hebben gevonden
				if (inLevel(myX, myY)) if (isWall(myX, myY) || player.getPath().getPathMappedValue(myX, myY) != 0) {
					returnMe.setXZ(myX, myY);
					doorgaan = false;
				}
			}else {
				doorgaan = false;
			}
		}
		return returnMe;
	}
	
	/**
	 * Follows a ray from the cell, not counting the cell itself. Returns the pathMapped value of
	 * the first route cell it meets, or 0 if it first meets a wall, a cell already used by this
	 * pass or the level edge. With checkForWallsAround, the ray also stops beside any wall, so
	 * diagonal moves never cut a wall corner.
	 */
	private int defineSide(int myX, int myY, Direction.direction direction, boolean checkForWallsAround) {
		boolean doorgaan = true;
		int returnMe = 0;
		int aantalKeerGebruikt = 0;
		// One-step offsets in the given direction. The loop advances before it tests, so the start
		// cell itself is never examined.
		int richtingY = Direction.get_offset_y(1, direction);
		int richtingX = Direction.get_offset_x(1, direction);
		while (doorgaan) {
			myX+=richtingX;
			myY+=richtingY;
			// Counts the steps taken, so that after the loop a ray that stopped at once can be
			// recognised.
			aantalKeerGebruikt++;
			if (inLevel(myX, myY)) {
				//kijk of we in het vak hebben gestaan in de vorige commando loop
				if (player.getPath().getShorterPathMappedValue(myX, myY) == -1 || isWall(myX, myY)) {
					doorgaan = false; continue;
				}
				//als we er nog niet zijn geweest kijken we of we dit niet al eerder op deze loop hebben betreden
				if (player.getPath().getPathMappedValue(myX, myY) != 0) {
					returnMe = player.getPath().getPathMappedValue(myX, myY);
					doorgaan = false; continue;
				}
			}else {doorgaan = false; continue;}
			if (checkForWallsAround) {
				//als we een naaste buur hebben die tegel een muur is dan breken we af
				if (inLevel(myX+1, myY)) if (isWall(myX+1, myY)) {doorgaan = false; continue;}
				if (inLevel(myX, myY+1)) if (isWall(myX, myY+1)) {doorgaan = false; continue;}
				if (inLevel(myX-1, myY)) if (isWall(myX-1, myY)) {doorgaan = false; continue;} 
				if (inLevel(myX, myY-1)) if (isWall(myX, myY-1)) {doorgaan = false; continue;}
			}
		}
		// A diagonal ray that stopped on its first step returns the negated pathMapped value of
		// that neighbour instead. Example: an adjacent diagonal route cell numbered 7 gives -7. A
		// first cell that stopped the ray for lying beside a wall gives minus its own number, or 0
		// if it is off the route. createShorterPath uses these negatives as one-step fallback
		// moves.
		if (aantalKeerGebruikt < 2 && checkForWallsAround) return player.getPath().getPathMappedValue(myX, myY) *-1;
		return returnMe;
	}
	
	/**
	 * Straightens the route in pathMapped, where numbers rise toward the target. From the current
	 * cell it casts eight rays and jumps to the highest-numbered route cell that a straight line
	 * reaches, marking the cells in between. A command goes on the cell where each jump starts.
	 * When the new route covers a different set of cells, it becomes pathMapped and the method
	 * runs again, so the straightening repeats until a round changes nothing.
	 */
	private boolean createShorterPath(int sourceX, int sourceY, int targetX, int targetY) {
		// A fresh command grid each round, so commands from an earlier, longer route are dropped
		// before new ones are placed.
		player.getPath().setPathToFollow(new CommandTile[width][height]);
		// shorterPathMapped starts from the current route and gathers the -1 marks for cells that
		// this round has walked.
		player.getPath().setShorterPathMapped(player.getPath().getPathMapped());
		toBeConstructedPathMapped = new int[width][height];
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				player.getPath().setPathToFollow(x,y, new CommandTile());
			}
		}
		pathID = 0;
		//nu we een pad hebben gevonden beginnen we met het het afwerken van de kortste weg
		int nowX =sourceX, nowY = sourceY;
		boolean doorgaan = true;
		// Runs until the target is reached, or returns false below when no ray offers a move.
		while ((nowX != targetX || nowY != targetY) && doorgaan) {
			//eerst verkennen we het terrein
			int northwest = defineSide(nowX, nowY, Direction.direction.NORTHWEST, true);
			// Each value is either the route number of the cell a ray reaches, 0 when the ray
			// reaches none, or a negative number for an adjacent diagonal route cell.
			int southeast = defineSide(nowX, nowY, Direction.direction.SOUTHEAST, true);
			int northeast = defineSide(nowX, nowY, Direction.direction.NORTHEAST, true);
			int southwest = defineSide(nowX, nowY, Direction.direction.SOUTHWEST, true);
			int east = defineSide(nowX, nowY, Direction.direction.EAST, false);
			int north = defineSide(nowX, nowY, Direction.direction.NORTH, false);
			int west = defineSide(nowX, nowY, Direction.direction.WEST, false);
			int south = defineSide(nowX, nowY, Direction.direction.SOUTH, false);
			// The current cell's own route number; a forward jump must reach a higher number.
			int now = player.getPath().getPathMappedValue(nowX, nowY);
			//de volgende richtingen die mogelijk zijn in een snelle weg te maken
			//deze zullen gevuld worden
			Direction volgendeRichting_groot = new Direction();
			Direction volgendeRichting_klein = new Direction();
			// The highest forward number wins. Because the tests are strict, ties keep the first
			// direction in the order south, west, north, east, then the diagonals. Example: now =
			// 5, east = 9 and northeast = 12 picks northeast. The else branches keep the most
			// negative value, which is the adjacent diagonal with the highest number; it is used
			// only when no ray reaches a forward cell.
			int grootGetal = Integer.MIN_VALUE;
			int kleinGetal = Integer.MAX_VALUE;
			if (south  > grootGetal && south  > 0 && south  > now) {grootGetal = south;      volgendeRichting_groot.setDirection(Direction.direction.SOUTH);}
			else if    (south  < kleinGetal && south  < 0 && south  < now) {kleinGetal = south;      volgendeRichting_klein.setDirection(Direction.direction.SOUTH);}
			if (west   > grootGetal && west   > 0 && west   > now) {grootGetal = west;       volgendeRichting_groot.setDirection(Direction.direction.WEST);}
			else if    (west   < kleinGetal && west   < 0 && west   < now) {kleinGetal = west;       volgendeRichting_klein.setDirection(Direction.direction.WEST);}
			if (north  > grootGetal && north  > 0 && north  > now) {grootGetal = north;      volgendeRichting_groot.setDirection(Direction.direction.NORTH);}
			else if    (north  < kleinGetal && north  < 0 && north  < now) {kleinGetal = north;      volgendeRichting_klein.setDirection(Direction.direction.NORTH);}
			if (east   > grootGetal && east   > 0 && east   > now) {grootGetal = east;       volgendeRichting_groot.setDirection(Direction.direction.EAST);}
			else if    (east   < kleinGetal && east   < 0 && east   < now) {kleinGetal = east;       volgendeRichting_klein.setDirection(Direction.direction.EAST);}
			if (northwest > grootGetal && northwest > 0 && northwest > now) {grootGetal = northwest; volgendeRichting_groot.setDirection(Direction.direction.NORTHWEST);}
			else if    (northwest < kleinGetal && northwest < 0 && northwest < now) {kleinGetal = northwest; volgendeRichting_klein.setDirection(Direction.direction.NORTHWEST);}
			if (southeast > grootGetal && southeast > 0 && southeast > now) {grootGetal = southeast; volgendeRichting_groot.setDirection(Direction.direction.SOUTHEAST);}
			else if    (southeast < kleinGetal && southeast < 0 && southeast < now) {kleinGetal = southeast; volgendeRichting_klein.setDirection(Direction.direction.SOUTHEAST);}
			if (northeast > grootGetal && northeast > 0 && northeast > now) {grootGetal = northeast; volgendeRichting_groot.setDirection(Direction.direction.NORTHEAST);}
			else if    (northeast < kleinGetal && northeast < 0 && northeast < now) {kleinGetal = northeast; volgendeRichting_klein.setDirection(Direction.direction.NORTHEAST);}
			if (southwest > grootGetal && southwest > 0 && southwest > now) {grootGetal = southwest; volgendeRichting_groot.setDirection(Direction.direction.SOUTHWEST);}
			else if    (southwest < kleinGetal && southwest < 0 && southwest < now) {kleinGetal = southwest; volgendeRichting_klein.setDirection(Direction.direction.SOUTHWEST);}
			
			if (grootGetal != Integer.MIN_VALUE) {
				//trail achterlaten over het origginele pad
				BlockPosision volgendVak = leaveTrail(nowX, nowY, volgendeRichting_groot.get_offset_x(1), volgendeRichting_groot.get_offset_z(1));
				// The command faces the jump direction. Cells walked through by leaveTrail keep an
				// empty CommandTile.
				setCommandBlockCommands(nowX, nowY, volgendVak.getX(), volgendVak.getZ(), volgendeRichting_groot);
				nowX = volgendVak.getX();
				nowY = volgendVak.getZ();
			}else if (kleinGetal != Integer.MAX_VALUE){
				BlockPosision volgendVak = leaveTrail(nowX, nowY, volgendeRichting_klein.get_offset_x(1), volgendeRichting_klein.get_offset_z(1));
				setCommandBlockCommands(nowX, nowY, volgendVak.getX(), volgendVak.getZ(), volgendeRichting_klein);
				nowX = volgendVak.getX();
				nowY = volgendVak.getZ();
			}else {
				CentralHubAndSettings.debug("Problemen @ " + nowX + " " + nowY);
				CentralHubAndSettings.debug("Infinate loop voorkomen");
				// Returning false makes calculatePath report failure.
				return false;
			}			
		}
		// The target is marked and numbered too. It gets a closing command with no direction,
		// which setCommandBlockCommands turns into the last-block tile.
		player.getPath().setShorterPathMapped(nowX, nowY, -1);
		toBeConstructedPathMapped[nowX][nowY] = 3+pathID++;
		setCommandBlockCommands(nowX, nowY, -1, -1, new Direction());
		//controleer of dit nieuwe pad korter is
		if (!checkIfPathIsShorter(toBeConstructedPathMapped, player.getPath().getPathMapped())) {
			player.getPath().setPathMapped(toBeConstructedPathMapped);
			return createShorterPath(sourceX, sourceY, targetX, targetY);
		}
		return true;
	}

	/**
	 * Returns true only when both grids have exactly the same nonzero cells; the values themselves
	 * are ignored, so a renumbered route over the same cells counts as equal. Only the first
	 * dimension is compared before the loop reads array2 at every index of array1.
	 */
	private boolean checkIfPathIsShorter(int[][] array1, int[][] array2) {
		if (array1.length != array2.length) {
			CentralHubAndSettings.debug("ERROR, cant compare paths with diffrent dimentions!");
			return false;
		}
		for (int y = 0;y < array1[0].length; y++) {
			for (int x = 0;x < array1.length; x++) {
				int number1 = array1[x][y], number2 = array2[x][y];
				if (number1 != 0) number1 = 1;
				if (number2 != 0) number2 = 1;
				if (number1 != number2) return false;
			}
		}
		return true;
	}

	/**
	 * Builds the CommandTile for one cell. nextX or nextZ of -1 means there is no next cell.
	 * Otherwise, if the next cell is a door in the level grid, the tile is set to react to block 0
	 * of that column.
	 */
	public void setCommandBlockCommands(int X, int Y, int nextX, int nextZ,
			Direction volgendeRichting) {
		double rotation = 0;
		boolean walk = true, lastBlock = false;
		CommandTile.interaction_type interact = CommandTile.interaction_type.NONE;
		if (nextX != -1 && nextZ != -1) {
			if (player.getPath().getLevelGridValue(nextX, nextZ) == DOOR) interact = CommandTile.interaction_type.DOOR;
		}
		// Rotation comes from the direction split into eight sectors. A NONE direction leaves
		// rotation at 0 and marks the tile as the last one.
		if (volgendeRichting.isDirection(Direction.direction.NONE)==false) rotation = volgendeRichting.get_radians(8);
		else lastBlock = true;
		CommandTile cmtle = new CommandTile(true, interact, lastBlock, rotation, volgendeRichting);
		if (interact == CommandTile.interaction_type.DOOR) cmtle.set_block_to_react_to(level.GetColumnTile(nextX, nextZ).getBlock(0));
		player.getPath().setPathToFollow(X, Y, cmtle);
	}
	
	/**
	 * Turns the search result in levelMapped into a step-numbered route in pathMapped. Clearing
	 * every value up to 3 removes tried cells, the source's TRIED mark and the target's 3. That
	 * leaves only route cells, numbered 4, 5, 6... rising toward the source. The target is then
	 * set to 1, so the values fall toward it, and the walk from the source keeps stepping to the
	 * unused four-way neighbour with the smallest nonzero value.
	 */
	private boolean createPaintablePath(int sourceX, int sourceY, int targetX, int targetY) {
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (player.getPath().getLevelMappedValue(x, y) <= 3 ) player.getPath().setLevelMapped(x, y, 0);
			}
		}
		player.getPath().setLevelMapped(targetX, targetY, 1);
		// padInt counts steps, so the first cell after the source gets 1 and the target gets the
		// highest number; the source keeps 0.
		int nowX = sourceX, nowY  = sourceY, nieuwX, nieuwY, padInt = 0;
		while (nowX != targetX || nowY != targetY) {
			try {
				int north = 0, east = 0, south = 0, west = 0;
				// At the source this is 0 after the clearing above, so the heat-weighted
				// comparison always applies to the first step.
				int now = player.getPath().getLevelMappedValue(nowX, nowY);
				int grootGetal = Integer.MAX_VALUE;
				nieuwX = 0; nieuwY = 0;
				// A neighbour already in pathMapped keeps 0 and is never chosen, which stops the
				// walk from turning back.
				if (player.getPath().getPathMappedValue(nowX, nowY-1)   == 0) north = player.getPath().getLevelMappedValue(nowX, nowY-1);
				if (player.getPath().getPathMappedValue(nowX-1, nowY)   == 0) west = player.getPath().getLevelMappedValue(nowX-1, nowY);
				if (player.getPath().getPathMappedValue(nowX, nowY+1)   == 0) south = player.getPath().getLevelMappedValue(nowX, nowY+1);
				if (player.getPath().getPathMappedValue(nowX+1, nowY)   == 0) east = player.getPath().getLevelMappedValue(nowX+1, nowY);
				// Only when no neighbour is lower than the current cell is each neighbour's value
				// divided by its heat. Example: values 12 and 10 with heat 4 and 2 become 3 and 5,
				// so the hotter cell wins. The heat getter reads 0 as 1, so the division never
				// throws.
				if ((north >= now || north == 0) && (west >= now || west == 0) && (south >= now || south == 0) && (east >= now || east == 0)) {
					if (player.getPath().getPathMappedValue(nowX, nowY-1)   == 0) north = player.getPath().getLevelMappedValue(nowX, nowY-1)/player.getPath().getLevelHeatMapValue(nowX, nowY-1);
					if (player.getPath().getPathMappedValue(nowX-1, nowY)   == 0) west = player.getPath().getLevelMappedValue(nowX-1, nowY)/player.getPath().getLevelHeatMapValue(nowX-1, nowY);
					if (player.getPath().getPathMappedValue(nowX, nowY+1)   == 0) south = player.getPath().getLevelMappedValue(nowX, nowY+1)/player.getPath().getLevelHeatMapValue(nowX, nowY+1);
					if (player.getPath().getPathMappedValue(nowX+1, nowY)   == 0) east = player.getPath().getLevelMappedValue(nowX+1, nowY)/player.getPath().getLevelHeatMapValue(nowX+1, nowY);
				}
				
				// The smallest nonzero value wins, and ties keep the earlier test. Here north is y
				// - 1, while in traverse north moves x - 1.
				if (north < grootGetal && north != 0)     {grootGetal = north; nieuwX = nowX;   nieuwY = nowY-1;}
				if (west < grootGetal && west != 0)     {grootGetal = west;  nieuwX = nowX-1; nieuwY = nowY;}
				if (south < grootGetal && south != 0) {grootGetal = south; nieuwX = nowX;   nieuwY = nowY+1;}
				if (east < grootGetal && east != 0)   {grootGetal = east;  nieuwX = nowX+1; nieuwY = nowY;}
				// When there is no candidate, grootGetal stays at MAX_VALUE and the walk ends with
				// false; the same happens when the choice equals the current cell.
				if (nowX == nieuwX && nowY == nieuwY || grootGetal == Integer.MAX_VALUE) return false;
				if (nowX >= 0 && nowY >= 0) {
					// Numbers the cell being entered, one higher per step.
					player.getPath().setPathMapped(nieuwX, nieuwY, ++padInt);
				}else {
					CentralHubAndSettings.debug("X Y " + nowX + " " + nowY);
					return false;
				}
				nowX = nieuwX; nowY = nieuwY;
			}catch (Exception ex) {
				CentralHubAndSettings.debug(ex.getLocalizedMessage() + " pathInt:" + padInt + " name:" + player.name());
				ex.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Classifies every column for this player with returnTileType and stores the code in the
	 * Path's level grid, which isOpen, isWall and the door check read.
	 */
	private void setWalkableTiles() {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				player.getPath().setLevelGrid(x, y, returnTileType(player, level.GetColumnTile(x, y)));
			}
		}

	}
	/**
	 * Scans the column's blocks from index 0 up to the player's personHeight. A door anywhere in
	 * that span wins first. Otherwise the first solid block decides: at index 0 it makes a wall,
	 * and higher up it counts as open only if the column has water. Example: personHeight 2 with a
	 * solid block at index 1 gives OPEN with water and LAVAFLOOR without. A column with no solid
	 * block is OPEN.
	 */
	public static int returnTileType(Player player, ColumnTile ct) {
		for (int i = 0; i < player.personHeight; i++) if (ct.getBlock(i) instanceof DoorBlock) return DOOR;
		for (int i = 0; i < player.personHeight; i++) if (ct.getBlock(i).solid){if (i > 0 && ct.water)return OPEN;else return LAVAFLOOR;}
		return OPEN; 
	}

	/**
	 * Resets the path texture of every column to -1.
	 */
	private void fixPath() {
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				level.GetColumnTile(x, y).pathFloorTextureID = -1;
			}
		}

	}

	/**
	 * Sets textures from the route data. Later tests overwrite earlier ones, so a cell with
	 * commands shows that texture first, then any pathMapped cell, then heat, then levelMapped
	 * values 2 to 7.
	 */
	private void paintPath() {
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (player.getPath().getLevelMappedValue(x, y) == 3) {level.GetColumnTile(x, y).pathFloorTextureID = 284; CentralHubAndSettings.debug(x + " --- "  + y);}
				if (player.getPath().getLevelMappedValue(x, y) == 2) {level.GetColumnTile(x, y).pathFloorTextureID = 256;CentralHubAndSettings.debug(x + " --- " + y);}
				if (player.getPath().getLevelMappedValue(x, y) == 4) {level.GetColumnTile(x, y).pathFloorTextureID = 283;CentralHubAndSettings.debug(x + " --- " + y);}
				if (player.getPath().getLevelMappedValue(x, y) == 5) {level.GetColumnTile(x, y).pathFloorTextureID = 282;CentralHubAndSettings.debug(x + " --- " + y);}
				if (player.getPath().getLevelMappedValue(x, y) == 6) {level.GetColumnTile(x, y).pathFloorTextureID = 281;CentralHubAndSettings.debug(x + " --- " + y);}
				if (player.getPath().getLevelMappedValue(x, y) == 7) {level.GetColumnTile(x, y).pathFloorTextureID = 280;CentralHubAndSettings.debug(x + " --- " + y);}
				if (player.getPath().getLevelHeatMapValue(x, y) == 2) level.GetColumnTile(x, y).pathFloorTextureID = 281;
				if (player.getPath().getLevelHeatMapValue(x, y) == 3) level.GetColumnTile(x, y).pathFloorTextureID = 282;
				if (player.getPath().getLevelHeatMapValue(x, y) == 4) level.GetColumnTile(x, y).pathFloorTextureID = 283;
				if (player.getPath().getLevelHeatMapValue(x, y) == 5) level.GetColumnTile(x, y).pathFloorTextureID = 284;
				if (player.getPath().getPathMappedValue(x, y) >= 1) level.GetColumnTile(x, y).pathFloorTextureID = 281;
				if (player.getPath().getPathToFollowValue(x, y).hasCommands()) level.GetColumnTile(x, y).pathFloorTextureID = 280;				
				if (player.getPath().getLevelMappedValue(x, y) > 3) 	{
				}
			}
		}

	}

	/**
	 * Reads the level size, gives the player a new Path of that size and fills its level grid. The
	 * rest of the class relies on width and height being set here.
	 */
	public void setPath() {
		height = Level.getLevelHeight();
		width = Level.getLevelWidth();
		player.setPath(new Path((short) width, (short) height, level, player));
		setWalkableTiles();
	}

	/**
	 * Entry point: plans a route from the player's current rounded position to (x, z). Each stage
	 * runs only if the one before succeeded, and true means pathToFollow holds the commands.
	 */
	public boolean calculatePath(int x, int z) {
		setPath();
		// The source is captured before the search, so the personal range square is centred on
		// where the player stands now.
		sourceX = player.getSmallXRounded(); sourceZ = player.getSmallZRounded();
		targetX = x; targetZ = z;
		boolean pathTraversed = thinkOfRoute();
		if (pathTraversed) {		
			boolean paintablePathCreated = createPaintablePath(sourceX, sourceZ, targetX, targetZ);
			if (paintablePathCreated) {
				boolean shortestPathFound = createShorterPath(sourceX, sourceZ, targetX, targetZ);
				if (shortestPathFound) return true;
				return false;
			}else return false;
		}else return false;
	}
	int lowest_pathid = Integer.MAX_VALUE;
	int best_traverseOrder = -1;
	/**
	 * Runs the depth-first search with up to eight traverse orders, starting from one picked by
	 * the angle between source and target, and returns at the first order that reaches the target.
	 * Each try clears levelMapped and pathID, so marks from a failed try don't block the next. A
	 * StackOverflowError from deep recursion only moves on to the next order. After a failed try
	 * the thread waits through Time.pasue_thread before the next one.
	 */
	private boolean thinkOfRoute() {
		boolean gelukt = false;
		//prefered entry region
		int i_prevered_direction = Direction.getint(Direction.getRayDirection_fromdegrees(Direction.get_angle_from_perspecive_in_degrees(sourceX, sourceZ,  targetX,  targetZ), 8), 8);
		for (int i = i_prevered_direction;i < 8 + i_prevered_direction;i++) {
			try {
				// Shifts the loop index by four and maps it through rotateNumber with bounds 0 and
				// 7 to pick the order for this try.
				int new_i =  CentralHubAndSettings.rotateNumber(4 + i, 0, 7);
				pathID = 0;
				player.getPath().setLevelMapped(new int[width][height]);
				gelukt = traverse(sourceX, sourceZ, new_i);
				if (player.name.equals("tester")) CentralHubAndSettings.debug(pathID + " " + new_i);
				if (gelukt) return gelukt;
				Time.pasue_thread(100);
			} catch (StackOverflowError e) {
			}
		}
		return false;
	}
	
	/*
	 * X: gaat je
	 * iii    iii
	 * iXi -> iiX
	 * iii    iii
	 */
	private boolean traverse(int x, int y, int traverseOrderID) {
		// Is item valid
		if (!isValid(x, y)) {
			// Item is not valid, return false
			return false;
		}

		// Check to see if item is the end
		if (isEnd(x, y)) {
			// Mark the end as part of the path
			player.getPath().setLevelMapped(x, y, PATH);
			// Return true since we have
			// found a solution
			return true;
		}

		// Mark current item as tried
		player.getPath().setLevelMapped(x, y, TRIED);

		// Check EVERY direction
		for (int i = 0;i < traverseOrders[traverseOrderID].length;i++){
		// Moves follow the chosen order, and the first one that reaches the target returns at
		// once, so only one route is kept. Moves 0 and 2 change x by -1 and +1; moves 1 and 3
		// change y by +1 and -1.
		switch (traverseOrders[traverseOrderID][i]) {
		case 0:
			if (traverseNorth(x, y, traverseOrderID)) return true;break;
		case 1:
			if (traverseEast(x, y, traverseOrderID)) return true;break;
		case 2:
			if (traverseSouth(x, y, traverseOrderID)) return true;break;
		case 3:
			if (traverseWest(x, y, traverseOrderID)) return true;break;
		default:break;
		}
	}
		// No solution found, return false
		return false;
	}

	private boolean traverseNorth(int x, int y, int traverseOrderID) {
		// On success the entered cell is renumbered as the recursion unwinds, so numbers grow from
		// the target back toward the source: the target gets 3, the route cell next to it 4, and
		// so on. The source cell is never renumbered and stays TRIED.
		if (traverse(x - 1, y, traverseOrderID)) {
			player.getPath().setLevelMapped(x - 1, y, PATH+pathID++);
			return true;
		}
		return false;
	}

	private boolean traverseSouth(int x, int y, int traverseOrderID) {
		if (traverse(x + 1, y, traverseOrderID)) {
			player.getPath().setLevelMapped(x + 1, y, PATH+pathID++);
			return true;
		}
		return false;
	}

	private boolean traverseEast(int x, int y, int traverseOrderID) {
		if (traverse(x, y + 1, traverseOrderID)) {
			player.getPath().setLevelMapped(x, y + 1, PATH+pathID++);
			return true;
		}
		return false;
	}

	private boolean traverseWest(int x, int y, int traverseOrderID) {
		if (traverse(x, y - 1, traverseOrderID)) {
			player.getPath().setLevelMapped(x, y - 1, PATH+pathID++);
			return true;
		}
		return false;
	}

	// Check if given row,col is the ending point
	private boolean isEnd(int x, int y) {
		// Compares with the target fields set by calculatePath.
		return (y == targetZ && x == targetX);
	}

	// Check to see if given
	// row, col is a valid spot
	private boolean isValid(int x, int y) {
		// Because && short-circuits, inLevel runs first, so the grid getters are never asked about
		// cells outside the level.
		return inLevel(x, y) && isOpen(x, y) && !isTried(x, y)&& inPersonalRange(x, y);
	}

	// Check to see if given row,col is open
	private boolean isOpen(int x, int y) {
		return (player.getPath().getLevelGridValue(x, y) ==  OPEN || player.getPath().getLevelGridValue(x, y) == DOOR);
	}

	private boolean isWall(int x, int y) {
		// Only LAVAFLOOR counts as a wall; door and open cells do not.
		return (player.getPath().getLevelGridValue(x, y) ==  LAVAFLOOR);
	}

	// Check to see if given
	// row, col has been tried
	private boolean isTried(int x, int y) {
		// Cells stay TRIED after a dead end, so one try never revisits them; the marks are cleared
		// only when thinkOfRoute starts the next try.
		return (player.getPath().getLevelMappedValue(x, y) == TRIED);
	}

	private boolean inLevel(int x, int y) {
		return (inHeight(y) && inWidth(x));
	}

	private boolean inHeight(int y) {
		return (y >= 0 && y < height);
	}

	private boolean inWidth(int x) {
		return (x >= 0 && x < width);
	}
	
	private boolean inPersonalRange(int x, int y) {
		// The range is a square, inclusive on both sides. With source (50, 50) and range 100, x
		// and y from -50 to 150 pass this test, and inLevel trims the part outside the level.
		if (personal_range <= 0) return false;
		if (x >= sourceX - personal_range && x <= sourceX + personal_range && y >= sourceZ - personal_range && y <= sourceZ + personal_range) return true;
		return false;
	}

}
