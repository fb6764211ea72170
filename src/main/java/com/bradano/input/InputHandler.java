/*
 * Turns AWT key, mouse, focus and wheel events into a per-instance held-key array and static
 * fields, then into per-frame edge flags. A caller passes the held-key array to process_input once
 * per tick. After that call, keys_reacted marks keys that just went down or are auto-repeating,
 * and keys_released marks keys just let go. Index 0 of each array is set when any key qualifies.
 * Losing focus clears the held keys and sets the mouse center to -1, and gaining focus recomputes
 * it. A typed character is kept until it is read once.
 */
package com.bradano.input;

import com.bradano.Display;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class InputHandler implements KeyListener, FocusListener, MouseMotionListener, MouseListener, MouseWheelListener {
  public boolean[] key = new boolean[68836];
  public static int scroll = 0;
  public static int mouseX = 0;
  public static int mouseY = 0;
  public static int mouseX_moved = 0;
  public static int mouseY_moved = 0;
  public static int centerX = -1;
  public static int centerY = -1;
  public static int offsetX = 0;
  public static int offsetY = 0;
  private static long last_moved = 0;
  private static int move_check_interval = 10;
  private static byte dead_spot = 10;
  
  //*****************************************************************INPUT HANDLING************************************************************************//
  
  private static boolean[] keys_reacted = new boolean[68836];
  /**
   * Counts how many consecutive process_input calls each key has been held; 0 means the key is up.
   */
  private static byte[] keys_pressed = new byte[68836];
  private static boolean[] keys_released = new boolean[68836];
  
  public static boolean reacted(int key) {
    // The cast keeps the low 16 bits, and every char value is below the array length of 68836, so
    // the lookup stays in range.
    return reacted((char)key);
  }
  
  public static boolean reacted(char key) {
    return keys_reacted[key];
  }
  
  public static boolean reacted(char[] keys) {
    for (int i = 0; i < keys.length; i++) {
      if (keys_reacted[keys[i]]) return true;
    }
    return false;
  }
  
  private static char lastTyped = 0;
  //Clear all reacted keys
  public static void clear_reacted_keys() {
    for (int k = 0; k < keys_reacted.length; k++) {
      keys_reacted[k] = false;
    }
  }
  
  public static void clear_scroll_value() {
    scroll = 0;
  }
  
  public static void process_input(boolean[] key) {
    keys_reacted[0] = false;
    // Starts at 1 because index 0 serves as the any-key flag, and keyPressed never stores code 0.
    for (int k = 1; k < key.length; k++) {
      keys_reacted[k] = false;
      if (!key[k] && keys_pressed[k] != 0) {
        keys_released[0] = true;
        keys_released[k] = true;
      }
      else {
        keys_released[k] = false;
      }
      // A new press reacts at count 0. Held keys count up to 48, then fall back to 40 and step to
      // 41 while reacting, so repeats fire 48 calls after the press and then every 8 calls.
      if (key[k] && (keys_pressed[k] == 0 || keys_pressed[k] >= 48)) {
        if (keys_pressed[k] >= 48) keys_pressed[k] -= 8;
        keys_pressed[k]++;
        keys_reacted[0] = true;
        keys_reacted[k] = true;
      }
      else if (!key[k]) {
        keys_pressed[k] = 0;
      }
      else keys_pressed[k]++;
    }
  }
  
  public static char getLastTyped() {
    // Reading also clears the character, so each typed character is returned once and 0 means
    // nothing new.
    char returnable = lastTyped;
    lastTyped = 0;
    return returnable;
  }
  
  private static void setLastTyped(char character) {
    lastTyped = character;
  }
  
  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mousePressed(MouseEvent e) { }
  public void mouseReleased(MouseEvent e) {}
  public void mouseDragged(MouseEvent e) {
    mouseMoved(e);
  }
  public void mouseMoved(MouseEvent e) {
    // Screen coordinates, matching the screen-space center built from the frame position.
    mouseX = e.getXOnScreen();
    mouseY = e.getYOnScreen();
  }
  public void focusGained(FocusEvent e) {
    set_mouse_center();
  }
  
  public static void set_mouse_center() {
    // Without a frame, the previous center, possibly -1, is kept.
    if (Display.frame != null) {
      centerX = 0; centerY = 0;
      centerX+=Display.DisplayWidth / 2;
      centerY+=Display.DisplayHeight / 2;
      centerX+=Display.frame.getX();
      centerY+=Display.frame.getY();
    }
  }
  
  public void focusLost(FocusEvent e) {
    for (int i = 0; i < key.length; i++) {
      key[i] = false;
    }
    centerX = -1;
    centerY = -1;
  }
  
  public void keyPressed(KeyEvent e) {
    int keyCode = e.getKeyCode();
    // Drops code 0 (VK_UNDEFINED) and any code beyond the array.
    if (keyCode > 0 && keyCode < key.length) {
      key[keyCode] = true;
    }
  }
  
  public void keyReleased(KeyEvent e) {
    int keyCode = e.getKeyCode();
    if (keyCode > 0 && keyCode < key.length) {
      key[keyCode] = false;
    }
  }
  
  public void keyTyped(KeyEvent e) {
    char character = e.getKeyChar();
    setLastTyped(character);
  }

  public void mouseWheelMoved(MouseWheelEvent mouseWheelEvent) {
    // Overwrites rather than accumulates, so only the latest wheel step is kept until
    // clear_scroll_value.
    scroll = mouseWheelEvent.getWheelRotation();
  }
}
