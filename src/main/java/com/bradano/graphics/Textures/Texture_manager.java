/*
 * Loads the game's texture sheets from disk into Render pixel buffers and answers pixel queries on
 * them. loadInTextures(true, ...) fills the shared textures list in a fixed index order, while a
 * call with false only marks a reload as WAITING; the reload then runs inside convirm after the
 * render, game and main loops have each confirmed, and only on the main loop's call. The region
 * helpers turn a tile position or an absolute pixel rectangle into a scan over one sheet, reading
 * pixel x + y * palletWidth, to count, average, find the most common colour or copy out a
 * sub-image. Small helpers split a flat sprite, key or character number into column and row.
 */
package com.bradano.graphics.Textures;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.CentralHubAndSettings.requestState;
import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.Render;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.imageio.ImageIO;

public class Texture_manager{

    /**
     * Fallback returned by getTexture and loadBitmap whenever a sheet cannot be looked up or read.
     */
    public static Render error = loadBitmap("/11_ascii.png", 0);
    public static Render ascii;
    /**
     * Index in this list is the texture ID used by every query below; the order is fixed by the
     * add calls in loadInTextures.
     */
    public static ArrayList<Render> textures = new ArrayList<Render>();
    /**
     * Moves DISABLED/INACTIVE to WAITING on a deferred request, then WORKING during the reload,
     * then back to INACTIVE.
     */
    private static requestState requestReloadState = requestState.DISABLED;
    /**
     * Names of the loops that have confirmed since the last reload; entries persist until a reload
     * clears them, even if added before a request was made.
     */
    private static ArrayList<String> reloadConvirmations = new ArrayList<String>();
    /**
     * Pack chosen by a deferred request, kept here so convirm can pass it to the real reload
     * later.
     */
    private static int texturePackID = 0;

    public static short textureSize;
    public static int palletWidth;
    public static int texturesPerRow;
    
    /**
     * Each loop calls this with its own name; duplicates are ignored, so one loop calling twice
     * cannot stand in for another.
     */
    public static void convirm(String source){
        if(!reloadConvirmations.contains(source)){
            reloadConvirmations.add(source);
            CentralHubAndSettings.debug("Added source: "+source);
        }

        //if they all have been convirmed, trigger reload
        if(
            reloadConvirmations.contains("render") &&
            reloadConvirmations.contains("gameloop") &&
            reloadConvirmations.contains("mainloop") && 
            requestReloadState == requestState.WAITING && 
            source.equals("mainloop")
        ){
            //do the actual work!
            requestReloadState = requestState.WORKING;
            // Cleared before loading so the next reload needs three fresh confirmations.
            reloadConvirmations.clear();
            // The forced load itself sets WORKING and then INACTIVE; the surrounding assignments
            // repeat that so the state is right even around the call.
            loadInTextures(true,texturePackID);
            requestReloadState = requestState.INACTIVE;
            CentralHubAndSettings.debug("Reload complete - trigger: "+source);
        }
    }
    public static requestState getRequestReloadState(){return requestReloadState;}

    public static boolean hasTransparancy(int xID,int yID,int textureID){
        // Width, height and palletWidth of 0 plus useAbsolute false mean one whole tile of
        // textureSize pixels on a sheet of the default width.
        return hasTransparancy(xID,yID,0,0,textureID,0,false);
    }
    public static int countTransparancy(int xID,int yID,int textureID){
        return countTransparancy(xID,yID,0,0,textureID,0,false);
    }

    public static boolean hasColor(int xID,int yID,int textureID,int color){
        return hasColor(xID,yID,0,0,textureID,0,color,false);
    }
    public static int countColor(int xID,int yID,int textureID,int color){
        return countColor(xID,yID,0,0,textureID,0,color,false);
    }

    public static int getAverageColor(int xID,int yID,int textureID){
        // Unlike the other short forms, this one ignores transparent pixels when averaging.
        return getAverageColor(xID,yID,0,0,textureID,0,true,false);
    }

    public static boolean hasTransparancy(int xID,int yID,int width,int height,int textureID, int palletWidth,boolean useAbsolute){
        // The sheet has two transparency colours, so a pixel counts as transparent if it matches
        // either.
        return hasColor(xID,yID,width,height,textureID,palletWidth,Color.transparantColor1,useAbsolute) || hasColor(xID,yID,width,height,textureID,palletWidth,Color.transparantColor2,useAbsolute);
    }
    public static int countTransparancy(int xID,int yID,int width,int height,int textureID, int palletWidth,boolean useAbsolute){
        // Adds both counts; no pixel can match both colours unless the two constants are equal.
        return countColor(xID,yID,width,height,textureID,palletWidth,Color.transparantColor1,useAbsolute) + countColor(xID,yID,width,height,textureID,palletWidth,Color.transparantColor2,useAbsolute);
    }

