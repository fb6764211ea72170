/*
 * Loads one font glyph from a texture atlas and keeps two bitmaps of it: the full square cell for
 * monospaced text, and a copy with blank side columns cut off for proportional text. The
 * disable_proportional_font setting is read on every call to getc_pixels and the width getters, so
 * switching it needs no reload. Chars above 0x100 and below 0x200 come from a 16-pixel atlas; all
 * others come from an 8-pixel one.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.Render;
import com.bradano.graphics.Textures.Texture_manager;

public class Character {
	private byte texture_width = 0, character_width = 0, character_offset = 0;
	private Render character_pixels_proportional, character_pixels_monotype;
	private char character;
	
	public Character(char character_index) {
		load_pixels(character_index);
	}
	
	private void load_pixels(char c) {
		character = c;
		// Codes above 0x200 keep only their low byte, so they always take the 8-pixel path below.
		if (c > 0x200) c &= 0x00ff;
		boolean different_default_texture = false;
		// Both bounds are exclusive. 0x141 becomes index 0x41 in the 16-pixel atlas, while 0x100
		// itself stays in the 8-pixel one.
		if (c < 0x200 && c > 0x100) {
			different_default_texture = true;
			texture_width = 16;
			character_width = 16;
			character_offset = 0;
			c = (char)(c - 0x100);
		} else {
			texture_width = 8;
			character_width = 0;
			character_offset = 0;
		}
		if (!different_default_texture) {
			character_pixels_monotype = new Render(texture_width, texture_width);
			byte tex = 19;
			int x = getX(c), y = getY(c);
			character_pixels_monotype = Texture_manager.getTexture(x * texture_width, y * texture_width, texture_width, texture_width, tex, 0, false, true);
		} else {
			character_pixels_monotype = new Render(texture_width, texture_width);
			byte tex = 18;
			int x = getX(c), y = getY(c);
			character_pixels_monotype = Texture_manager.getTexture(x * texture_width, y * texture_width, texture_width, texture_width, tex, 0, false, true);
		}
		character_pixels_proportional = this.convert_to_proportional(texture_width, character_pixels_monotype);
	}
	
	// Strips fully transparent columns from the left and right edges of the glyph.
	private Render convert_to_proportional(byte texture_width, Render render) {
		Render to_return;
		boolean[] do_not_render = new boolean[texture_width];
		character_width = texture_width;
		boolean continue_to = true;
		// The leading scan lowers character_width and marks each fully transparent column, so
		// character_offset ends as the index of the last one. Example: an 8-pixel cell with
		// columns 0-1 and 6-7 blank gives width 4 and offset 1, and columns 2-5 are copied to 0-3.
		for (byte x = 0; x < texture_width; x++) {
			for (byte y = 0; y < texture_width; y++) {
				if (render.getPixel(x, y) != Render.transparantColor1) { continue_to = false; break; }
			}
			if (!continue_to) {
				break;
			}
			character_width--;
			do_not_render[x] = true;
			character_offset = x;
		}
		continue_to = true;
		for (byte x = (byte) (texture_width - 1); x >= 0; x--) {
			for (byte y = 0; y < texture_width; y++) {
				if (render.getPixel(x, y) != Render.transparantColor1) { continue_to = false; break; }
			}
			if (!continue_to) {
				break;
			}
			character_width--;
			do_not_render[x] = true;
		}
		// Only an all-blank glyph reaches this, because both scans then cover every column (8 - 8
		// - 8 = -8). Its width is clamped to 0 and the untrimmed bitmap is used.
		if (character_width < 0) { character_width = 0; return character_pixels_monotype; }
		to_return = new Render(character_width, texture_width);
		to_return.blankScreen(Render.transparantColor1);
		int skipped = 0;
		boolean has_been_rendering = false;
		// skipped counts the dropped leading columns. The loop stops at the first marked column
		// after copying began, which is the trailing blank run.
		for (byte x = 0; x < texture_width; x++) {
			if (!do_not_render[x]) {
				has_been_rendering = true;
				for (byte y = 0; y < texture_width; y++) {
					to_return.setPixel(x - skipped, y, render.getPixel(x, y));
				}
			} else { 
				if (has_been_rendering) break;
				skipped = x + 1;
			}
		}
		return to_return;
	}


	
	public Render getc_pixels() {
		return CentralHubAndSettings.disable_proportional_font.get_checked() ? character_pixels_monotype : character_pixels_proportional;
	}
	
	public byte get_width() {
		if (CentralHubAndSettings.disable_proportional_font.get_checked())
			return texture_width;
		else
			return get_width((byte) 4);
	}
	
	/**
	 * A zero-width glyph other than char 0, such as an all-blank cell, advances by the given
	 * pixels instead. get_width() passes 4 for this.
	 */
	public byte get_width(byte pixels) {
		if ((CentralHubAndSettings.disable_proportional_font.get_checked() ? texture_width : character_width) == 0 && character != 0)
			return pixels;
		else
			return CentralHubAndSettings.disable_proportional_font.get_checked() ? texture_width : character_width;
	}
	
	public byte get_height() {
		return texture_width;
	}
	/**
	 * Gives the glyph's column in the atlas as the code taken modulo the cells per row (256 /
	 * texture_width). For example, 65 in the 8-pixel atlas gives 65 - 32 - 32 = 1.
	 */
	private int getX(int characterX)
	{
		boolean running = true;
		int idToWorkWith = characterX;
		while (running) {
			if (idToWorkWith < 0) running = false;
			if (idToWorkWith < (256 / texture_width))
				return idToWorkWith;
			idToWorkWith -= (256 / texture_width);
		}
		return 0;
	}

	/**
	 * Gives the glyph's row in the atlas: 65 / 32 = 2 in the 8-pixel atlas, and 0x41 / 16 = 4 in
	 * the 16-pixel one.
	 */
	private int getY(int characterY)
	{
		return (int)Math.floor(characterY / (256 / texture_width));
	}
}
