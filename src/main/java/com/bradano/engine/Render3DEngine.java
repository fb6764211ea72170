/*
 * Rasterises the level in software into the inherited pixel array, using a shared depth buffer
 * where a smaller value is nearer and a pixel is written only when its value beats the stored one.
 * setCameraPos copies the camera into fields that every projection reads, so it has to run before
 * the drawing calls of a frame. defineRenderer passes this engine to each visible column tile, and
 * the public rasterisers take corner coordinates and a block, project and near-clip them, then
 * hand each covered pixel to a projector that samples the texture sheet. drawBullet and
 * drawPlayers draw camera-facing squares, floorAndCeiling casts floor and ceiling per pixel and
 * paints sky into still-empty pixels, and renderDistanceLimiter darkens colours with depth. Every
 * method shares mutable scratch fields, so render calls on one instance must not run at the same
 * time.
 */
package com.bradano.engine;

import com.bradano.Camera;
import com.bradano.Game;
import com.bradano.Items.Ammo.GenerikBullet;
import com.bradano.gamepackage.level.Level;
import com.bradano.gamepackage.level.block.BaseBlock;
import com.bradano.gamepackage.level.block.DoorBlock;
import com.bradano.gamepackage.level.block.SwitchBlock;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.game_mechanica.Time;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.Render2D;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.graphics.zBuffer;
import com.bradano.mobs.NPC;
import com.bradano.mobs.Player;

import java.util.Random;

/**
 * Width, Height, game, setPixel, textureWidth, bitWiseAndOperator, mergeTextures and the two
 * transparency key colours are not declared here and come from the superclass chain.
 */
public class Render3DEngine extends Render2D {
	



    /**
     * Static, so one count is shared by every instance; defineRenderer uses it as the number of
     * tiles drawn in full detail in the current pass and sets it back to 0 after each pass.
     */
    public static int block_to_render_counter = 0;
    Random random = new Random();

	/**
	 * Camera state loaded by setCameraPos: right, forward and up are the camera x, z and y, sine
	 * and cosine belong to rotation, and walking is the vertical bob offset added to every height.
	 */
	double right, forward, sine, cosine, up, walking, rotation;
	/**
	 * Set while defineRenderer has run past its detail budget; textureProjector then skips
	 * overlay, secondary and door texture selection and keeps the primary tile.
	 */
	boolean maxRenderExeeded = false;
	/**
	 * renderDistance drives two limits: tiles drawn in full detail per pass (the test is counter
	 * <= 72*72 = 5184, so 5185 tiles) and the fade depth renderDistance*2 = 144 at which
	 * renderDistanceLimiter returns black.
	 */
	int levelWidth, levelHeight, renderDistance=72;
	/**
	 * objectGlue turns camera coordinates into block units: (x/2 - right/16)*2 equals x - right/8,
	 * so a camera 16 units along sits 2 blocks along. clip is the near plane; edge ends with
	 * camera depth under 0.1 are cut back to it before any division by depth.
	 */
	double objectGlue = 1/16d, clip = .1;
	/**
	 * Set from the texture size in the constructor; depths from the wall, sprite, bullet and guard
	 * rasterisers are multiplied by scaleCorrect - 1, and floorAndCeiling shifts texel coordinates
	 * right by scaleCorrect to get tile indices.
	 */
	int scaleCorrect = 1;
	double x_centerScreen, y_centerScreen;
	/**
	 * Scratch arrays that renderTile and renderPieceExperimental fill with the three projected
	 * points (left, right, middle) before ordering them by x with the corner helpers.
	 */
	double[] x_values = new double[3], y_values = new double[3];

	/**
	 * From here on the doubles and ints are per-call scratch state: each rasteriser overwrites
	 * them and nothing keeps them between calls, so two calls must not interleave on one instance.
	 */
	double x_a, y_a, x_b, y_b, x_m, y_m;
	double x_pixelLeft, x_pixelRight, x_pixelMiddle, y_pixelLeft, y_pixelRight, y_pixelMiddle, x_pixelRotationCurved, floorPos, ceilingPos;
	double x_pixelDiff, y_pixelDiff, z_rotDiff, x_rotAdded, y_pixelTopDiff, y_pixelBottomDiff;
	double x_pixel, y_pixel;
	double x_left, x_right, x_middle, z_left, z_right, z_middle, y_middle, y_surface;
	double x_rotLeft, x_rotRight, x_rotMiddle, y_rotMiddle, z_rotLeft, z_rotRight, z_rotMiddle, z_rotRightSmall, z_rotLeftSmall, x_rotLeftSmall, x_rotRightSmall;
	double x_pixelRotation, y_pixelRotation, y_cornerTop, y_cornerBottom, x_textureLeft, x_textureRight, zz, xx, yy, depth, dummy;
	double y_pixelLeftTop, y_pixelLeftBottom, y_pixelRightTop, y_pixelRightBottom, y_pixelTop, y_pixelBottom;
	double z_buffer, rotationVal;
	int y_pixelLeftInteger, y_pixelRightInteger, y_pixelTopInteger, y_pixelBottomInteger, x_pixelLeftInteger, x_pixelRightInteger;
	int y_texture, x_texture, admin;
    
    //INTERLASING
    int interlase_y_offset = 1, interlase_x_offset = 1, interlase_xy_offset = 1;
    /**
     * Steps for every pixel loop; at 1 each row and column is visited, and the checkerboard
     * skipping comes from interlase_xy rather than from the steps.
     */
    int next_y = 1, next_x = 1; 
    	
    /**
     * Passes force_choise false, so it returns its argument unchanged and loops start at their
     * computed first pixel.
     */
    private int interlase_y (int interlase){
		return interlase_y(interlase, false);
    }

    private int interlase_x (int interlase){
		return interlase_x(interlase, false);
    }


    /**
     * Passes force_choise true, so the checkerboard test applies whenever the interlacing setting
     * is checked.
     */
    private boolean interlase_xy (int x, int y){
        return interlase_xy(x, y, true);
    }

    /**
     * Forced form: moves the start up by one when its parity does not match interlase_y_offset, so
     * offset 0 yields odd starts and offset 1 yields even starts. Example: offset 1 and start 5
     * gives 6, while start 4 stays 4.
     */
    private int interlase_y (int interlase, boolean force_choise){
        if (!force_choise){
            return interlase;
        }
        if ((interlase % 2 == 0) && interlase_y_offset == 0){
            return interlase + 1;
        }else if ((interlase % 2 != 0) && interlase_y_offset == 1){
            return interlase + 1;
        }
        return interlase;
    }

    /**
     * Same parity rule as interlase_y, driven by interlase_x_offset.
     */
    private int interlase_x (int interlase, boolean force_choise){
        if (!force_choise){
            return interlase;
        }
        if ((interlase % 2 == 0) && interlase_x_offset == 0){
            return interlase + 1;
        }else if ((interlase % 2 != 0) && interlase_x_offset == 1){
            return interlase + 1;
        }
        return interlase;
    }

    /**
     * Returns true for pixels to skip. With the setting checked and offset 1 it skips pixels where
     * x + y is odd; with offset 0 it skips those where x + y is even, so flipping the offset each
     * frame alternates the two halves of a checkerboard. Example: (3,4) is skipped at offset 1 and
     * drawn at offset 0. A negative coordinate gives a remainder of -1, matches no branch and
     * returns false.
     */
    private boolean interlase_xy (int x, int y, boolean force_choise){
        if (force_choise && CentralHubAndSettings.interlasing.get_checked()){
            if ((x % 2 == 0) && (y % 2 == 1)){
                return (interlase_xy_offset == 1);
            }else if ((x % 2 == 1) && (y % 2 == 0)){
                return (interlase_xy_offset == 1);
            }else if ((x % 2 == 1) && (y % 2 == 1)){
                return (interlase_xy_offset != 1);
            }else if ((x % 2 == 0) && (y % 2 == 0)){
                return (interlase_xy_offset != 1);
            }
        }else{
            return false;
        }
        return false;
    }



	
	/**
	 * Caches the level's width and height, derives scaleCorrect from the texture size through
	 * calculateBitDepth, and fixes the screen centre that renderSprite projects around.
	 */
	public Render3DEngine(int width, int height, Game _game) {
		super(width, height, _game);
		levelWidth = Level.getLevelWidth();
		levelHeight = Level.getLevelHeight();
		CentralHubAndSettings.debug("Render3D area: "+levelWidth+" "+levelHeight);
		scaleCorrect = CentralHubAndSettings.calculateBitDepth(Texture_manager.textureSize, 2);
		x_centerScreen = Width/2;
		y_centerScreen = Height/2;
			
	}
	
	/**
	 * Copies the camera's static position and rotation, caches sine and cosine so projections need
	 * no trigonometry per pixel, and derives the bob.
	 */
	public void setCameraPos(Game _game) {
		rotation = Camera.rotation;
		forward = Camera.z;
		right = Camera.x;
		up = Camera.y;
		cosine = Math.cos(rotation);
		sine = Math.sin(rotation);

		// Bob: a sine of the game ticker whose period 8π/walkingNow shrinks as walkingNow grows,
		// scaled to half of walkingNow. With walkingNow 0 the divisor 4.0/0 is infinite, the sine
		// argument is 0, and walking is 0.
		walking = Math.sin(Time.get_game_ticker() / (4.0 / Camera.walkingNow)) * Camera.walkingNow / 2;
	}
	public Game getGame() {
		return game;
	}
	
