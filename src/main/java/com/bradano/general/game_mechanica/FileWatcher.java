/*
 * Records each registered path's last-modified time in a shared static table, then reports whether
 * the file's current time differs from the recorded one.
 */
package com.bradano.general.game_mechanica;

import java.io.File;
import java.util.Hashtable;

/**
 * Monitor bestanden
 *
 */
public class FileWatcher {
	
	private static Hashtable<String, Long> files = new Hashtable<String, Long>();
	
	
    public static void add_file(String path){
        File file = new File(path);
        files.put(path, file.lastModified());
    }

    public static boolean file_changed(String path){
    	File file = new File(path);
    	Long last_modified = file.lastModified();
    	// A path never passed to add_file throws NullPointerException here; the stored time is not
    	// refreshed, so the result stays true until add_file runs again.
    	if (!files.get(path).equals(last_modified)) {
			return true;
		}
    	return false;
    }
}
