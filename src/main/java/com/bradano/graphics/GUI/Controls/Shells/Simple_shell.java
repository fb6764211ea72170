/*
 * Draws a rectangular frame, stretched to any size, from one 32-pixel tile of a texture sheet into
 * a Render buffer. Each shell's bounds, padding, header height, tint and tile position are held
 * per instance. render_shell first reads a small color-translation table from inside the chosen
 * tile. It then walks every screen pixel of the padded rectangle, picks the matching tile pixel
 * for corners, edges or fill, and hands it to set_shell_pixel to be tinted and written. setStyle
 * chooses which tile is used, and setDimentions sets the bounds.
 */
package com.bradano.graphics.GUI.Controls.Shells;

import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.Render;
import com.bradano.graphics.Textures.Texture_manager;

import java.util.Hashtable;

public class Simple_shell {

	/**
	 * Tile coordinates are counted in whole 32-pixel tiles, so (0, 6) starts at pixel (0, 192) of
	 * the sheet.
	 */
	private int textureID = 13;
	private int textureX = 0;
	private int textureY = 6;
	/**
	 * This is the default tint passed by render_shell(Render), and it is changed through setColor.
	 */
	private int my_color = 0xffffff;
	/**
	 * Rows within this many pixels of the padded top are tinted with the GUI title bar color
	 * instead of the shell color.
	 */
	private int header_height = 0;

	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	
	

	public static enum style {

		FLAT, HILL, DENT, MODERN, LEGACY, LEGACY2, INGAME, BTMBAR, CheckBox, RadioBtn, NONE, Stripe

	};

	private style mystyle = style.NONE;
	private int startXOrigional = 0;
	private int startYOrigional = 0;
	private int startX = 0;
	private int startY = 0;
	private int endX = 0;
	private int endY = 0;
	private int width = 0;
	private int height = 0;
	private int padding = 0;

	public Simple_shell() {

	}

