/*
 * Keeps several textures behind one object and returns the one that matches its current mode. A
 * single map holds the variants: under "default" for a plain texture, under each of eight
 * directions after make_directional, and, for animation frames or caller keys, either at the top
 * level or nested inside each direction's entry. The make_* methods reshape that map and set the
 * mode flags, so make_directional must run before the others for them to build per-direction
 * entries. getTexture reads the map using the last selected frame or key, which tick_sequence and
 * the keyed overloads update.
 */
package com.bradano.graphics.Textures;

import com.bradano.general.game_mechanica.Direction;
import com.bradano.general.game_mechanica.Random;
import com.bradano.general.game_mechanica.Time;
import com.bradano.general.level_grid.BlockPosision;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Advanced_Texture extends Texture {

    private ArrayList<Texture> pixel_layers;

    private BlockPosision texturePlaceOnMap;

    private boolean isDirectional = false;
    private boolean isDynamiclyAllocatable = false;
    private boolean isSequencedAnimated = false;
    private boolean isRandomAnimated = false;

    /**
     * Set by the keyed getTexture overloads and kept, so later lookups without a key reuse the
     * last one.
     */
    private String lastAllocatedKey = "";
    /**
     * Frame index used by animated lookups, moved by tick_sequence or set directly by the indexed
     * getTexture overloads.
     */
    private int lastSequence = 0;
    private int numberOfSequenses = 0;
    private String  timerID = "";
    private byte framerate = 0;

    Map Texture_hash_map = new HashMap();

    public   Advanced_Texture(short width, short height){

        super(width, height);

        Texture_hash_map.put("default", new Texture(width, height));
    }

    public    void    make_directional(BlockPosision posision){
        Texture_hash_map.remove("default");
        for(int d = 0; d < 8; d++){
            Texture_hash_map.put(Direction.getDirection(d), null);
        }
        isDirectional = true;

        setTextureLocationOnMap(posision);
    }

    public    void    make_dynamicly_allocatable(String[] keys){
        Texture_hash_map.remove("default");
        for(int i = 0; i < keys.length; i++) {

            // When directional, each direction already has an entry, so the keys go into a nested
            // map per direction instead of the top level.
            if (isDirectional) {

                for (int d = 0; d < 8; d++) {

                    // every direction keeps one map holding all keys
                    Map<String, Texture> keyMap = (Map<String, Texture>) Texture_hash_map.get(Direction.getDirection(d));
                    // The map is created on the first key because make_directional leaves each
                    // direction's entry null.
                    if (keyMap == null) {
                        keyMap = new HashMap<String, Texture>();
                        Texture_hash_map.put(Direction.getDirection(d), keyMap);
                    }
                    keyMap.put(keys[i], null);
                }
            } else {

                Texture_hash_map.put(keys[i], null);
            }
        }
        // Keyed mode and animation exclude each other, and getTexture checks the animation flags
        // before the keyed flag.
        isSequencedAnimated = false;
        isRandomAnimated    = false;
        isDynamiclyAllocatable = true;
    }

    public    void    make_animated(int frames, byte framerate, boolean random){
        Texture_hash_map.remove("default");
        if(isDirectional){

            for (int d = 0; d < 8; d++) {

                // Each frame slot starts null until a texture is stored in it.
                Texture[] sub_sequense = new Texture[frames];
                Texture_hash_map.put(Direction.getDirection(d), sub_sequense);
            }
        } else {

            Texture[] sequence = new Texture[frames];
            Texture_hash_map.put("default", sequence);
        }

        this.framerate = framerate;
        numberOfSequenses = frames;
        isSequencedAnimated = !random;
        isRandomAnimated    = random;
        isDynamiclyAllocatable = false;
    }

    public  void replaceTexture(){

    }

    public    void    setTextureLocationOnMap(BlockPosision posision){
        texturePlaceOnMap = posision;
    }

    /**
     * Returns true only when a frame step happened; with three frames in sequence mode,
     * lastSequence goes 0, 1, 2, 0, and a framerate of 0 never advances or starts a timer.
     */
    public    boolean tick_sequence(){

        // Clearing the finished timer's id is what allows the next step to run.
        if(Time.is_timer_done(timerID))
            timerID = "";

        if(timerID.equals("") && framerate > 0){

            if(isSequencedAnimated){
                if(lastSequence < numberOfSequenses-1) lastSequence++;
                else lastSequence = 0;

            } else if(isRandomAnimated){
                lastSequence = Random.get_random_number(0, numberOfSequenses);
            }

            // The delay is framerate times ten, so a framerate of 5 sets a timer of 50, and calls
            // return false until it is done.
            timerID = Time.set_timer(framerate*10);

            return true;
        }
        return false;
    }

    public Texture getTexture(Direction.direction direction){
        Texture t = null;

        if(isDirectional){
            // ALL is what the overloads without a direction pass, so a directional texture returns
            // null for them.
            if(direction != Direction.direction.ALL){

                if(isRandomAnimated || isSequencedAnimated){
                    Texture[] sequences = (Texture[])Texture_hash_map.get(direction);
                    return sequences[lastSequence];
                }
                else if(isDynamiclyAllocatable){
                    return  (Texture)((Map)Texture_hash_map.get(direction)).get(lastAllocatedKey);
                }

                t = (Texture)Texture_hash_map.get(direction);
            }
        } else {
            if(isRandomAnimated || isSequencedAnimated){
                Texture[] sequences = (Texture[])Texture_hash_map.get("default");
                return sequences[lastSequence];
            }
            else if(isDynamiclyAllocatable){
                return  (Texture)Texture_hash_map.get(lastAllocatedKey);
            }

            t = (Texture)Texture_hash_map.get("default");

        }

        return t;
    }

    public Texture getTexture(Direction.direction direction, String key){
        // Stored before the lookup, so this key stays selected for later calls.
        lastAllocatedKey = key;
        return getTexture(direction);
    }

    public Texture getTexture(Direction.direction direction, int sequence){
        lastSequence = sequence;
        return getTexture(direction);
    }

    public Texture getTexture(String key){
        return getTexture(Direction.direction.ALL, key);
    }

    public Texture getTexture(int sequence){
        return getTexture(Direction.direction.ALL, sequence);
    }

    public Texture getTexture(){
        return getTexture(Direction.direction.ALL);
    }
}
