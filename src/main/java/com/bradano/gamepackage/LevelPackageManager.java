/*
 * Loads the levels of one level pack and coordinates reloads between several loops. The
 * constructor reads settings.dat for the start floor and definition pack. setLevel submits a
 * LevelLoader to the game's thread pool. A non-forced loader only marks a reload as WAITING. The
 * actual reload happens once convirm has collected "render", "gameloop" and "mainloop" and is then
 * called by "mainloop"; it submits a forced loader, which builds and loads a new Level. For the
 * "edit" pack, a background thread also reloads the current level every second.
 */
package com.bradano.gamepackage;

import com.bradano.Game;
import com.bradano.gamepackage.level.Level;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Random;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class LevelPackageManager {

    /**
     * Replaced by each forced loader; it stays null until the first forced load has built a Level.
     */
    Level  level;

    Game game;

    /**
     * Written by loader tasks and by convirm; a pending reload goes WAITING → WORKING → INACTIVE.
     */
    CentralHubAndSettings.requestState requestState = CentralHubAndSettings.requestState.DISABLED;

    /**
     * The floor index to load. It is set from the LEVEL setting or by setLevel, and only to
     * non-negative values.
     */
    int    floor       = 0;

               String levelpack;
    public     String defPackName = "default";


    /**
     * Each source appears at most once; cleared after every completed reload.
     */
    ArrayList<String> reloadConvirmations = new ArrayList<>();

    /**
     * The loader last submitted; each setLevel submits a new one, so every task keeps its own
     * force flag.
     */
    public LevelLoader LoadLevel_thread = new LevelLoader();

    Thread dynamicEditModeController;


    //New thread loader
    private class LevelLoader implements Runnable {
        /**
         * A random uid, used only in debug output.
         */
        String name;
        private boolean force = false;
        public LevelLoader() {
            this.name = Random.get_uid();
        }

        public void set_force(boolean force) {
            this.force = force;
        }

        public void run() {
            CentralHubAndSettings.debug("Thread " + this.name + " started");
            // A non-forced run loads nothing; it only flags WAITING so that convirm can do the
            // load once every loop has confirmed.
            if(!force) {
                requestState = CentralHubAndSettings.requestState.WAITING;
            } else {
                requestState = CentralHubAndSettings.requestState.WORKING;
                // The floor is read when the task runs, so a setLevel call made before then
                // changes which floor gets loaded.
                level = new Level(floor, game);
                level.loadTheLevel();

                requestState = CentralHubAndSettings.requestState.INACTIVE;
            }
        }
    }

    public LevelPackageManager(Game game, String levelpack) {
        this.game = game;
        this.levelpack = levelpack;

        this.loadSettings();
    }

    public void setLevel(int toSet, boolean force) {
        // A negative value keeps the current floor, e.g. setLevel(-1, true) force-reloads the
        // floor already set.
        if(toSet >= 0) {
            floor = toSet;
        }

        this.LoadLevel_thread = new LevelLoader();
        this.LoadLevel_thread.set_force(force);

        // Runs asynchronously; setLevel returns before the loader has run.
        this.game.threadPool.execute(LoadLevel_thread);

        // The watcher below starts only for the "edit" pack, and only on the first call.
        if(!CentralHubAndSettings.levelpack.equals("edit") || dynamicEditModeController != null) return;

        /*
        * DYNAMIC EDIT REFRESH LOGIC HERE
        * */

        final LevelPackageManager myself = this;
            // The watcher thread is created once and is never stopped.
            dynamicEditModeController = new Thread(new Runnable() {
                @Override
                public void run() {
                    myself.watch_files();
                }
            });
            dynamicEditModeController.setName("dynamicEditModeController");

            // An exception thrown in the watcher goes to the game's crash handler instead of
            // silently ending the thread.
            dynamicEditModeController.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread t, Throwable e) {
                    game.crashHandler(game.printStuff(t, e));
                }
            });

            dynamicEditModeController.start();
    }

    public void watch_files() {
        while(true) {
            try {
                // Every second the Level currently held in the field is reloaded in place. An
                // interrupt is printed and the loop continues, so interrupting does not end it.
                Thread.sleep(1000);

                level.loadTheLevel();
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void reloadLevel() {
        // A non-forced request, so the reload goes through the confirmation steps in convirm.
        this.setLevel(this.getLevelID(), false);
    }

    public int   getLevelID() {return floor;}
    public String getLevelPackID() {return this.levelpack;}
    public Level getLevel() {return level;}
    public CentralHubAndSettings.requestState getRequestReloadState() {return requestState;}

    public void convirm(String source) {
        if(!this.reloadConvirmations.contains(source)) {
            this.reloadConvirmations.add(source);

            CentralHubAndSettings.debug("Added source: " + source);
        }
        // All three sources must have confirmed, a reload must be pending, and the caller must be
        // "mainloop". For example, render, then gameloop, then mainloop triggers the reload; if
        // mainloop comes first, nothing happens until mainloop calls again after the others.
        if(
                this.reloadConvirmations.contains("render") &&
                this.reloadConvirmations.contains("gameloop") &&
                this.reloadConvirmations.contains("mainloop") &&
                this.requestState == CentralHubAndSettings.requestState.WAITING && source.equals("mainloop")
                ) {

            this.requestState = CentralHubAndSettings.requestState.WORKING;

            // Cleared before reloading, so the next reload needs fresh confirmations from all
            // three loops.
            this.reloadConvirmations.clear();
            this.setLevel(this.floor, true);

            // setLevel only submits the forced task, so this INACTIVE can come before that task
            // runs; the task then sets WORKING and INACTIVE on its own.
            this.requestState = CentralHubAndSettings.requestState.INACTIVE;

            CentralHubAndSettings.debug("Reload complete - trigger: " + source);
        }
    }

    public String getLoadPath() {
        return CentralHubAndSettings.getMyFolder() + "etc\\res\\levelpacks\\" + this.levelpack;
    }

    private void loadSettings() {
        String path = this.getLoadPath();

        String osPath = CentralHubAndSettings.convertPath(path + "/settings.dat") ;

        File file = new File(osPath);

        String key   = "";
        String value = "";

        // Without the file, the defaults stay: floor 0 and pack "default".
        if(file.getAbsoluteFile().exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String line;

                while((line = br.readLine()) != null) {
                    if(!line.startsWith("#")) {
                        if(line.contains(":")) {
                            // The limit of 2 keeps any further colons in the value, and the key is
                            // uppercased so it matches in any case; e.g. "level:3" sets floor 3,
                            // and "DefinitionPack:a:b" gives "a:b". The value is not trimmed.
                            key   = line.split(":", 2)[0].toUpperCase();
                            value = line.split(":",2)[1];

                            switch(key) {
                                case "LEVEL":
                                    // Non-numeric or negative values leave floor unchanged.
                                    if(CentralHubAndSettings.isInteger(value, 10)) {
                                        int integerValue = Integer.parseInt(value, 10);

                                        if(integerValue >= 0) {
                                            this.floor = integerValue;
                                        }
                                    }

                                    break;
                                case "DEFINITIONPACK":
                                    this.defPackName = value;
                                    break;


                                default:
                                    break;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A read error ends parsing; settings read before it are kept.
                e.printStackTrace();
            }
        }
    }
}
