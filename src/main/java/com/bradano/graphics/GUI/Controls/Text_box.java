/*
 * Wraps a text string into lines that fit the box's pixel width and draws them as a vertical list
 * of Text objects, each 10 pixels tall. Every render call rebuilds the lines through
 * initialize_lines. That method first decides from the line count whether a 16-pixel scrollbar is
 * needed, then splits the text and creates one Text per line. The scroll position is kept in whole
 * lines in scrollValue, changed through set_scroll, and turned into a pixel offset when drawing.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.Render;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class Text_box extends Text {

	/**
	 * The same list is cleared and refilled on each initialize_lines call.
	 */
	ArrayList<Text> lines = new ArrayList<Text>();
	protected ScrollBeam scrollbeam;
	CentralHubAndSettings.textAlignment global_textAlignment = CentralHubAndSettings.textAlignment.LEFT;
	int global_padding = 0;
	/**
	 * Index of the first visible line, kept by set_scroll between 0 and getLineCount() -
	 * get_max_lines_in_area().
	 */
	protected int scrollValue = 0;

	public Text_box() {
	}

	public Text_box(String text) {
		setText(text);
	}

	public Text_box(int xStart, int xEnd, int yStart, int yEnd) {
		super("", xStart, xEnd, yStart, yEnd);
	}

	public Text_box(String text, int xStart, int xEnd, int yStart, int yEnd) {
		super("", xStart, xEnd, yStart, yEnd);
		setText(text);
	}

	public Text get_line(int i) {
		return lines.get(i);
	}

	public ArrayList<Text> get_lines() {
		return lines;
	}

	public void setLines(ArrayList<Text> lines) {
		this.lines = lines;
	}

	protected void initialize_lines() {

		// is_scrollable measures the text using the current scrollbeam's width; the new scrollbeam
		// is then set before the split below, so wrapping leaves 16 pixels for the bar.
		if (is_scrollable()) {
			scrollbeam = new ScrollBeam(ScrollBeam.orientation.VERTICAL, getEndX() - 16, getEndX(), getStartY(), getEndY());
			// The first argument is the visible share in percent: 20 lines with 10 visible gives
			// 100.0 / 20 * 10 = 50.
			scrollbeam.set_page_posision_thingy(100.0 / this.getLineCount() * get_max_lines_in_area(), this.howmuch_scrollable(), scrollValue);
		} else {
			scrollbeam = null;
		}

		String[] text_lines = splitStringEvery(getText());

		if (lines != null) {
			lines.clear();
		} else {
			lines = new ArrayList<Text>();
		}

		for (int i = 0; i < text_lines.length; i++) {
			// Each line spans the box width and sits 10 pixels below the previous one, counted
			// from the original start position.
			Text text_obj = new Text(text_lines[i], getStartXOrigional(), getEndX(), getStartYOrigional() + i * 10);
			text_obj.setBackColor(getBackColor());
			text_obj.setForeColor(getForeColor());
			text_obj.setAlignment(global_textAlignment,global_padding);
			text_obj.setShaddowType(getShaddowType());
			lines.add(text_obj);
		}
	}

	public void set_scroll(int value) {
		// Scrolling moves only in a direction that still has room, then clamps: with 12 lines and
		// 10 visible, maxScroll is 2, so a step from 1 by 5 ends at 2.
		int maxScroll = getLineCount() - get_max_lines_in_area();

		if ((scrollValue > 0 && value < 0) || (scrollValue < maxScroll && value > 0)) {
			scrollValue += value;
			scrollValue = CentralHubAndSettings.limitNumber(scrollValue, 0, maxScroll);
			if (scrollbeam != null) {
				scrollbeam.set_page_posision_thingy(100.0 / this.getLineCount() * get_max_lines_in_area(), this.howmuch_scrollable(), scrollValue);
			}
		}
	}

	public boolean is_scrollable() {
		return howmuch_scrollable() > 0;
	}

	public int howmuch_scrollable() {
		// For example, 12 lines with 10 visible gives 2. The scrollbar appears only when this is
		// positive.
		return getLineCount() - get_max_lines_in_area();
	}

	// Returns the index up to which characters of s, starting at index, fit into maxwidth pixels
	private int get_max_characters_new(String s, int index, int maxwidth) {
		int max_characters = 0;
		int character_count = 0;

		for (max_characters = index; s.length() > max_characters; max_characters++) {
			// Each glyph adds its width plus a 1-pixel gap, and the loop stops at the first
			// character that would overflow, so the result is an exclusive end index; it equals
			// index when even the first character does not fit.
			int char_width = Characters.characters[s.charAt(max_characters)].get_width() + 1;
			if (character_count + char_width > maxwidth)
				break;

			character_count = character_count + char_width;
		}
		return max_characters;
	}

	// Finds where the next line starts, preferring to break after a separator character
	private int get_next_startindex(String s, int prev_startindex, int maxcharacters) {
		char[] char_array = new char[] { ' ', '-', '/', '.', ':' };
		int char_location = 0;

		// Keeps the position just after the last separator of any kind: in "ab cd-e" the space
		// gives 3 and the dash gives 6, so the next line starts 6 characters after
		// prev_startindex.
		for (int i = 0; i < char_array.length; i++) {
			if (char_location < s.lastIndexOf(char_array[i]) + 1) {
				char_location = s.lastIndexOf(char_array[i]) + 1;
			}
		}

		if (char_location == 0) {
			return prev_startindex + s.length();
		} else {
			return prev_startindex + char_location;
		}
	}

	public String[] splitStringEvery(String s) {
		// A literal backslash-n pair and a real newline both start a new paragraph.
		s = s.replace("\\n", "\n");
		String[] strings = s.split("\n");

		String splittedString = "";
		int st = 0;

		while (st < strings.length) {
			String new_string = strings[st];
			int count = -1;
			int index = 0;
			int new_index = 0;

			while (true) {
				count = get_max_characters_new(strings[st], index, this.getWidth());

				new_string = strings[st].substring(index, count);

				// When nothing fits, an empty paragraph still yields one blank line, and then the
				// paragraph ends.
				if (new_string.equals("")) {
					if (strings[st].equals("")) {
						splittedString += "\n";
					}
					break;
				} else {
					new_index = get_next_startindex(new_string, index, count);
				}

				// If the rest of the paragraph fits, it is emitted whole; otherwise only the part
				// up to the separator break is emitted.
				if ((index + new_string.length()) == strings[st].length()) {
					splittedString += new_string + "\n";
					break;
				} else {
					new_string = strings[st].substring(index, new_index);
					splittedString += new_string + "\n";
				}

				index = new_index;
			}
			st = st + 1;
		}
		// String.split drops trailing empty strings, so blank lines at the very end of the text
		// produce no lines.
		return splittedString.split("\n");
	}

	@Override
	public void setAlignment(CentralHubAndSettings.textAlignment textAlignment) {
		setAlignment(textAlignment, 0);
	}

	@Override
	public void setAlignment(CentralHubAndSettings.textAlignment textAlignment, int padding) {
		global_textAlignment = textAlignment;
		global_padding = padding;
	}

	public int getMaxCharacters() {
		return (int) (Math.floor((getEndX() - getStartX()) / 8.0));
	}

	@Override
	public int getWidth() {
		if (scrollbeam != null) {
			// Reserves the 16 pixels that the scrollbar occupies at the right edge.
			return (int) Math.floor((getEndX() - getStartX()) - 16);
		}
		return (int) Math.floor(getEndX() - getStartX());
	}

	public int getLineCount() {
		return getLineCount(getText(), getMaxCharacters());
	}

	public int getLineCount(String s, int maxCharacter) {
		return splitStringEvery(s).length;
	}

	public int get_max_lines_in_area() {
		// Counts only whole 10-pixel rows, so a box 105 pixels high holds 10 lines.
		return (int) Math.floor((getEndY() - getStartY()) / 10.0);
	}

	public void render(Render render, boolean start_at_bottom) {
		initialize_lines();
		// For example, with endY at 200 and 3 lines, the top moves to 170.
		if (start_at_bottom) {
			// Puts the last line on the bottom edge.
			setStartY(getEndY() - lines.size() * 10);
			resetStartLocations();
		}
		for (int i = 0; i < lines.size(); i++) {
			lines.get(i).render(render);
		}
	}

	@Override
	public void render(Render render) {
		render(render, scrollValue * 10);
	}

	@Override
	public void render(Render render, int scroll_value) {
		initialize_lines();

		if (lines.size() > 1) {
			for (int i = scroll_value / 10; i < lines.size() && i <= (get_max_lines_in_area() + scroll_value / 10 - 1); i++) {
				lines.get(i).render(render, scroll_value);
			}
		} else {
			if (lines.size() == 1) {
				lines.get(0).render(render, 0);
			}
		}
		if (scrollbeam != null) {
			scrollbeam.render(render);
		}
	}

	@Override
	public void controlControl() {
		// Arrow keys and the mouse wheel each move the text by one line per call, whatever the
		// wheel's magnitude.
		if (InputHandler.reacted(KeyEvent.VK_UP) || InputHandler.scroll < 0) {
			set_scroll(-1);
		}
		if (InputHandler.reacted(KeyEvent.VK_DOWN) || InputHandler.scroll > 0) {
			set_scroll(1);
		}

		// Clearing the wheel value stops the same wheel movement from scrolling again on the next
		// call.
		if (InputHandler.scroll != 0) {
			InputHandler.clear_scroll_value();
		}
	}

	@Override
	public void setText(String text) {
		super.setText(text);
	}
}