	/**
	 * Casts floor and ceiling per pixel for pixels not yet covered by nearer geometry, then fills
	 * any pixel still holding the empty depth Integer.MAX_VALUE with sky or black.
	 */
	public void floorAndCeiling(Game _game) {
		Level level = _game.getLevel();
      
		// Floor plane 8 units below camera height 0 and the ceiling 8 units per layer above the
		// first, so 3 layers put the ceiling at 16.
		floorPos = 8;	
		ceilingPos = (level.numberOfLayers - 1) * 8;
		// Horizontal sky offset that follows the camera rotation; it is added to each column's sky
		// texel so the sky scrolls as the camera turns.
		rotationVal = Math.toDegrees(rotation*((Texture_manager.textureSize * 32) / 360.0));
		for (int y = interlase_y(0); y < Height; y+=next_y) {
			// Signed distance of the row from the screen centre as a fraction of height, from -0.5
			// at the top to just under 0.5 at the bottom; negative rows see the ceiling. Dividing
			// the plane height by it gives depth along the view axis, e.g. floor 8 with up and
			// walking 0 at 0.25 gives z 32. At the centre row the fraction is 0, z is infinite and
			// the depth test below fails.
			double ceiling = (y - Height / 2.0) / Height;
			double z = (floorPos + up + walking) / ceiling;
			if (ceiling < 0) {
				z = (ceilingPos - up - walking) / -ceiling;
			}
			// Floor and ceiling store half the cast distance as depth, so z 32 is stored as 16.
			z_buffer = z / 2;
	    
			for (int x = interlase_x(0); x < Width; x+=next_x) {
                if (interlase_xy (x, y)){
                    continue;
                }

				// Only pixels whose stored depth is farther are cast, so nearer geometry already
				// in the buffer stays in front.
				if (zBuffer.getzBuffer(x, y) > z_buffer) {
					// Horizontal offset of the column scaled by the same depth, then rotated by
					// the camera angle and moved by the camera position, giving world floor
					// coordinates xx and yy.
					depth = (x - Width / 2.0) / Height;
					 depth *= z;
					xx = depth * cosine + z * sine + right;
					yy = z * cosine - depth * sine + forward;
					// World coordinates become texel coordinates at textureSize/8 texels per unit;
					// shifting right by scaleCorrect gives the tile index to look up, and the low
					// bits masked below pick the texel inside that tile.
					int xPix = (int)(xx*(Texture_manager.textureSize/8));
					int yPix = (int)(yy*(Texture_manager.textureSize/8));
					
					int xTile = xPix  >> scaleCorrect;
					int yTile = yPix >> scaleCorrect;		
					
					ColumnTile info = level.GetColumnTile(xTile, yTile);
					
					// Textured only when nearer than 144, detail is on and the old floor option is
					// checked; far or low-detail pixels take the tile's average colour. Near
					// pixels with the old floor option unchecked match neither branch and are left
					// for other geometry or the sky fill.
					if (z_buffer < renderDistance*2 && !CentralHubAndSettings.draw_less_detailed.get_checked() && CentralHubAndSettings.drawOldFloorAndCeiling.get_checked()){	
						if (ceiling < 0) {	
							// A negative x index from xPrimaryTex leaves the pixel and its depth
							// untouched.
							if (info.xPrimaryTex("ceiling") >= 0){
								// Texel index into the sheet: masked x and y inside the tile, plus
								// the tile's column and row times textureWidth, with the whole row
								// offset multiplied by palletWidth because the sheet is stored row
								// by row. The tile light is mixed in and the result faded by
								// depth.
								int color = Color.generateMix(Texture_manager.getTexture(info.primaryFileNumber("ceiling")).getPixel((xPix & bitWiseAndOperator) + info.xPrimaryTex("ceiling") * textureWidth + ((yPix & bitWiseAndOperator) + info.yPrimaryTex("ceiling") * textureWidth) * Texture_manager.palletWidth), info.light);
								setPixel(x + y * Width, renderDistanceLimiter(color, z_buffer));
								zBuffer.setZbufferValue(x, y, z_buffer);
							}
						} else {
							if (info.xPrimaryTex("floor") >= 0){
								int color = Color.generateMix(Texture_manager.getTexture(info.primaryFileNumber("floor")).getPixel((xPix & bitWiseAndOperator) + info.xPrimaryTex("floor") * textureWidth + ((yPix & bitWiseAndOperator) + info.yPrimaryTex("floor") * textureWidth) * Texture_manager.palletWidth), info.light);
								setPixel(x + y * Width, renderDistanceLimiter(color, z_buffer));
								zBuffer.setZbufferValue(x, y, z_buffer);
							}
						}
					}else if (z_buffer >= renderDistance*2 || CentralHubAndSettings.draw_less_detailed.get_checked()){						
						if (ceiling < 0) {	
							if (info.xPrimaryTex("ceiling") >= 0){
								setPixel(x + y * Width, renderDistanceLimiter(info.ceilingAverageColor, z_buffer));
								zBuffer.setZbufferValue(x, y, z_buffer);
							}
						} else {
							if (info.xPrimaryTex("floor") >= 0){
								setPixel(x + y * Width, renderDistanceLimiter(info.floorAverageColor, z_buffer));
								zBuffer.setZbufferValue(x, y, z_buffer);
							}
						}
					}		
				}
			

				// Pixels still at the empty value got no geometry and no floor: rows from four
				// above the centre downward turn black, the rest sample the sky. Both store
				// Integer.MAX_VALUE - 1, so the pixel counts as filled but stays behind any real
				// depth.
				if (zBuffer.getzBuffer(x, y) == Integer.MAX_VALUE){
					if (y >= Height / 2 - 4){
						setPixel(x + y * Width, 0);
						zBuffer.setZbufferValue(x, y, Integer.MAX_VALUE-1);
					}else {
						// Sky x texel grows with the column and with rotationVal and is passed
						// through rotateNumber with bounds 0 and palletWidth*4; the y texel spans
						// textureSize*2 rows over the upper half, and getSkyValue picks a 64-row
						// band of texture 10.
						int xTexture = (int)(x/((double)Width/(Texture_manager.textureSize * 32) * Math.PI) + rotationVal);
						int yTexture = (int)(y/((Height/2.0)/(Texture_manager.textureSize*2)));	
						xTexture = CentralHubAndSettings.rotateNumber(xTexture, 0, Texture_manager.palletWidth*4);
						int color = Texture_manager.getTexture(10).getPixel(xTexture+ ((level.getSkyValue()*64)+yTexture) * (Texture_manager.palletWidth*4));
						setPixel(x + y * Width, Color.generateMix(color, 0xffffff));
						zBuffer.setZbufferValue(x, y, Integer.MAX_VALUE-1);
					}
				}
			}
		}
	}
	

	/**
	 * Builds one frame's geometry: refreshes the level's render list, advances the interlace phase
	 * and tile animation, then makes two passes over tilesToRender, first tiles without renderLast
	 * and then those with it, so renderLast tiles are drawn after all others.
	 */
	public void defineRenderer(Game _game){
		Level level = _game.getLevel();
		
		level.blocksToRender();


        
	    	
        
    	// While interlacing is on, the skipped checkerboard half flips every call; switching it
    	// off resets all offsets and steps so the next frame draws every pixel.
    	if (CentralHubAndSettings.interlasing.get_checked()){
            
            if (interlase_xy_offset == 1){
                interlase_xy_offset = 0;
            }else {
                interlase_xy_offset = 1;
            }
           	
    	}else {
            interlase_y_offset = 0;
            interlase_x_offset = 0;
            interlase_xy_offset = 0;
            next_y = 1;
            next_x = 1;
        }

        ColumnTile.animate();


		for (ColumnTile tile : _game.getLevel().tilesToRender) {
			if (!tile.renderLast){
				// Detail budget: tiles get full detail while the counter is at most renderDistance
				// squared; later tiles, or all tiles when less-detailed drawing is checked, take
				// the cheaper path and raise maxRenderExeeded for textureProjector.
				if (block_to_render_counter <= (renderDistance*renderDistance) && !CentralHubAndSettings.draw_less_detailed.get_checked()){
					tile.renderAllBlocks(this, block_to_render_counter);
					block_to_render_counter += 1;
				}else{
					maxRenderExeeded = true;
					tile.renderAllBlocksLessDetailed(this);
				}
			}
		}
		// Counter and flag are reset between passes so the renderLast pass gets its own budget,
		// and again at the end so the next frame starts at 0.
		block_to_render_counter = 0;
		maxRenderExeeded = false;
		for (ColumnTile tile : _game.getLevel().tilesToRender) {
			if (tile.renderLast){
				if (block_to_render_counter <= (renderDistance*renderDistance) && !CentralHubAndSettings.draw_less_detailed.get_checked()){
					tile.renderAllBlocks(this, block_to_render_counter);
					block_to_render_counter += 1;
				}else{
					maxRenderExeeded = true;
					tile.renderAllBlocksLessDetailed(this);
				}
			}
		}
		block_to_render_counter = 0;
		maxRenderExeeded = false;
	}

	/**
	 * Draws each bullet that is not activated and has renderBullet set; the argument order x, z, y
	 * matches renderBullet's parameters.
	 */
	public void drawBullet(Game _game){
		for (int i = 0; i < _game.getLevel().bullets.size(); i++) {
			if ((!_game.getLevel().bullets.get(i).activated) && (_game.getLevel().bullets.get(i).renderBullet)){
				renderBullet(_game.getLevel().bullets.get(i).x, _game.getLevel().bullets.get(i).z, _game.getLevel().bullets.get(i).y, _game.getLevel().bullets.get(i));
			}
		}
	}

	/**
	 * Every player in the level goes through renderGuard, which skips the game's targetPlayer.
	 */
	public void drawPlayers(Game _game) {
		Level level = _game.getLevel();
		for (int i = 0; i < _game.getLevel().allPlayers.size(); i++){
			renderGuard(level.allPlayers.get(i).x, level.allPlayers.get(i).z, level.allPlayers.get(i));
		}
	}


	/**
	 * Returns the entry of return_values whose check value is the smallest of three. admin scores
	 * entry i one up for each smaller value and one down for each larger one, so the minimum of
	 * distinct values scores -2. With ties the first index that has a larger partner wins: (2, 2,
	 * 5) returns index 0. When all three are equal no score drops below 0 and 0 is returned.
	 */
	public double getLeftCorner(double[] check_values, double[] return_values){
		for (int i = 0; i < 3; i++){
			admin = 0;
			for (int x = 0; x < 3; x++){
				if (check_values[i] < check_values[x]){
					admin -= 1;
				}else if (check_values[i] > check_values[x]){
					admin += 1;
				} 
			}
			if (admin <= -1){
				return return_values[i];
			}
		}
		return 0;
	}

