/*
 * Draws a page of text characters and images described by a hex data file. The constructor calls
 * load_grid, which parses every non-comment line of the file into a long and passes each one to
 * processGridPiece. The first value is a header that sets the grid size and the control's bounds,
 * and the values after it fill cells in row-major order. Text cells are stored in the bytes and
 * byteColors arrays, image cells become Image_box entries, and render draws both.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.Display;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.Render;
import com.bradano.graphics.Render2D;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;

public class Page_Grid extends Control {

	/**
	 * Character codes indexed as [row][column]; cells with no matching line keep the char value 0.
	 */
	char[][] bytes;
	int[][] byteColors;

	/**
	 * One box is added per image cell; it is positioned when loaded and drawn after all text.
	 */
	ArrayList<Image_box> textures = new ArrayList<Image_box>();

	ArrayList<Long> grid;

	byte chars_per_row = 0;
	byte rows_per_grid = 0;

	/**
	 * Scratch values for decoding an image cell; each image piece overwrites them.
	 */
	int textureFile, startX, startY, width, height, scale;
	int infofile;
	String type_infofile;

	public Page_Grid() {

	}

	public Page_Grid(String text) {

	}

	public Page_Grid(int xStart, int xEnd, int yStart, int yEnd, String type_infofile, int infofile) {
		super(xStart, xEnd, yStart, yEnd);
		this.infofile = infofile;
		this.type_infofile = type_infofile;
		load_grid();
	}

	/**
	 * Rebuilds the grid list on every call, but the textures list is never cleared here.
	 */
	public void load_grid() {
		grid = new ArrayList<Long>();

		int linecount = 1;

		try (BufferedReader br = new BufferedReader(new FileReader(getInfoPath()))) {
			String line;
			while ((line = br.readLine()) != null) {

				if (line.isEmpty()) {
					// An empty line is reported, not skipped; linecount counts every line read,
					// including '#' comment lines.
					Display.getGame().crash("Infofile corrupt.\n" + "An empty line has been found at line: <" + linecount
							+ ">\n\nHeaderfile used:\n\n" + getInfoPath());
				}

				if (!line.startsWith("#")) {
					try {
						// The first two characters of each line are dropped before the rest is
						// parsed as base-16.
						String value = line.substring(2, line.length());
						long long_string = new BigInteger(value, 16).longValue();
						grid.add(long_string);
					} catch (Exception ex) {
						Display.getGame().crash("Infofile corrupt.\n"
								+ "A non hexidecimal line has been found at line: <" + linecount
								+ ">\n\nLine the game crashed on:" + line + "\n\nHeaderfile used:\n\n" + getInfoPath());
					}
				}
				linecount++;
			}
		} catch (IOException e) {
			Display.getGame().crash("Infofile could not be read.\n" + e + "\n\nHeaderfile used:\n\n" + getInfoPath());
		}

		// The header must be the first value; the arrays can only be sized after it sets
		// chars_per_row and rows_per_grid.
		processGridPiece(grid.get(0), -1);
		bytes = new char[rows_per_grid][chars_per_row];
		byteColors = new int[rows_per_grid][chars_per_row];

		for (int i = 1; i < rows_per_grid * chars_per_row + 1 && i < grid.size(); i++) {
			processGridPiece(grid.get(i), i - 1);
		}

	}

	public String getInfoPath() {
		return CentralHubAndSettings.convertPath(CentralHubAndSettings.getMyFolder() + "etc\\res\\info\\"
				+ type_infofile + "_" + infofile + ".dat");
	}

	private boolean processGridPiece(long piece, int index) {

		// The top four bits select the kind of piece: 0xF header, 1 plain character, 2 extended
		// character, 3 image.
		byte type = (byte) ((piece & 0xF000000000000000L) >>> 60);

		// header row
		if (index == -1) {
			if (type == 0x0F) {

				chars_per_row = (byte) ((piece & 0x00000000000000FFL) >>> 0);
				rows_per_grid = (byte) ((piece & 0x000000000000FF00L) >>> 8);

				// Each cell is 8 pixels square, so 40 chars by 3 rows adds 320 by 24 to the control's
				// start.
				setEndX(getStartX() + chars_per_row * 8);
				setEndY(getStartY() + rows_per_grid * 8);

			} else {
				Display.getGame()
						.crash("No header found in the info file.\n" + "File used:\n\n" + getInfoPath());
				return false;
			}
		} else {
			// Maps the flat index to a cell; with 40 chars per row, index 85 gives row 2, column
			// 5.
			int i = (int) Math.floor((index / chars_per_row));// Y-axis
			int j = index - chars_per_row * i;// x-axis

			// standard ascii type
			if (type == 0x01) {
				bytes[i][j] = (char) ((piece & 0x00000000000000FFL) >> 0);
				// Bits 8 to 31 hold a 24-bit color.
				byteColors[i][j] = (int) ((piece & 0x00000000FFFFFF00L) >> 8);

			}
			// extended ascii type
			else if (type == 0x02) {
				// Setting bit 8 moves the code into the 256 to 511 range, so extended characters
				// index past the plain ones.
				bytes[i][j] = (char) (((piece & 0x00000000000000FFL) >> 0) | 0x100);
				byteColors[i][j] = (int) ((piece & 0x00000000FFFFFF00L) >> 8);

			}

			// image type
			else if (type == 0x03) {
				// Image layout: texture id in bits 0-7, 12-bit startX, startY, width and height
				// from bit 8 upward, and a 4-bit scale in bits 56-59.
				textureFile = (int) ((piece & 0x00000000000000FFL) >> 0);
				startX = (int) ((piece & 0x00000000000FFF00L) >> 8);
				startY = (int) ((piece & 0x00000000FFF00000L) >> 20);
				width = (int) ((piece & 0x00000FFF00000000L) >> 32);
				height = (int) ((piece & 0x00FFF00000000000L) >> 44);
				scale = (int) ((piece & 0x0F00000000000000L) >> 56);

				// Image cells are placed at 16 pixels per row and column from the control's start.
				Image_box imgbox = new Image_box(getStartX() + j * 16, width, getStartY() + i * 16, height, scale);
				imgbox.setTexture(textureFile, startX, width, startY, height);

				textures.add(imgbox);

			}

			// header found again(shouldn't happen)
			else if (type == 0x0F) {
				Display.getGame().crash(
						"There are too many headers in the info file.\n" + "File used:\n\n" + getInfoPath());
				return false;
			}
		}

		return false;
	}

	@Override
	public void render(Render render) {
		for (int b = 0; b < bytes.length; b++) {
			int width = 0;
			for (int c = 0; c < bytes[b].length; c++) {
				// Each row is drawn 8 pixels below the previous one.
				Render2D.rs2(bytes[b][c], width, 0, getStartX(), getStartY() + b * 8, true, byteColors[b][c],
						0x0000, CentralHubAndSettings.backgroundMode.NONE, render);
				// Advances by the glyph's own width plus one pixel, so characters are
				// proportionally spaced and not spread over a fixed 8-pixel grid.
				width += Characters.characters[bytes[b][c]].get_width() + 1;
			}
		}

		for (int r = 0; r < textures.size(); r++) {
			textures.get(r).render(render);
		}
	}
}
