/*
 * Turns one frame of input flags into movement of a Player. Each controlPlayer variant updates the
 * controller's own x, y, z and rotation, then checkAndSendToPlayer copies them onto the target and
 * pulls back any axis the target rejects. controlPlayer moves continuously with no carried
 * velocity, controlPlayer_smooth keeps velocity and turn that decay each frame, and
 * controlPlayer_ts jumps in steps of 8 along four headings, at most once per 150 ms. setSpawn,
 * setX and setZ copy position back from the player; without them, the next checkAndSendToPlayer
 * writes the controller's stale position back onto the player.
 */
package com.bradano.engine;

import com.bradano.Display;
import com.bradano.Game;
import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.SimpleText_Window;
import com.bradano.input.InputHandler;
import com.bradano.mobs.Player;

import java.awt.Point;

public class Controller {
	/**
	 * Controller-side copy of the position; the player only receives x and z after its check
	 * accepts them.
	 */
	private double x;
	private double z;
	private double y;

	/**
	 * Kept in the range 0 to degToRand(360) by rotateNumber after every update.
	 */
	public double rotation;

	/**
	 * Per-frame velocity; controlPlayer zeroes it after use, while controlPlayer_smooth lets it
	 * shrink to a tenth each frame.
	 */
	private double xa;
	private double za;
	/**
	 * Turn to apply this frame; it is public, so other code can add turn before the next control
	 * call consumes it.
	 */
	public double rotationa;

	/**
	 * Set to walkSpeed / 1.7 while walking with bobbing on, e.g. running at 4 gives about 2.35,
	 * otherwise 0.
	 */
	private double walkingNow = 0; // Meniti mersului care se aplica la
									// schimbarea pozitiei scenei

	// mouse movement act like arrow keys
	public static boolean turnMouseLeft = false;
	/**
	 * Static, so these flags are shared by every Controller instance.
	 */
	public static boolean turnMouseRight = false;

	/**
	 * Cached so checkAndSendToPlayer can pass it to the player's collision check.
	 */
	private boolean godButton = false;

	public Game game;

	// keep the target of this controller -> a player to control the mob to
	public Player target;

	/**
	 * Time in ms of the last auto-fire shot; 0 lets the next shot fire at once.
	 */
	long lastShooted = 0;

	public Controller(Game game, Player player) { // a pointer to the game and
													// player (for commiting all
													// functions to player)
		this.game = game;
		this.target = player;
	}

	/**
	 * Used only by controlPlayer_smooth, which compares absolute mouse positions between frames.
	 */
	int newX = 0;
	int newY = 0;
	int oldX = 0;
	int oldY = 0;

	/**
	 * Time in ms of the last step taken by controlPlayer_ts.
	 */
	long lastControlled = 0;

	public void control_player_bot() {

	}

