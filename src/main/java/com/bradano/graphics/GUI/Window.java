package com.bradano.graphics.GUI;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.Render;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * A window is a screen-sized render. Its box (startX..endX, startY..endY) is an area in screen
 * coordinates inside it, and pixels left at Integer.MIN_VALUE are see-through.
 */
public class Window extends Render {

	protected Simple_shell shell;
	protected BottomBar bottomBar;
	protected boolean semi_bg = false;
	protected int startX, endX, startY, endY;

	private ArrayList<Control> selectables = new ArrayList<Control>();
	private int select = 0;
	private boolean has_bottombar = true;
	private String windowID = "";

	public Window(CentralHubAndSettings.defaultBoxSize size, int Width, int Height) {
		super((short) Width, (short) Height);
		// The frame is drawn 4 px outside the box, and 8 px are kept above the 21-row bottom bar.
		switch (size) {
		case FULLSCREEN:
			setBox(8, Width - 8, 8, Height - 29);
			break;
		case BIGMENU:
		case MENU:
			setBox(Width / 4, Width - Width / 4, 64, Height - 29);
			break;
		case INFO:
			setBox(20, Width - 20, 16, Height - 29);
			break;
		case TEXTBOX:
			setBox(Width / 8, Width - Width / 8, 16, Height - 29);
			break;
		default:
			setBox(Width / 2 - 120, Width / 2 + 120, Height / 2 - 48, Height / 2 + 48);
			break;
		}
	}

	public Window(int boxOffsetLeft, int boxOffsetRight, int boxOffsetTop, int boxOffsetBottom, int Width, int Height) {
		super((short) Width, (short) Height);
		setBox(boxOffsetLeft, Width - boxOffsetRight, boxOffsetTop, Height - boxOffsetBottom);
	}

	public Window(int Width, int Height) {
		this(CentralHubAndSettings.defaultBoxSize.FULLSCREEN, Width, Height);
	}

	private void setBox(int startX, int endX, int startY, int endY) {
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.endY = endY;
		shell = new Simple_shell(startX, endX, startY, endY, 4);
		shell.setStyle(Simple_shell.style.FLAT);
		bottomBar = new BottomBar(this);
		blankScreen();
	}

	public void render() {
		render(GUI.getControl_color(), GUI.getBackground_color());
	}

	/**
	 * Draws the frame and fills the empty pixels. Subclasses draw the bottom bar, title and
	 * controls themselves afterwards.
	 */
	public void render(int mix_with, int backcolor) {
		render(this, mix_with, backcolor);
		render_background(backcolor);
	}

	/**
	 * Draws only the frame, into target.
	 */
	public void render(Render target, int mix_with, int backcolor) {
		if (shell.getStyle() != Simple_shell.style.NONE)
			shell.render_shell(target, mix_with);
	}

	public void render_background(int color) {
		int[] pixels = getPixelArray();
		for (int i = 0; i < pixels.length; i++)
			if (pixels[i] == Integer.MIN_VALUE || pixels[i] == transparantColor1 || pixels[i] == transparantColor2)
				pixels[i] = color;
	}

	/**
	 * Called once by Window_handler.close_window, before the window leaves the list.
	 */
	public void before_close() {
	}

	public void close() {
		Window_handler.close_window(this);
	}

	public void do_actions() {
		if (InputHandler.reacted(KeyEvent.VK_ESCAPE))
			close();
	}

	public void controlWindow() {
		controlControl();
	}

	/**
	 * Lets the selected control act on the input, unless it is disabled.
	 */
	public void controlControl() {
		Control control = select >= 0 && select < selectables.size() ? selectables.get(select) : null;
		if (control != null && control.isEnabled())
			control.controlControl();
	}

	public void process_event(String event_id, String arguments) {
	}

	/**
	 * Every window is drawn again each frame, so there is nothing to mark.
	 */
	public void refreshMe() {
	}

	public void add_selectable(Control control) {
		selectables.add(control);
	}

	public void add_selectables(ArrayList<Control> controls) {
		selectables.addAll(controls);
	}

	public void clear_selectables() {
		selectables.clear();
		select = 0;
	}

	public Control get_selectable(int index) {
		return selectables.get(index);
	}

	public ArrayList<Control> get_selectable_list() {
		return selectables;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = Math.max(0, Math.min(select, selectables.size() - 1));
	}

	protected void appendSelect(int step) {
		appendSelect(step, 0, selectables.size());
	}

	/**
	 * Moves the selection by step, kept from min up to max - 1.
	 */
	protected void appendSelect(int step, int min, int max) {
		select = Math.max(min, Math.min(select + step, max - 1));
	}

	public void set_bottombar(boolean has_bottombar) {
		this.has_bottombar = has_bottombar;
	}

	public boolean isHas_bottombar() {
		return has_bottombar;
	}

	public Simple_shell get_shell() {
		return shell;
	}

	public String get_windowID() {
		return windowID;
	}

	public void set_windowID(String windowID) {
		this.windowID = windowID;
	}
}
