/*
 * Drives a computer-controlled Player. Unless it is dead or in coma mode, each checks() tick runs
 * whatToDo. That method finds a target by ray-cast sight (lookModule) or among the eight
 * neighbouring tiles (feelModule), moves between the Patrol, Shoot and Follow states, and then
 * aims, shoots or walks. Path searches run off the game thread: generateDesiredPath, at most once
 * per cooldown, submits the shared AiController to game.threadPool, which paths to desiredDestiny
 * or to a reachable entry of desired_area. followPath walks the resulting CommandTiles; at the
 * last one it calls continue_search, which fills desired_area with tiles ahead. desiredDestiny,
 * desired_area and generatePath are shared between the game thread and the pool thread.
 */
package com.bradano.mobs;

import com.bradano.Camera;
import com.bradano.Game;
import com.bradano.Items.Ammo.GenerikBullet;
import com.bradano.artificialIntelligence.CommandTile;
import com.bradano.engine.PathFinding;
import com.bradano.gamepackage.level.Entity;
import com.bradano.gamepackage.level.block.Block;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.game_mechanica.Time;
import com.bradano.general.level_grid.BlockPosision;
import com.bradano.general.level_grid.ColumnTile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;

public class NPC extends Player {
	//PATH FINDING VARIABLES

	/**
	 * Mensen die ik niet mag
	 */
	private ArrayList<String> namesIDoNotLike = new ArrayList<>();
	/**
	 * spelers die ik niet mag
	 */
	private ArrayList<Player> playersIDoNotLike = new ArrayList<>();
	/**
	 * speler waar ik nu op sta te schieten.
	 */
	private Player playerIHaveMuntedItOn = null;
	/**
	 * Als je geen persoon hebt om heen te gaan, kijk je naar een niet persoon.
	 */
	private volatile ArrayList<BlockPosision> desired_area = new ArrayList<>();
	/**
	 * Als er geen spelers om bestaan heen te gaan maakt de bot een pad naar een willekeurig punt op de map. Dat punt
	 * wordt hier bewaard.
	 */
	private BlockPosision desiredDestiny;
	/**
	 * Het doel waar de robot al naar heen loopt.
	 */
	private BlockPosision destiny;
	/**
	 * Laatste update van de AI
	 */
	private String AI_cooldown;
	/** Debug kleur van de status */
	public int status_color = 0xffffff;
	public boolean always_face_to_camera = false;
	/**
	 * One Runnable reused for every submission; controlAI is synchronized on it, so overlapping
	 * submissions run one after another.
	 */
	public AiController AI_thread = new AiController();
	/**
	 * Bearing in radians to the last followed target, set even when the body is not turned; the
	 * second angle pass of the sight ray reads it.
	 */
	private double looking_rotation = 0;
	public NPC(Game game) {
	    super(game);
		health = 5;
	}
	public BlockPosision getDesiredDestiny(){
		return desiredDestiny;
	}
	public void setDesiredDestiny(BlockPosision i){
		desiredDestiny = i;
	}

	/**
	 * Needs level set and level.allPlayers filled; players added later are not hated until the
	 * list is rebuilt. Friendly spawn modes leave both lists empty, so the NPC finds no target.
	 */
	public void loadGuard(){
		if(level.spawnMode != CentralHubAndSettings.spawnMode.FRIENDLY && level.spawnMode != CentralHubAndSettings.spawnMode.FRIENDLY_STATUE) {
			namesIDoNotLike.add("BJ");
			buildHatedPlayersList();
		}
	}

	/**
	 * Picks a random destination on the map.
	 */
	private void generateRandomPath(){
		// Seeded with the current millisecond, so two calls in the same millisecond pick the same
		// point; both coordinates fall in 0..127 whatever the level size.
		Random rand = new Random(System.currentTimeMillis());
		desiredDestiny = new BlockPosision((short) rand.nextInt(128),(short) rand.nextInt(128));
	}