	/**
	 * Mirror of getLeftCorner: the first entry with a positive score is taken, so distinct values
	 * give the largest; (2, 5, 5) returns index 1, and three equal values give 0.
	 */
	public double getRightCorner(double[] check_values, double[] return_values){
		for (int i = 0; i < 3; i++){
			admin = 0;
			for (int x = 0; x < 3; x++){
				if (check_values[i] < check_values[x]){
					admin -= 1;
				}else if (check_values[i] > check_values[x]){
					admin += 1;
				} 
			}
			if (admin >= 1){
				return return_values[i];
			}
		}
		return 0;
	}

	/**
	 * Picks the entry scoring -1, 0 or +1, scanning from index 2 down. Distinct values give the
	 * middle one (score 0). Ties fall to a later index: (2, 2, 5) returns index 1, so left, middle
	 * and right still name three different points, and three equal values return index 2. With the
	 * x values as keys and the y values as results, the y returned belongs to the same point as
	 * the x.
	 */
	public double getMiddleCorner(double[] check_values, double[] return_values){
		for (int i = 2; i >= 0; i--){
			admin = 0;
			for (int x = 2; x >= 0; x--){
				if (check_values[i] < check_values[x]){
					admin -= 1;
				}else if (check_values[i] > check_values[x]){
					admin += 1;
				} 
			}
			if (admin >= -1 && admin <= 1){
				return return_values[i];
			}
		}
		return 0;
	}
	
	
	
	
	
	/**
	 * Rasterises a vertical wall piece between two floor-plan corners, half a block tall from
	 * _y_cornerTop down, with perspective-correct texture x and linear texture y; renderSide
	 * selects the left half, the right half or the whole width of the texture tile.
	 */
	public void renderPiece(double _x_left, double _x_right, double _z_left, double _z_right, double _y_cornerTop, boolean southWest, boolean secundaryTexture, BaseBlock block, int lightColor, CentralHubAndSettings.sides renderSide){
		// Camera-relative position of each corner, then rotation by the camera angle: z_rot is
		// depth along the view axis and x_rot the sideways offset. Example at angle 0 with right
		// 16 and _x_left 3: x_left is 3 - 16/8 = 1.
		x_left = (_x_left/2 - right * objectGlue) * 2;
		z_left = (_z_left/2 - forward * objectGlue) * 2;
		z_rotLeft = z_left * cosine + x_left * sine;
		x_right = (_x_right/2 - right * objectGlue) * 2;
		z_right = (_z_right/2 - forward * objectGlue) * 2;
		z_rotRight = z_right * cosine + x_right * sine;
		// With both ends behind the near plane nothing of the piece is visible.
		if (z_rotLeft < clip && z_rotRight < clip){
			return;
		}

		x_rotLeft = x_left*cosine - z_left*sine;
		x_rotRight = x_right * cosine - z_right * sine;
		// Heights in the same doubled space as x and z: the top is -2*_y_cornerTop + (up +
		// walking)/8 and the bottom lies 1 further down the screen.
		y_cornerTop = (-_y_cornerTop - (-up + -walking) * objectGlue) * 2;
		y_cornerBottom = (0.5 - _y_cornerTop - (-up + -walking) * objectGlue) * 2;
		
		// Texture x range in eighths of a tile: LEFT 4 to 8, RIGHT 0 to 4, ALL 0 to 8; any other
		// side keeps 0 to 0, so every column samples texel column 0.
		x_textureLeft = 0;
		x_textureRight = 0;
		if (renderSide == CentralHubAndSettings.sides.LEFT){
			x_textureLeft = 4;
			x_textureRight = 8;
		}
		if (renderSide == CentralHubAndSettings.sides.RIGHT){
			x_textureLeft = 0;
			x_textureRight = 4;
		}
		if (renderSide == CentralHubAndSettings.sides.ALL){
			x_textureLeft = 0;
			x_textureRight = 8;
		}

		// Near-plane clip: dummy is the fraction along the edge where depth reaches clip, and the
		// end and its texture coordinate move there. Example: depths -0.3 and 0.7 give dummy 0.4
		// and a new left depth of 0.1.
		if (z_rotLeft < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotLeft = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotLeft = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
			x_textureLeft = x_textureLeft + (x_textureRight - x_textureLeft) * dummy;
		}
		// The right end is clipped with the same left-based formula: depths 0.5 and -0.5 give
		// dummy 0.4 and a right depth of 0.5 - 0.4 = 0.1.
		if (z_rotRight < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotRight = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotRight = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
			x_textureRight = x_textureLeft + (x_textureRight - x_textureLeft) * dummy;
		}
		// Projection divides by depth and scales by Height on both axes, so pixels stay square
		// whatever the aspect ratio; the screen centre is Width/2, Height/2.
		x_pixelLeft = x_rotLeft / z_rotLeft * Height + Width / 2.0;
		x_pixelRight = x_rotRight / z_rotRight * Height + Width / 2.0;
		y_pixelLeftTop = y_cornerTop / z_rotLeft * Height + Height / 2.0;
		y_pixelLeftBottom = y_cornerBottom / z_rotLeft * Height + Height / 2.0;
		y_pixelRightTop = y_cornerTop / z_rotRight * Height + Height / 2.0;
		y_pixelRightBottom = y_cornerBottom / z_rotRight * Height + Height / 2.0;

		// A piece whose left end projects at or right of its right end is facing away or edge-on
		// and is skipped, so only one face of each wall is drawn.
		if (x_pixelLeft >= x_pixelRight){
			return;
		}

		// Math.ceil gives the first pixel column inside the span, and the loop stops before the
		// right end, so two pieces sharing a corner do not both draw the shared column.
		x_pixelLeftInteger = (int) Math.ceil(x_pixelLeft);
		x_pixelRightInteger = (int) Math.ceil(x_pixelRight);

		if (x_pixelLeftInteger < 0) {
			x_pixelLeftInteger = 0;
		}
		if (x_pixelRightInteger > Width) {
			x_pixelRightInteger = Width;
		}

		
		// Perspective-correct mapping: 1/z and texture/z vary linearly across the screen, so both
		// are interpolated per column and then divided. x_rotRightSmall holds the change in
		// texture/z from left to right, not the right value itself.
		z_rotLeftSmall = 1.0/z_rotLeft;
		z_rotRightSmall =  1.0/z_rotRight;
		x_rotLeftSmall = x_textureLeft / z_rotLeft;
		x_rotRightSmall = x_textureRight / z_rotRight - x_rotLeftSmall;

		

		x_pixelDiff = x_pixelRight - x_pixelLeft;
		z_rotDiff = z_rotRightSmall - z_rotLeftSmall;
		y_pixelTopDiff = y_pixelRightTop - y_pixelLeftTop;
		y_pixelBottomDiff = y_pixelRightBottom - y_pixelLeftBottom;

		for (int x = interlase_x(x_pixelLeftInteger); x < x_pixelRightInteger; x+=next_x) {
			x_pixelRotation = (x - x_pixelLeft) / x_pixelDiff;
			zz = z_rotLeftSmall + z_rotDiff * x_pixelRotation;
			// Dividing by zz undoes the 1/z weighting; the eighth-based coordinate times
			// textureSize/8 gives texels, so with textureSize 16 the range 0 to 8 maps to 0 to 16.
			x_texture = (int) Math.floor((x_rotLeftSmall + x_rotRightSmall * x_pixelRotation) / zz * (Texture_manager.textureSize/8));
			
			y_pixelTop = y_pixelLeftTop + y_pixelTopDiff * x_pixelRotation;
			y_pixelBottom = y_pixelLeftBottom + y_pixelBottomDiff * x_pixelRotation;
			y_pixelTopInteger = (int) Math.ceil(y_pixelTop);
			y_pixelBottomInteger = (int) Math.ceil(y_pixelBottom);

			if (y_pixelTopInteger < 0) {
				y_pixelTopInteger = 0;
			}

			if (y_pixelBottomInteger > Height) {
				y_pixelBottomInteger = Height;
			}

			// 1/zz is this column's interpolated depth; scaled by scaleCorrect - 1 it is the value
			// tested against and stored in the depth buffer for every pixel of the column.
			z_buffer = ((1.0 / zz) * (scaleCorrect-1));
			
			for (int y = interlase_y(y_pixelTopInteger); y < y_pixelBottomInteger; y+=next_y) {
				if (interlase_xy (x, y)){
                    continue;
                }
                if (zBuffer.getzBuffer(x, y) > z_buffer)
				{
					// Vertical texture position is linear inside the column, since the whole
					// column lies at one depth.
					y_pixelRotation = (y - y_pixelTop) / (y_pixelBottom - y_pixelTop);
					y_texture = (int) Math.floor(y_pixelRotation * Texture_manager.textureSize);
					
					

					textureProjector(x, y, x_texture, y_texture, southWest, block, secundaryTexture, z_buffer, lightColor);
				}
			}
		}
	}
	
