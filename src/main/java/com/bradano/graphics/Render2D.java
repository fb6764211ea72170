/*
 * Draws the 2D overlay on top of the 3D frame: the crosshair pixel, a bottom status bar, recent
 * player messages, an optional stats panel and an optional log of captured console output. drawGui
 * is the per-frame entry point and calls the other draw methods in a fixed order, so each later
 * layer paints over the earlier ones. All text goes through the static renderString overloads,
 * which turn a String into Latin-1 code points. rs then lays those code points out left to right,
 * and rs2 styles each glyph by the background mode.
 */
package com.bradano.graphics;

import com.bradano.Game;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Direction;
import com.bradano.graphics.GUI.BottomBar;
import com.bradano.graphics.GUI.Controls.Character_properties;
import com.bradano.graphics.GUI.Controls.Characters;
import com.bradano.graphics.GUI.Controls.Text_box;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.mobs.Player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class Render2D extends com.bradano.graphics.Render {

    /**
     * Supplies the current level's floor number for the status bar and the target player read by
     * the stats panel.
     */
    protected Game game;
    /**
     * Initialised after the superclass constructor but before the constructor body runs, so game
     * is still null when the bar receives this.
     */
    private BottomBar bottomBar = new BottomBar(this);
    public boolean mergeTextures = true;
    /**
     * Width and height are narrowed to short, so values above 32767 wrap around.
     */
    public Render2D(int width, int height, Game game) {
        super((short) width, (short) height);
        // The order of these add_text calls fixes the slot indices 0 to 3 that drawGui passes to
        // edit_value.
        bottomBar.add_text("HEALTH", "");
        bottomBar.add_text("AMMO", "");
        bottomBar.add_text("POINTS", "");
        bottomBar.add_text("AREA", "");
        bottomBar.reverse_colors();
        this.game = game;
    }

    public void drawGui(Player player) {
        // Row-major pixel index of the screen centre; for a 320x240 frame this is 160 + 120 * 320
        // = 38560.
        setPixel(this.Width / 2 + this.Height / 2 * this.Width, 0xFFFFFF);
        zBuffer.setZbufferValue(this.Width / 2, this.Height / 2, -1.0);
        // Points stay as seven dashes unless the debug level is exactly 0.
        String points = "-------";
        // Zero-padded to three digits, so an ammo count of 7 becomes "007"; larger values keep all
        // their digits.
        String ammo = String.format("%03d", player.getAmmo());
        String health = String.format("%03d", player.getHealth());
        if (CentralHubAndSettings.getDebug() == 0) {
            points = String.format("%07d", player.getPoints());

        }
        String floor = String.format("%03d", this.game.getLevelPackageManager().getLevel().floor);
        bottomBar.edit_value(0, health);
        bottomBar.edit_value(1, ammo);
        bottomBar.edit_value(2, points);
        // Slot 3 was added as AREA and shows the floor number.
        bottomBar.edit_value(3, floor);
        bottomBar.render(player, this);

        // The order here is the drawing order: messages over the bar, stats over messages, debug
        // log over stats, and draw_elements last.
        this.draw_playerMessage(player);
        this.drawStats(4, 4);
        this.drawDebug();
        this.draw_elements();
    }
    public void draw_elements() {

    }

    /**
     * Draws at most about ten lines of player messages, stacked downwards from y = 6, taking
     * entries from the end of the list first. Each Text_box stored on the player is changed in
     * place: its text is upper-cased and its position and colours are reset every frame.
     */
    public void draw_playerMessage(Player player) {
        ArrayList<Text_box> texts = new ArrayList<Text_box>();
        int y = -6; int x1 = 6; int x2 = Width;
        int last_lineOccupation = 1;
        int total_lineOccupation = 0;
        for(int i = player.player_messages.size() - 1; i >= 0; i--) {
            Text_box text = player.player_messages.get(i);
            text.setText(text.getText().toUpperCase());
            // The step uses the line count of the previous accepted message. The first box starts
            // at -6 + 12 = 6, and a two-line message before the next one pushes that one to 6 + 24
            // = 30.
            int y_start = y += last_lineOccupation * 12;
            int y_stop = y_start + 10;
            text.setDimentions(x1, x2, y_start, y_stop);
            text.setForeColor(GUI.getHightlight_textcolor());
            text.setBackColor(GUI.getShaddow_color(text.getForeColor()));
            text.setAlignment(CentralHubAndSettings.textAlignment.LEFT);
            text.setShaddowType(CentralHubAndSettings.backgroundMode.FILL);
            // The limit is checked before adding, so the total can pass 10. With 9 lines held, a
            // three-line message is still added, giving 12, and every later message is skipped.
            if(total_lineOccupation < 10) {
                texts.add(text);
                last_lineOccupation = texts.get(texts.size() - 1).getLineCount();
                total_lineOccupation += last_lineOccupation;
            }
        }
        for(int i = 0; i < texts.size(); i++) {
            texts.get(i).render(this);
        }
    }
    public void drawDebug() {
        if (CentralHubAndSettings.drawDebug) {
            ArrayList<Text_box> texts = new ArrayList<Text_box>();
            int y = -10;
            int last_lineOccupation = 1;
            int total_lineOccupation = 0;
            for(int i = CentralHubAndSettings.system_out_buffer.size() - 1; i >= 0; i--) {
                // y is advanced first, and y_stop then uses the new y. The first entry gets 0 to
                // 11 because last_lineOccupation still holds its starting value of 1.
                texts.add(new Text_box(CentralHubAndSettings.system_out_buffer.get(i), 0, Width, y += 10 * last_lineOccupation, y + last_lineOccupation + 10));
                texts.get(texts.size() - 1).setForeColor(0xc6e0ff);
                texts.get(texts.size() - 1).setBackColor(0x00136d);
                texts.get(texts.size() - 1).setShaddowType(CentralHubAndSettings.backgroundMode.DROPSHADDOW);
                last_lineOccupation = texts.get(texts.size() - 1).getLineCount();
                // Once more than 14 lines are held, the entry just added (the oldest so far) is
                // dropped and the walk ends, so the newest entries fill the lines from the top.
                if((total_lineOccupation += last_lineOccupation) > 14) {
                    texts.remove(texts.size() - 1);
                    break;
                }
            }
            for(int i = 0; i < texts.size(); i++) {
                texts.get(i).render(this);
            }
        }
    }

    /**
     * Shown when drawStats is set or when the administrative test checkbox is ticked. Rows sit 10
     * pixels apart from yOffset, and the row at 60 is left empty.
     */
    public void drawStats(int xOffset, int yOffset) {
        if (CentralHubAndSettings.drawStats || CentralHubAndSettings.testAdministrativeFunctions.get_checked()) {

            int lightColor = 0xFFFFFF;
            // Unless lightBJSHEAD is set, the default colour is used.
            if (CentralHubAndSettings.lightBJSHEAD) {
                lightColor = this.game.targetPlayer.getColumnTile().light;
            }

            renderString(CentralHubAndSettings.Title, 0 + xOffset, 0 + yOffset, 60, false, 0x10863A, 16777215, CentralHubAndSettings.backgroundMode.FILL, this);
            renderString("FPS:" + CentralHubAndSettings.fps, 0 + xOffset, 10 + yOffset, 60, false, 0x10863A, 16777215, CentralHubAndSettings.backgroundMode.FILL, this);
            // Multiplying by 100, rounding and dividing as a double keeps two decimals, so 3.14159
            // becomes 314 and then 3.14. The bracketed part is the angle converted to degrees,
            // truncated to an int and zero-padded to three digits.
            renderString("playerR:" + (double)Math.round(CentralHubAndSettings.playerR * 100) / 100 + " (" + String.format("%03d", (int) CentralHubAndSettings.randToDeg(CentralHubAndSettings.playerR)) + ") (" + this.game.targetPlayer.getLookDirection().toString() + ")", 0 + xOffset, 20 + yOffset, 60, false, 0xE65D8C, 0, CentralHubAndSettings.backgroundMode.FILL, this);
            renderString("playerX:" + (double)Math.round(CentralHubAndSettings.playerX * 100) / 100 + " (" + this.game.targetPlayer.getSmallXRounded()  + ")", 0 + xOffset, 30 + yOffset, 60, false, 0xE65D8C, 0, CentralHubAndSettings.backgroundMode.FILL, this);
            renderString("playerZ:" + (double)Math.round(CentralHubAndSettings.playerZ * 100) / 100 + " (" + this.game.targetPlayer.getSmallZRounded()  + ")", 0 + xOffset, 40 + yOffset, 60, false, 0xE65D8C, 0, CentralHubAndSettings.backgroundMode.FILL, this);
            // The second value is (playerY + 8) * 100 rounded; for playerY = -7.5 that gives 50.
            renderString("playerY:" + (double)Math.round(CentralHubAndSettings.playerY * 100) / 100 + " (" + Math.round((CentralHubAndSettings.playerY + 8) * 100) + ") (" + this.game.targetPlayer.getReachMode().toString() + ")", 0 + xOffset, 50 + yOffset, 60, false, 0xE65D8C, 0, CentralHubAndSettings.backgroundMode.FILL, this);

            renderString(String.valueOf(this.game.targetPlayer.getColumnTile().getLight_level()), 0 + xOffset, 70 + yOffset, 60, false, 0xE64194, 0, CentralHubAndSettings.backgroundMode.FILL, this);

            if (CentralHubAndSettings.testAdministrativeFunctions.get_checked()) {
                renderString("WARNING!", 0 + xOffset, 90 + yOffset, 60, false, 0x00045A, 0, CentralHubAndSettings.backgroundMode.FILL, this);
                renderString("The game is in administrative test mode.", 9 + xOffset, 100 + yOffset, 60, false, 0xE65D8C, 0, CentralHubAndSettings.backgroundMode.FILL, this);
                renderString("No graphical tasks will be performed in this mode.", 9 + xOffset, 110 + yOffset, 60, false, 0xE65D8C, 0, CentralHubAndSettings.backgroundMode.FILL, this);
                renderString("To fix this; set testAdministrativeFunctions", 9 + xOffset, 130 + yOffset, 60, false, 0xE65D8C, 0, CentralHubAndSettings.backgroundMode.FILL, this);
                renderString("to no in the service menu.", 9 + xOffset, 140 + yOffset, 60, false, 0xE65D8C, 0, CentralHubAndSettings.backgroundMode.FILL, this);
            }

            // Placed Texture_manager.textureSize + 16 pixels from the left and 37 pixels above the
            // bottom edge, with a drop shadow in lightColor.
            renderString("Make sure to visit www.homepage.example", Texture_manager.textureSize + 16, Height - 16 - 21, 60, true, lightColor, 0, CentralHubAndSettings.backgroundMode.DROPSHADDOW, this);
        }
    }

    /**
     * Convenience form that uses a limit of 60, a transparent background colour and no background
     * effect.
     */
    public static void renderString(String string, int x, int y, int color, Render render){
        renderString(string, x, y, 60, true, color, Color.transparantColor1,CentralHubAndSettings.backgroundMode.NONE, render);
    }

    public static void renderString(char[] points, int x, int y, int color, Render render) {
        renderString(points, x, y, 60, color, Color.transparantColor1, CentralHubAndSettings.backgroundMode.NONE, render);
    }

    /**
     * Sends the code points straight to rs, skipping the Latin-1 conversion that the String forms
     * perform.
     */
    public static void renderString(char[] points, double x, double y, int maxCharacters, int color, int bk_color, CentralHubAndSettings.backgroundMode background, Render render) {
        rs(points,0, x, y, true, color, bk_color, background, render, 19);
    }

    public static void renderString(String string, double x, double y, int maxCharacters, boolean tr, int color, int bkColor, CentralHubAndSettings.backgroundMode background, Render render) {
        renderString(string, x, y, maxCharacters, tr, color, bkColor, background, render, 19);
    }

    /**
     * Builds the style for one glyph and draws it at x truncated to an int plus charWidths. NONE
     * sets only the fore colour. FILL adds a background in bkColor and a shadow in a darkened
     * bkColor. The two shadow modes add a shadow in bkColor unless the sun direction is NONE or
     * ALL; ALL gives bold in bkColor and NONE adds nothing.
     */
    public static void rs2(char character, int charWidths, int layer, double x, double y, boolean tr, int color, int bkColor, CentralHubAndSettings.backgroundMode background, Render render) {
        Character_properties character_properties = new Character_properties();
        character_properties.setFore_color(color);
        Direction sun_direction = new Direction(Direction.direction.NORTHEAST);
        if (background == CentralHubAndSettings.backgroundMode.DROPSHADDOW || background == CentralHubAndSettings.backgroundMode.KIKFORSSHADDOW) {
            if (sun_direction.isDirection(Direction.direction.NONE) || sun_direction.isDirection(Direction.direction.ALL)) {
                if (sun_direction.isDirection(Direction.direction.ALL)) {
                    character_properties.setBold(true, bkColor);
                }
            } else {
                character_properties.setShaddow(true, bkColor);
            }
        } else if (background == CentralHubAndSettings.backgroundMode.FILL) {
            character_properties.setBackground(true, bkColor);
            character_properties.setShaddow(true, Color.darken(bkColor));
        }

        Characters.render_character(character, character_properties, (int) x  + charWidths,(int) y, render);
    }

    public static void rs(char[] points, int layer, double x, double y, boolean tr, int color, int bkColor, CentralHubAndSettings.backgroundMode background, Render render, int letterset) {
        int width = 0;
        // Each glyph is offset by the sum of the earlier glyphs' widths plus a 1-pixel gap after
        // each one. Widths of 5 and 3 put the first three glyphs at offsets 0, 6 and 10.
        for (int i = 0; i < points.length; i++) {
            rs2(points[i], width, layer, x, y, tr, color, bkColor, background, render);
            width = width + Characters.get_width(points[i]) + 1;
        }
    }

    public static void renderString(String string, double x, double y, int maxCharacters, boolean tr, int color, int bkColor, CentralHubAndSettings.backgroundMode background, Render render, int letterset) {
        // Encoding as ISO-8859-1 gives one byte per character and replaces characters outside
        // Latin-1 with '?'.
        byte[] ASCII = string.getBytes(StandardCharsets.ISO_8859_1);
        int stringSize = ASCII.length;
        char[] character_points = new char[stringSize];
        for (int ii = 0; ii < stringSize; ii++) {
            // Masking with 0xFF undoes Java's signed bytes, so 'é', stored as -23, becomes code
            // point 233.
            character_points[ii] = (char) (ASCII[ii] & 0xFF);
        }
        rs(character_points,0, x, y, tr, color, bkColor, background, render, letterset);
    }

}
