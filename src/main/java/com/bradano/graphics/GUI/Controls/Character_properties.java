/*
 * Holds style flags for a character, with a color for bold, shadow and background fill. A style
 * switched on without a color takes the foreground darkened. setFore_color keeps such derived
 * colors in step when the foreground changes.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.game_mechanica.Color;

public class Character_properties {
	private boolean italic = false, underline = false, strikethrough = false, bold = false, shaddow = false, fill_background = false;
	private int bold_color = 0, shaddow_color = 0, fill_background_color = 0, fore_color = 0;
	
	public int getFore_color() { return fore_color; }
	public boolean isItalic() { return italic; }
	public boolean isUnderline() { return underline; }
	public boolean isStrikethrough() { return strikethrough; }
	public boolean isBold() { return bold; }
	public boolean isShaddow() { return shaddow; }
	public boolean isFill_background() { return fill_background; }
	public int getBold_color() { return bold_color; }
	public int getShaddow_color() { return shaddow_color; }
	public int getFill_background_color() { return fill_background_color; }
	
	public void setItalic(boolean italic) { this.italic = italic; }
	public void setUnderline(boolean underline) { this.underline = underline; }
	public void setStrikethrough(boolean strikethrough) { this.strikethrough = strikethrough; }
	/**
	 * Turning a style off keeps its last color. Turning it on without a color overwrites any
	 * explicit color with the darkened foreground.
	 */
	public void setBold(boolean bold) { if (bold) { this.bold_color = Color.darken(fore_color); }; this.bold = bold; }
	public void setBold(boolean bold, int color) { this.bold_color = color; this.bold = bold; }
	public void setShaddow(boolean shaddow) { if (shaddow) { this.shaddow_color = Color.darken(fore_color); }; this.shaddow = shaddow; }
	public void setShaddow(boolean shaddow, int color) { this.shaddow_color = color; this.shaddow = shaddow; }
	public void setBackground(boolean fill_background) { if (fill_background) { this.fill_background_color = Color.darken(fore_color); }; this.fill_background = fill_background; }
	public void setBackground(boolean fill_background, int color) { this.fill_background_color = color; this.fill_background = fill_background; }
	/**
	 * Any of the three colors still equal to darken of the old foreground is treated as derived
	 * and re-derived. With shadow on from foreground F, switching to G gives darken(G). A shadow
	 * color set explicitly to something else is left as it is.
	 */
	public void setFore_color(int color) {
		if ( bold_color == Color.darken(fore_color) )
			bold_color = Color.darken(color);
		if ( shaddow_color == Color.darken(fore_color) )
			shaddow_color = Color.darken(color);
		if ( fill_background_color == Color.darken(fore_color) )
			fill_background_color = Color.darken(color);
		this.fore_color = color;
	}
}