	/**
	 * Rasterises a horizontal surface at height _y_surface as a triangle of three floor-plan
	 * points, the middle one shifted by half a block on both axes. The screen outline comes from
	 * projecting the points, but each pixel's depth and texel are recast from its row like
	 * floorAndCeiling, so the texture lines up with the world grid.
	 */
	public void renderTile(double _x_left, double _x_right, double _z_left, double _z_right, double _x_middle, double _z_middle, double _y_surface, boolean southWest, boolean secundaryTexture, BaseBlock block, int lightColor, CentralHubAndSettings.sides renderSide){
		x_left = (_x_left/2 - right * objectGlue) * 2;
		z_left = (_z_left/2 - forward * objectGlue) * 2;
		x_right = ((_x_right+0)/2 - right * objectGlue) * 2;
		z_right = ((_z_right+0)/2 - forward * objectGlue) * 2;
		x_middle = ((_x_middle+0.5)/2 - right * objectGlue) * 2;
		z_middle = ((_z_middle+0.5)/2 - forward * objectGlue) * 2;

		z_rotLeft = z_left * cosine + x_left * sine;
		z_rotRight = z_right * cosine + x_right * sine;
		z_rotMiddle = z_middle * cosine + x_middle * sine;
		if (z_rotLeft < clip && z_rotRight < clip && z_rotMiddle < clip){
			return;
		}
		x_rotLeft = x_left*cosine - z_left*sine;
		x_rotRight = x_right * cosine - z_right * sine;
		x_rotMiddle = x_middle * cosine - z_middle * sine;

		if (z_rotLeft < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotLeft = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotLeft = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
		}
		if (z_rotRight < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotRight = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotRight = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
		}
		// A middle point behind clip moves along its edge toward the farther of the two others.
		if (z_rotMiddle < clip) {
			dummy = (clip - z_rotMiddle) / (Math.max(z_rotLeft, z_rotRight) - z_rotMiddle);
			x_rotMiddle = x_rotMiddle + ((z_rotLeft > z_rotRight ? x_rotLeft : x_rotRight) - x_rotMiddle) * dummy;
			z_rotMiddle = clip;
		}

		// Surface height in the doubled space, equal to the bottom of a wall piece whose top is
		// _y_surface.
		y_surface = (0.5 - _y_surface - (-up + -walking) * objectGlue) * 2;
		
		x_a = x_rotLeft / z_rotLeft * Height + Width / 2.0;
		x_b = x_rotRight / z_rotRight * Height + Width / 2.0;
		x_m = x_rotMiddle / z_rotMiddle * Height + Width / 2.0;
		// Dropped when all three points lie beyond the same side of the screen horizontally, or all
		// three off-screen vertically.
		if ((x_a > Width && x_b > Width && x_m > Width) || (x_a < 0 && x_b < 0 && x_m < 0)){
			return;
		}
		y_a = y_surface / z_rotLeft * Height + Height / 2.0;
		y_b = y_surface / z_rotRight * Height + Height / 2.0;
		y_m = y_surface / z_rotMiddle * Height + Height / 2.0;
		if ((y_a > Height || y_a < 0) && (y_b > Height || y_b < 0) && (y_m > Height || y_m < 0)){
			return;
		}

		x_values[0] = x_a;
		x_values[1] = x_b;
		x_values[2] = x_m;

		y_values[0] = y_a;
		y_values[1] = y_b;
		y_values[2] = y_m;

		// Orders the three points by screen x into left, middle and right, and with the same x
		// keys takes the y of each of those points.
		x_pixelMiddle = getMiddleCorner(x_values, x_values);
		x_pixelLeft = getLeftCorner(x_values, x_values);
		x_pixelRight = getRightCorner(x_values, x_values);


		y_pixelMiddle = getMiddleCorner(x_values, y_values);
		y_pixelLeft = getLeftCorner(x_values, y_values);
		y_pixelRight = getRightCorner(x_values, y_values);

		x_pixelLeftInteger = (int) Math.ceil(x_pixelLeft);
		x_pixelRightInteger = (int) Math.ceil(x_pixelRight);

		if (x_pixelLeftInteger < 0) {
			x_pixelLeftInteger = 0;
		}
		if (x_pixelRightInteger > Width) {
			x_pixelRightInteger = Width;
		}

		for (int x = interlase_x(x_pixelLeftInteger); x < x_pixelRightInteger; x+=next_x) {
			x_pixelRotation = (x - x_pixelLeft) / (x_pixelRight - x_pixelLeft);
			

			// Straight edge from the left point to the right point.
			y_pixelBottom = y_pixelLeft + (y_pixelRight - y_pixelLeft) * x_pixelRotation;

			if (x < x_pixelMiddle){
				x_pixelRotationCurved = ((x - x_pixelLeft) / (x_pixelMiddle - x_pixelLeft));
				y_pixelTop = y_pixelLeft + (y_pixelMiddle - y_pixelLeft) * x_pixelRotationCurved;
			}else {
				// Right of the middle the fraction equals (right - x)/(right - middle): 1 at the
				// middle point and 0 at the right point, giving the second half of the bent edge.
				x_pixelRotationCurved = ((x_pixelMiddle - x) / (x_pixelRight - x_pixelMiddle) + 1);
				y_pixelTop = y_pixelRight + (y_pixelMiddle - y_pixelRight) * x_pixelRotationCurved;
			}

			// The two edges can cross on screen, so top and bottom are swapped to keep the row
			// loop running downward.
			if (y_pixelBottom < y_pixelTop){
				double temp = y_pixelBottom;
				y_pixelBottom = y_pixelTop;
				y_pixelTop = temp;
			}

			y_pixelTopInteger = (int) Math.ceil(y_pixelTop);
			y_pixelBottomInteger = (int) Math.ceil(y_pixelBottom);

			if (y_pixelTopInteger < 0) {
				y_pixelTopInteger = 0;
			}

			if (y_pixelBottomInteger > Height) {
				y_pixelBottomInteger = Height;
			}
			for (int y = interlase_y(y_pixelTopInteger); y < y_pixelBottomInteger; y+=next_y) {
                if (interlase_xy (x, y)){
                    continue;
                }
                // Plane offset for this surface is 8 - 16*_y_surface: a surface at 0 matches
                // floorAndCeiling's floor at 8, and one at 0.5 gives an offset of 0. Depth is
                // recast from the row and stored as half, as the floor does.
                floorPos = ((_y_surface * 16.0) - 8) * -1;
                ceilingPos = (y - Height / 2.0) / Height;
                zz = (floorPos + up + walking) / ceilingPos;
                z_buffer = (zz / 2) * 1;
                if (zBuffer.getzBuffer(x, y) > z_buffer)
				{
					// Same world-coordinate recovery as the floor cast; texel coordinates are
					// passed unmasked and textureProjector keeps their low bits.
					depth = (x - Width / 2.0) / Height;
					 depth *= zz;
					xx = depth * cosine + zz * sine + right;
					yy = zz * cosine - depth * sine + forward;
					x_texture = (int) (xx*(Texture_manager.textureSize/8));
					y_texture = (int) (yy*(Texture_manager.textureSize/8));
					

					textureProjector(x, y, x_texture, y_texture, southWest, block, secundaryTexture, z_buffer, lightColor);
				}
			}
		}
	}
	
	/**
	 * Draws a camera-facing sprite for a block at the tile centre, one or two units wide and high
	 * depending on mode. x_offset is floor(mode/2) and y_offset ceil(mode/2), with negatives
	 * turned into 1 and values over 1 into 0: 0 gives (0,0), 1 gives (0,1), 2 gives (1,1), 3 gives
	 * (1,0), and -1 gives (1,0) because ceil(-0.5) casts to 0.
	 */
	public void renderSprite(double _x_middle,  byte mode, double _z_middle, double _y_cornerTop, BaseBlock block, int lightColor){
		int x_offset = (int)Math.floor((double)mode/2);
		int y_offset = (int)Math.ceil((double)mode/2);
		if (x_offset < 0){
			x_offset = 1;
		}
		if (y_offset < 0){
			y_offset = 1;
		}
		if (x_offset > 1){
			x_offset = 0;
		}
		if (y_offset > 1){
			y_offset = 0;
		}
		x_middle = ((_x_middle/2) - right * objectGlue) * 2;
		x_middle+=0.5;
		// Vertical centre: with y_offset 0 it moves 0.5 down in the doubled space, so a one-high
		// sprite covers the same rows as a wall piece with this _y_cornerTop, and a two-high
		// sprite extends one unit above that with the same bottom.
		y_middle = ((0.25 * (-y_offset + 1) - (_y_cornerTop) - (-up + -walking) * objectGlue)) * 2;
		z_middle = ((_z_middle/2) - forward * objectGlue) * 2;
		z_middle+=0.5;


		x_rotMiddle = x_middle * cosine - z_middle * sine;
		y_rotMiddle = y_middle;
		z_rotMiddle = z_middle * cosine + x_middle * sine;
		
		x_pixel = x_rotMiddle / z_rotMiddle * Height + x_centerScreen;
		y_pixel = y_rotMiddle / z_rotMiddle * Height + y_centerScreen;
		// Half-size on screen is y_centerScreen*(offset+1)/z, half of Height/z times 1 or 2, so
		// the sprite is one or two units across at its depth.
		x_pixelLeft = x_pixel - y_centerScreen * (x_offset+1)/ z_rotMiddle;
		x_pixelRight = x_pixel + y_centerScreen * (x_offset+1) / z_rotMiddle;
		y_pixelLeft = y_pixel - y_centerScreen * (y_offset+1) / z_rotMiddle;
		y_pixelRight = y_pixel + y_centerScreen * (y_offset+1) / z_rotMiddle;

		x_pixelLeftInteger = (int) Math.ceil(x_pixelLeft);
		x_pixelRightInteger = (int) Math.ceil(x_pixelRight);
		y_pixelLeftInteger = (int) Math.ceil(y_pixelLeft);
		y_pixelRightInteger = (int) Math.ceil(y_pixelRight);

		if (x_pixelLeftInteger < 0) {
			x_pixelLeftInteger = 0;
		}
		if (x_pixelRightInteger > Width) {
			x_pixelRightInteger = Width;
		}

		if (y_pixelLeftInteger < 0) {
			y_pixelLeftInteger = 0;
		}
		if (y_pixelRightInteger > Height) {
			y_pixelRightInteger = Height;
		}


		// One depth for the whole sprite, scaled by scaleCorrect - 1 as wall depths are.
		z_rotMiddle *= (scaleCorrect - 1);
		for (int x = interlase_x(x_pixelLeftInteger); x < x_pixelRightInteger; x+=next_x) {
			x_pixelRotation = (x - x_pixelLeft) / (x_pixelRight - x_pixelLeft);
			// Texel x runs over one or two tiles' width, matching the widened mask in
			// spriteProjector.
			x_texture = (int) Math.floor((Texture_manager.textureSize*(x_offset+1)) * x_pixelRotation);
			
			for (int y = interlase_y(y_pixelLeftInteger); y < y_pixelRightInteger; y+=next_y) {
                if (interlase_xy (x, y)){
                    continue;
                }

				if (zBuffer.getzBuffer(x, y) > z_rotMiddle)
				{
					y_pixelRotation = (y - y_pixelLeft) / (y_pixelRight - y_pixelLeft);
					y_texture = (int) Math.floor((Texture_manager.textureSize*(y_offset+1)) * y_pixelRotation);
				
					spriteProjector(x, y, x_texture, y_texture, mode, block, z_rotMiddle, lightColor);
				}
			}
		}
	}
	