	/**
	 * Example: once continue_search sets desiredDestiny to null while destiny still holds the last
	 * goal, the two differ, the area is searched and destiny becomes null. After that, a failed
	 * search is not retried until the goal changes, because both are null.
	 */
	public void generateDesiredPath(){
		if(!(Time.is_timer_done(AI_cooldown))){
			return;
		}

		if(desiredDestiny == null && desired_area.size() == 0){
			return;
		}
		if(destiny == desiredDestiny){
			return;
		}else{
			// the target has been updated!
			if(generatePath) {
				// generatePath is the result of the previous search; the controls are cut only
				// after a successful one.
				disconnectAllControls();
			}
		}
		// Runs asynchronously; destiny and the cooldown are updated at once, not when the search
		// ends.
		game.threadPool.execute(AI_thread);
		AI_cooldown = Time.set_timer(1000);
		destiny = desiredDestiny;
	}
	/**
	 * Written by AiController on the pool thread and read in generateDesiredPath on the game
	 * thread; it starts true, so the first goal change cuts the controls.
	 */
	boolean generatePath = true;
	private class AiController implements Runnable{
		String name;
		public AiController(){
			// The uid only labels debug messages.
			name = com.bradano.general.game_mechanica.Random.get_uid();
		}

		@Override
		public void run() {
			CentralHubAndSettings.debug("Thread "+name+" started");
			controlAI();
		}
		private synchronized void controlAI(){
			if(level.spawnMode == CentralHubAndSettings.spawnMode.STATUE || level.spawnMode == CentralHubAndSettings.spawnMode.FRIENDLY_STATUE){
				return;
			}
			// desiredDestiny is tried first. desired_area is then tried in random order, and the
			// first reachable entry wins and empties the list. If none is reachable the list is
			// kept and generatePath ends false. Both are read once, as the game thread may replace
			// them meanwhile; it hands over a new list instead of changing this one.
			BlockPosision destination = desiredDestiny;
			ArrayList<BlockPosision> area = desired_area;
			if(destination != null) {
				generatePath = generatePath(destination.getX(), destination.getZ());
			}
			// Each generatePath call replaces the computed path and the flag, so a non-empty area
			// overrides the result for destination. If no area entry is reachable, the flag ends
			// false even when destination was reachable.
			if(area != null && area.size() > 0){
				// Nulls are removed first because getX is called on every entry.
				area.removeAll(Collections.singleton(null));
				Collections.shuffle(area);
				CentralHubAndSettings.debug("Zoek pad...");
				for (int i = 0; i < area.size(); i++) {
					generatePath = generatePath(area.get(i).getX(), area.get(i).getZ());
					if(generatePath){
						CentralHubAndSettings.debug("Pad gevonden.");
						// Clearing the shared list, not a copy, makes the next generateDesiredPath
						// call return at its size check when desiredDestiny is null.
						area.clear();
						return;
					}
				}
			}
		}
	}

	/**
	 * Runs on the pool thread; the result goes to getPath().pathIsDone, and followPath checks
	 * getPath().isPathDone() before walking.
	 */
	private boolean generatePath(int x,int z){
		boolean pathFinded = pathFinding.calculatePath(x,z);
		// sette het pad op done.
		getPath().pathIsDone(pathFinded);
		if(!pathFinded) {
			CentralHubAndSettings.debug(name()+" could not find a way to get to " + x + " - " + z);
			CentralHubAndSettings.debug(name()+" is at the moment standing on "+getSmallXRounded()+" - "+getSmallZRounded());
		}else{
			CentralHubAndSettings.debug("Path found (nogstreeds)");
		}
		return pathFinded;
	}
	/**
	 * A player is added once for each entry its typeOfMob matches, and also once per entry when
	 * its name() equals this NPC's name, which includes this NPC itself. Example: entries
	 * ["BJ","NPC"] list a "BJ" player once and this NPC twice. With no entries the list stays
	 * empty.
	 */
	private void buildHatedPlayersList() {
			playersIDoNotLike.clear();
		for (Player player : game.getLevel().allPlayers) {
			for (String name : namesIDoNotLike) {
				if (Objects.equals(player.name(), this.name()) || Objects.equals(player.typeOfMob(), name)) {
					playersIDoNotLike.add(player);
				}
			}
		}
	}
	private void buildHatedPlayersList(String name) {
		if(!namesIDoNotLike.contains(name)){
			namesIDoNotLike.add(name);
		}
		buildHatedPlayersList();
	}
	/**
	 * Adds each absent name, then rebuilds once at the end.
	 */
	private void buildHatedPlayersList(String[] names) {
		for (String name : names) {
			if (!namesIDoNotLike.contains(name)) {
				namesIDoNotLike.add(name);
			}
		}
		buildHatedPlayersList();
	}

