/*
 * Checks colour arithmetic, range wrapping, tick counters, textures and control layout by direct
 * calls, and drives windows through the shared Window_handler stack. Probe windows write into one
 * static log. Window tests therefore clear the log first and close their windows in finally
 * blocks, so none stays on the stack for later tests. Key presses reach a window through
 * InputHandler.process_input and a control pass, as the enter helper does.
 */
package com.bradano;

import static org.junit.jupiter.api.Assertions.*;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.Button;
import com.bradano.graphics.GUI.Controls.Characters;
import com.bradano.graphics.GUI.Controls.Page_Grid;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.Render;
import com.bradano.graphics.Screen;
import com.bradano.graphics.ScreenFilter;
import com.bradano.graphics.Textures.Advanced_Texture;
import com.bradano.graphics.Textures.Texture;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.input.InputHandler;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Colour mixing, number wrapping, tickers, selection in a window, the window stack and its event routing. */
class GuiRulesTest {

	/** A window that records the events it gets and the order it is closed in. */
	static class Probe extends Window {
		/**
		 * Shared by every Probe, so one list holds the events and closes of all windows in the
		 * order they happened.
		 */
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

	/**
	 * Runs once before any test, so the glyphs are loaded before any Button or Page_Grid is built.
	 */
	@BeforeAll
	static void glyphs() {
		CentralHubAndSettings.setOS();
		Characters.load_characters(); // controls measure their text
	}

	/**
	 * Presses key 10 for exactly one controlControl pass, then feeds an all-false array so the key
	 * is released before the next call.
	 */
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
		// Worked: 0xC8 = 200 and 200 * 51 / 255 = 40 = 0x28; likewise 50 gives 10 (0x0A) and 100
		// gives 20 (0x14).
		assertEquals(0x280A14, Color.generateMix(0xC83264, 0x333333)); // each channel times out/255
		assertEquals(Render.transparantColor1, Color.generateMix(Render.transparantColor1, 0x333333));
		assertEquals(0xB4B4B4, Color.darken(0xFFFFFF));
		// Worked: 0xC0 = 192 doubles to 384 and stops at 0xFF, while 0x40 and 0x20 double to 0x80
		// and 0x40.
		assertEquals(0xFF8040, Color.lighten(0xC04020)); // doubled, clamped at 255
		assertEquals(0x444444, Color.lighten(0)); // black starts from dark grey
		assertEquals(Render.transparantColor2, Color.lighten(Render.transparantColor2));
		// The expected 0x102030 is the channel-wise sum of both lights and the base, which share
		// no channel here.
		assertEquals(0x102030, Color.constructLight(new ArrayList<>(Arrays.asList(0x100000, 0x002000)), 0x000030));
		assertEquals(0x804020, ScreenFilter.apply_filter(0x402010, ScreenFilter.filter.lighten));
		assertEquals(0x402010, ScreenFilter.apply_filter(0x402010, ScreenFilter.filter.none));
		assertEquals(Integer.MIN_VALUE, ScreenFilter.apply_filter(Integer.MIN_VALUE, ScreenFilter.filter.lighten));
	}

