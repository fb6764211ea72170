/*
 * Keeps one shared, process-wide color palette in static fields, filled by
 * load_color_scheme(String) and read through the static getters. Each color is an int written as
 * six hex digits, so the top byte is always zero. No instance is needed; every caller sees
 * whichever scheme was loaded last. Until a named load runs, every getter returns 0, the Java
 * default for an int field. To set the palette, call load_color_scheme with a name before anything
 * reads colors.
 */
package com.bradano.graphics.GUI;

import com.bradano.general.game_mechanica.Color;

public class GUI {

    /**
     * All seventeen fields are set by each branch of load_color_scheme(String), so switching
     * schemes leaves no value behind from the previous one.
     */
    private static int
            background_color,control_color,alternative_control_color,light_control_color,hightlight_color,title_bar_color,
            bottombar_color,bottombar_text_color,textcolor,alternative_textcolor,hightlight_textcolor,
            title_color,title_bg_color,
            header_color,header_bg_color,

            Monochrome_color,shaddow_color;



    /**
     * The no-argument overload has an empty body, so calling it leaves every color unchanged
     * (still 0 if nothing was loaded before).
     */
    public static void load_color_scheme(){}

    public static void load_color_scheme(String system_scheme_name)
    {
        // A switch on a String calls equals on it, so a null name throws NullPointerException and
        // matching is case-sensitive: "Modern" falls through to default.
        switch (system_scheme_name)
        {
            case "modern":
                background_color = 0x284a72;
                control_color = 0xffffff;
                alternative_control_color = 0x213e5b;
                hightlight_color = 0x4a9900;
                light_control_color = 0xffffff;
                bottombar_color = 0x161616;
                bottombar_text_color = 0xbcbcbc;
                textcolor = 0x000000;
                alternative_textcolor = 0xffffff;
                hightlight_textcolor = 0xffd800;
                title_color = 0x007f7f;
                title_bg_color = 0x00137f;
                title_bar_color = 0x00137f;
                header_color = 0xffd800;
                header_bg_color = 0xff00ff;
                shaddow_color = 0x212121;
                Monochrome_color = 0x34ff5d;
            break;

            case"pink":
                background_color = 0xbc4d81;
                control_color = 0xddc6c6;
                alternative_control_color = 0x89375c;
                hightlight_color = 0xff68b1;
                light_control_color = 0xffffff;
                bottombar_color = 0x161616;
                bottombar_text_color = 0xbcbcbc;
                textcolor = 0x000000;
                alternative_textcolor = 0xffffff;
                hightlight_textcolor = 0xff68b1;
                title_color = 0xffffff;
                title_bg_color = 0xbc4d81;
                title_bar_color = 0xbc4d81;
                header_color = 0xffffff;
                header_bg_color = 0xff00ff;
                shaddow_color = 0x212121;
                Monochrome_color = 0x00ff00;
            break;

        // Any name other than "modern" or "pink", including an empty string, gets this palette.
        default:
            background_color = 0x007f7f;
            control_color = 0xc0c0c0;
            alternative_control_color = 0x7f7f7f;
            hightlight_color = 0x00007f;
            light_control_color = 0xffffff;
            bottombar_color = 0x000000;
            bottombar_text_color = 0xffffff;
            textcolor = 0x000000;
            alternative_textcolor = 0xffffff;
            hightlight_textcolor = 0xffff00;
            title_color = 0xffff00;
            title_bg_color = 0x00007f;
            title_bar_color = 0x00007f;
            header_color = 0xffffff;
            header_bg_color = 0xff00ff;
            shaddow_color = 0x515151;
            Monochrome_color = 0xffae18;
        }
    }


    public static int getBackground_color() {
        return background_color;
    }
    /**
     * Reads hightlight_color, the same field used by the scheme branches, since there is no
     * separate control-highlight field.
     */
    public static int getControlHighlight_color() {
        return hightlight_color;
    }
    public static int getBottombar_color() {
        return bottombar_color;
    }
    public static int getBottombar_text_color() {
        return bottombar_text_color;
    }
    public static int getLightControl_color() {
        return light_control_color;
    }
    public static int getControl_color() {
        return control_color;
    }
    public static int getAlternative_control_color() {
        return alternative_control_color;
    }
    public static int getHightlight_textcolor() {
        return hightlight_textcolor;
    }
    public static int getTitle_color() {
        return title_color;
    }
    //for Title bar with text, like small windows
    public static int getTitle_bg_color() {
        return title_bg_color;
    }
    //for headers in Apps
    public static int getHeader_color() {
        return header_color;
    }
    //for header background in Apps
    public static int getHeader_bg_color() {
        return header_bg_color;
    }

    public static int getTextcolor() {
        return textcolor;
    }
    public static int getAlternative_textcolor() {
        return alternative_textcolor;
    }
    public static int getShaddow_color() {
        return shaddow_color;
    }
    //shadow derived from the color it lies under
    public static int getShaddow_color(int top_color) {
        return Color.darken(top_color,14.0);
    }

    public static int getTitle_bar_color() {
        return title_bar_color;
    }
    /**
     * Each branch sets a different value for this color.
     */
    public static int getMonochrome_color() {
        return Monochrome_color;
    }
}