	private void randomnizePlayersList(){
		Collections.shuffle(playersIDoNotLike);
	}
	/**
	 * Aims from this position plus 4 to the target's position plus 4, shifted by its place on
	 * tile. whole_body also turns the body and the controller; otherwise only looking_rotation
	 * changes.
	 */
	public void followTargetObject(Player target,boolean whole_body) {
		looking_rotation = Direction.get_angle_from_perspecive_in_randians((int)x+4,(int) z+4,
				(int) (target.x + 4 + Direction.get_offset_x(4,target.get_place_on_tile())),
                (int) target.z + 4 + Direction.get_offset_z(4,target.get_place_on_tile()));
        if(whole_body) {
			rotation = looking_rotation;
			controller.setRotation(rotation);
		}
	}
	int tileToHit = 1;

	double lastX = 0D;
	double lastZ = 0D;

	/**
	 * getTarget returns a live lock for every index, so with a lock only that player is tested,
	 * once per list entry. Without one, hated players are tried in list order and the first in
	 * sight is returned.
	 */
	private Player lookModule(){
		for (int i = 0; i < playersIDoNotLike.size(); i++) {
			Player target = getTarget(false,i);
			if (target != null) {
				if (lookIfTargetIsInSight(target)) {
					return target;
				}
			}
		}
		return null;
	}
	private void fixPath(){
		for (int x = 0; x < level.Width; x++) {
			for (int y = 0; y < level.Height; y++) {
				level.GetColumnTile(x,y).set_floor(level);
			}
		}
	}

	/**
	 * Checks the target against each configured "min:max" view angle range.
	 */
	private boolean lookIfTargetIsInSight(Player targetPlayer){
		// "260:100" gives min 260 and max 100. The three-argument check rejects a relative angle
		// only when it is at least 100 and at most 260, so angles below 100 or above 260 count as
		// in view. Example: 90 passes and 180 is rejected.
		String[] ayeRangeArray = new String[]{"260:100"};
		for (String ayeRange : ayeRangeArray) {
			int min = Integer.parseInt(ayeRange.split(":")[0]);
			int max = Integer.parseInt(ayeRange.split(":")[1]);
			if (lookIfTargetIsInSight(targetPlayer, min, max)) {
				return true;
			}
		}
		return false;
	}
	byte max_sight = 5;
	byte night_vision = 1;
	int shortest_sight = Integer.MIN_VALUE;
	/**
	 * Returns true, ending the ray and dropping the lock, when the point is at or past the map
	 * edge or the block is not seeThrough.
	 */
	private boolean check_hit(Game game, double loc_xD, double loc_zD, Block block) {
		if (loc_xD <= 0 || loc_zD <= 0 || loc_xD >= (game.getLevel().Width * 8) || loc_zD >= (game.getLevel().Height * 8) - 1) {
			playerIHaveMuntedItOn = null;
			return true;
		}
		if (block.seeThrough) {
			return false;
		} else {
			playerIHaveMuntedItOn = null;
			return true;
		}
	}