	@Test
	void numbersWrapByTheWidthOfTheirRange() {
		assertTimeoutPreemptively(Duration.ofSeconds(2), () -> {
			// Worked: the range 10..20 is 10 wide, so 25.0 drops by 10 to 15.0 and 5 rises by 10
			// to 15.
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
		// With two selectables only 0 and 1 are valid, so 5 is held at 1 and -1 at 0.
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
			// Selection is now B, which is disabled, so this press must leave the log unchanged;
			// the assertion below expects exactly two entries.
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
			// Pixel 0 shows bottom because top never set it, and pixel 1 shows top over bottom.
			// Pixel 2 is transparent in top and unset in bottom, so it falls through to 0.
			assertArrayEquals(new int[] { 0x112233, 0x445566, 0, 0 }, Arrays.copyOf(screen.pixelArrayReturn, 4));
			ScreenFilter.setApply_filter(50, ScreenFilter.filter.lighten);
			screen.mergeRenders();
			// With lighten on, 0x112233 doubles channel by channel to 0x224466.
			assertEquals(0x224466, screen.pixelArrayReturn[0]); // the pickup flash

			Window_handler.close_window(other);
			Window_handler.close_window(other); // closing twice calls before_close once
			Window_handler.reload_window_sizes(); // all the rest, top first
			assertFalse(Window_handler.window_infocus());
			assertEquals(Arrays.asList("top:OK.CLICKED", "other closed", "top closed", "bottom closed"), Probe.log);
		} finally {
			// Repeated in finally so that a failed assertion above still closes the remaining
			// windows, and the filter is switched off so later renders are not lightened.
			Window_handler.reload_window_sizes();
			ScreenFilter.setApply_filter(0, ScreenFilter.filter.none);
		}
	}

	@Test
	void texturesLayersFramesAndMargins() throws Exception {
		int t = Render.transparantColor1;
		Texture layered = new Texture((short) 2, (short) 1);
		layered.addLayer(new int[] { 0x111111, 0x222222 });
		layered.addLayer(new int[] { 0x333333, t });
		assertEquals(0x333333, layered.getPixel(0));
		layered.remove_last_layer();
		assertEquals(0x111111, layered.getPixel(0));
		layered.clear_layers();
		assertEquals(t, layered.getPixel(0));

		// A sprite on a transparent side background: only the rows transparent all across are margin.
		Render sprite = new Render((short) 3, (short) 4);
		// The sprite is 3 wide by 4 high. Rows 0 and 3 are all transparent, while rows 1 and 2
		// start with a transparent pixel, which does not make them margin.
		int[] rows = { t, t, t, t, 0x445566, 0x445566, t, 0x445566, 0x445566, t, t, t };
		for (int i = 0; i < rows.length; i++) sprite.setPixel(i, rows[i]);
		assertEquals(1, sprite.get_padding_top());
		assertEquals(1, sprite.get_padding_bottom());

		// Reads the private frame map and fills its "default" array with separate 1x1 textures, so
		// getTexture results can be told apart by identity.
		Field frames = Advanced_Texture.class.getDeclaredField("Texture_hash_map");
		frames.setAccessible(true);
		Advanced_Texture sequenced = new Advanced_Texture((short) 1, (short) 1), random = new Advanced_Texture((short) 1, (short) 1);
		sequenced.make_animated(3, (byte) 1, false);
		random.make_animated(3, (byte) 1, true);
		for (Advanced_Texture animated : new Advanced_Texture[] { sequenced, random })
			Arrays.setAll((Texture[]) ((Map<?, ?>) frames.get(animated)).get("default"), i -> new Texture((short) 1, (short) 1));
		Texture first = sequenced.getTexture();
		assertTrue(sequenced.tick_sequence());
		assertNotSame(first, sequenced.getTexture()); // the next frame
		HashSet<Texture> shown = new HashSet<>();
		// The sleep is the loop's update step, so each pass waits 11 ms. Only passes where
		// tick_sequence returns true count toward the 20 samples.
		for (int ticks = 0; ticks < 20; Thread.sleep(11))
			if (random.tick_sequence()) {
				shown.add(random.getTexture());
				ticks++;
			}
		assertTrue(shown.size() > 1);
	}

	@Test
	void controlsDrawAndPlaceThemselves() {
		Texture_manager.loadInTextures(true, 0);
		Render render = new Render((short) 32, (short) 32);
		new Simple_shell(8, 24, 8, 24, 0).render(render); // a plain shell draws its frame
		assertNotEquals(0, render.getPixel(16, 16));

		Page_Grid page = new Page_Grid(100, 400, 50, 200, "info", 1); // 20 characters by 9 rows of 8 px
		// Worked: 100 + 20 characters * 8 px = 260, and 50 + 9 rows * 8 px = 122.
		assertEquals(260, page.getEndX());
		assertEquals(122, page.getEndY());
	}
}
