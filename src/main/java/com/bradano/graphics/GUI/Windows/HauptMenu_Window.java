/*
 * Main-menu window that runs in one of two modes given by its type string, "newgame" or
 * "resumegame". The main constructor posts a "hold" message to Administration and builds the
 * buttons; before_close releases that hold. Each frame, do_actions moves the selection with the
 * arrow keys and marks only the selected control, while Escape either closes the window or sends
 * an exit message, depending on the mode. Button clicks come back through process_event as the
 * button id plus ".CLICKED" and either close the menu, start a game, open sub-windows or run the
 * updater. render paints a scrolling texture band, then the frame, header, bottom bar and
 * controls.
 */
package com.bradano.graphics.GUI.Windows;

import java.awt.event.KeyEvent;

import com.bradano.Display;
import com.bradano.MainWindow;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.UpdateHandler;
import com.bradano.general.game_mechanica.Administration;
import com.bradano.general.game_mechanica.Color;
import com.bradano.general.game_mechanica.Time;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.Button;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window;
import com.bradano.graphics.GUI.Window_handler;
import com.bradano.graphics.GUI.Windows.Options.Options_HauptMenu;
import com.bradano.graphics.Textures.Texture_manager;
import com.bradano.input.InputHandler;

import java.util.ArrayList;

public class HauptMenu_Window extends Window
{
	/**
	 * Only these lists are drawn in render; radioboxes is never filled in this class.
	 */
	protected ArrayList<Control> buttons = new ArrayList<Control>();
	protected ArrayList<Control> radioboxes = new ArrayList<Control>();
	protected Text header;

	/**
	 * Compared with "newgame" and "resumegame" to pick the first button, the Escape label and the
	 * Escape behaviour.
	 */
	private String type;

	public HauptMenu_Window(String type, CentralHubAndSettings.defaultBoxSize defaultBoxSize, int Width, int Height)
	{		
		super(defaultBoxSize, Width, Height);

		
		// Paired with before_close, which sends "hold" "false" when the menu goes away.
		Administration.receiveMessage("hold", "true"); 

		this.setType(type);
		
		this.shell.setStyle(Simple_shell.style.BTMBAR);
		this.bottomBar.setStyle(Simple_shell.style.FLAT);

		//========== CONTROLS =======================
		initialize_controls();
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return this.type;
	}

	public void setHeader(String text)
	{	
		// The header sits above the box, in rows startY - 48 to startY - 32.
		this.header = new Text(text, this.startX, this.endX, this.startY - 48, this.startY - 32);
		this.header.setStyle(CentralHubAndSettings.textStyle.HEADER);
		this.header.setForeColor(GUI.getHeader_color());
		this.header.setAlignment(CentralHubAndSettings.textAlignment.CENTER, 0);
	}

	public void initialize_controls()
	{
		// Key glyphs are passed as char arrays; the Escape label is added below per mode.
		this.bottomBar.add_text(new char[]{'&', '('}, "MOVE");
		this.bottomBar.add_text(new char[]{'\n'}, "SELECT");

		Button button0 = null;

		if (this.getType().equals("newgame"))
		{	
			button0 = new Button("NEWGAME", "NEW GAME", this.startX, this.endX, this.startY + 12, this.startY + 22);
			this.bottomBar.add_text(new char[]{KeyEvent.VK_ESCAPE}, "QUIT");
		}
		else if (this.getType().equals("resumegame"))
		{	
			button0 = new Button("RESUMEGAME", "RESUME", this.startX, this.endX, this.startY + 12, this.startY + 22);
			this.bottomBar.add_text(new char[]{KeyEvent.VK_ESCAPE}, "RESUME");
		}

		Button button1 = new Button("OPENMENU.READTHIS", "READ THIS", this.startX, this.endX, this.startY + 32, this.startY + 42);
		Button button2 = new Button("OPENMENU.OPTIONS", "OPTIONS", this.startX, this.endX, this.startY + 52, this.startY + 62);
		// Kept in a field so controlControl can re-apply the debug check on later frames.
		this.button4 = new Button("OPENMENU.UPDATE", "UPDATE", this.startX, this.endX, this.startY + 72, this.startY + 82);
		Button button3 = new Button("QUITGAME", "QUIT", this.startX, this.endX, this.startY + 92, this.startY + 102);
		
		setHeader("HAUPTMEN\u00dc");

		this.add_selectable(button0);
		this.add_selectable(button1);
		this.add_selectable(button2);
		this.add_selectable(this.button4);
		this.add_selectable(button3);

		// READ THIS starts highlighted, matching the single appendSelect step made at the end of
		// this method.
		button1.setForecolor(GUI.getHightlight_textcolor());	//make prechoice

		// This list sets only the drawing order; selection indices follow the add_selectable order
		// above, where UPDATE comes before QUIT.
		buttons.add(button0);
		buttons.add(button1);
		buttons.add(button2);
		buttons.add(button3);
		buttons.add(this.button4);
		
		// UPDATE is usable only at debug level 2 or higher.
		if (CentralHubAndSettings.getDebug() > 1)
			this.button4.enable(true);
		else
			this.button4.enable(false);
		
		this.appendSelect(1);
	}