	/**
	 * mouseX_moved is already a delta here, unlike controlPlayer_smooth, which receives absolute
	 * mouse positions.
	 */
	public void controlPlayer(boolean forward, boolean back, boolean left, boolean right, boolean turnLeft,
			boolean turnRight, boolean reach, boolean crouch, boolean run, boolean godButton, boolean interact,
			boolean shooting, int correction, int mouseX_moved, int mouseY_moved, boolean mouseEnabled) {

		int mouseSpeed = 0;

		double eyeHeight = 2.75; // eye level

		// Mouse turning is used only when InputHandler has set both centers (neither is -1) and
		// the mouse is enabled.
		if (InputHandler.centerX != -1 && InputHandler.centerY != -1 && mouseEnabled) { // are
																						// centers
																						// set?

			if (mouseX_moved > 0) {
				turnMouseRight = true;
				turnMouseLeft = false;
			} else if (mouseX_moved < 0) {
				turnMouseRight = false;
				turnMouseLeft = true;
			} else {
				turnMouseRight = false;
				turnMouseLeft = false;
			}

			if (CentralHubAndSettings.useMouse.get_checked()) {
				// With useMouse off, mouseSpeed stays 0, so the turn flags are set but produce no
				// turn. Example: delta 10 at sensitivity 2 gives 20, i.e. 0.02 rad per frame.
				mouseSpeed = (int) (Math.abs(mouseX_moved) * CentralHubAndSettings.mouseSensetifity);
			}

		} else {
			turnMouseRight = false;
			turnMouseLeft = false;
		}

		double rotationSpeed = 0.03;
		double mouseRotationSpeed = 0.001 * mouseSpeed;

		double walkSpeed = 1; // Speed for the X - Z direction

		double xMove = 0; // Speed to move to
		double zMove = 0; // Speed to move to

		double reachHeight = 0.2;
		double crouchHeight = 0.8;

		int personHeight = 2;

		CentralHubAndSettings.interactLevel newInteractLevel = CentralHubAndSettings.interactLevel.NORMAL;

		this.godButton = godButton;
		target.notHere = godButton;

		boolean walking = false;
		// Opposite keys cancel, e.g. forward plus back leaves zMove at 0 but still counts as
		// walking.
		if (forward) {
			zMove++;
			walking = true;
		}
		if (back) {
			zMove--;
			walking = true;
		}
		if (left) {
			xMove--;
			walking = true;
		}
		if (right) {
			xMove++;
			walking = true;
		}

		// Reach clears run and crouch, but the height or water check below can still force crouch
		// back on.
		if (reach) {
			y += reachHeight;
			walkSpeed = 0.4;
			rotationSpeed = 0.03;
			newInteractLevel = CentralHubAndSettings.interactLevel.REACH;
			run = false;
			crouch = false;
		}
		if (turnLeft) {
			rotationa -= rotationSpeed;
		}
		if (turnRight) {
			rotationa += rotationSpeed;
		}

		if (turnMouseLeft) {
			rotationa -= mouseRotationSpeed;
		}
		if (turnMouseRight) {
			rotationa += mouseRotationSpeed;
		}

		// Dead: each frame subtracts 1, so y sinks toward -6.25 under the easing below.
		if (target.dead) { // Is he dead?
			this.y -= 1;
			walkSpeed = 0;
			personHeight = 0;
			run = false;
			crouch = false;
		}

		// Crouch is forced when the player does not fit at personHeight, or when it is in water.
		if (!target.checkHeight(godButton, personHeight) || target.checkWater(godButton)) {
			crouch = true;
		}

		// Applied every frame before the easing. Holding crouch settles y at -4.45, because y =
		// 0.275 + 0.9 * (y - 0.8).
		if (crouch) {
			this.y -= crouchHeight;
			walkSpeed = 0.4;
			newInteractLevel = CentralHubAndSettings.interactLevel.CROUCH;
			personHeight = 1;
			if(target.checkWater(godButton)){  //cazul special din apa
				this.y-=target.getColumnTile().get_water_level();
			}
			run = false;
		}

		if (target.checkWater(false)) {
			newInteractLevel = CentralHubAndSettings.interactLevel.SWIM;
		}
		// Crouch has already cleared run by this point, so running speed applies only when not
		// crouching.
		if (run) {
			walkSpeed = 4;
		}
		// Rotates the local move vector by the heading. At rotation π/2, pressing forward gives xa
		// = walkSpeed and za = 0.
		xa += (xMove * Math.cos(rotation) + zMove * Math.sin(rotation)) * walkSpeed;
		za += (zMove * Math.cos(rotation) - xMove * Math.sin(rotation)) * walkSpeed;

		x += xa;

		// Eases y toward 2.75, since y = 0.275 + 0.9y has that fixed point. Reach settles it at
		// 4.55.
		y = eyeHeight / 10 + y * 0.9;

		z += za;

		rotation += rotationa;

		// correction is in degrees and is added after the keyboard and mouse turn.
		rotation += CentralHubAndSettings.degToRand(correction);

		rotation = CentralHubAndSettings.rotateNumber(rotation, 0, CentralHubAndSettings.degToRand(360));

		rotation = CentralHubAndSettings.round(rotation, 4);
		// Resetting here means controlPlayer carries no momentum between frames.
		rotationa = 0;
		xa = 0;
		za = 0;

		if (CentralHubAndSettings.boobing.get_checked() && walking) {
			walkingNow = walkSpeed / 1.7;
		} else {
			walkingNow = 0;
		}

		// Position is sent before the shooting state, so collision is resolved first.
		checkAndSendToPlayer(walking);
		// Releasing the trigger clears the timer, so the next press fires at once.
		if (!shooting && target.isShoot()) {
			lastShooted = 0;
		}

		// A bulletFrequency of 0 means one shot per press: shootBullet is true only when shooting
		// is held and isShoot, stored by setShoot on the previous call, was false.
		if (target.bulletFrequency == 0) {
			if (!target.isShoot() && shooting) {
				target.shootBullet = true;
			} else {
				target.shootBullet = false;
			}
		} else {
			// Auto-fire: it fires only when more than bulletFrequency ms have passed. For example,
			// with a frequency of 200, a shot at 1000 allows the next at 1201.
			if (lastShooted + target.bulletFrequency < System.currentTimeMillis() && shooting) {
				lastShooted = System.currentTimeMillis();
				target.shootBullet = true;
			} else {
				target.shootBullet = false;
			}
		}
		target.personHeight = personHeight;
		target.setReachMode(newInteractLevel);
		target.setInteract(interact);
		target.setShoot(shooting);
		target.setGod(godButton);
	}

