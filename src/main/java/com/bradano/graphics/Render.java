package com.bradano.graphics;

import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.Textures.Texture_manager;

public class Render {
	public static final int transparantColor1 = Color.transparantColor1, transparantColor2 = Color.transparantColor2;
	public short Width, Height; // Render dimensions
    private int[] pixels; // List of pixels to be drawn on screen

	protected int bitWiseAndOperator; // To replace modulo operation. (But faster)
	protected int textureWidth;

	public int[] getPixelArray(){
		return this.pixels;
	}

	// Fill every pixel with the default blank color
	public void blankScreen() {
		for(int i = 0; i < Width * Height; i++) {
			setPixel(i, Integer.MIN_VALUE); 
		}
	}

	public void blankScreen(int color) {
		for(int i = 0; i < Width * Height; i++) {
			setPixel(i, color); 
		}
	}

	/*
	 * description: For pixel pillaring
	 * input: pixel: pixel index in a 1D pixels array
	 * input: shift: Exponent in base 2, ie: 1, 2, 3, 4 => 2, 4, 8, 16
	 * output: transparant color if outside pixel bound
	 * output: one pixel
	 */
	public int getXBitPixel(int pixel, int shift, boolean ignoreTransparantColors) {
		if(pixel < pixels.length && pixel >= 0) { // boundary check
			int color = pixels[pixel];
			if(color == Color.transparantColor1 || color == Color.transparantColor2 ){
				if(ignoreTransparantColors){
					return color;
				}
			}
			return
			(
				((((color >> 16) & 0xFF) >> shift << shift) << 16) // red
				|
				((((color >> 8) & 0xFF)  >> shift << shift) << 8) // green
				|
				((color & 0xFF) >> shift << shift) // blue
			);
		} else {
			return Color.transparantColor1;
		}
	}

	/**
	 * Get the color of a given pixel at the input of (x, y) from the render.
	 * @return int The pixel color, or the transparant color if outside the render.
	 */
	public int getPixel(int x, int y) {
		// There is no per-axis bound check, so x = Width, y = 0 reads pixel (0, 1).
		int pixel = x + y * Width;// Get pixel index.
		return getPixel(pixel);
	}

	public int getPixel(int pixel) {
		if(pixel < pixels.length && pixel >= 0) { // boundary check
			return pixels[pixel];
		} else {
			return Color.transparantColor1;
		}
	}

	/**
	 * Set the state of a given pixel at the input of (x, y) from the render.
	 */
	public void setPixel(int x, int y, int value) {
		int pixel = x + y * Width; // Get pixel index.
		setPixel(pixel, value);
	}

	public void setPixel(int pixel, int value) {
		if(pixel < pixels.length && pixel >= 0) { // boundary check 
            pixels[pixel] = value; // Draw the color on the pixel.
        }
	}

	public Render(short width, short height) {
		reload_render(width, height);
	}

	public void reload_render(short width, short height){
		// Because the size is a power of two, i & mask equals i % size for non-negative i. For
		// example, with size 16 the mask is 15, and 37 & 15 = 5.
		bitWiseAndOperator = Texture_manager.textureSize - 1; // textureSize is always a 2 power
		textureWidth = Texture_manager.textureSize;

		Width = width;
		Height = height;
		// A new zeroed array replaces the old one, so arrays returned earlier by getPixelArray are
		// no longer drawn.
		pixels = new int[width * height];
	}

	/*
	 * Get transparant 'margin' on top of render in pixels
	 */
	public short get_padding_top(){
		short return_value = 0;
		boolean doorgaan = true;

		// Counting stops at the first row that contains a pixel that is not transparent. Only
		// rows that are transparent all across are counted.
		for(int y = 0; y < Height; y++){
			for(int x = 0; x < Width; x++){
				if(getPixel(x, y) != Color.transparantColor1 
				&& getPixel(x, y) != Color.transparantColor2){
					doorgaan = false;
				}
			}
			if(!doorgaan){
				return return_value;
			}
			doorgaan = true;
			return_value += 1;
		}
		return Height;
	}
	/*
	 * Get transparant 'margin' on bottom of render in pixels
	 */
	public short get_padding_bottom(){
		short return_value = (short) (Height - 1);
		boolean doorgaan = true;

		for(int y = Height - 1; y >= 0 ; y--){
			for(int x = Width - 1; x >= 0; x--){
				if(getPixel(x, y) != Color.transparantColor1 
				&& getPixel(x, y) != Color.transparantColor2){
					doorgaan = false;
				}
			}
			if(!doorgaan){
				// This returns the number of rows skipped. For example, with Height 10 and two
				// counted rows, 10 - 1 - 7 = 2.
				return (short) (Height - 1 - return_value);
			}
			doorgaan = true;
			return_value -= 1;
		}
		return 0;
	}

	public boolean has_transparant_elements(){
		for(int y = Height - 1; y >= 0 ; y--){
			for(int x = Width - 1; x >= 0; x--){
				if(getPixel(x, y) == Color.transparantColor1 
				|| getPixel(x, y) == Color.transparantColor2){
					return true;
				}
			}
		}
		return false;
	}
}