	/**
	 * Like renderPiece, but the texture always spans 0 to 12 eighths, one and a half tiles, across
	 * the span, and pixels go to longPieceProjector.
	 */
	public void renderLongPiece(double _x_left, double _x_right, double _z_left, double _z_right, double _y_cornerTop, boolean southWest, boolean secundaryTexture, BaseBlock block, int lightColor, CentralHubAndSettings.sides renderSide){
		x_left = (_x_left/2 - right * objectGlue) * 2;
		z_left = (_z_left/2 - forward * objectGlue) * 2;
		z_rotLeft = z_left * cosine + x_left * sine;
		x_right = (_x_right/2 - right * objectGlue) * 2;
		z_right = (_z_right/2 - forward * objectGlue) * 2;
		z_rotRight = z_right * cosine + x_right * sine;
		if (z_rotLeft < clip && z_rotRight < clip){
			return;
		}

		x_textureLeft = 0;
		x_textureRight = 12;

		x_rotLeft = x_left*cosine - z_left*sine;
		x_rotRight = x_right * cosine - z_right * sine;
		y_cornerTop = (-_y_cornerTop - (-up + -walking) * objectGlue) * 2;
		y_cornerBottom = (0.5 - _y_cornerTop - (-up + -walking) * objectGlue) * 2;

		if (z_rotLeft < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotLeft = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotLeft = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
			x_textureLeft = x_textureLeft + (x_textureRight - x_textureLeft) * dummy;
		}
		if (z_rotRight < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotRight = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotRight = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
			x_textureRight = x_textureLeft + (x_textureRight - x_textureLeft) * dummy;
		}

		x_pixelLeft = x_rotLeft / z_rotLeft * Height + Width / 2.0;
		x_pixelRight = x_rotRight / z_rotRight * Height + Width / 2.0;
		if (x_pixelLeft >= x_pixelRight){
			return;
		}

		x_pixelLeftInteger = (int) Math.ceil(x_pixelLeft);
		x_pixelRightInteger = (int) Math.ceil(x_pixelRight);

		if (x_pixelLeftInteger < 0) {
			x_pixelLeftInteger = 0;
		}
		if (x_pixelRightInteger > Width) {
			x_pixelRightInteger = Width;
		}

		y_pixelLeftTop = y_cornerTop / z_rotLeft * Height + Height / 2.0;
		y_pixelLeftBottom = y_cornerBottom / z_rotLeft * Height + Height / 2.0;
		y_pixelRightTop = y_cornerTop / z_rotRight * Height + Height / 2.0;
		y_pixelRightBottom = y_cornerBottom / z_rotRight * Height + Height / 2.0;

		
		z_rotLeftSmall = 1.0/z_rotLeft;
		z_rotRightSmall =  1.0/z_rotRight;
		x_rotLeftSmall = x_textureLeft / z_rotLeft;
		x_rotRightSmall = x_textureRight / z_rotRight - x_rotLeftSmall;

		for (int x = interlase_x(x_pixelLeftInteger); x < x_pixelRightInteger; x+=next_x) {
			x_pixelRotation = (x - x_pixelLeft) / (x_pixelRight - x_pixelLeft);
			zz = z_rotLeftSmall + (z_rotRightSmall - z_rotLeftSmall) * x_pixelRotation;
			// With textureSize 16 the texel x runs from 0 to 24 across the span, wider than one
			// tile, which is why longPieceProjector masks with a doubled width.
			x_texture = (int) Math.floor((x_rotLeftSmall + x_rotRightSmall * x_pixelRotation) / zz * (Texture_manager.textureSize/8));		
			y_pixelTop = y_pixelLeftTop + (y_pixelRightTop - y_pixelLeftTop) * x_pixelRotation;
			y_pixelBottom = y_pixelLeftBottom + (y_pixelRightBottom - y_pixelLeftBottom) * x_pixelRotation;
			y_pixelTopInteger = (int) Math.ceil(y_pixelTop);
			y_pixelBottomInteger = (int) Math.ceil(y_pixelBottom);

			if (y_pixelTopInteger < 0) {
				y_pixelTopInteger = 0;
			}

			if (y_pixelBottomInteger > Height) {
				y_pixelBottomInteger = Height;
			}

			z_buffer = ((1.0/zz)*(scaleCorrect-1));
			for (int y = interlase_y(y_pixelTopInteger); y < y_pixelBottomInteger; y+=next_y) {
                if (interlase_xy (x, y)){
                    continue;
                }

                if (zBuffer.getzBuffer(x, y) > z_buffer)
				{
					y_pixelRotation = (y - y_pixelTop) / (y_pixelBottom - y_pixelTop);
					y_texture = (int) Math.floor((y_pixelRotation) * Texture_manager.textureSize);

					longPieceProjector(x, y, x_texture, y_texture, southWest, block, secundaryTexture, z_buffer, lightColor);
				}
			}

		}


	}
	
	/**
	 * Draws a piece spanning 0 to 16 eighths, two tiles, across, whose top lies at -_y_cornerTop
	 * and bottom at +_y_cornerTop around the camera offset, so it is symmetric in the doubled
	 * space.
	 */
	public void bigPieceRenderer(double _x_left, double _x_right, double _z_left, double _z_right, double _y_cornerTop, boolean southWest, boolean secundaryTexture, BaseBlock block, int lightColor, CentralHubAndSettings.sides renderSide){
		x_left = (_x_left/2 - right * objectGlue) * 2;
		z_left = (_z_left/2 - forward * objectGlue) * 2;
		z_rotLeft = z_left * cosine + x_left * sine;
		x_right = (_x_right/2 - right * objectGlue) * 2;
		z_right = (_z_right/2 - forward * objectGlue) * 2;
		z_rotRight = z_right * cosine + x_right * sine;
		if (z_rotLeft < clip && z_rotRight < clip){
			return;
		}
		
		// Heights under 0.5 are raised to 0.5, so the span from top to bottom is at least 2 in the
		// doubled space (-1 to 1 plus the camera offset).
		if (_y_cornerTop < 0.5){
			_y_cornerTop = 0.5;
		}

		x_textureLeft = 0;
		x_textureRight = 16;

		x_rotRight = x_right * cosine - z_right * sine;
		x_rotLeft = x_left * cosine - z_left * sine;
		y_cornerTop = (-_y_cornerTop - (-up + -walking) * objectGlue) * 2;
		y_cornerBottom = (_y_cornerTop - (-up + -walking) * objectGlue) * 2;

		if (z_rotLeft < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotLeft = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotLeft = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
			x_textureLeft = x_textureLeft + (x_textureRight - x_textureLeft) * dummy;
		}
		if (z_rotRight < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotRight = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotRight = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
			x_textureRight = x_textureLeft + (x_textureRight - x_textureLeft) * dummy;
		}

		x_pixelLeft = x_rotLeft / z_rotLeft * Height + Width / 2.0;
		x_pixelRight = x_rotRight / z_rotRight * Height + Width / 2.0;
		if (x_pixelLeft >= x_pixelRight){
			return;
		}

		x_pixelLeftInteger = (int) Math.ceil(x_pixelLeft);
		x_pixelRightInteger = (int) Math.ceil(x_pixelRight);

		if (x_pixelLeftInteger < 0) {
			x_pixelLeftInteger = 0;
		}
		if (x_pixelRightInteger > Width) {
			x_pixelRightInteger = Width;
		}

		y_pixelLeftTop = y_cornerTop / z_rotLeft * Height + Height / 2.0;
		y_pixelLeftBottom = y_cornerBottom / z_rotLeft * Height + Height / 2.0;
		y_pixelRightTop = y_cornerTop / z_rotRight * Height + Height / 2.0;
		y_pixelRightBottom = y_cornerBottom / z_rotRight * Height + Height / 2.0;

		
		z_rotLeftSmall = 1.0/z_rotLeft;
		z_rotRightSmall =  1.0/z_rotRight;
		x_rotLeftSmall = x_textureLeft / z_rotLeft;
		x_rotRightSmall = x_textureRight / z_rotRight - x_rotLeftSmall;

		for (int x = interlase_x(x_pixelLeftInteger); x < x_pixelRightInteger; x+=next_x) {
			x_pixelRotation = (x - x_pixelLeft) / (x_pixelRight - x_pixelLeft);
			zz = z_rotLeftSmall + (z_rotRightSmall - z_rotLeftSmall) * x_pixelRotation;
			x_texture = (int) Math.floor((x_rotLeftSmall + x_rotRightSmall * x_pixelRotation) / zz * (Texture_manager.textureSize/8));		
			y_pixelTop = y_pixelLeftTop + (y_pixelRightTop - y_pixelLeftTop) * x_pixelRotation;
			y_pixelBottom = y_pixelLeftBottom + (y_pixelRightBottom - y_pixelLeftBottom) * x_pixelRotation;
			y_pixelTopInteger = (int) Math.ceil(y_pixelTop);
			y_pixelBottomInteger = (int) Math.ceil(y_pixelBottom);

			if (y_pixelTopInteger < 0) {
				y_pixelTopInteger = 0;
			}

			if (y_pixelBottomInteger > Height) {
				y_pixelBottomInteger = Height;
			}

			z_buffer = ((1.0/zz)*(scaleCorrect-1));
			for (int y = interlase_y(y_pixelTopInteger); y < y_pixelBottomInteger; y+=next_y) {
                if (interlase_xy (x, y)){
                    continue;
                }

                if (zBuffer.getzBuffer(x, y) > z_buffer)
				{
					y_pixelRotation = (y - y_pixelTop) / (y_pixelBottom - y_pixelTop);
					// Texel y covers two tiles' height down the column, matching
					// bigPieceProjector's doubled mask.
					y_texture = (int) Math.floor((y_pixelRotation) * (Texture_manager.textureSize*2));

					bigPieceProjector(x, y, x_texture, y_texture, southWest, block, secundaryTexture, z_buffer, lightColor);
				}
			}

		}
	}
	