	/**
	 * Tiles visited by the latest sight ray, in order, including the one that stopped it; cleared
	 * at the start of each ray.
	 */
	ArrayList<ColumnTile> tilesToRender_OVERWRITE = new ArrayList<>();
	private boolean lookIfTargetIsInSight(Player targetPlayer,int minAngle,int maxAngle) {
		tilesToRender_OVERWRITE.clear();
		double verschilX = (targetPlayer.x + 4) - (this.x + 4);
		double verschilZ = (targetPlayer.z + 4) - (this.z + 4);
		// atan2(dx, dz) measures the bearing from +z toward +x, matching the sin-for-x and
		// cos-for-z steps below; subtracting the facing makes it relative.
		double angle = Math.toDegrees(Math.atan2(verschilX, verschilZ));
		angle = CentralHubAndSettings.rotateNumber(angle, 0, 360);
		angle = angle - CentralHubAndSettings.randToDeg(this.rotation);
		angle = CentralHubAndSettings.rotateNumber(angle, 0, 360);
		if (!(angle > minAngle) && !(angle < maxAngle)) {
			playerIHaveMuntedItOn = null;
			return false;
		}
		followTargetObject(targetPlayer,false);
		// Subtracting and re-adding looking_rotation, with rotateNumber wrapping in between, gives
		// back the wrapped world bearing: bearing 30 with looking 50 goes to 340, then back to 30.
		// The ray therefore heads straight at the target.
		angle = Math.toDegrees(Math.atan2(verschilX, verschilZ));
		angle = CentralHubAndSettings.rotateNumber(angle, 0, 360);
		angle = angle - CentralHubAndSettings.randToDeg(looking_rotation);
		angle = CentralHubAndSettings.rotateNumber(angle, 0, 360);
		angle = angle + CentralHubAndSettings.randToDeg(looking_rotation);
		angle = CentralHubAndSettings.rotateNumber(angle, 0, 360);
		double xb = 0;
		double zb = 0;
		double xD = this.x;
		double zD = this.z;
		boolean lookFurther = true;
		int target_brightness = targetPlayer.getColumnTile().getLight_level();
		int highest_brightness = this.getColumnTile().getLight_level();
		// View distance in tiles. Example with night_vision 1: own light 4 gives shortest_sight
		// 8/4+1 = 3; target light 2 then gives (50-3)/7*2+3 = 16, and target light 0 gives 3. Own
		// light 0 makes 8D/0 infinite, which the int cast turns into Integer.MAX_VALUE.
		shortest_sight = (int) ((8D / highest_brightness) * night_vision + night_vision);
		int sight = (int) (((max_sight * 10) - shortest_sight) / 7D * target_brightness + shortest_sight);
		// Each pass adds the unit direction to the step and then keeps a tenth of it, so steps
		// grow 1, 1.1, 1.11… toward 10/9 world units.
		while (lookFurther) {
			xb += Math.sin(CentralHubAndSettings.degToRand(angle));
			zb += Math.cos(CentralHubAndSettings.degToRand(angle));
			xD += xb;
			zD += zb;
			xb *= 0.1D;
			zb *= 0.1D;
			// Clamping keeps the tile lookup on the map; a clamped point then meets check_hit's
			// edge test, which ends the ray.
			xD = CentralHubAndSettings.limitNumber(xD, 0, (game.getLevel().Width * 8));
			zD = CentralHubAndSettings.limitNumber(zD, 0, (game.getLevel().Height * 8) - 1);
			ColumnTile info = game.getLevel().GetColumnTile((int)  Math.round(xD / 8D),(int)  Math.round(zD / 8D));
			Block block = info.getBlock1();
			// A brighter tile on the way recomputes both distances from its light, except when the
			// target stands at light 0.
			if (info.getLight_level() > highest_brightness && target_brightness != 0) {
				highest_brightness = info.getLight_level();
				shortest_sight = (int) ((8D / highest_brightness) * night_vision + night_vision);
				sight = (int) (((max_sight * 10) - shortest_sight) / 7D * target_brightness + shortest_sight);
			}
            if(check_if_corner(info.getX(),info.getZ())){

            }
			if (info.occupiedByPlayer.size() > 0) {
				if (info.occupiedByPlayer.contains(targetPlayer)) {
					// The test is per axis in world units, sight times 8; a target on the ray but
					// farther away is not seen, and the lock is left unchanged.
					if (Math.abs(this.z - targetPlayer.z) >= sight * 8 || Math.abs(this.x - targetPlayer.x) >= sight * 8) {
						return false;
					}
					followTargetObject(targetPlayer,true);
					playerIHaveMuntedItOn = targetPlayer;
					return true;
				}
			}
			// check_hit runs after the occupant test, so a target standing on a blocking tile is
			// still seen.
			lookFurther = !(check_hit(game, xD, zD, block));
			tilesToRender_OVERWRITE.add(info);
		}
		return false;
	}
	/**
	 * -1 marks unset; the values carry over between rays.
	 */
	int prev_x_corner = -1;
	int prev_y_corner = -1;
	/**
	 * True only when both coordinates differ from the previous call, as on a diagonal step.
	 * Example: (3,4) then (4,5) gives true, and (3,4) then (4,4) gives false; the first call seeds
	 * the fields and gives false.
	 */
	private boolean check_if_corner(int x,int y){
		if(prev_x_corner == -1){
			prev_x_corner = x;
		}
		if(prev_y_corner == -1){
			prev_y_corner = y;
		}
		if(prev_y_corner != y && prev_x_corner != x){
			prev_x_corner = x;
			prev_y_corner = y;
			return true;
		}
		prev_x_corner = x;
		prev_y_corner = y;
		return false;

	}
	public int correction = 0;
	@Override
	public void checkShoot() {
		if (shootBullet) {
			if (canShoot()) {
				level.bullets.add(new GenerikBullet(this, playerIHaveMuntedItOn, level));
			}
		}
	}
	/**
	 * Checks if someOne is standing on the given neighbour tile.
	 */
	private Player someOneStandingBesideYou(int x,int z) {
		// Scans only when there is no live lock, so a live lock always gives null here. Otherwise
		// it returns the first occupant that is a live Player other than this one.
		if(playerIHaveMuntedItOn == null || playerIHaveMuntedItOn.dead || playerIHaveMuntedItOn.notHere) {
			ColumnTile tileToCheck = level.GetColumnTile(x, z);
			if (tileToCheck.occupiedByPlayer.size() > 0) {
				for (Entity entity : tileToCheck.occupiedByPlayer) {
					// Check if there is a player on it.
					if (entity instanceof Player) {
						Player player = (Player) entity;
						if (player != null && !player.dead && player != this && !player.notHere) {
							return player;
						}
					}
				}
			}
		}
		return null;
	}
	/**
	 * If player is way to close to the player.
	 */
	private Player feelModule() {
		// Get the tile where the player is currently standing on.
		int xTile0 = (int) Math.round(this.x / 8D);
		int zTile0 = (int) Math.round(this.z / 8D);
		// The eight offsets cover every neighbour; the NPC's own tile is not checked.
		ArrayList<Player> playersInFeelRangeList = new ArrayList<>();

		playersInFeelRangeList.add(someOneStandingBesideYou(xTile0+1,zTile0+1));
		playersInFeelRangeList.add(someOneStandingBesideYou(xTile0+1,zTile0));
		playersInFeelRangeList.add(someOneStandingBesideYou(xTile0,zTile0+1));

		playersInFeelRangeList.add(someOneStandingBesideYou(xTile0-1,zTile0-1));
		playersInFeelRangeList.add(someOneStandingBesideYou(xTile0-1,zTile0));
		playersInFeelRangeList.add(someOneStandingBesideYou(xTile0,zTile0-1));

		playersInFeelRangeList.add(someOneStandingBesideYou(xTile0+1,zTile0-1));
		playersInFeelRangeList.add(someOneStandingBesideYou(xTile0-1,zTile0+1));

		playersInFeelRangeList.removeAll(Collections.singleton(null));
		// Shuffling picks a random hated neighbour when several are close.
		Collections.shuffle(playersInFeelRangeList);

		if(playersInFeelRangeList.size() > 0) {
			for (int i = 0; i < playersInFeelRangeList.size(); i++) {
				if(playersIDoNotLike.contains(playersInFeelRangeList.get(i))) {
					playerIHaveMuntedItOn = playersInFeelRangeList.get(i);
					break;
				}
			}
		}
		// Returns the field itself, so a lock set before this call is returned even when no
		// neighbour matched.
		return playerIHaveMuntedItOn;
	}
	/**
	 * Retrieve the target I've muntedItOn.
	 * @return either the target you have muntedItOn or null.
	 */
	private Player getTarget(boolean muntItOnPlayer,int index){
		if(playerIHaveMuntedItOn != null && !playerIHaveMuntedItOn.dead && !playerIHaveMuntedItOn.notHere) {
			// QUICK RETURN THE TARGETS!
			return playerIHaveMuntedItOn;
		}
		// Without a live lock, the entry at index is returned if it is not this NPC and is neither
		// dead nor notHere; with muntItOnPlayer it also becomes the lock. An index past the end
		// gives null.
		if (index < playersIDoNotLike.size()) {
			if (playersIDoNotLike.get(index) != this) {
				if (!playersIDoNotLike.get(index).dead && !playersIDoNotLike.get(index).notHere) {
					if(muntItOnPlayer) {
						playerIHaveMuntedItOn = playersIDoNotLike.get(index);
					}
					return playersIDoNotLike.get(index);
				}
			}
		}
		return null;
	}
	boolean isInComaMode = false;