	// tile walk mode: steps a whole tile at most once per reaction interval
	public void controlPlayer_ts(boolean forward, boolean back, boolean left, boolean right, boolean turnLeft,
			boolean turnRight, boolean jump, boolean crouch, boolean run, boolean godButton, boolean interact,
			boolean shooting, int correction, int mouseX, int mouseY, boolean mouseEnabled) {

		double reactionSpeed = 150;
		int walkSpeed = 1; // Speed for the X - Z direction
		// Calls less than 150 ms after the last step return early, before any state changes.
		if (lastControlled + reactionSpeed >= System.currentTimeMillis()) {
			return;
		}

		lastControlled = System.currentTimeMillis();

		this.godButton = godButton;
		target.notHere = godButton;

		boolean walking = false;
		if (run) {
			walkSpeed = 2;
		}
		// Each heading window is roughly ±0.5 rad around π/2, π, 3π/2 and 0. A rotation between
		// these windows, e.g. 0.7, matches none of them and does not move.
		if (forward) {
			// if rotation is 90
			if (rotation > 1 && rotation < 2) {
				x = x + 8 * walkSpeed;
			} else if (rotation > 2.64 && rotation < 3.64) {
				z = z - 8 * walkSpeed;
			} else if (rotation > 4.21 && rotation < 5.21) {
				x = x - 8 * walkSpeed;
			} else if (rotation > 5.78 || rotation < 0.5) {
				z = z + 8 * walkSpeed;
			}
			walking = true;
		}
		if (back) {
			if (rotation > 1 && rotation < 2) {
				x = x - 8 * walkSpeed;
			} else if (rotation > 2.64 && rotation < 3.64) {
				z = z + 8 * walkSpeed;
			} else if (rotation > 4.21 && rotation < 5.21) {
				x = x + 8 * walkSpeed;
			} else if (rotation > 5.78 || rotation < 0.5) {
				z = z - 8 * walkSpeed;
			}
			walking = true;
		}
		if (left) {
			if (rotation > 1 && rotation < 2) {
				z = z + 8 * walkSpeed;
			} else if (rotation > 2.64 && rotation < 3.64) {
				x = x + 8 * walkSpeed;
			} else if (rotation > 4.21 && rotation < 5.21) {
				z = z - 8 * walkSpeed;
			} else if (rotation > 5.78 || rotation < 0.5) {
				x = x - 8 * walkSpeed;
			}
			walking = true;
		}
		if (right) {
			if (rotation > 1 && rotation < 2) {
				z = z - 8 * walkSpeed;
			} else if (rotation > 2.64 && rotation < 3.64) {
				x = x - 8 * walkSpeed;
			} else if (rotation > 4.21 && rotation < 5.21) {
				z = z + 8 * walkSpeed;
			} else if (rotation > 5.78 || rotation < 0.5) {
				x = x + 8 * walkSpeed;
			}
			walking = true;
		}

		if (turnLeft) {
			// A quarter turn of π/2, so headings stay near the four windows.
			rotation -= 1.570796327;
		}

		if (turnRight) {
			rotation += 1.570796327;
		}

		// Sets y outright rather than easing it as the other modes do.
		if (crouch) {
			y = -6;
		} else {
			y = 0;
		}

		// Unlike the other modes, rotation is not rounded here.
		rotation = CentralHubAndSettings.rotateNumber(rotation, 0, CentralHubAndSettings.degToRand(360));

		checkAndSendToPlayer(walking);

		target.setInteract(interact);
		target.setGod(godButton);

		// Shooting in this mode disconnects all of the player's controls and opens a message
		// window instead of firing.
		if (shooting) {
			target.disconnectAllControls();

			CentralHubAndSettings.defaultBoxSize size = CentralHubAndSettings.defaultBoxSize.TEXTBOX;
			SimpleText_Window window = new SimpleText_Window(size, MainWindow.getScreen().Width,
					MainWindow.getScreen().Height);
			window.set_information("THE GAME", "You can not shoot in tile walk mode :\\");
			Window_handler.addWindow(window);
		}

	}