	/**
	 * Same triangle scan and per-row recast as renderTile. Here the horizontal test drops the
	 * triangle when each projected x lies off either side, and the middle point is not moved to
	 * the near plane before projection.
	 */
	public void renderPieceExperimental(double _x_left, double _x_right, double _z_left, double _z_right, double _x_middle, double _z_middle, double _y_surface, boolean southWest, boolean secundaryTexture, BaseBlock block, int lightColor, CentralHubAndSettings.sides renderSide){
		x_left = (_x_left/2 - right * objectGlue) * 2;
		z_left = (_z_left/2 - forward * objectGlue) * 2;
		x_right = ((_x_right+0)/2 - right * objectGlue) * 2;
		z_right = ((_z_right+0)/2 - forward * objectGlue) * 2;
		x_middle = ((_x_middle+0.5)/2 - right * objectGlue) * 2;
		z_middle = ((_z_middle+0.5)/2 - forward * objectGlue) * 2;
		z_rotLeft = z_left * cosine + x_left * sine;
		z_rotRight = z_right * cosine + x_right * sine;
		z_rotMiddle = z_middle * cosine + x_middle * sine;
		if (z_rotLeft < clip && z_rotRight < clip && z_rotMiddle < clip){
			return;
		}
		x_rotLeft = x_left*cosine - z_left*sine;
		x_rotRight = x_right * cosine - z_right * sine;
		x_rotMiddle = x_middle * cosine - z_middle * sine;


		if (z_rotLeft < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotLeft = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotLeft = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
		}
		if (z_rotRight < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotRight = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotRight = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
		}

		y_surface = (0.5 - _y_surface - (-up + -walking) * objectGlue) * 2;
		
		x_a = x_rotLeft / z_rotLeft * Height + Width / 2.0;
		x_b = x_rotRight / z_rotRight * Height + Width / 2.0;
		x_m = x_rotMiddle / z_rotMiddle * Height + Width / 2.0;
		y_a = y_surface / z_rotLeft * Height + Height / 2.0;
		y_b = y_surface / z_rotRight * Height + Height / 2.0;
		y_m = y_surface / z_rotMiddle * Height + Height / 2.0;
		if ((x_a > Width || x_a < 0) && (x_b > Width || x_b < 0) && (x_m > Width || x_m < 0)){
			return;
		}
		if ((y_a > Height || y_a < 0) && (y_b > Height || y_b < 0) && (y_m > Height || y_m < 0)){
			return;
		}

		x_values[0] = x_a;
		x_values[1] = x_b;
		x_values[2] = x_m;

		y_values[0] = y_a;
		y_values[1] = y_b;
		y_values[2] = y_m;

		x_pixelMiddle = getMiddleCorner(x_values, x_values);
		x_pixelLeft = getLeftCorner(x_values, x_values);
		x_pixelRight = getRightCorner(x_values, x_values);


		y_pixelMiddle = getMiddleCorner(x_values, y_values);
		y_pixelLeft = getLeftCorner(x_values, y_values);
		y_pixelRight = getRightCorner(x_values, y_values);

		x_pixelLeftInteger = (int) Math.ceil(x_pixelLeft);
		x_pixelRightInteger = (int) Math.ceil(x_pixelRight);

		if (x_pixelLeftInteger < 0) {
			x_pixelLeftInteger = 0;
		}
		if (x_pixelRightInteger > Width) {
			x_pixelRightInteger = Width;
		}

		for (int x = interlase_x(x_pixelLeftInteger); x < x_pixelRightInteger; x+=next_x) {
			x_pixelRotation = (x - x_pixelLeft) / (x_pixelRight - x_pixelLeft);
			

			y_pixelBottom = y_pixelLeft + (y_pixelRight - y_pixelLeft) * x_pixelRotation;

			if (x < x_pixelMiddle){
				x_pixelRotationCurved = ((x - x_pixelLeft) / (x_pixelMiddle - x_pixelLeft));
				y_pixelTop = y_pixelLeft + (y_pixelMiddle - y_pixelLeft) * x_pixelRotationCurved;
			}else {
				x_pixelRotationCurved = ((x_pixelMiddle - x) / (x_pixelRight - x_pixelMiddle) + 1);
				y_pixelTop = y_pixelRight + (y_pixelMiddle - y_pixelRight) * x_pixelRotationCurved;
			}

			if (y_pixelBottom < y_pixelTop){
				double temp = y_pixelBottom;
				y_pixelBottom = y_pixelTop;
				y_pixelTop = temp;
			}

			y_pixelTopInteger = (int) Math.ceil(y_pixelTop);
			y_pixelBottomInteger = (int) Math.ceil(y_pixelBottom);

			if (y_pixelTopInteger < 0) {
				y_pixelTopInteger = 0;
			}

			if (y_pixelBottomInteger > Height) {
				y_pixelBottomInteger = Height;
			}
			for (int y = interlase_y(y_pixelTopInteger); y < y_pixelBottomInteger; y+=next_y) {
                if (interlase_xy (x, y)){
                    continue;
                }

                floorPos = ((_y_surface * 16.0) - 8) * -1;
                ceilingPos = (y - Height / 2.0) / Height;
                zz = (floorPos + up + walking) / ceilingPos;
                z_buffer = (zz / 2) * 1;
                if (zBuffer.getzBuffer(x, y) > z_buffer)
				{
					depth = (x - Width / 2.0) / Height;
					depth *= zz;
					xx = depth * cosine + zz * sine + right;
					yy = zz * cosine - depth * sine + forward;
					x_texture = (int) (xx*(Texture_manager.textureSize/8));
					y_texture = (int) (yy*(Texture_manager.textureSize/8));
					
					

					textureProjector(x, y, x_texture, y_texture, southWest, block, secundaryTexture, z_buffer, lightColor);
				}
			}
		}
	}
	
	/**
	 * Untextured wall piece with the same projection and clip as renderPiece: every pixel samples
	 * texel (0,0) of the block's tile, or takes the block's average colour when basic colours are
	 * drawn, so the piece comes out one flat colour.
	 */
	public void renderLessDetailedPiece(double _x_left, double _x_right, double _z_left, double _z_right, double _y_surface, boolean southWest, boolean secundaryTexture, BaseBlock block, int lightColor){
		x_left = (_x_left/2 - right * objectGlue) * 2;
		z_left = (_z_left/2 - forward * objectGlue) * 2;
		z_rotLeft = z_left * cosine + x_left * sine;
		x_right = (_x_right/2 - right * objectGlue) * 2;
		z_right = (_z_right/2 - forward * objectGlue) * 2;
		z_rotRight = z_right * cosine + x_right * sine;
		if (z_rotLeft < clip && z_rotRight < clip){
			return;
		}
		x_rotLeft = x_left*cosine - z_left*sine;
		x_rotRight = x_right * cosine - z_right * sine;
		y_cornerTop = (-_y_surface - (-up + -walking) * objectGlue) * 2;
		y_cornerBottom = (0.5 - _y_surface - (-up + -walking) * objectGlue) * 2;

		if (z_rotLeft < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotLeft = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotLeft = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
		}
		if (z_rotRight < clip) {
			dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
			z_rotRight = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
			x_rotRight = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
		}
		x_pixelLeft = x_rotLeft / z_rotLeft * Height + Width / 2.0;
		x_pixelRight = x_rotRight / z_rotRight * Height + Width / 2.0;
		if (x_pixelLeft >= x_pixelRight){
			return;
		}

		x_pixelLeftInteger = (int) Math.ceil(x_pixelLeft);
		x_pixelRightInteger = (int) Math.ceil(x_pixelRight);

		if (x_pixelLeftInteger < 0) {
			x_pixelLeftInteger = 0;
		}
		if (x_pixelRightInteger > Width) {
			x_pixelRightInteger = Width;
		}
		y_pixelLeftTop = y_cornerTop / z_rotLeft * Height + Height / 2.0;
		y_pixelLeftBottom = y_cornerBottom / z_rotLeft * Height + Height / 2.0;
		y_pixelRightTop = y_cornerTop / z_rotRight * Height + Height / 2.0;
		y_pixelRightBottom = y_cornerBottom / z_rotRight * Height + Height / 2.0;

		z_rotLeftSmall = 1.0/z_rotLeft;
		z_rotRightSmall =  1.0/z_rotRight;

		for (int x = interlase_x(x_pixelLeftInteger); x < x_pixelRightInteger; x+=next_x) {
			x_pixelRotation = (x - x_pixelLeft) / (x_pixelRight - x_pixelLeft);
			zz = z_rotLeftSmall + (z_rotRightSmall - z_rotLeftSmall) * x_pixelRotation;
			y_pixelTop = y_pixelLeftTop + (y_pixelRightTop - y_pixelLeftTop) * x_pixelRotation;
			y_pixelBottom = y_pixelLeftBottom + (y_pixelRightBottom - y_pixelLeftBottom) * x_pixelRotation;
			y_pixelTopInteger = (int) Math.ceil(y_pixelTop);
			y_pixelBottomInteger = (int) Math.ceil(y_pixelBottom);

			if (y_pixelTopInteger < 0) {
				y_pixelTopInteger = 0;
			}

			if (y_pixelBottomInteger > Height) {
				y_pixelBottomInteger = Height;
			}
			z_buffer = (1.0/zz)*(scaleCorrect-1);
			
			for (int y = interlase_y(y_pixelTopInteger); y < y_pixelBottomInteger; y+=next_y) {
                if (interlase_xy (x, y)){
                    continue;
                }

                if (zBuffer.getzBuffer(x, y) > z_buffer)
				{
					textureProjector(x, y, 0, 0, southWest, block, secundaryTexture, z_buffer, lightColor);
				}
			}
		}
	}
	

