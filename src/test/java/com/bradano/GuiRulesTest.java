package com.bradano;

import static org.junit.jupiter.api.Assertions.*;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.Button;
import com.bradano.graphics.GUI.Controls.Characters;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.Render;
import com.bradano.graphics.Screen;
import com.bradano.graphics.ScreenFilter;
import com.bradano.input.InputHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Colour mixing, number wrapping, tickers, selection in a window, the window stack and its event routing. */
class GuiRulesTest {

	/** A window that records the events it gets and the order it is closed in. */
	static class Probe extends Window {
		static ArrayList<String> log = new ArrayList<>();
		String name;

		Probe(String name, int width) {
			super(CentralHubAndSettings.defaultBoxSize.MESSAGEBOX, width, 8);
			this.name = name;
		}

		@Override
		public void process_event(String event_id, String arguments) {
			log.add(name + ":" + event_id);
		}

		@Override
		public void before_close() {
			log.add(name + " closed");
		}
	}

	@BeforeAll
	static void glyphs() {
		CentralHubAndSettings.setOS();
		Characters.load_characters(); // controls measure their text
	}

	static void enter(Window window) {
		boolean[] key = new boolean[68836];
		key[10] = true;
		InputHandler.process_input(key);
		window.controlControl();
		InputHandler.process_input(new boolean[68836]);
	}

	@Test
	void colourMixing() {
		assertEquals(0x804020, Color.generateMix(0x804020, 0xFFFFFF));
		assertEquals(0, Color.generateMix(0x804020, 0));
		assertEquals(0x280A14, Color.generateMix(0xC83264, 0x333333)); // each channel times out/255
		assertEquals(Render.transparantColor1, Color.generateMix(Render.transparantColor1, 0x333333));
		assertEquals(0xB4B4B4, Color.darken(0xFFFFFF));
		assertEquals(0xFF8040, Color.lighten(0xC04020)); // doubled, clamped at 255
		assertEquals(0x444444, Color.lighten(0)); // black starts from dark grey
		assertEquals(Render.transparantColor2, Color.lighten(Render.transparantColor2));
		assertEquals(0x102030, Color.constructLight(new ArrayList<>(Arrays.asList(0x100000, 0x002000)), 0x000030));
		assertEquals(0x804020, ScreenFilter.apply_filter(0x402010, ScreenFilter.filter.lighten));
		assertEquals(0x402010, ScreenFilter.apply_filter(0x402010, ScreenFilter.filter.none));
		assertEquals(Integer.MIN_VALUE, ScreenFilter.apply_filter(Integer.MIN_VALUE, ScreenFilter.filter.lighten));
	}

	@Test
	void numbersWrapByTheWidthOfTheirRange() {
		assertTimeoutPreemptively(Duration.ofSeconds(2), () -> {
			assertEquals(15.0, CentralHubAndSettings.rotateNumber(25.0, 10, 20));
			assertEquals(15, CentralHubAndSettings.rotateNumber(5, 10, 20));
		});
	}

	@Test
	void aTickerCountsDownTheTicksLeft() {
		String ticker = Time.set_ticker(5);
		Time.add_tick();
		Time.add_tick();
		assertEquals(3, Time.get_ticker_left(ticker));
	}

	@Test
	void selectionInAWindow() {
		Probe window = new Probe("w", 8);
		Button a = new Button("A", "A", 0, 8, 0, 8), b = new Button("B", "B", 0, 8, 0, 8);
		window.add_selectable(a);
		window.add_selectable(b);
		window.setSelect(5);
		assertEquals(1, window.getSelect()); // kept inside the list
		window.setSelect(-1);
		assertEquals(0, window.getSelect());
		Window_handler.addWindow(window);
		try {
			Probe.log.clear();
			enter(window);
			window.setSelect(1);
			b.enable(false);
			enter(window); // a disabled control does not act
			b.enable(true);
			enter(window);
			assertEquals(Arrays.asList("w:A.CLICKED", "w:B.CLICKED"), Probe.log);
		} finally {
			Window_handler.close_window(window);
		}
	}

	@Test
	void windowStackAndEventRouting() {
		Probe bottom = new Probe("bottom", 8), top = new Probe("top", 8), other = new Probe("other", 4);
		Button button = new Button("OK", "OK", 0, 8, 0, 8);
		Probe.log.clear();
		Window_handler.addWindow(bottom);
		Window_handler.addWindow(top);
		try {
			assertSame(top, Window_handler.get_focussed_window());
			Window_handler.process_signal(button, Control.event_types.clicked, "");
			Window_handler.process_signal(button, Control.event_types.check_state_changed, ""); // not sent by a button
			assertEquals(Arrays.asList("top:OK.CLICKED"), Probe.log);

			// Merge: the top window's opaque pixels, then the one below, then the 3D layer (black here).
			Window_handler.addWindow(other); // another size, as during a resolution change
			Screen screen = new Screen(8, 8, null);
			screen.pixelArrayReturn = new int[64];
			bottom.setPixel(0, 0x112233);
			bottom.setPixel(1, 0x112233);
			top.setPixel(1, 0x445566);
			top.setPixel(2, Render.transparantColor1);
			screen.mergeRenders();
			assertArrayEquals(new int[] { 0x112233, 0x445566, 0, 0 }, Arrays.copyOf(screen.pixelArrayReturn, 4));
			ScreenFilter.setApply_filter(50, ScreenFilter.filter.lighten);
			screen.mergeRenders();
			assertEquals(0x224466, screen.pixelArrayReturn[0]); // the pickup flash

			Window_handler.close_window(other);
			Window_handler.close_window(other); // closing twice calls before_close once
			Window_handler.reload_window_sizes(); // all the rest, top first
			assertFalse(Window_handler.window_infocus());
			assertEquals(Arrays.asList("top:OK.CLICKED", "other closed", "top closed", "bottom closed"), Probe.log);
		} finally {
			Window_handler.reload_window_sizes();
			ScreenFilter.setApply_filter(0, ScreenFilter.filter.none);
		}
	}
}