    public static boolean hasColor(int xID,int yID,int width,int height,int textureID, int palletWidth,int color,boolean useAbsolute){
        return countColor(xID,yID,width,height,textureID,palletWidth,color,useAbsolute) > 0;
    }

    /**
     * In tile mode xID and yID are tile indices, e.g. textureSize 32, xID 2, yID 1 scans x 64 to
     * 95 and y 32 to 63, and pixel (64,32) sits at index 64 + 32 * 256 = 8256; in absolute mode
     * they are pixel coordinates and width/height are used as given.
     */
    public static int countColor(int xID,int yID,int width,int height,int textureID, int palletWidth,int color,boolean useAbsolute){
        //check for correct palletwidth
        if(palletWidth == 0){palletWidth = textureSize * 8;}
        int xStart;
        int yStart;
        int xEnd;
        int yEnd;
        
        if(!useAbsolute){
            xStart = xID * textureSize;
            yStart = yID * textureSize;
            // Caller-supplied width and height are overwritten in tile mode, which is why the
            // short forms can pass 0.
            height = textureSize;
            width = textureSize;
            xEnd = xStart + width;
            yEnd = yStart + height;
        }else{
            xStart = xID;
            yStart = yID;
            xEnd = xStart + width;
            yEnd = yStart + height;
        }
        
        //return value:
        int totalPixels = 0;

        //add it up
        for(int x = xStart; x < xEnd; x++){
            for(int y = yStart; y < yEnd; y++){
                // Compares the whole stored int, so a match needs every bit, including any alpha
                // bits, to equal the colour constant.
                if(getTexture(textureID).getPixel(x + y * palletWidth) == color){
                    totalPixels = totalPixels + 1;
                }
            }
        }

        //return it
        return totalPixels; 
    }

    /**
     * Averages each channel separately over the counted pixels and repacks them as 0xRRGGBB with
     * no alpha byte.
     */
    public static int getAverageColor(int xID,int yID,int width,int height,int textureID, int palletWidth,boolean ignoreTransparantColors,boolean useAbsolute){
        //temporary values:
        int r = 0;
        int g = 0;
        int b = 0;
        
        //check for correct palletwidth
        if(palletWidth == 0){palletWidth = textureSize * 8;}
        int xStart;
        int yStart;
        int xEnd;
        int yEnd;
        
        if(!useAbsolute){
            xStart = xID * textureSize;
            yStart = yID * textureSize;
            height = textureSize;
            width = textureSize;

            xEnd = xStart + width;
            yEnd = yStart + height;
        }else{
            xStart = xID;
            yStart = yID;
            xEnd = xStart + width;
            yEnd = yStart + height;
        }

        //calculate average
        int totalPixels = 0;
        for(int x = xStart; x < xEnd; x++){
            for(int y = yStart; y < yEnd; y++){
                int color = getTexture(textureID).getPixel(x + y * palletWidth);

                //check for transparancy
                if(!(color == Color.transparantColor1 || color == Color.transparantColor2) || !ignoreTransparantColors){
                    // Pixels are 24-bit RGB, 8 bits (0-255) a channel.
                    // Each channel is averaged separately so one
                    // channel cannot carry into another.
                    r = r + ((color >> 16) & 0xFF);
                    g = g + ((color >> 8) & 0xFF);
                    b = b + ((color & 0xFF));
                    totalPixels++;
                }
            }
        }

        // Guards the divisions below, e.g. an all-transparent tile with transparency ignored, or a
        // zero-sized absolute region, returns 0.
        if(totalPixels == 0){return 0;}

        //return it
        return (((r/totalPixels) << 16) | ((g/totalPixels) << 8) | (b/totalPixels)); 
    }

    /**
     * Colours are reduced by the sheet's getXBitPixel with 3 bits before counting, so shades that
     * reduce to the same value are tallied together.
     */
    public static int getMostUsedColor(int xID,int yID,int width,int height,int textureID, int palletWidth,boolean ignoreTransparantColors,boolean useAbsolute){
        int color;
        int max = 0;
        int returnColor = 0;
        
        //check for correct palletwidth
        if(palletWidth == 0){palletWidth = textureSize * 8;}
        int xStart;
        int yStart;
        int xEnd;
        int yEnd;
        
        if(!useAbsolute){
            xStart = xID * textureSize;
            yStart = yID * textureSize;
            height = textureSize;
            width = textureSize;

            xEnd = xStart + width;
            yEnd = yStart + height;
        }else{
            xStart = xID;
            yStart = yID;
            xEnd = xStart + width;
            yEnd = yStart + height;
        }

        //create hashtable: Color, int(count)
        Hashtable<Integer, Integer> colors = new Hashtable<Integer, Integer>();

        //count occurrences of each color
        for(int x = xStart; x < xEnd; x++){
            for(int y = yStart; y < yEnd; y++){
                //short-it to 3 bits
                color = getTexture(textureID).getXBitPixel(x + y * palletWidth,3,ignoreTransparantColors);
                // A colour seen for the first time gets count 1 without touching max, so
                // returnColor changes only when some colour reaches a second occurrence or more.
                int count = 1;
                boolean colorExists = colors.containsKey(color);
                if(colorExists){
                    count = colors.get(color)+1;
                    // Strictly greater, so on a tie the colour that reached that count first is
                    // kept.
                    if(count > max){ max = count; returnColor = color;}
                }
                colors.put(color, count);
            }
        }

        //return it
        return returnColor; 
    }