	public void controlPlayer_smooth(boolean forward, boolean back, boolean left, boolean right, boolean turnLeft,
			boolean turnRight, boolean jump, boolean crouch, boolean run, boolean godButton, boolean interact,
			boolean shooting, int correction, int mouseX, int mouseY, boolean mouseEnabled) {

		int mouseSpeed = 0;

		if (InputHandler.centerX != -1 && InputHandler.centerY != -1 && mouseEnabled) {
			newX = mouseX;
			newY = mouseY;
			if (newX > oldX) {
				turnMouseRight = true;
				turnMouseLeft = false;
			} else if (newX < oldX) {
				turnMouseRight = false;
				turnMouseLeft = true;
			} else {
				turnMouseRight = false;
				turnMouseLeft = false;
			}

			// The delta is measured from the point the mouse was reset to on the previous call.
			mouseSpeed = (int) (Math.abs(newX - oldX) * CentralHubAndSettings.mouseSensetifity);

			// The returned reset point becomes the baseline for the next frame's delta.
			Point mouseResetPoint = Display.updateMouse(false);
			oldX = mouseResetPoint.x;
			oldY = mouseResetPoint.y;

		} else {
			turnMouseRight = false;
			turnMouseLeft = false;
		}

		double rotationSpeed = 0.04;
		double mouseRotationSpeed = 0.001 * mouseSpeed;

		double walkSpeed = 2.5; // Speed for the X - Z direction

		double xMove = 0; // Speed to move to
		double zMove = 0; // Speed to move to

		double jumpHeight = 0.5;
		double crouchHeight = 0.4;

		this.godButton = godButton;
		target.notHere = godButton;

		boolean walking = false;
		if (forward) {
			zMove++;
			walking = true;
		}
		if (back) {
			zMove--;
			walking = true;
		}
		if (left) {
			xMove--;
			walking = true;
		}
		if (right) {
			xMove++;
			walking = true;
		}

		if (turnLeft) {
			rotationa -= rotationSpeed;
		}
		if (turnRight) {
			rotationa += rotationSpeed;
		}

		if (turnMouseLeft) {
			rotationa -= mouseRotationSpeed;
		}
		if (turnMouseRight) {
			rotationa += mouseRotationSpeed;
		}

		if (jump) {
			y += jumpHeight;
			run = false;
			crouch = false;
		}

		// Checked before crouch, so crouch's 0.5 overrides the running speed of 5.
		if (run) {
			walkSpeed = 5;
		}

		if (crouch) {
			y -= crouchHeight;
			walkSpeed = 0.5;
			run = false;
		}

		xa += (xMove * Math.cos(rotation) + zMove * Math.sin(rotation)) * walkSpeed;
		za += (zMove * Math.cos(rotation) - xMove * Math.sin(rotation)) * walkSpeed;

		x += xa;

		// Decays y toward 0, so jump and crouch offsets fade once released.
		y *= 0.9;

		z += za;
		// Momentum: each frame keeps a tenth of the velocity, e.g. 5 becomes 0.5, then 0.05.
		xa *= 0.1;
		za *= 0.1;
		rotation += rotationa;
		rotation += CentralHubAndSettings.degToRand(correction);
		// Half of the turn carries over to the next frame.
		rotationa *= 0.5;

		rotation = CentralHubAndSettings.rotateNumber(rotation, 0, CentralHubAndSettings.degToRand(360));
		rotation = CentralHubAndSettings.round(rotation, 4);
		if (CentralHubAndSettings.boobing.get_checked() && walking) {
			walkingNow = walkSpeed / 1.7;
		} else {
			walkingNow = 0;
		}
		checkAndSendToPlayer(walking);

		if (!shooting && target.isShoot()) {
			lastShooted = 0;
		}

		if (target.bulletFrequency == 0) {
			if (!target.isShoot() && shooting) {
				target.shootBullet = true;
			} else {
				target.shootBullet = false;
			}
		} else {
			if (lastShooted + target.bulletFrequency < System.currentTimeMillis() && shooting) {
				lastShooted = System.currentTimeMillis();
				target.shootBullet = true;
			} else {
				target.shootBullet = false;
			}
		}
		target.setInteract(interact);
		target.setShoot(shooting);
		target.setGod(godButton);
	}

	/**
	 * Tests the axes separately, so movement can slide along a wall. Once x is accepted, z is
	 * tested at the new target.x. A rejected axis snaps the controller back to the player's value.
	 * Returns false if either axis was blocked.
	 */
	public boolean checkAndSendToPlayer(boolean walking) {
		boolean result = true;

		// razele de coliziuni cu peretii
		if (target.check(x, target.z, godButton)) {
			target.x = x;
		} else {
			x = target.x; // Move back
			result = false;
		}

		if (target.check(target.x, z, godButton)) {
			target.z = z;
		} else {
			z = target.z; // Move back
			result = false;
		}

		// y, rotation and walkingNow are copied without any check.
		target.y = y;
		target.rotation = rotation;
		target.walkingNow = walkingNow;

		return result;
	}

	// takes over the player's current position and rotation
	public void setSpawn() {

		x = target.x;
		z = target.z;
		y = target.y;
		rotation = target.rotation;

	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	// takes over the player's current x
	public void setX() {
		x = target.x;
	}

	// takes over the player's current z
	public void setZ() {
		z = target.z;
	}

}