	/**
	 * "Patrol" is only the starting value; afterward this code sets only "Shoot" and "Follow".
	 */
	String nowState = "Patrol";
	private void whatToDo() {
		Random random = new Random(System.currentTimeMillis());
		/**
		 * Player objects to target
		 */
		Player target = lookModule();
		if (target == null) {
			target = feelModule();
		}
		status_color = 0xffffff;
		if (target != null) {
			// A new BlockPosision every tick a target is seen, so generateDesiredPath treats it as
			// a new goal whenever its cooldown ends.
			desiredDestiny = new BlockPosision(target.getSmallXRounded(), target.getSmallZRounded());
			//-------------------------------------------------------------
			if(nowState.equals("Patrol")){
				nowState = "Shoot";
				status_color = 0xf00ff0;
			}else{
				int changeChance = random.nextInt(100);
				if(nowState.equals("Shoot") && changeChance < 5){
					nowState = "Follow";
					status_color = 0xfe57a1;
				}else if(nowState.equals("Follow") && changeChance < 5){
					nowState = "Shoot";
					status_color = 0x0000ff;
				}else{
					status_color = 0x00ff00;
				}
			}
			//-------------------------------------------------------------
			if(nowState.equals("Follow")) {
				if(level.spawnMode == CentralHubAndSettings.spawnMode.STATUE || level.spawnMode == CentralHubAndSettings.spawnMode.FRIENDLY_STATUE){
					// no movement allowed! >:o
				}else {
					followPath();
					status_color = 0x0ff00f;
				}
			}else{
				status_color = 0xff00ff;
				disconnectAllControls();
			}
			if(nowState.equals("Shoot")){
				followTargetObject(target, true);
				setShoot(true);
			}else {
				setShoot(false);
			}

		} else {
			setShoot(false);
			// Losing the target turns Shoot into Follow, and the path is walked unless in a statue
			// mode.
			if(nowState.equals("Shoot")){
				nowState = "Follow";
			}
			if(nowState.equals("Follow")){

			}
			if(always_face_to_camera){
				rotation = Direction.get_angle_from_perspecive_in_randians(this.getSmallXRounded(),this.getSmallZRounded(),
						Camera.smallX, Camera.smallZ);
				controller.setRotation(rotation);
			}
			status_color = 0xabcdef;
				if(level.spawnMode == CentralHubAndSettings.spawnMode.STATUE || level.spawnMode == CentralHubAndSettings.spawnMode.FRIENDLY_STATUE){
					// no movement allowed! >:o
				}else {
					followPath();
					status_color = 0xfedcba;
				}
		}
	}