    /**
     * With force false nothing is loaded here; the request waits for convirm, which calls back
     * with force true.
     */
    public static void loadInTextures(boolean force, int texturePackID){
        if(!force){
            requestReloadState = requestState.WAITING;
            Texture_manager.texturePackID = texturePackID;
        }else{requestReloadState = requestState.WORKING;}

        if(force){
            // Cleared first so the adds below start again at index 0 and the trailing index
            // comments stay valid.
            textures.clear();
            // Sizes must be set before any query uses textureSize or texturesPerRow.
            loadSizes();
            textures.add(loadBitmap("/0_walls.png",texturePackID));                 //0
            textures.add(loadBitmap("/1_sprites.png",texturePackID));               //1
            textures.add(loadBitmap("/2_doors.png",texturePackID));                 //2
            textures.add(loadBitmap("/3_overlays.png",texturePackID));              //3
            textures.add(loadBitmap("/4_floor.png",texturePackID));                 //4
            textures.add(loadBitmap("/5_ceiling.png",texturePackID));               //5
            textures.add(loadBitmap("/6_bullet.png",texturePackID));                //6
            textures.add(loadBitmap("/7_bj.png",texturePackID));                    //7
            textures.add(loadBitmap("/8_guard.png",texturePackID));                 //8
            textures.add(loadBitmap("/9_tempbj.png",texturePackID));                //9
            textures.add(loadBitmap("/10_skies.png",texturePackID));                //10
            textures.add(loadBitmap("/11_ascii.png",texturePackID));                //11
            textures.add(loadBitmap("/12_bjBro.png",texturePackID));                //12
            // File name number and list index differ here: this sheet is index 13.
            textures.add(loadBitmap("/20_GUI_new.png",texturePackID));    //13
            textures.add(loadBitmap("/14_bigsprites.png",texturePackID));           //14
            textures.add(loadBitmap("/15_bjwater.png",texturePackID));              //15
            textures.add(loadBitmap("/16_bj_tijdelijk.png",texturePackID));         //16
            textures.add(loadBitmap("/17_Bartholomaeus.png",texturePackID));        //17
            textures.add(loadBitmap("/18_keyboard.png",texturePackID));             //18
            textures.add(loadBitmap("/19_ascii_small.png",texturePackID));          //19
            // The same proportional font sheet is also loaded separately into ascii below.
            textures.add(loadBitmap("/22_ascii_proportional.png",texturePackID));   //20
            textures.add(loadBitmap("/23_trees.png",texturePackID));   //21
            
            ascii = loadBitmap("/22_ascii_proportional.png",texturePackID);         //special file :)
            requestReloadState = requestState.INACTIVE;
        }
    }

    /**
     * Any exception from the list lookup, such as an index outside the list, falls back to error.
     */
    public static Render getTexture(int number){
        try{
            if(number < textures.size() || number >=0){
                return textures.get(number);
            }else{
                return error;
            }
        }catch(Exception e){
            return error;
        }
    }
    
    /**
     * Copies one tile or rectangle out of a sheet into a new Render of the region's size; pixel
     * (x,y) goes to local index (x - xStart) + (y - yStart) * width.
     */
    public static Render getTexture(int xID,int yID,short width,short height,int textureID, int palletWidth, boolean ignoreTransparantColors,boolean useAbsolute){
        //check for correct palletwidth
        if(palletWidth == 0){palletWidth = textureSize * 8;}
        int xStart;
        int yStart;
        int xEnd;
        int yEnd;
        
        if(!useAbsolute){
            xStart = xID * textureSize;
            yStart = yID * textureSize;
            // In tile mode the new Render is textureSize by textureSize regardless of the width
            // and height passed in.
            height = textureSize;
            width = textureSize;
            xEnd = xStart + width;
            yEnd = yStart + height;
        }else{
            xStart = xID;
            yStart = yID;
            xEnd = xStart + width;
            yEnd = yStart + height;
        }

        Render render = new Render(width,height);

        //add it up
        for(int x = xStart; x < xEnd; x++){
            for(int y = yStart; y < yEnd; y++){
                int pixel = getTexture(textureID).getPixel(x + y * palletWidth);
                //check if the color isnt the transparant one
                if((pixel == Color.transparantColor1 || pixel == Color.transparantColor2) && ignoreTransparantColors){

                } else {
                    render.setPixel((x - xStart) + ((y-yStart) * width), pixel);
                }
            }
        }

        //return it
        return render; 
    }