	/**
	 * Draws a bullet as a camera-facing square one unit across. Its position is in camera units:
	 * (_x/16 - right/16)*2 equals (_x - right)/8, so a bullet at 40 with the camera at 24 sits 2
	 * units to the side before rotation, while _y is used as a height without that division.
	 */
	public void renderBullet(double _x, double _z, double _y, GenerikBullet bullet){
		double xc, yc, zc, rotX, rotY, rotZ, xCenter, yCenter, xPixel, yPixel, xPixelL, xPixelR, yPixelL, yPixelR, pixelRotationX, pixelRotationY;
		
		xc = (_x/4/4 - right * objectGlue) * 2;
		yc = (_y - (-up + -walking) * objectGlue) * 2;
		zc = (_z/4/4 - forward * objectGlue) * 2;

		rotX = xc*cosine - zc*sine;
		rotY = yc;
		rotZ = zc * cosine + xc * sine;

		xCenter = Width/2;
		yCenter = Height/2;

		xPixel = rotX / rotZ * Height + xCenter;
		yPixel = rotY / rotZ * Height + yCenter;

		xPixelL = xPixel - Height/2/rotZ;
		xPixelR = xPixel + Height/2/rotZ;
		yPixelL = yPixel - Height/2/rotZ;
		yPixelR = yPixel + Height/2/rotZ;

		int xpl = (int) Math.ceil(xPixelL);
		int xpr = (int) Math.ceil(xPixelR);
		int ypl = (int) Math.ceil(yPixelL);
		int ypr = (int) Math.ceil(yPixelR);

		if (xpl < 0) {
			xpl = 0;
		}
		if (xpr > Width) {
			xpr = Width;
		}
		if (ypl < 0) {
			ypl = 0;
		}
		if (ypr > Height) {
			ypr = Height;
		}

		rotZ *= scaleCorrect-1;
		
		// Rows outside and columns inside, so the y texel is computed once per row.
		for (int yp = interlase_y(ypl); yp < ypr; yp+=next_y) {
			pixelRotationY = (yp - yPixelL) / (yPixelR - yPixelL);
			int yTexture = (int) Math.floor(Texture_manager.textureSize * pixelRotationY);
			
			for (int xp = interlase_x(xpl); xp < xpr; xp+=next_x) {
                if (interlase_xy (xp, yp)){
                    continue;
                    }
				if (zBuffer.getzBuffer(xp, yp) > rotZ)
				{
					pixelRotationX = (xp - xPixelL) / (xPixelR - xPixelL);
					int xTexture = (int) Math.floor(Texture_manager.textureSize * pixelRotationX);

					bulletProjector(xp, yp, xTexture, yTexture, false, bullet, rotZ);
				}
			}
		}
	}

	/**
	 * Draws a player as a camera-facing square two units across at the tile centre, skipping the
	 * game's targetPlayer. Height comes from player.y offset by 2.75 and scaled by -1/16, so a
	 * larger y moves the sprite up the screen.
	 */
	public void renderGuard(double _x, double _z, Player player){
		double xc, yc, zc, rotX, rotY, rotZ, xCenter, yCenter, xPixel, yPixel, xPixelL, xPixelR, yPixelL, yPixelR, pixelRotationX, pixelRotationY;
        if (player == getGame().targetPlayer){
        	return;
        }

		xc = (_x/4/4 - right * objectGlue) * 2;
		xc+=0.5;
		yc = ((player.y-2.75) * -objectGlue - (-up + -walking) * objectGlue) * 2;
		zc = (_z/4/4 - forward * objectGlue) * 2;
		zc+=0.5;

		rotX = xc*cosine - zc*sine;
		rotY = yc;
		rotZ = zc * cosine + xc * sine;

		xCenter = Width/2;
		yCenter = Height/2;

		xPixel = rotX / rotZ * Height + xCenter;
		yPixel = rotY / rotZ * Height + yCenter;

		// Half-size Height/rotZ is twice a bullet's, and the texel coordinates span textureSize*2
		// to match.
		xPixelL = xPixel - Height/rotZ;
		xPixelR = xPixel + Height/rotZ;
		yPixelL = yPixel - Height/rotZ;
		yPixelR = yPixel + Height/rotZ;

		int xpl = (int) Math.ceil(xPixelL);
		int xpr = (int) Math.ceil(xPixelR);
		int ypl = (int) Math.ceil(yPixelL);
		int ypr = (int) Math.ceil(yPixelR);

		if (xpl < 0) {
			xpl = 0;
		}
		if (xpr > Width) {
			xpr = Width;
		}
		if (ypl < 0) {
			ypl = 0;
		}
		if (ypr > Height) {
			ypr = Height;
		}

		rotZ *= scaleCorrect-1;
		
		for (int yp = interlase_y(ypl); yp < ypr; yp+=next_y) {
			pixelRotationY = (yp - yPixelL) / (yPixelR - yPixelL);
			int yTexture = (int) Math.floor(Texture_manager.textureSize*2 * pixelRotationY);
			
			for (int xp = interlase_x(xpl); xp < xpr; xp+=next_x) {
                if (interlase_xy (xp, yp)){
                    continue;
                    }
				if (zBuffer.getzBuffer(xp, yp) > rotZ)
				{
					pixelRotationX = (xp - xPixelL) / (xPixelR - xPixelL);
					int xTexture = (int) Math.floor(Texture_manager.textureSize*2 * pixelRotationX);

					guardProjector(xp, yp, xTexture, yTexture, false, player, rotZ);
				}
			}
		}
	}
	
