/*
 * Draws one bottom-bar entry: an optional key, given either as an array of key glyphs or as a key
 * string, followed by a value string. The key is drawn in the bar's text color darkened by 4 and
 * the value in the plain color. render adds its offsetX to the control's start X and advances past
 * the key by the same widths that get_keyLength reports.
 */
package com.bradano.graphics.GUI.Controls;

import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.Render;
import com.bradano.graphics.Render2D;

public class BottomBar_text extends Control
{
	char[] keys;
	String key;
	String value;
	int key_color, value_color;
	
	public void set_text_colors(int key, int value) { this.key_color = key; this.value_color = value; }
	public void reverse_colors() {
		int dummy = key_color;
		this.key_color = value_color;
		this.value_color = dummy;
	}
	
	/**
	 * Setting bit 0x100 on each char moves it into the range that Character loads from the
	 * 16-pixel glyph texture, so key glyphs draw at double size.
	 */
	public void setKeys(char[] keys) {
		int size = keys.length;
		this.keys = new char[size];
		for (int i = 0; i < size; i++) {
			this.keys[i] = (char)(keys[i] | 0x100);
		}
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	public BottomBar_text(String value) {
		this.setValue(value);
		this.key_color = Color.darken(GUI.getBottombar_text_color(), 4);
		this.value_color = GUI.getBottombar_text_color();
	}
	
	public BottomBar_text(String key, String value) {
		this.setKey(key);
		this.setValue(value);
		this.key_color = Color.darken(GUI.getBottombar_text_color(), 4);
		this.value_color = GUI.getBottombar_text_color();
	}
	
	public BottomBar_text(char[] keys, String value) {
		this.setKeys(keys);
		this.setValue(value);
		this.key_color = Color.darken(GUI.getBottombar_text_color(), 4);
		this.value_color = GUI.getBottombar_text_color();
	}
	
	/**
	 * Each key glyph counts 17 pixels (16 wide plus one), so two keys give 34. A key string counts
	 * 8 pixels per char. With neither set the result is 0. The glyph array wins when both are set.
	 */
	public int get_keyLength() { 
		int length = 0;
		if (keys != null) {
			length += keys.length;
			return length * 16 + keys.length;
		}
		if (key != null && key != "") {
			length += key.length();
			return length * 8;
		}
		return 0;
	}
	
	/**
	 * value must be non-null; it adds 8 pixels per char to the key width.
	 */
	public int get_length() { 
		int length = get_keyLength();
		length += value.length() * 8;
		return length;
	}
	
	public void render(int offsetX, Render render) {
		int offsetX_weuse = offsetX;
		// The 16-pixel key glyphs sit 4 pixels higher than the 8-pixel text. The value then starts
		// 16 pixels per key plus 3 further on: two keys give 34 + 2 + 1 - 2 = 35.
		if (keys != null) {
			Render2D.renderString(this.keys, getStartX() + offsetX_weuse + 1, render.Height - 18, key_color, render);
			offsetX_weuse += get_keyLength(); 
			offsetX_weuse += 2;
			offsetX_weuse += 1;
			offsetX_weuse -= keys.length;
		} else if (key != null && key != "") {
			Render2D.renderString(this.key, getStartX() + offsetX_weuse + 4, render.Height - 14, key_color, render);
			offsetX_weuse += get_keyLength(); 
			offsetX_weuse += 2;
		}
		Render2D.renderString(this.value, getStartX() + offsetX_weuse + 3, render.Height - 14, value_color, render);
	}
}