    /**
     * Fixed sizes: 32-pixel tiles on a 256-pixel-wide sheet give texturesPerRow 256 / 32 = 8 and
     * 64 tiles per sheet.
     */
    public static void loadSizes(){
        textureSize = 32;
        palletWidth = 256;
        texturesPerRow = palletWidth / textureSize;//is square!
    }

    //conversion for sprite to file
    public static short getxTextureCoordinate(int textureID){
        boolean running = true;
        // Removes the offset of earlier sheets, e.g. ID 75 with 8 per row is in sheet 75 / 64 = 1,
        // leaving local ID 11.
        short idToWorkWith = (short) (textureID - (getNumberOfFile(textureID) * texturesPerRow * texturesPerRow));
        while(running)
        {
            if(idToWorkWith < 0){running = false;}
            if(idToWorkWith < texturesPerRow){return idToWorkWith;}
            // Repeated subtraction acts as a remainder for non-negative IDs: local 11 becomes 3,
            // the column.
            idToWorkWith -= texturesPerRow;
        }
        return 0;
    }
    public static short getyTextureCoordinate(int textureID){
        // Local ID divided by tiles per row gives the row, e.g. 11 / 8 = 1; integer division
        // already truncates before Math.floor sees it.
        return (short) (Math.floor((textureID - (getNumberOfFile(textureID) * texturesPerRow * texturesPerRow)) / texturesPerRow));
    }
    public static int getNumberOfFile(int textureID){
        int maxTextures = texturesPerRow * texturesPerRow;
        // Integer division picks the sheet, since each holds texturesPerRow squared tiles.
        return (int) Math.floor(textureID/maxTextures);
    }

    //conversion for keyboard
    public static int getKeyX(int id){
        boolean running = true;
        int idToWorkWith = id;
        while(running)
        {
            if(idToWorkWith < 0){running = false;}
            if(idToWorkWith < 16){return idToWorkWith;}
            idToWorkWith -= 16;
        }
        return 0;
    }
    public static int getKeyY(int id){
        // Row on the 16-wide keyboard sheet, e.g. id 35 gives 2.
        return (int) Math.floor(id/16);
    }

    //conversion for ascii
    public static int getAsciiX(int id){
        boolean running = true;
        int idToWorkWith = id;
        while(running)
        {
            if(idToWorkWith < 0){running = false;}
            if(idToWorkWith < 32){return idToWorkWith;}
            idToWorkWith -= 32;
        }
        return 0;
    }
    public static int getAsciiY(int id){
        return (int) Math.floor(id/32);
    }

    //import
    public static BufferedImage readImg(String filename, int texturePackID) throws IOException {
        //read image
        return ImageIO.read(new File(CentralHubAndSettings.convertPath(CentralHubAndSettings.getMyFolder()+"etc\\res\\texturepacks\\textures"+filename)));
    }

    /**
     * Reads an image into a new Render of the same size; if ImageIO cannot read the file it
     * returns null, the later size call throws, and error is returned.
     */
    public static Render loadBitmap(String filename, int texturePackID){
        //convert filename to os optimized path
        String osPath = CentralHubAndSettings.convertPath(filename);
        
        try{
            BufferedImage image = readImg(osPath, texturePackID);

            // Dimensions are cast to short to match the Render constructor, so images wider or
            // taller than 32767 pixels would wrap.
            short width = (short) image.getWidth();
            short height = (short) image.getHeight();
            Render result = new Render(width, height);
            int[] pixelsInteger = new int[width * height];
            // getRGB returns packed ARGB ints in the default colour model, so the stored pixels
            // keep their alpha byte in the top 8 bits.
            image.getRGB(0, 0, width, height, pixelsInteger, 0, width);
            for (int i = 0; i < pixelsInteger.length; i++) {
                // Copies element by element into the Render's own array, which must hold at least
                // width * height entries or the copy throws and error is returned.
                result.getPixelArray()[i] = pixelsInteger[i];
            }
            return result;
        }catch (Exception ex){
            //show errors
            CentralHubAndSettings.debug("Warning! Texture_manager '"+osPath+"' not found!");
            return error;
        }
    }
}
