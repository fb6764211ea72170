/*
 * Draws the 3D view in software into one static int pixel array, with a depth buffer for
 * hidden-surface removal and distance fog. All state is static and shared, so
 * initializeInGameRender must run first: it sizes the pixel array and builds the noise table. Each
 * frame, setCameraPos fixes the camera position and rotation. floorAndCeiling then paints the sky
 * and clears the lower half. After that, renderPiece_experimental (walls), renderTile_experimental
 * (floor triangles) and renderSprite_experimental (billboards) draw each primitive. Every drawn
 * block goes through checkZbuffer, set3DPixel, renderDistanceLimiter, setCheckedPixel and
 * setPixel. The many scratch fields are overwritten on every call, so no two of these draws may
 * run at the same time.
 */
package com.bradano.engine;

import com.bradano.Camera;
import com.bradano.Game;
import com.bradano.gamepackage.level.Level;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Time;
import com.bradano.general.level_grid.ColumnTile;
import com.bradano.graphics.Render;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.graphics.zBuffer;

import java.util.Random;

public class InGameRender {
    //variables
    private static short Width;                    //screen width
    private static short Height;                   //screen height
    private static int[] pixels;                   //pixel array (screen width * screen height)
    /**
     * Mask of textureSize-1, used by the floor tiles to wrap world texture coordinates into one
     * texture.
     */
    private static int bitWiseAndOperator;

    private static int textureWidth;
    /**
     * Side length in screen pixels of each square block that is drawn. Every primitive reloads it
     * from its column tile, and the sky pass forces it to 4.
     */
    private static byte pixelSize = 2; //for fast rendering
    private static int block_to_render_counter = 0;
    //enviroment
    private static double right;                    //camera x position        //calculated at the start of each render cycle
    private static double forward;                           //camera z position        //calculated at the start of each render cycle
    private static double sine;                             //sin
    private static double cosine;                           //cos
    private static double up;

    private static double rotation;                         //Rotation of player in radian
    private static boolean maxRenderExeeded = false;

    private static int levelWidth;

    private static int levelHeight;
    /**
     * Depth at which fog turns a pixel fully black is 2 * renderDistance, so 128 with the default
     * 64.
     */
    private static int renderDistance = 64;
    private static int scaleCorrect = 1;
    private static double clip = 0.1;                       //clip point on z axis

    //temp variables
    private static double x_centerScreen;

    private static double y_centerScreen;
    /**
     * Screen x and y of the three tile vertices, fed to the index helpers for sorting.
     */
    private static double[] x_values = new double[3];
    private static double[] y_values = new double[3];
    private static double x_pixelDiff;
    private static double z_rotDiff;
    private static double y_pixelTopDiff;

    private static double y_pixelBottomDiff;
    private static double x_left, x_right, x_middle;        //XYZ left/right/middle coordinates
    private static double z_left, z_right, z_middle, y_middle;
    private static double x_pixel, y_pixel;
    private static double x_rotLeft, x_rotRight, x_rotMiddle;
    private static double z_rotLeft, z_rotRight;
    private static double y_cornerTop, y_cornerBottom, y_surface;
    private static double x_textureLeft, x_textureRight;
    private static double z_rotLeftSmall, z_rotRightSmall;
    private static double x_rotLeftSmall, x_rotRightSmall;
    private static double dummy;
    private static byte index_pixelLeft, index_pixelRight, index_pixelMiddle;

    private static double x_pixelLeft, x_pixelRight, x_pixelMiddle;
    private static double y_rotMiddle;

    private static double z_rotMiddle;
    private static double y_pixelLeft, y_pixelRight, y_pixelMiddle;
    private static int x_pixelLeftInteger, x_pixelRightInteger;

    private static int y_pixelLeftInteger, y_pixelRightInteger;
    private static double y_pixelLeftTop, y_pixelLeftBottom;

    private static double y_pixelRightTop, y_pixelRightBottom;

    private static double x_pixelRotation;

    private static double x_pixelRotationCurved, floorPos, ceilingPos;

    private static double x_a, x_b, x_m;
    protected static Game game;
    private static double y_a, y_b, y_m;
    private static double depth, zz, xx, yy;
    private static int x_texture;
    private static int y_texture;
    private static double y_pixelTop;
    private static double y_pixelBottom;
    private static int y_pixelTopInteger;
    private static int y_pixelBottomInteger;
    private static double y_pixelRotation;

    private static double z_buffer;

    /**
     * Score scratch shared by the three index helpers: plus one for each value the candidate
     * beats, minus one for each value that beats it.
     */
    private static int admin;

