package com.bradano.graphics;

import com.bradano.Game;
import com.bradano.engine.Render3DEngine;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.GUI.Window_handler;

/**
 * The picture: the 3D layer (with a game) and the windows on top of it are merged into
 * pixelArrayReturn, the array shown on screen. Its own pixels keep the last merged frame.
 */
public class Screen extends Render {

	public int[] pixelArrayReturn;
	private Render3DEngine engine;

	public Screen(int width, int height, Game game) {
		super((short) width, (short) height);
		// Windows write the zBuffer for their text, so it is loaded even without a game.
		zBuffer.loadZBuffer(width, height);
		if (game != null)
			engine = new Render3DEngine(width, height, game);
	}

	public void clearZBuffer() {
		zBuffer.clearzBuffer();
	}

	/**
	 * The engine buffer is never blanked: with interlasing on, the pixels skipped this frame keep
	 * the last one's colour.
	 */
	public void render3DObjects(Game game) {
		if (engine == null || CentralHubAndSettings.testAdministrativeFunctions.get_checked())
			return;
		engine.setCameraPos(game);
		engine.defineRenderer(game);
		engine.drawBullet(game);
		engine.drawPlayers(game);
		engine.floorAndCeiling(game);
	}

	public void renderGUI(Game game) {
		if (engine != null && game.targetPlayer != null && CentralHubAndSettings.drawGUI.get_checked())
			engine.drawGui(game.targetPlayer);
	}

	public void renderWindows() {
		for (Window window : Window_handler.get_list())
			window.render();
	}

	/**
	 * Only the focussed window is drawn; the others keep their last pixels.
	 */
	public void renderTopWindow() {
		Window window = Window_handler.get_focussed_window();
		if (window != null)
			window.render();
	}

	/**
	 * Per pixel: the 3D layer, then each window from bottom to top where it is not see-through,
	 * then the screen filter. Windows of another size (a resolution change) are left out.
	 */
	public void mergeRenders() {
		int[] pixels = getPixelArray();
		int[] output = pixelArrayReturn;
		int[] layer = engine == null ? null : engine.getPixelArray();
		Object[] windows = Window_handler.get_list().toArray();
		int[][] windowPixels = new int[windows.length][];
		int count = 0;
		for (Object window : windows)
			if (((Window) window).getPixelArray().length == pixels.length)
				windowPixels[count++] = ((Window) window).getPixelArray();
		ScreenFilter.filter filter = ScreenFilter.get_screen_filter();
		for (int i = 0; i < pixels.length; i++) {
			int color = layer != null && i < layer.length ? layer[i] : 0;
			for (int w = 0; w < count; w++) {
				int pixel = windowPixels[w][i];
				if (pixel != Integer.MIN_VALUE && pixel != transparantColor1 && pixel != transparantColor2)
					color = pixel;
			}
			pixels[i] = ScreenFilter.apply_filter(color, filter) & 0xFFFFFF;
		}
		if (output != null && output.length == pixels.length)
			System.arraycopy(pixels, 0, output, 0, pixels.length);
	}
}
