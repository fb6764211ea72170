/*
 * Adds a creation timestamp and an expiry time to a Text_box so callers can age on-screen messages
 * out. The constructors that take text set expiry to 5000 ms after creation, set_expiration
 * replaces it, and expired() compares against the current clock.
 */
package com.bradano.graphics.GUI.Controls;

public class InGame_Text extends Text_box {
    private final long time_added;
    private long expiration_time;
/**
 * No expiry is set here, so expiration_time stays 0 and expired() returns true until
 * set_expiration is called.
 */
public InGame_Text(){
    super();
    time_added=System.currentTimeMillis();
}
    public InGame_Text(String text){
        super(text);
        time_added=System.currentTimeMillis();
        expiration_time=time_added+5000;
    }
    public InGame_Text(String text,int xStart,int xEnd,int yStart){
        super(text,xStart,xEnd,yStart,yStart+8);
        time_added=System.currentTimeMillis();
        expiration_time=time_added+5000;
    }
    public InGame_Text(String text,int xStart,int xEnd,int yStart,int yEnd){
        super(text,xStart,xEnd,yStart,yEnd);
        time_added=System.currentTimeMillis();
        expiration_time=time_added+5000;
    }
    /**
     * The expiry is measured from creation, not from this call. set_expiration(2000) on text that
     * is 3000 ms old makes it expired at once.
     */
    public void set_expiration(int expire){
        expiration_time=time_added+expire;
    }
    public long getTime_added() {
        return time_added;
    }
    public long getTime_existing() {
        return System.currentTimeMillis()-time_added;
    }
    public boolean expired(){
        return System.currentTimeMillis()>expiration_time;
    }
}