    /**
     * Sky texture column offset derived from the camera rotation, recomputed by floorAndCeiling
     * every frame.
     */
    private static double rotationVal;

    //camera shake
    private static double camerashake_x = 0, camerashake_y = 0, camerashake_z = 0;
//dithering algorithm
    private static byte noise_intensity = 3;
    /**
     * Divisor that turns each noise step into a brightness offset, so intensity 3 and grain 40
     * give offsets from -0.075 to 0.075.
     */
    private static double noise_grain = 40;
    private static double[] noise_table; //to convert each random value to a spread value.

    /**
     * Must run before any drawing. It takes the screen size, allocates width*height pixels, and
     * caches the texture size, level size and the depth scale factor scaleCorrect.
     */
    public static void initializeInGameRender(short width,short height, Game game) {
        bitWiseAndOperator = Texture_manager.textureSize-1;
        textureWidth = Texture_manager.textureSize;
        Width = width;
        Height = height;
        pixels = new int[width * height]; //define pixel array
        // One slot for each integer from -noise_intensity to +noise_intensity, so 7 slots at
        // intensity 3, indexed by value + noise_intensity.
        noise_table = new double[noise_intensity * 2 + 1];
        for (int i = -noise_intensity; i <= noise_intensity; i++) {
            noise_table[i + noise_intensity] = i / noise_grain;
        }
        levelWidth = Level.getLevelWidth();
        levelHeight = Level.getLevelHeight();
        CentralHubAndSettings.debug("Render3D area: " + levelWidth + " " + levelHeight);
        scaleCorrect = CentralHubAndSettings.calculateBitDepth(Texture_manager.textureSize, 2);
        // width is a short and 2 is an int, so this division truncates before widening: a width of
        // 321 gives a center of 160.
        x_centerScreen = Width / 2; //x pixels
        y_centerScreen = Height / 2; //y pixels
    }

    /**
     * Loads the camera into the shared statics that every draw call reads. Call it once per frame,
     * before floorAndCeiling and the primitives.
     */
    public static void setCameraPos(Game game) {
        {
            // In god mode each axis gets a fresh random offset in [-0.5, 0.5) every frame, which
            // makes the camera shake. Otherwise the offsets reset to zero.
            if (game.targetPlayer.isGod()) {
                Random rand = new Random();
                camerashake_x = rand.nextDouble() - 0.5;
                camerashake_y = rand.nextDouble() - 0.5;
                camerashake_z = rand.nextDouble() - 0.5;
            } else {
                camerashake_x = 0; camerashake_y = 0; camerashake_z = 0;
            }
            rotation = Camera.rotation;
            // World units are divided by 16 here, and the draw methods multiply by 16 again
            // wherever they need world-scale coordinates.
            forward = (Camera.z + camerashake_z) / 16;
            right = (Camera.x + camerashake_x) / 16;
            // Adds a head-bob sine wave whose speed and amplitude both scale with walkingNow. When
            // walkingNow is 0, 4.0/0 is Infinity, the sine argument becomes 0, and the bob
            // vanishes.
            up = (-(Camera.y + camerashake_y) + -(Math.sin(Time.get_game_ticker() / (4.0 / Camera.walkingNow)) * Camera.walkingNow / 2.0)) / 16;
            // Computed once per frame so that each vertex rotation needs only multiplications.
            cosine = Math.cos(rotation); //for performance
            sine = Math.sin(rotation); //for performance
        }
    }

    public static Game getGame() {
        return game;
    }

    /**
     * Paints the upper half of the screen with a scrolling sky in 4x4 blocks, then fills the lower
     * half with black. Both halves get the depth value Integer.MAX_VALUE-1, so any later primitive
     * passes the depth test.
     */
    public static void floorAndCeiling(Game game) {
        com.bradano.general.game_mechanica.Random.setLocalRandom(Camera.rotationInDegrees);
        Level level = game.getLevel();
        floorPos = 8;
        // floorPos and ceilingPos are shared statics. renderTile_experimental overwrites floorPos,
        // so the value set here holds only until the first tile is drawn.
        ceilingPos = ((level.numberOfLayers - 1) * 8);
        //sky rotation
        rotationVal = Math.toDegrees(rotation * ((Texture_manager.textureSize * 32) / 360.0));
        int blackbar = 0;
        pixelSize = 4;
        for (int y = 0; y < y_centerScreen - blackbar;  y += pixelSize) {
            // Stretches the rows from 0 to the screen center over 2*textureSize sky texture rows.
            int yTexture = (int) (y / (y_centerScreen / (Texture_manager.textureSize*2)));
            for (int x = 0; x < Width;  x += pixelSize) {
                int xTexture = (int) ((x / ((double) Width / (Texture_manager.textureSize * 32) * Math.PI)) + rotationVal);
                xTexture = CentralHubAndSettings.rotateNumber(xTexture,0,Texture_manager.palletWidth*4);
                // The sky row is shifted by 64 rows for each sky value of the level, and each row
                // is palletWidth*4 pixels wide.
                int color = Texture_manager.getTexture(10).getPixel(xTexture + (level.getSkyValue() * 64 + yTexture) * (Texture_manager.palletWidth*4));
               set3DPixel(x, y, color, Integer.MAX_VALUE-1, pixelSize);
            }
        }
        // Runs after the sky loop, so any 4-pixel block that spilled past the center line is
        // painted over with black again.
        for (int y = (int) (y_centerScreen-blackbar); y < Height; y++) {
            for (int x = 0; x < Width; x++) {

                setPixel(x, y, 0);
                zBuffer.setZbufferValue(x,y,Integer.MAX_VALUE-1);
            }
        }
    }