	public Simple_shell(int xStart, int xEnd, int yStart, int yEnd, int padding) {
		setDimentions(xStart, xEnd, yStart, yEnd);
		setPadding(padding);
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public void setHeader(int height) {

		header_height = height;
	}

	/**
	 * Width and height are computed only here, so the individual start and end setters leave them
	 * stale.
	 */
	public void setDimentions(int xStart, int xEnd, int yStart, int yEnd) {

		startXOrigional = xStart;
		startYOrigional = yStart;
		startX = xStart;
		endX = xEnd;

		startY = yStart;
		endY = yEnd;

		width = xEnd - xStart;
		height = yEnd - yStart;

	}

	public void render(Render render) {
		render_shell(render);
	}

	public void render_shell(Render render) {
		render_shell(render, my_color);
	}

	/**
	 * The tile is split into 8-pixel pieces. Corners are copied one to one, and edges and fill are
	 * stretched from the tile's middle columns or rows.
	 */
	public void render_shell(Render render, int mix_with) {
		int TextureWidth = 32;
		int PiceWidth = TextureWidth / 4;

		int xTexture = 0;
		int yTexture = 0;
		Hashtable<Integer, Integer> color_translators = new Hashtable<Integer, Integer>();

		// Two pixel columns in the tile hold key/value pairs of colors that are drawn unmixed
		for (int i = 0; i < PiceWidth / 2; i++) {
			int color_key = Texture_manager.getTexture(textureID)
					.getPixel(
							(textureX * TextureWidth + PiceWidth)
									+ ((textureY * TextureWidth + PiceWidth + i) * Texture_manager.palletWidth));
			int color_value = Texture_manager.getTexture(textureID)
					.getPixel(
							(textureX * TextureWidth + PiceWidth + 1)
									+ ((textureY * TextureWidth + PiceWidth + i) * Texture_manager.palletWidth));
			if (color_key != Render.transparantColor1) {
				color_translators.put(color_key, color_value);
			}
		}

		
		
		// Padding grows the drawn area outward on all four sides. For example, with bounds 10 to
		// 90 and padding 2, x runs from 8 to 91.
		int startX_padding = getStartX() - padding;
		int endX_padding = getEndX() + padding;
		int startY_padding = getStartY() - padding;
		int endY_padding = getEndY() + padding;

		for (int x = startX_padding; x < endX_padding; x++) {
			for (int y = startY_padding; y < endY_padding; y++) {

				// Right corners
				if (y >= endY_padding - PiceWidth && y < endY_padding && x >= endX_padding - PiceWidth
						&& x < endX_padding) {

					// Both the right and bottom offsets are measured from the far end, so the last
					// screen pixel maps to tile pixel 31 and the last 8 screen pixels use tile
					// pixels 24 to 31.
					xTexture = x - endX_padding + TextureWidth;
					yTexture = y - endY_padding + TextureWidth;

				} else if (y >= startY_padding && y < startY_padding + PiceWidth && x >= endX_padding - PiceWidth && x < endX_padding) {

					xTexture = x - endX_padding + TextureWidth;
					yTexture = y - startY_padding;

				}

				// Left corners
				else if (y >= endY_padding - PiceWidth && y < endY_padding && x >= startX_padding
						&& x < startX_padding + PiceWidth) {

					xTexture = x - startX_padding;
					yTexture = y - endY_padding + TextureWidth;

				} else if (y >= startY_padding && y < startY_padding + PiceWidth && x >= startX_padding
						&& x < startX_padding + PiceWidth) {

					xTexture = x - startX_padding;
					yTexture = y - startY_padding;

				}

				// Right edge
				else if (y >= startY_padding + PiceWidth && y < endY_padding - PiceWidth && x >= endX_padding - PiceWidth
						&& x < endX_padding + PiceWidth) {

					xTexture = x - endX_padding + TextureWidth;
					// The padded span is divided into 8 equal bands, and 12 is added so the source
					// falls in tile pixels 12 to 19. For example, with a span of 80, y offset 45
					// gives 45 / 10 = 4, so tile row 16 is used.
					yTexture = ((int) ((y - (startY_padding)) / ((double) (endY_padding - startY_padding) / PiceWidth))) + (int) (PiceWidth * 1.5);


				}

				// Left edge
				else if (y >= startY_padding + PiceWidth && y < endY_padding - PiceWidth && x >= startX_padding
						&& x < startX_padding + PiceWidth) {

					xTexture = x - startX_padding;
					yTexture = ((int) ((y - (startY_padding)) / ((double) (endY_padding - startY_padding) / PiceWidth))) + (int) (PiceWidth * 1.5);

				}

				// Top edge
				else if (y >= startY_padding && y < startY_padding + PiceWidth && x >= startX_padding + PiceWidth
						&& x < endX_padding - PiceWidth) {


					// This uses the same banding as the vertical edges, measured across the full
					// padded width, so pixels next to a corner map to band 0 or 7.
					xTexture = ((int) ((x - (startX_padding)) / ((double) (endX_padding - startX_padding) / PiceWidth))) + (int) (PiceWidth * 1.5);
					yTexture = y - startY_padding;


				}

				// Bottom edge
				else if (y >= endY_padding - PiceWidth && y < endY_padding && x >= startX_padding + PiceWidth
						&& x < endX_padding - PiceWidth) {


					xTexture = ((int) ((x - (startX_padding)) / ((double) (endX_padding - startX_padding) / PiceWidth))) + (int) (PiceWidth * 1.5);
					yTexture = y - endY_padding + TextureWidth;

				}

				// fill
				else if (y >= startY_padding + PiceWidth && y < endY_padding - PiceWidth && x >= startX_padding + PiceWidth
						&& x < endX_padding - PiceWidth) {

					xTexture = ((int) ((x - (startX_padding)) / ((double) (endX_padding - startX_padding) / PiceWidth))) + (int) (PiceWidth * 1.5);
					yTexture = ((int) ((y - (startY_padding)) / ((double) (endY_padding - startY_padding) / PiceWidth))) + (int) (PiceWidth * 1.5);
				}

				// The tile offset is added to the in-tile coordinate. The sheet is read as a flat
				// array whose row stride is palletWidth.
				int color = Texture_manager.getTexture(textureID)
						.getPixel(
								xTexture + (textureX * TextureWidth)
										+ ((yTexture + (textureY * TextureWidth)) * Texture_manager.palletWidth));

				// A translated color is mixed with white rather than with the tint. Pixels in the
				// transparent color are not written at all.
				if (color_translators.containsKey(color)) {
					set_shell_pixel(render, x, y, render.Width, color_translators.get(color), 0xffffff);
				} else if (color != Render.transparantColor1) {
					set_shell_pixel(render, x, y, render.Width, color, mix_with);
				}

			}

		}

	}

	public void set_shell_pixel(Render render, int x, int y, int w, int tex_color, int mix_color) {
		// The header test is measured from the padded top edge, so a header height of 0 never uses
		// the title bar color.
		if (y < getStartY() - padding + header_height) {
			// Masking with 0xffffff drops the top byte of the texel before mixing.
			render.setPixel(x + (y * w), Color.generateMix(tex_color & 0xffffff, GUI.getTitle_bar_color()));
		} else {
			render.setPixel(x + (y * w), Color.generateMix(tex_color & 0xffffff, mix_color));
		}
	}

	/**
	 * Each style selects a tile column and row on the sheet. NONE sets only textureX to -1 and
	 * leaves textureY as it was, while mystyle is stored for every value.
	 */
	public void setStyle(style newStyle) {

		switch (newStyle) {
		case FLAT:
			textureX = 0;
			textureY = 6;
			break;
		case HILL:
			textureX = 1;
			textureY = 6;
			break;
		case DENT:
			textureX = 2;
			textureY = 6;
			break;
		case MODERN:
			textureX = 3;
			textureY = 6;
			break;
		case LEGACY:
			textureX = 4;
			textureY = 6;
			break;
		case INGAME:
			textureX = 5;
			textureY = 6;
			break;
		case LEGACY2:
			textureX = 6;
			textureY = 6;
			break;
		case BTMBAR:

			textureX = 7;
			textureY = 6;
			break;
		case CheckBox:
			textureX = 0;
			textureY = 7;
			break;
		case RadioBtn:
			textureX = 2;
			textureY = 7;
			break;
		case Stripe:
			textureX = 3;
			textureY = 7;
			break;
		case NONE:
			textureX = -1;
			break;
		default:
			break;

		}

		mystyle = newStyle;
	}

	public void setColor(int myColor) {

		my_color = myColor;
	}

	public style getStyle() {
		return mystyle;
	}

	public int getStartX() {
		return startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getEndX() {
		return endX;
	}

	public void setEndX(int endX) {
		this.endX = endX;
	}

	public int getStartY() {
		return startY;
	}

	/**
	 * This copies the current starts into the original-start fields, which otherwise change only
	 * in setDimentions.
	 */
	public void resetStartLocations() {
		startXOrigional = startX;
		startYOrigional = startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public int getEndY() {
		return endY;
	}

	public void setEndY(int endY) {
		this.endY = endY;
	}

	public int getStartYOrigional() {

		return startYOrigional;
	}

	public int getStartXOrigional() {

		return startXOrigional;
	}
}
