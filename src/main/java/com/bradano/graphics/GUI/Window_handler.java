package com.bradano.graphics.GUI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stack of open windows, oldest first. The last window has the focus. The render, input, game
 * and update threads all use it, so the list may be read while another thread changes it.
 */
public class Window_handler {

	private static final CopyOnWriteArrayList<Window> windows = new CopyOnWriteArrayList<Window>();

	public static void addWindow(Window window) {
		windows.add(window);
	}

	/**
	 * Removes the window and calls its before_close once. A window that is not open is ignored,
	 * so closing twice is harmless.
	 */
	public static void close_window(Window window) {
		if (windows.remove(window))
			window.before_close();
	}

	public static Window get_focussed_window() {
		Object[] open = windows.toArray();
		return open.length == 0 ? null : (Window) open[open.length - 1];
	}

	public static boolean window_infocus() {
		return !windows.isEmpty();
	}

	public static List<Window> get_list() {
		return windows;
	}

	/**
	 * Hands the event "<control id>.<EVENT TYPE>" to the focussed window, if the control sends
	 * events of that type.
	 */
	public static void process_signal(Control sender, Control.event_types type, String arguments) {
		Window window = get_focussed_window();
		if (window != null && sender.supports_event(type))
			window.process_event(sender.getId() + "." + type.name().toUpperCase(), arguments);
	}

	/**
	 * The windows are screen-sized, so a new resolution closes them all, top first; the caller
	 * opens the ones it needs again.
	 */
	public static void reload_window_sizes() {
		for (Window window = get_focussed_window(); window != null; window = get_focussed_window())
			close_window(window);
	}
}