	/**
	 * Fades a colour toward black with depth. Values above Integer.MAX_VALUE - 2 pass unchanged;
	 * otherwise brightness is 1 - depth/144, so depth 72 halves each channel (200 becomes 100),
	 * depth 0 or less keeps the colour and 144 or more returns black. The result keeps only the
	 * red, green and blue bytes.
	 */
	public int renderDistanceLimiter(int color, double zBufferValue) {
		if (zBufferValue > Integer.MAX_VALUE-2){
			return color;
		}
        double brightness = zBufferValue / (renderDistance * 2);
        if (brightness <= 0) {
            return color;
        } else if (brightness >= 1) {
            return 0;
        }
        brightness = (brightness - 1) * -1;
        int r = (int) (((color >> 16) & 0xFF) * brightness);
        int g = (int) (((color >> 8) & 0xFF) * brightness);
        int b = (int) ((color & 0xFF) * brightness);
        return (r << 16) | (g << 8) | b;
	}
	
	
	/**
	 * Chooses the colour for one wall or surface pixel from the block's texture tiles and writes
	 * it with light and depth fade. It starts from the block's average colour, replaced by the
	 * primary tile unless basic colours are drawn; once the detail budget is spent the primary
	 * tile is kept.
	 */
	public void textureProjector(int x, int y, int xTexture, int yTexture, boolean southWest, BaseBlock block, boolean secundaryTexture, double zBufferValue, int lightColor){
		int color = block.getAverageColor();
		if (!CentralHubAndSettings.draw_basic_colors.get_checked()){
			// Same index scheme as floorAndCeiling: masked texel inside the tile plus tile column
			// and row times textureWidth, rows stepped by palletWidth.
			color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
				
			if (!maxRenderExeeded){	
				// Layered choice for overlay blocks on non-secondary faces; southWest faces read
				// the overlay row one below the usual one.
				if (block.useOverlay && !secundaryTexture && mergeTextures){
					int yOverlayTex = block.yOverlayTex();
					if (southWest){
						yOverlayTex += 1;
					}	

					// Switch blocks use the secondary tile instead of the overlay: layer 0 reads
					// one row below the secondary tile, layer 1 the secondary tile itself, and
					// either falls back to the primary tile where the secondary texel equals
					// transparantColor1; other layers use the primary tile.
					if (block instanceof SwitchBlock){
						if (block.getY() == 0){
							if (Texture_manager.getTexture(block.secundaiFileNumber()).getPixel((xTexture & bitWiseAndOperator)  + block.xSecundaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + (block.ySecundaryTex()+1) * textureWidth) * Texture_manager.palletWidth) == transparantColor1){
								color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
							}else{
								color = Texture_manager.getTexture(block.secundaiFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xSecundaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + (block.ySecundaryTex()+1) * textureWidth) * Texture_manager.palletWidth);
							}
						}else if (block.getY() == 1){
							if (Texture_manager.getTexture(block.secundaiFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xSecundaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.ySecundaryTex() * textureWidth) * Texture_manager.palletWidth) == transparantColor1){
								color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
							}else{
								color = Texture_manager.getTexture(block.secundaiFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xSecundaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.ySecundaryTex() * textureWidth) * Texture_manager.palletWidth);
							}
						}else{
							color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
						}
					}else{
						// An overlay texel equal to transparantColor2 lets the secondary tile
						// show, which itself falls back to primary where it holds
						// transparantColor1; an overlay texel equal to transparantColor1 shows the
						// primary tile directly; any other overlay texel is drawn.
						if (Texture_manager.getTexture(block.overlayFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xOverlayTex() * textureWidth + ((yTexture & bitWiseAndOperator) + yOverlayTex * textureWidth) * Texture_manager.palletWidth) == transparantColor2){
							if (Texture_manager.getTexture(block.secundaiFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xSecundaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.ySecundaryTex() * textureWidth) * Texture_manager.palletWidth) == transparantColor1){
								color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
							}else{
								color = Texture_manager.getTexture(block.secundaiFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xSecundaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.ySecundaryTex() * textureWidth) * Texture_manager.palletWidth);
							}
						}else if (Texture_manager.getTexture(block.overlayFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xOverlayTex() * textureWidth + ((yTexture & bitWiseAndOperator) + yOverlayTex * textureWidth) * Texture_manager.palletWidth) == transparantColor1){
							color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
						}else{
							color = Texture_manager.getTexture(block.overlayFileNumber()).getPixel((xTexture & bitWiseAndOperator)  + block.xOverlayTex() * textureWidth + ((yTexture & bitWiseAndOperator) + yOverlayTex * textureWidth) * Texture_manager.palletWidth);
						}
					}
				}else if (!secundaryTexture){
					// Door blocks take a frame texture beside the primary tile: layer 0 uses row
					// +2, layer 1 row +1. The column (+0 or +1) depends on which neighbour's
					// block0 is a full block or pane, west or north checked before east or south,
					// and swaps for southWest faces. With no such neighbour, or on other layers,
					// the primary tile is used.
					if (block instanceof DoorBlock){
						if (block.getY() == 0){
							// && binds tighter than ||, so a neighbour counts only when it is a
							// full block or pane and also not a door.
							if (block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock0().check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK, CentralHubAndSettings.renderType.PANE}) && !(block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock0() instanceof DoorBlock) || block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock0().check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK, CentralHubAndSettings.renderType.PANE}) && !(block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock0() instanceof DoorBlock)){
								if (!southWest){
									color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + (1+block.xPrimaryTex()) * textureWidth + ((yTexture & bitWiseAndOperator) + (2+block.yPrimaryTex()) * textureWidth) * Texture_manager.palletWidth);
								}else{
									color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + (0+block.xPrimaryTex()) * textureWidth + ((yTexture & bitWiseAndOperator) + (2+block.yPrimaryTex()) * textureWidth) * Texture_manager.palletWidth);
								}
							}else if (block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock0().check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK, CentralHubAndSettings.renderType.PANE}) && !(block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock0() instanceof DoorBlock) || block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock0().check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK, CentralHubAndSettings.renderType.PANE}) && !(block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock0() instanceof DoorBlock)){
								if (!southWest){
									color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + (0+block.xPrimaryTex()) * textureWidth + ((yTexture & bitWiseAndOperator) + (2+block.yPrimaryTex()) * textureWidth) * Texture_manager.palletWidth);
								}else{
									color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + (1+block.xPrimaryTex()) * textureWidth + ((yTexture & bitWiseAndOperator) + (2+block.yPrimaryTex()) * textureWidth) * Texture_manager.palletWidth);
								}
							}else{
								color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
							}
						}else if (block.getY() == 1){
							if (block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock0().check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK, CentralHubAndSettings.renderType.PANE}) && !(block.getMyColumnTile().getNeighbour(Direction.direction.WEST).getBlock0() instanceof DoorBlock) || block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock0().check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK, CentralHubAndSettings.renderType.PANE}) && !(block.getMyColumnTile().getNeighbour(Direction.direction.NORTH).getBlock0() instanceof DoorBlock)){
								if (!southWest){
									color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + (1+block.xPrimaryTex()) * textureWidth + ((yTexture & bitWiseAndOperator) + (1+block.yPrimaryTex()) * textureWidth) * Texture_manager.palletWidth);
								}else{
									color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + (0+block.xPrimaryTex()) * textureWidth + ((yTexture & bitWiseAndOperator) + (1+block.yPrimaryTex()) * textureWidth) * Texture_manager.palletWidth);
								}
							}else if (block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock0().check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK, CentralHubAndSettings.renderType.PANE}) && !(block.getMyColumnTile().getNeighbour(Direction.direction.EAST).getBlock0() instanceof DoorBlock) || block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock0().check_renderType(new CentralHubAndSettings.renderType[]{CentralHubAndSettings.renderType.FULLBLOCK, CentralHubAndSettings.renderType.PANE}) && !(block.getMyColumnTile().getNeighbour(Direction.direction.SOUTH).getBlock0() instanceof DoorBlock)){
								if (!southWest){
									color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + (0+block.xPrimaryTex()) * textureWidth + ((yTexture & bitWiseAndOperator) + (1+block.yPrimaryTex()) * textureWidth) * Texture_manager.palletWidth);
								}else{
									color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + (1+block.xPrimaryTex()) * textureWidth + ((yTexture & bitWiseAndOperator) + (1+block.yPrimaryTex()) * textureWidth) * Texture_manager.palletWidth);
								}
							}else{
								color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
							}
						}else{
							color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
						}
					}else{
						color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
					}
				}else{
					// Secondary faces read the secondary tile.
					color = Texture_manager.getTexture(block.secundaiFileNumber()).getPixel((xTexture & bitWiseAndOperator) + block.xSecundaryTex() * textureWidth + ((yTexture & bitWiseAndOperator) + block.ySecundaryTex() * textureWidth) * Texture_manager.palletWidth);
				}
			}
		}

		// Opaque texels lose their top byte, are mixed with the light colour, faded by depth and
		// written with their depth. A texel equal to transparantColor1 on a full block that does
		// not allow transparency becomes black with depth set, so nothing behind shows through; on
		// other blocks the pixel is left for whatever lies behind.
		if (color != transparantColor1){
			setPixel(x + y * Width, renderDistanceLimiter(Color.generateMix(color & 0xffffff, lightColor), zBufferValue));
			zBuffer.setZbufferValue(x, y, zBufferValue);
		}else if (block.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK){
			if (!block.allowTransparancy){
				setPixel(x + y * Width, 0);
				zBuffer.setZbufferValue(x, y, zBufferValue);
			}
		}	
	}
	
	/**
	 * Samples a sprite texel and writes it like textureProjector's opaque case; the offsets are
	 * recomputed from mode with the same rules as renderSprite.
	 */
	public void spriteProjector(int x, int y, int xTexture, int yTexture, byte mode, BaseBlock block, double zBufferValue, int lightColor){	
		int x_offset = (int)Math.floor((double)mode/2);
		int y_offset = (int)Math.ceil((double)mode/2);
		if (x_offset < 0){
			x_offset = 1;
		}
		if (y_offset < 0){
			y_offset = 1;
		}
		if (x_offset > 1){
			x_offset = 0;
		}
		if (y_offset > 1){
			y_offset = 0;
		}

		// & binds looser than * and +, so the mask is bitWiseAndOperator*(offset+1)+offset: the
		// plain mask for offset 0 and 2*mask+1 for offset 1, which covers two tiles when the mask
		// is one less than a power of two. Example: mask 15 widens to 31.
		int color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator * (x_offset + 1) + x_offset) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator * (y_offset + 1) + y_offset) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
		if (color != transparantColor1){	

			setPixel(x + y * Width,  renderDistanceLimiter(Color.generateMix(color & 0xffffff, lightColor), zBufferValue));
			zBuffer.setZbufferValue(x, y, zBufferValue);

		}
	}
	
	/**
	 * Bullet texels come from texture 6 at the bullet's tile, lit by the light of the bullet's
	 * column tile and faded by depth; transparent texels leave pixel and depth unchanged.
	 */
	public void bulletProjector(int x, int y, int xTexture, int yTexture, boolean southWest, GenerikBullet bullet, double zBufferValue){
		int color = 0;
		color = Texture_manager.getTexture(6).getPixel((xTexture & bitWiseAndOperator * 1) + bullet.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator * 1) + bullet.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
		if (color != transparantColor1){
			setPixel(x + y * Width, renderDistanceLimiter(Color.generateMix(color & 0xffffff, bullet.getColumnTile().light), zBufferValue));
			zBuffer.setZbufferValue(x, y, zBufferValue);
		}
	}
	
	/**
	 * Samples with a doubled mask across and a single mask down, matching renderLongPiece's wider
	 * texel x, and writes the colour's low 24 bits as they are, with neither light mixing nor
	 * distance fade.
	 */
	public void longPieceProjector(int x, int y, int xTexture, int yTexture, boolean southWest, BaseBlock block, boolean secundaryTexture, double zBufferValue, int lightColor){
		int color = 0;	
		color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator * 2 + 1) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator * 1) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
		if (color != transparantColor1){
			setPixel(x + y * Width, color & 0xffffff);
			zBuffer.setZbufferValue(x, y, zBufferValue);
		}
	}
	
	/**
	 * Doubled mask on both axes for bigPieceRenderer's two-tile span; written like
	 * longPieceProjector, without light or fade.
	 */
	public void bigPieceProjector(int x, int y, int xTexture, int yTexture, boolean southWest, BaseBlock block, boolean secundaryTexture, double zBufferValue, int lightColor){
		int color = 0;	
		color = Texture_manager.getTexture(block.primaryFileNumber()).getPixel((xTexture & bitWiseAndOperator * 2 + 1) + block.xPrimaryTex() * textureWidth + ((yTexture & bitWiseAndOperator * 2 + 1) + block.yPrimaryTex() * textureWidth) * Texture_manager.palletWidth);
		if (color != transparantColor1){
			setPixel(x + y * Width, color & 0xffffff);
			zBuffer.setZbufferValue(x, y, zBufferValue);
		}
	}
	

	
	/**
	 * Guard texels come from texture 8 at the player's secondary tile with doubled masks. Each
	 * player drawn must be an NPC or the cast throws ClassCastException; its status_color is ANDed
	 * with the texel, removing channels it lacks before light and fade are applied.
	 */
	public void guardProjector(int x, int y, int xTexture, int yTexture, boolean southWest, Player guard, double zBufferValue){
        int correctionColor = ((NPC)guard).status_color;
        int lightColor = guard.getColumnTile().light;
		int color = Texture_manager.getTexture(8).getPixel((xTexture & bitWiseAndOperator * 2 + 1) + guard.xSecundaryTex() * textureWidth + ((yTexture & bitWiseAndOperator * 2 + 1)  + guard.ySecundaryTex() * textureWidth) * Texture_manager.palletWidth);
		if (color != transparantColor1){


			setPixel(x + y * Width, renderDistanceLimiter(Color.generateMix(color & correctionColor, lightColor), zBufferValue));
			zBuffer.setZbufferValue(x, y, zBufferValue);
			 
		}
		
	}

	/**
	 * With the visualizeZBuffer setting checked, the frame shown is the depth buffer's own pixel
	 * array instead of the rendered colours.
	 */
	@Override
	public int[] getPixelArray() {
		if (!CentralHubAndSettings.visualizeZBuffer.get_checked()){
			return super.getPixelArray();
		}else{
			return zBuffer.getPixelArray();
		}
	}
}
