/*
 * Shows a paged help viewer for a topic given as "name.page", such as "info.1". The constructor
 * loads one Page_Grid per numbered file name_1.dat, name_2.dat and so on until one is missing, and
 * builds a table of contents from name.dat if it exists. Selection index 0 is the table of
 * contents and index k shows grids.get(k - 1); the arrow keys move through them while the bottom
 * bar shows the page number.
 */
package com.bradano.graphics.GUI.Windows;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Control;
import com.bradano.graphics.GUI.Controls.Characters;
import com.bradano.graphics.GUI.Controls.Page_Grid;
import com.bradano.graphics.GUI.Controls.Text;
import com.bradano.graphics.GUI.Controls.Text_box;
import com.bradano.graphics.GUI.GUI;
import com.bradano.graphics.GUI.Window;
import com.bradano.input.InputHandler;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class ReadThis_Window extends Window {

    /**
     * Replaced in the main constructor with one more than the number of loaded pages.
     */
    int page_count = 20;
    boolean draw_tableofcontents = true;

    Text title;
    Text_box menu;

    ArrayList<Control> grids = new ArrayList<>();

    // start constructors

    public ReadThis_Window(CentralHubAndSettings.defaultBoxSize defaultBoxSize, int Width, int Height, String page) {
        super(defaultBoxSize, Width, Height);
        this.bottomBar.add_text(new char[] { '%', '\'' }, "BROWSE");

        this.bottomBar.add_text(new char[] { '\033' }, "BACK");
        // The page string is split at its last dot, so it must contain one.
        int pagenr = Integer.parseInt(page.substring(page.lastIndexOf(".") + 1));
        String type = page.substring(0, page.lastIndexOf("."));
        this.setSelect(pagenr);

        this.page_count = initialize_screens(type);

        this.draw_tableofcontents = create_table_of_contents(type);

        if (this.draw_tableofcontents) {
            this.title = new Text("TABLE OF CONTENTS", this.startX, this.endX, this.startY, this.startY + 16);
            this.title.setStyle(CentralHubAndSettings.textStyle.HEADER);
            this.title.setStyle(CentralHubAndSettings.textStyle.TITLE);
            this.title.setAlignment(CentralHubAndSettings.textAlignment.CENTER, 0);
            // The table of contents is the first selectable, so it takes index 0 ahead of the
            // pages.
            this.add_selectable(menu);
        }

        this.add_selectables(grids);

        this.appendSelect(1);
    }

    @Override
    protected void appendSelect(int value) {
        if (!this.draw_tableofcontents) {
            // Without a table of contents the bounds shift up by one, so select still starts at 1
            // and maps to grids.get(select - 1) in render.
            appendSelect(value, 1, get_selectable_list().size() + 1);
        } else {
            appendSelect(value, 0, get_selectable_list().size());
        }
    }

    public String getInfoPath(String file) {
        return CentralHubAndSettings.convertPath(
                CentralHubAndSettings.getMyFolder() + "etc\\res\\info\\" + file + ".dat");
    }

    public String getInfoPath(String file, int counter) {
        return CentralHubAndSettings.convertPath(
                CentralHubAndSettings.getMyFolder() + "etc\\res\\info\\" + file + "_" + counter + ".dat");
    }

    private int initialize_screens(String file) {
        int counter = 1;
        // Counting stops at the first missing number, e.g. with name_1.dat and name_2.dat present
        // it adds two grids and returns 3.
        while (true) {
            File f = new File(getInfoPath(file, counter));
            if (f.exists()) {
            } else {
                break;
            }
            grids.add(new Page_Grid(this.startX, this.endX, this.startY, this.endY, file, counter));
            counter++;

        }
        return counter;
    }

    static private int get_length(String text) {
        int character_count = 0;
        for (int index = 0; index < text.length(); index++) {
            // Each character counts its glyph width plus one pixel of spacing, e.g. two 5-pixel
            // glyphs give 12.
            character_count += Characters.characters[text.charAt(index)].get_width() + 1;
        }
        return character_count;
    }

    public static String fixedLengthString(String string, int length) {
        // Each line must hold a title and a page number split at the last dot.
        String pagenr = string.substring(string.lastIndexOf(".") + 1);
        String title = string.substring(0, string.lastIndexOf("."));
        String toReturn = "";

        int title_length = get_length(title);
        int pagenr_length = get_length(pagenr);
        toReturn += title;

        // Padding is one '\000' character per pixel left over, e.g. a 100-pixel title and 12-pixel
        // number with length 340 add 228 of them; a line that is already wider gets none.
        for (int i = 0; i < length - (title_length + pagenr_length); i++) {
            toReturn += '\000';
        }
        toReturn += pagenr;
        return toReturn;
    }

    private boolean create_table_of_contents(String file) {
        String lines = "";

        File f = new File(getInfoPath(file));
        if (f.exists()) {
        } else {
            return false;
        }

        // read file into stream, try-with-resources
        try (BufferedReader br = new BufferedReader(new FileReader((getInfoPath(file))))) {

            String line;
            while ((line = br.readLine()) != null) {
                // Each entry is followed by a blank line.
                lines += fixedLengthString(line, 340) + "\n\n";
            }

        } catch (IOException e) {
            // A read error keeps the lines read so far, and the method still returns true.
            e.printStackTrace();
        }
        this.menu = new Text_box(this.startX, this.endX, this.startY + 32, this.endY);
        this.menu.setText(lines);
        this.menu.setAlignment(CentralHubAndSettings.textAlignment.CENTER);
        return true;

    }

    public ReadThis_Window(int boxOffsetLeft, int boxOffsetRight, int boxOffsetTop, int boxOffsetBottom,
            int Width, int Height) {
        super(boxOffsetLeft, boxOffsetRight, boxOffsetTop, boxOffsetBottom, Width, Height);
        // These constructors only set the bottom-bar hints and load no pages.
        this.bottomBar.add_text(new char[] { '%', '\'' }, "BROWSE");

        this.bottomBar.add_text(new char[] { '\033' }, "BACK");
    }

    public ReadThis_Window(int Width, int Height) {
        super(Width, Height);
        this.bottomBar.add_text(new char[] { '%', '\'' }, "BROWSE");

        this.bottomBar.add_text(new char[] { '\033' }, "BACK");
    }

    private void load_page(int page_nr) {

    }

    @Override
    
    public void do_actions() {
        super.do_actions();
        if (InputHandler.reacted(KeyEvent.VK_RIGHT)) {
            this.appendSelect(1);
        }

        if (InputHandler.reacted(KeyEvent.VK_LEFT)) {
            this.appendSelect(-1);
        }

        if (this.draw_tableofcontents) {
            // With two pages page_count is 3, so select 0 shows page 1 of 3 and select 2 shows
            // page 3 of 3.
            this.bottomBar.set_page(this.getSelect() + 1, this.page_count);
        } else {
            // page_count counts a table of contents that is not there.
            this.bottomBar.set_page(this.getSelect(), this.page_count - 1);

        }

    }

    @Override
    
    public void render() {

        // The table of contents and the pages use different control colours.
        if (this.getSelect() == 0 && this.draw_tableofcontents) {

            super.render(GUI.getControl_color(), GUI.getBackground_color());

            this.menu.render(this);
            this.title.render(this);
        } else {

            super.render(GUI.getLightControl_color(), GUI.getBackground_color());

            this.grids.get(this.getSelect() - 1).render(this);
        }
        this.bottomBar.render(null, this);

    }

}