	@Override
	public void before_close()
	{
		Administration.receiveMessage("hold", "false");
	}
	
	@Override
	public void close()
	{
		Administration.receiveMessage("exit", this.get_windowID());
	}
	
	public HauptMenu_Window(int boxOffsetLeft, int boxOffsetRight, int boxOffsetTop, int boxOffsetBottom, int Width, int Height)
	{
		super(boxOffsetLeft, boxOffsetRight, boxOffsetTop, boxOffsetBottom, Width, Height);
	}
	public HauptMenu_Window(int Width, int Height)
	{
		super(Width, Height);
	}

	@Override
	public void do_actions()
	{
		// In resume mode Escape closes just this window through the window handler; otherwise
		// close() posts an exit message with this window's id.
		if (InputHandler.reacted(KeyEvent.VK_ESCAPE))
		{
			if (this.getType().equals("resumegame"))
				Window_handler.close_window(this);
			else
				close();
		}

		if (InputHandler.reacted(KeyEvent.VK_UP))
			this.appendSelect(-1);
		if (InputHandler.reacted(KeyEvent.VK_DOWN))
			this.appendSelect(+1);

		// Every selectable is set unselected except the one at the current select index, so at
		// most one is highlighted.
		for (int b = 0; b < this.get_selectable_list().size(); b++)
		{	
			this.get_selectable(b).select(b == this.getSelect() ? true : false);
		}
	}

	Button button4;

	@Override
	public void render()
	{
		// The band shifts one texture column per 100 units of game time.
		double rotation = (Time.get_game_time() / 100.);

		this.blankScreen();

		// scrolling texture band across the top 64 rows
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < this.Width; x++)
			{
				// The column is x * textureSize * 32 / (Width * PI) plus the time offset, so
				// crossing the full width advances about 10.2 * textureSize columns whatever the
				// screen width is.
				int xTexture = (int)((x / ((double)this.Width / (Texture_manager.textureSize * 32) * Math.PI)) + rotation);
				// The row is y * 4 * textureSize / Height, so the 64 band rows cover a thin strip
				// of the texture.
				int yTexture = (int)(y / ((double)this.Height / 2 / (Texture_manager.textureSize * 2)));
				xTexture = CentralHubAndSettings.rotateNumber(xTexture, 0, (Texture_manager.palletWidth * 4));
				// Texture 10 is read row-major with rows palletWidth * 4 wide, starting 256 rows
				// down.
				int color = Texture_manager.getTexture(10).getPixel(xTexture + ((yTexture + 256) * (Texture_manager.palletWidth * 4)));

				// Each texel is mixed with white before it is written into the band.
				this.setPixel(x + y * Width, Color.generateMix(color, 0x00FFFFFF));
			}
		
		// The frame is drawn after the band so it overlays it.
		super.render(GUI.getBottombar_color(), this.transparantColor1);

		if (this.header != null)
			this.header.render(this);

		this.bottomBar.render(null, this);

		for (int b = 0; b < buttons.size(); b++)												//Buttons
			buttons.get(b).render(this);

		for (int b = 0; b < radioboxes.size(); b++)												//Radioboxes
			radioboxes.get(b).render(this);
	}

	@Override
	public void controlControl()
	{
		// The debug level can change while the menu is open, so the UPDATE button's state is
		// refreshed here before the base control pass.
		if (this.button4 != null)
			if (CentralHubAndSettings.getDebug() > 1)
				this.button4.enable(true);
			else
				this.button4.enable(false);
		
		super.controlControl();

		this.refreshMe();
	}

	@Override
	public void process_event(String event_id, String arguments)
	{
		// Event ids are the Button ids from initialize_controls plus ".CLICKED". For a new game,
		// the menu closes before the game is started.
		if (event_id.equals("NEWGAME.CLICKED"))
		{	
			Window_handler.close_window(this);

			Display.getGame().new_game();
		}
		if (event_id.equals("RESUMEGAME.CLICKED"))
			Window_handler.close_window(this);

		if (event_id.equals("QUITGAME.CLICKED"))
			this.close();

		if (event_id.equals("OPENMENU.READTHIS.CLICKED"))
		{	
			// Opens the info window at full screen size, using the key "info.1".
			ReadThis_Window window = new ReadThis_Window(CentralHubAndSettings.defaultBoxSize.INFO, MainWindow.getScreen().Width, MainWindow.getScreen().Height, "info.1");
			Window_handler.addWindow(window);
		}
		
		if (event_id.equals("OPENMENU.UPDATE.CLICKED"))
		{
			UpdateHandler.update();
		}

		if (event_id.equals("OPENMENU.OPTIONS.CLICKED"))
		{	
			// The menu's type is passed on so the options menu is created for the same mode.
			Options_HauptMenu hauptoptions = new Options_HauptMenu(this.type, CentralHubAndSettings.defaultBoxSize.BIGMENU, MainWindow.getScreen().Width, MainWindow.getScreen().Height);
			Window_handler.addWindow(hauptoptions);
		}
	}
}
