/*
 * Builds an image from an ordered stack of pixel layers. Each add, insert, remove or clear
 * recomposites the whole stack into the inherited pixel buffer, with later layers drawing over
 * earlier ones except where a layer holds one of the two transparent colors.
 */
package com.bradano.graphics.Textures;

import com.bradano.general.game_mechanica.Color;
import com.bradano.graphics.Render;

import java.util.ArrayList;

public class    Texture extends Render{

    private ArrayList<int[]> pixel_layers = new ArrayList<int[]>();

    public Texture(short width, short height){

        super(width, height);

    }

    /**
     * Resets every pixel to transparantColor1, then paints layers from first to last; if layer 0
     * has red at a pixel and layer 1 has transparantColor2 there, red remains.
     */
    private void refresh_texture(){

        for(int i = 0; i < (Width*Height); i++){
            setPixel(i, Color.transparantColor1);
        }

        for(int i = 0; i < pixel_layers.size(); i++){
            for(int j = 0; j < (Width*Height); j++){

                // transparent pixels leave the lower layers visible
                if(pixel_layers.get(i)[j] != Color.transparantColor1 && pixel_layers.get(i)[j] != Color.transparantColor2) {
                    setPixel(j, pixel_layers.get(i)[j]);
                }

            }
        }

    }

    public  void    addLayer(int[] layer){

        // Empty arrays are ignored; other arrays must hold at least Width*Height values, since
        // refresh_texture reads that many from each layer.
        if(layer.length == 0){
            return;
        }

        pixel_layers.add(layer);

        refresh_texture();
    }

    public  void    addLayer(Render layer){
        addLayer(layer.getPixelArray());
    }

    public  void    addLayers(Render[] layers) {

        for(int i = 0; i < layers.length; i++) {
            addLayer(layers[i]);
        }

    }

    public  void    addLayers(Texture texture){

        for(int i = 0; i < texture.get_layers().size(); i++){
            addLayer(texture.get_layers().get(i));
        }
    }

    public  void    insertLayer(byte index, int[] layer){

        if(layer.length == 0){
            return;
        }

        pixel_layers.add(index, layer);

        refresh_texture();
    }

    public  void    insertLayer(byte index, Render layer){
        insertLayer(index, layer.getPixelArray());
    }

    public  void    insertLayers(byte index, Render[] layers) {

        // Every layer goes in at the same index, so their order flips: inserting A then B at index
        // 0 gives B, A, and A is drawn over B.
        for(int i = 0; i < layers.length; i++){
            insertLayer(index, layers[i]);
        }

    }

    public  void    insertLayers(byte index, Texture texture){

        for(int i = 0; i < texture.get_layers().size(); i++){
            insertLayer(index, texture.get_layers().get(i));
        }
    }

    public int     get_layer_count(){
        return  pixel_layers.size();
    }

    public  void    remove_last_layer(){

        if(pixel_layers.size() == 0){
            return;
        }

        pixel_layers.remove((pixel_layers.size()-1));

        refresh_texture();
    }

    public  void    clear_layers(){
        pixel_layers.clear();

        refresh_texture();
    }

    /**
     * The list itself is returned, so layers added through it are not composited until the next
     * change made through this class.
     */
    public ArrayList<int[]> get_layers(){
        return    pixel_layers;
    }

    public boolean is_empty(){

        return pixel_layers.size() <= 0;
    }

    public int[] getTextureRender(){

        return getPixelArray();
    }

    /**
     * Both transparent colors become 0 in the array returned by getPixelArray, and that same array
     * is returned.
     */
    public int[] getNonTransparantTextureRender(){

        int[] pixels = getPixelArray();

        for(int i = 0; i < pixels.length; i++){
            if(pixels[i] == Color.transparantColor1 || pixels[i] == Color.transparantColor2){
                pixels[i] = 0;
            }
        }

        return pixels;
    }
}