    /**
     * Asks the level to pick its blocks to render and advances the column tile animation. It draws
     * nothing itself.
     */
    public static void defineRenderer(Game game) {
        Level level = game.getLevel();
        level.blocksToRender();
        ColumnTile.animate();
        // The blocks themselves are drawn by Render3DEngine now, through their BlockRenderers.
    }

    /**
     * Returns the index of the smallest value: the first entry smaller than at least one other and
     * larger than none. For {5,1,3} the scores are 2, -2 and 0, so it returns 1. If all three
     * values are equal, the search finds nothing and returns 0.
     */
    private static byte getLeftIndex(double[] check_values) {
        for (byte i = 0; i < 3; i++) {
            admin = 0;
            for (byte x = 0; x < 3; x++) {
                if (check_values[i] < check_values[x]) {
                    admin -= 1;
                } else if (check_values[i] > check_values[x]) {
                    admin += 1;
                }
            }
            if (admin <= -1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Mirror of getLeftIndex. It returns the first index with a positive score, which is the
     * largest value, so {5,1,3} gives 0.
     */
    private static byte getRightIndex(double[] check_values) {
        for (byte i = 0; i < 3; i++) {
            admin = 0;
            for (byte x = 0; x < 3; x++) {
                if (check_values[i] < check_values[x]) {
                    admin -= 1;
                } else if (check_values[i] > check_values[x]) {
                    admin += 1;
                }
            }
            if (admin >= 1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Scans from index 2 down and returns the first score between -1 and 1. Ties still yield three
     * distinct indices: for {1,1,2} the helpers return left 0, middle 1 and right 2.
     */
    private static byte getMiddleIndex(double[] check_values) {
        for (byte i = 2; i >= 0; i--) {
            admin = 0;
            for (byte x = 2; x >= 0; x--) {
                if (check_values[i] < check_values[x]) {
                    admin -= 1;
                } else if (check_values[i] > check_values[x]) {
                    admin += 1;
                }
            }
            if (admin >= -1 && admin <= 1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Rounds down to a multiple by integer division, so 7 with multiple 4 gives 4. Because Java
     * division truncates toward zero, -3 gives 0.
     */
    private static int roundMultipleOf(int b, byte multiple) {
        if (multiple<=1) {
            return b;
        }
        return (multiple) * (b / multiple);
    }

    /**
     * Draws a vertical wall quad between two floor points of a block. The quad spans from height
     * -yHeight to 0.5-yHeight, with its texture columns set by renderSide. Texture coordinates are
     * perspective-correct, and depth comes from the interpolated 1/z.
     */
    public static void renderPiece_experimental(Render texture,double xLeft,double xRight,double zLeft,double zRight,double yHeight,Renderable block, int lightColor, CentralHubAndSettings.sides renderSide) {
        com.bradano.general.game_mechanica.Random.setLocalRandom(Camera.get_position_id());
        pixelSize = block.getMyColumnTile().pixel_size;
        // Equals block x + xLeft - 2*right, which puts the point relative to the camera in the
        // doubled coordinate scale.
        x_left = ((block.getX() + xLeft) / 2 - right) * 2;
        z_left = ((block.getZ() + zLeft) / 2 - forward) * 2;
        // Rotates into view space around the vertical axis. The z here is the depth along the view
        // direction.
        z_rotLeft = z_left * cosine + x_left * sine;

        x_right = ((block.getX() + xRight) / 2 - right) * 2;
        z_right = ((block.getZ() + zRight) / 2 - forward) * 2;
        z_rotRight = z_right * cosine + x_right * sine;

        y_cornerTop = (-yHeight - up) * 2;
        y_cornerBottom = (0.5-yHeight - up) * 2;

        // Both ends lie behind the near plane, so no part of the wall can be visible.
        if (z_rotLeft < clip && z_rotRight < clip) return;

        x_rotLeft = x_left * cosine - z_left * sine;
        x_rotRight = x_right * cosine - z_right * sine;
        x_textureLeft = 0;
        x_textureRight = 0;
        // Texture columns are counted in eighths of the texture: LEFT uses the right half (4 to
        // 8), RIGHT the left half (0 to 4), and ALL the full width.
        if (renderSide == CentralHubAndSettings.sides.LEFT) {
            x_textureLeft = 4;
            x_textureRight = 8;
        }
        if (renderSide == CentralHubAndSettings.sides.RIGHT) {
            x_textureLeft = 0;
            x_textureRight = 4;
        }
        if (renderSide == CentralHubAndSettings.sides.ALL) {
            x_textureLeft = 0;
            x_textureRight = 8;
        }
        //clipping
        if (z_rotLeft < clip) {
            // Fraction of the way from left to right where the edge crosses z = clip. Position and
            // texture coordinate are both moved by this fraction, so the texture stays attached to
            // the wall.
            dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
            z_rotLeft += (z_rotRight - z_rotLeft) * dummy;
            x_rotLeft += (x_rotRight - x_rotLeft) * dummy;
            x_textureLeft += (x_textureRight - x_textureLeft) * dummy;
        }
        if (z_rotRight < clip) {
            dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
            z_rotRight = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
            x_rotRight = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
            x_textureRight = x_textureLeft + (x_textureRight - x_textureLeft) * dummy;
        }
//perspective correction
        x_pixelLeft = x_rotLeft / z_rotLeft * Height + x_centerScreen;
        x_pixelRight = x_rotRight / z_rotRight * Height + x_centerScreen;

        // A wall whose ends project in reverse order faces away from the camera or has no width,
        // so it is culled.
        if (x_pixelLeft >= x_pixelRight) return;

        y_pixelLeftTop = y_cornerTop / z_rotLeft * Height + y_centerScreen;
        y_pixelLeftBottom = y_cornerBottom / z_rotLeft * Height + y_centerScreen;

        y_pixelRightTop = y_cornerTop / z_rotRight * Height + y_centerScreen;
        y_pixelRightBottom = y_cornerBottom / z_rotRight * Height + y_centerScreen;

        x_pixelLeftInteger = (int) Math.ceil(x_pixelLeft);
        x_pixelRightInteger = (int) Math.ceil(x_pixelRight);
        if (x_pixelLeftInteger < 0) x_pixelLeftInteger = 0;
        if (x_pixelRightInteger > Width) x_pixelRightInteger = Width;
        // Screen-space interpolation is linear only in 1/z and u/z. These are interpolated, and u
        // is recovered by division in the column loop.
        z_rotLeftSmall = 1 / z_rotLeft;
        z_rotRightSmall = 1 / z_rotRight;
        x_rotLeftSmall = x_textureLeft / z_rotLeft;
        x_rotRightSmall = (x_textureRight / z_rotRight) - x_rotLeftSmall;

        //smooth texture
        x_pixelDiff = (x_pixelRight - x_pixelLeft);
        z_rotDiff = (z_rotRightSmall - z_rotLeftSmall);
        y_pixelTopDiff = (y_pixelRightTop - y_pixelLeftTop);
        y_pixelBottomDiff = (y_pixelRightBottom - y_pixelLeftBottom);
        for (int x = x_pixelLeftInteger; x < x_pixelRightInteger; x += pixelSize) {
            x_pixelRotation = (x - x_pixelLeft) / x_pixelDiff;
            zz = z_rotLeftSmall + z_rotDiff * x_pixelRotation;
            // Example: with left z of 1 and right z of 3, left u of 0 and right u of 8, the
            // midpoint has 1/z = 2/3 and u/z = 4/3. That gives u = 2 eighths, scaled by the
            // integer textureSize/8.
            x_texture = (int) Math.floor((x_rotLeftSmall + x_rotRightSmall * x_pixelRotation) / zz *  (Texture_manager.textureSize /8));

            y_pixelTop = y_pixelLeftTop + y_pixelTopDiff * x_pixelRotation;
            y_pixelBottom = y_pixelLeftBottom + y_pixelBottomDiff * x_pixelRotation;
            // Snaps the column onto the block grid. The loop then steps a whole block from that
            // snapped position.
            x = roundMultipleOf(x, pixelSize);
            y_pixelTopInteger = (int) Math.ceil(y_pixelTop);
            y_pixelBottomInteger = (int) Math.ceil(y_pixelBottom);
            if (y_pixelTopInteger < 0) y_pixelTopInteger = 0;
            if (y_pixelBottomInteger > Height) y_pixelBottomInteger = Height;
            // The depth stored is the true z again (1/zz), scaled by scaleCorrect-1. Sprites use
            // the same scale.
            z_buffer = (1 / zz) * (scaleCorrect - 1);
            for (int y = y_pixelTopInteger; y < y_pixelBottomInteger; y += pixelSize) {
                if (checkZbuffer(x, y, z_buffer, pixelSize)) { //see if in front
                    y_pixelRotation = (y - y_pixelTop) / (y_pixelBottom - y_pixelTop);
                    y_texture = (int) Math.floor(y_pixelRotation * (Texture_manager.textureSize));
                    y = roundMultipleOf(y, pixelSize);
                    // The texture row stride is fixed at 32 pixels.
                    int color = texture.getPixel(x_texture + y_texture * 32);
                    if (color != Color.transparantColor1) {
                        set3DPixel(x, y, Color.generateMix(color, lightColor), z_buffer, pixelSize);
                    } else {
                        // Transparent texels are drawn black only on full blocks. On other render
                        // types they are skipped, so what lies behind shows through.
                        if (block.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                            set3DPixel(x, y, 0, z_buffer, pixelSize);

                        }
                    }
                }
            } //end for y
        } //end for x
    }

    /**
     * Draws one floor tile as a screen-space triangle through a left, right and middle point on
     * the plane at height 0.5-yHeight. Each pixel inside is textured by casting its screen row
     * back onto that plane.
     */
    public static void renderTile_experimental(Render texture,double xLeft, double xRight, double zLeft, double zRight, double xMiddle, double zMiddle, double yHeight, Renderable block, int lightColor) {
        com.bradano.general.game_mechanica.Random.setLocalRandom(Camera.get_position_id());
        pixelSize = block.getMyColumnTile().pixel_size;
        x_left = ((block.getX() + xLeft) / 2 - right) * 2;
        z_left = ((block.getZ() + zLeft) / 2 - forward) * 2;

        x_right = ((block.getX() + xRight) / 2 - right) * 2;
        z_right = ((block.getZ() + zRight) / 2 - forward) * 2;

        x_middle = ((block.getX() + xMiddle + 0.5) / 2 - right) * 2;
        z_middle = ((block.getZ() + zMiddle + 0.5) / 2 - forward) * 2;
        y_surface = (0.5-yHeight - up) * 2;

        z_rotLeft = z_left * cosine + x_left * sine;
        z_rotRight = z_right * cosine + x_right * sine;
        z_rotMiddle = z_middle * cosine + x_middle * sine;

        //do not try to render something if out of reach
        if (z_rotLeft < clip && z_rotRight < clip && z_rotMiddle < clip) return;

        x_rotLeft = x_left * cosine - z_left * sine;
        x_rotRight = x_right * cosine - z_right * sine;
        x_rotMiddle = x_middle * cosine - z_middle * sine;
        //clipping
        if (z_rotLeft < clip) {
            dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
            z_rotLeft += (z_rotRight - z_rotLeft) * dummy;
            x_rotLeft += (x_rotRight - x_rotLeft) * dummy;
        }
        if (z_rotRight < clip) {
            dummy = (clip - z_rotLeft) / (z_rotRight - z_rotLeft);
            z_rotRight = z_rotLeft + (z_rotRight - z_rotLeft) * dummy;
            x_rotRight = x_rotLeft + (x_rotRight - x_rotLeft) * dummy;
        }
        y_a = y_surface / z_rotLeft * Height + y_centerScreen;
        y_b = y_surface / z_rotRight * Height + y_centerScreen;
        y_m = y_surface / z_rotMiddle * Height + y_centerScreen;
        // Skips the tile when all three projected y values fall off screen, or below when all
        // three x values do. One vertex on screen is enough to continue.
        if (((y_a > Height || y_a < 0) && (y_b > Height || y_b < 0) && (y_m > Height || y_m < 0)))
            return; //testen of het überhaupt in beeld is

        x_a = x_rotLeft / z_rotLeft * Height + x_centerScreen;
        x_b = x_rotRight / z_rotRight * Height + x_centerScreen;
        x_m = x_rotMiddle / z_rotMiddle * Height + x_centerScreen;
        if (((x_a > Width || x_a < 0) && (x_b > Width || x_b < 0) && (x_m > Width || x_m < 0)))
            return; //x b&a buiten beeld =? terug
        //vertices for triangle

        x_values[0] = x_a;
        x_values[1] = x_b;
        x_values[2] = x_m;
        y_values[0] = y_a;
        y_values[1] = y_b;
        y_values[2] = y_m;
        // Sorts the three vertices by screen x. The top edge is then the path left → middle →
        // right, and the bottom edge is the direct line from left to right.
        index_pixelMiddle = getMiddleIndex(x_values);
        index_pixelLeft = getLeftIndex(x_values);       //leftmost point
        index_pixelRight = getRightIndex(x_values);        //rightmost point
        x_pixelMiddle = x_values[index_pixelMiddle];
        x_pixelLeft = x_values[index_pixelLeft];        //leftmost point
        x_pixelRight = x_values[index_pixelRight];        //rightmost point
        y_pixelMiddle = y_values[index_pixelMiddle];
        y_pixelLeft = y_values[index_pixelLeft];        //leftmost point
        y_pixelRight = y_values[index_pixelRight];      //rightmost point

        //verzamel top pixels (pixeltop)
        x_pixelLeftInteger = (int) Math.ceil(x_pixelLeft);
        x_pixelRightInteger = (int) Math.ceil(x_pixelRight);
        if (x_pixelLeftInteger < 0) x_pixelLeftInteger = 0;
        if (x_pixelRightInteger > Width) x_pixelRightInteger = Width;
        // Height of the tile plane in the x16 world scale. It is combined with the camera height
        // below to find the plane's distance along each screen row.
        floorPos = (yHeight * 16 - 8) * -1;
        for (int x = x_pixelLeftInteger; x < x_pixelRightInteger; x += pixelSize) {
            if (x < x_pixelMiddle) {
                x_pixelRotationCurved = (x - x_pixelLeft) / (x_pixelMiddle - x_pixelLeft);
                y_pixelTop = y_pixelLeft + (y_pixelMiddle - y_pixelLeft) * x_pixelRotationCurved;
            } else {
                // Simplifies to (right - x)/(right - middle). It falls from 1 at the middle vertex
                // to 0 at the right vertex, so the top edge follows the second triangle edge.
                x_pixelRotationCurved = ((x_pixelMiddle - x) / (x_pixelRight - x_pixelMiddle)) + 1;
                y_pixelTop = y_pixelRight + (y_pixelMiddle - y_pixelRight) * x_pixelRotationCurved;
            }
            x_pixelRotation = (x - x_pixelLeft) / (x_pixelRight - x_pixelLeft);
            y_pixelBottom = y_pixelLeft + (y_pixelRight - y_pixelLeft) * x_pixelRotation;
            x = roundMultipleOf(x,pixelSize);
            // Swap done by addition and subtraction, with no temporary. It makes sure the span
            // runs from the smaller y to the larger.
            if (y_pixelBottom < y_pixelTop) {
                y_pixelBottom = y_pixelBottom + y_pixelTop;
                y_pixelTop = y_pixelBottom - y_pixelTop;
                y_pixelBottom = y_pixelBottom - y_pixelTop;//wissel
            }
            if (y_pixelTop < 0) y_pixelTop = 0;
            if (y_pixelBottom > Height) y_pixelBottom = Height;
            y_pixelTopInteger = (int) Math.ceil(y_pixelTop);
            y_pixelBottomInteger = (int) Math.ceil(y_pixelBottom);
            for (int y = y_pixelTopInteger; y < y_pixelBottomInteger; y += pixelSize) {
                // Ray-plane intersection: the plane's height relative to the eye, divided by the
                // row's slope from the horizon, gives the distance to the floor for this row.
                zz = (floorPos + (up * -16)) / ((y - y_centerScreen) / Height);
                z_buffer = zz / 2;
                y = roundMultipleOf(y, pixelSize);
                if (checkZbuffer(x, y, z_buffer, pixelSize)) { //see if in front
                    depth = (x - x_centerScreen) / Height;
                    depth = depth * zz;
                    // Rotates the camera-space hit point back into world space and adds the camera
                    // position, so the floor texture stays fixed to the world.
                    xx = depth * cosine + zz * sine + right * 16;
                    yy = zz * cosine - depth * sine + forward * 16;
                    // The mask wraps into 0 to textureSize-1. This acts as a true modulo when
                    // textureSize is a power of two: with size 32, xx = 9 gives 36 & 31 = 4.
                    x_texture = (int) (xx * (Texture_manager.textureSize / 8.0)) & (bitWiseAndOperator);
                    y_texture = (int) (yy * (Texture_manager.textureSize / 8.0)) & (bitWiseAndOperator);

                    int color = texture.getPixel(x_texture + y_texture * 32);
                    if (color != Color.transparantColor1) {
                        set3DPixel(x, y, Color.generateMix(color, lightColor), z_buffer, pixelSize);
                    } else {
                        if (block.getRenderType() == CentralHubAndSettings.renderType.FULLBLOCK) {
                            set3DPixel(x, y, 0, z_buffer, pixelSize);

                        }
                    }
                } //end found side tile
            } //end for y
        } //end for x
    }

    /**
     * Draws a camera-facing sprite centered at the given point. mode picks its size, and the whole
     * sprite shares one depth value.
     */
    public static void renderSprite_experimental(Render texture, double xMiddle, double zMiddle, double yHeight, Renderable block, byte mode, int lightColor) {
        com.bradano.general.game_mechanica.Random.setLocalRandom(Camera.get_position_id());
        pixelSize = block.getMyColumnTile().pixel_size;
        x_middle = (xMiddle / 2 - right) * 2 + 0.5;
        z_middle = (zMiddle / 2 - forward) * 2 + 0.5;

        z_rotMiddle = z_middle * cosine + x_middle * sine;
        if (z_rotMiddle < clip) return;

        //to determine if sprite within screen
        byte x_offset = (byte) Math.floor(mode * 0.5);
        byte y_offset = (byte) Math.ceil(mode * 0.5);
        // Raises or lowers the center by a quarter unit for each extra tile: +0.25 at y_offset 0,
        // 0 at 1, and -0.25 at 2.
        y_middle = (0.25 * (-y_offset + 1) - yHeight - up) * 2;
        x_rotMiddle = x_middle * cosine - z_middle * sine;
        y_rotMiddle = y_middle;//rotatie in y is niet nodig
        x_pixel = x_rotMiddle / z_rotMiddle * Height + x_centerScreen;
        y_pixel = y_rotMiddle / z_rotMiddle * Height + y_centerScreen;

        // The half-size on screen is y_centerScreen times the tile count, divided by depth, so the
        // sprite shrinks with distance.
        x_pixelLeft = x_pixel - (y_centerScreen * (x_offset + 1)) / z_rotMiddle;
        x_pixelRight = x_pixel + (y_centerScreen * (x_offset + 1)) / z_rotMiddle;
        y_pixelLeft = y_pixel - (y_centerScreen * (y_offset + 1)) / z_rotMiddle;
        y_pixelRight = y_pixel + (y_centerScreen * (y_offset + 1)) / z_rotMiddle;

        //leftmost point
        x_pixelLeftInteger = ((int) Math.ceil(x_pixelLeft)) + (pixelSize - 1);
        x_pixelRightInteger = (int) Math.ceil(x_pixelRight);
        y_pixelLeftInteger = ((int) Math.ceil(y_pixelLeft)) + (pixelSize - 1);
        y_pixelRightInteger = (int) Math.ceil(y_pixelRight);

        if (x_pixelLeftInteger < 0) x_pixelLeftInteger = 0;
        if (x_pixelRightInteger > Width) x_pixelRightInteger = Width;
        if (y_pixelLeftInteger < 0) y_pixelLeftInteger = 0;
        if (y_pixelRightInteger > Height) y_pixelRightInteger = Height;
        // The depth shared by all of the sprite's pixels, scaled the same way as wall depth so the
        // two compare correctly.
        z_rotMiddle = z_rotMiddle * (scaleCorrect - 1); //self construct zbuffer

        for (int x = x_pixelLeftInteger; x < x_pixelRightInteger; x += pixelSize) {
            x = roundMultipleOf(x, pixelSize);

            x_pixelRotation = (x - x_pixelLeft) / (x_pixelRight - x_pixelLeft);
            x_texture = (int) Math.floor(Texture_manager.textureSize * (x_offset + 1) * x_pixelRotation);

            for (int y = y_pixelLeftInteger; y < y_pixelRightInteger; y += pixelSize) {
                y = roundMultipleOf(y, pixelSize);
                if (checkZbuffer(x, y, z_rotMiddle, pixelSize)) {
                    y_pixelRotation = (y - y_pixelLeft) / (y_pixelRight - y_pixelLeft);
                    y_texture = (int) Math.floor(Texture_manager.textureSize * (y_offset + 1) * y_pixelRotation);
                    // With no texture, the depth test still runs but nothing is written.
                    if (texture!=null) {
                        // The row stride grows with the sprite's width in tiles: 32 pixels for
                        // each tile.
                        int color = texture.getPixel(x_texture + y_texture * (32 * (x_offset + 1)));
                        if (color != Color.transparantColor1) {
                            set3DPixel(x, y, Color.generateMix(color, lightColor), z_rotMiddle, pixelSize);
                        }
                    }
                }
            }
        }
    }

    /**
     * Darkens a color linearly with depth and turns it black at 2*renderDistance. Values above
     * 0x7FFD are returned unchanged, which includes the raw Integer.MAX_VALUE-1 background depth.
     */
    public static int renderDistanceLimiter(int color, double zBufferValue) { //together with buffer, makes a 3d effect out of a 2d plane
        if (zBufferValue > 0x7FFD) return color;
        double brightness;
        if (CentralHubAndSettings.dithering.get_selected() == "random") {
            int random_noise_value = com.bradano.general.game_mechanica.Random.get_random_number_local(-noise_intensity, noise_intensity);
            // Random dithering jitters the divisor by the noise value and adds that value's offset
            // from noise_table. This breaks the fog gradient into grain instead of bands.
            brightness = (zBufferValue / (renderDistance * 2 + random_noise_value))+noise_table[random_noise_value + noise_intensity];
        } else { //other select dithering algorithms
            brightness = zBufferValue / (renderDistance * 2);
        }

        if (brightness <= 0.0) {
            return color;
        }
        if (brightness >= 1.0) {
            return 0;
        }
        // Turns the fog amount into a brightness factor: with renderDistance 64 and a depth of 32,
        // the fog amount is 0.25 and the color keeps 75% of its value.
        brightness = (brightness - 1) * -1;//sign + inverse
        // Colors are 24-bit RGB, 8 bits a channel. Each channel
        // is scaled on its own and truncated, so at brightness 0.5 a red of 255 becomes 127.
        return (int) ((color >> 16 & 0xFF) * brightness) << 16 | (int) ((color >> 8 & 0xFF) * brightness) << 8 | (int) ((color & 0xFF) * brightness);
    }

    /**
     * Returns true if any pixel in the size x size block has a stored depth greater than zvalue. A
     * partly hidden block is therefore drawn whole.
     */
    private static boolean checkZbuffer(int xa, int ya, double zvalue, byte size) {
        if (size == 1) {
            return zBuffer.getzBuffer(xa, ya) > zvalue;
        }else{
            for (int xb = 0; xb < size; ++xb) {
                for (int yb = 0; yb < size; ++yb) {
                    if (zBuffer.getzBuffer(xa + xb,ya + yb) > zvalue) return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the depth and the fogged color for each pixel of a size x size block starting at (xa,
     * ya).
     */
    private static void set3DPixel(int xa, int ya, int colorvalue, double zvalue, byte size) {
        if (size == 1) {
            setCheckedPixel(xa, ya, renderDistanceLimiter(colorvalue, zvalue));
            zBuffer.setZbufferValue(xa,ya,zvalue);
            return;
        }
        double sanitized_zvalue = zvalue;
        // Only the fog gets the substitute depth: the sky's Integer.MAX_VALUE-1 is shaded as if at
        // depth 1, while the depth buffer keeps the original value.
        if (sanitized_zvalue == Integer.MAX_VALUE - 1) sanitized_zvalue = 1;
        for (int xb = 0; xb < size; ++xb) {
            for (int yb = 0; yb < size; ++yb) {
                zBuffer.setZbufferValue(xa + xb, ya + yb,zvalue);
                setCheckedPixel(xa + xb, ya + yb, renderDistanceLimiter(colorvalue, sanitized_zvalue));

            }
        }

    }

    /**
     * Replaces any color found in non_legal_colors with the entry at the same index in
     * convert_to_legal. The loop does not stop at a match, so later entries can change a value
     * that was already replaced.
     */
    private static void setCheckedPixel(int x, int y, int colorvalue) {
        for (byte i = 0; i < Color.non_legal_colors.length; i++) {
            if (colorvalue == Color.non_legal_colors[i]) {
                colorvalue = Color.convert_to_legal[i];
            }
        }
        setPixel(x, y, colorvalue);
    }

    public static void setPixel(int x, int y, int value) {
        // Row-major index: row y starts at y*Width.
        int pixel = (x + (y * Width));
        setPixel(pixel, value);
    }
    public static void setPixel(int pixel, int value) {
        // Indices outside the array are ignored rather than thrown.
        if (pixel < pixels.length && pixel >= 0) {
            pixels[pixel] = value;
            return;
        }
    }

    /**
     * Returns the live buffer that the drawing methods write into, not a snapshot.
     */
    public static int[] getPixelArray() {
        return pixels;
    }

}