	@Override
	public void checks() {
	// Player's own checks run first; a dead NPC drops all controls instead of thinking.
	super.checks();
		if(stage != "DEAD") {
			if (!isInComaMode) {
				whatToDo();
			}else{
				correction = 0;
			}
		}else{
			correction = 0;
			this.disconnectAllControls();
		}
	}
	int vorigeX = -1;
	int vorigeZ = -1;
	Direction vorigeDirection = new Direction();
	/**
	 * Timer handle for the pause after an interaction; while it runs, followPath only cuts the
	 * controls.
	 */
	String eeeeven_geduld = "";
	/**
	 * Command tile of the previous step; it is marked walked once the NPC reaches another one.
	 */
	CommandTile last_cm = null;
	public void followPath() {
		if(getPath() == null){
			return;
		}
		if(!getPath().isPathDone()){
			return;
		}
		if(!Time.is_timer_done(eeeeven_geduld)){
			disconnectAllControls();
			return;
		}
		vorigeX = getSmallXRounded();
		vorigeZ = getSmallZRounded();
		CommandTile commandTile = getPath().getPathToFollowValue(vorigeX,vorigeZ);
		if(last_cm == null){
			last_cm = commandTile;
		}
		if(!(last_cm == commandTile)){
			last_cm.setWalked();
			last_cm = commandTile;
		}
		// Recovery: the first of the eight neighbours, in Direction order 0 to 7, that has
		// commands and is not yet walked yields a one-step tile pointing toward it.
		if(!commandTile.hasCommands()){
			// Did you step over the line?
			CentralHubAndSettings.debug("ERROR, empty commandtile found.");
			for(int i = 0;i<8;i++){
				Direction dir = new Direction(i);
				if(getPath().getPathToFollowValue(vorigeX+Direction.get_offset_x(1,dir.getDirection()),
						vorigeZ+Direction.get_offset_z(1,dir.getDirection())).hasCommands() && !getPath().getPathToFollowValue(vorigeX+Direction.get_offset_x(1,dir.getDirection()),
						vorigeZ+Direction.get_offset_z(1,dir.getDirection())).getWalked()){
					commandTile = new CommandTile(true, CommandTile.interaction_type.NONE,false, Direction.get_radians(dir.getDirection(),8),dir );
					break;
				}
			}
		}
		if(!commandTile.hasCommands()){
			disconnectAllControls();
			CentralHubAndSettings.debug("COULD NOT RECOVER");
			return;
		}
		setForward(commandTile.walk());
		setInteract(commandTile.useInteraction());
		if(isInteract()){
				centerPlayerOnTile();
				// An interaction recenters the NPC and pauses walking until the timer ends.
				eeeeven_geduld = Time.set_timer(1000);
		}
		// A change of direction recenters the NPC on its tile before it turns.
		if(!(vorigeDirection.getDirection() == commandTile.getDirectionInformation().getDirection())) {
			vorigeDirection = commandTile.getDirectionInformation();
			centerPlayerOnTile();
		}
		// At the last tile the path gets pathIsDone(false), and continue_search supplies the next
		// area.
		if(commandTile.isLastBlock()){
			vorigeX = -1;
			vorigeZ = -1;
			centerPlayerOnTile();
			CentralHubAndSettings.debug("Laatste blok yo");
			disconnectAllControls();
			getPath().pathIsDone(false);
			// we need a new one!
			// laatste deel!
			continue_search();
		}else {
			rotation = commandTile.getRotation();
			controller.setRotation(rotation);
		}
	}
	/**
	 * The box is inclusive, so it is 17 by 17 tiles before clamping. Example: facing NORTH at tile
	 * (10,3), it covers x 2 to 18 and z 3 to 19. Bounds are clamped into 0..Width and 0..Height,
	 * and any other look direction leaves every bound 0, so only tile (0,0) is examined. The NPC's
	 * own tile and tiles of returnTileType 1 are skipped. Setting desiredDestiny to null makes the
	 * next search use only this area.
	 */
	private void continue_search(){
		// you reached the end of the path!
		// Check an area of 16 tiles in the direction you're looking, 8 to each side.
		short look_area = 16;
		short min_x = 0;
		short min_z = 0;
		short max_x = 0;
		short max_z = 0;
		if(getLookDirection() == Direction.direction.NORTH){
			min_z = getSmallZRounded();
			max_z = (short) (getSmallZRounded()+look_area);
			min_x = (short)  (getSmallXRounded()- (look_area/2));
			max_x = (short) (getSmallXRounded()+(look_area/2));

		}else if(getLookDirection() == Direction.direction.EAST){
			min_z = (short)  (getSmallZRounded()- (look_area/2));
			max_z = (short) (getSmallZRounded()+(look_area/2));
			min_x = getSmallXRounded();
			max_x = (short) (getSmallXRounded()+look_area);
		}else if(getLookDirection() == Direction.direction.SOUTH){
			max_z = getSmallZRounded();
			min_z = (short)  (getSmallZRounded()-look_area);
			min_x = (short)  (getSmallXRounded()- (look_area/2));
			max_x = (short) (getSmallXRounded()+(look_area/2));
		}else if(getLookDirection() == Direction.direction.WEST){
			min_z = (short)  (getSmallZRounded()- (look_area/2));
			max_z = (short) (getSmallZRounded()+(look_area/2));
			max_x = getSmallXRounded();
			min_x = (short)  (getSmallXRounded()-look_area);
		}
		ArrayList<BlockPosision> area = new ArrayList<>();
		desiredDestiny = null;
		if(min_x < 0){
			min_x = 0;
		}
		if(min_z < 0){
			min_z = 0;
		}
		if(max_x < 0){
			max_x = 0;
		}
		if(max_z < 0){
			max_z = 0;
		}
		if(min_x > level.Width){
			min_x = (short) level.Width;
		}
		if(min_z > level.Height){
			min_z = (short) level.Height;
		}
		if(max_x > level.Width){
			max_x = (short) level.Width;
		}
		if(max_z > level.Height){
			max_z = (short) level.Height;
		}
		for(short x = min_x;x<=max_x;x++ ){
			for(short z = min_z;z<=max_z;z++){
				if (!(getSmallXRounded() == x &&  getSmallZRounded() == z )) {
					if(!(PathFinding.returnTileType(this,level.GetColumnTile(x,z)) == 1)){
						// make a way to the cords.
						area.add(new BlockPosision(x,z));
					}
				}
			}
		}
		desired_area = area;
	}

    @Override
    public String name() {
        return name;
    }

    @Override
    public String typeOfMob() {
        return "NPC";
    }
}
