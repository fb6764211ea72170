/*
 * Plays a sound file from the game's sounds folder without blocking the caller. Each call starts
 * its own thread, which opens a Clip on the default mixer, sets master gain from a 0–16 volume
 * scale and a random stereo balance, then starts playback and returns. A line listener registered
 * before opening times the clip from START to STOP and closes it on STOP. The one-argument form
 * uses volume 8.
 */
package com.bradano.engine;

import com.bradano.general.CentralHubAndSettings;
import com.bradano.general.game_mechanica.Random;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class Sound_effect {


    private static String getSoundPath(String soundfile) {
       // The path is built with backslashes and passed through convertPath before it is opened.
       return CentralHubAndSettings.getMyFolder() + "etc\\res\\sounds\\" + soundfile;
    }

    public static void playSound(final String url)   {
        playSound(url, 8);
    }

    public static void playSound(final String url, int volume_final)   {

        int volume = volume_final;

        // Values outside 0–16 become full volume 16; a volume of 0 is kept and only logged.
        if(volume < 0 || volume > 16) volume = 16;

        if(volume == 0) {
            CentralHubAndSettings.debug("VOLUME WAS 0!");
        }
        // Maps the volume onto 0.0–1.0, e.g. 8 becomes 0.5.
        final double val = volume/16.0;

        //threading
        new Thread(new Runnable() {
            public void run() {
                Clip opened = null;
                try {

                    String full_url = CentralHubAndSettings.convertPath(getSoundPath(url));

                    AudioInputStream stream = AudioSystem.getAudioInputStream(new File(full_url));

                    // A one-element array, because the anonymous listener can only capture
                    // effectively final locals, but it still needs to write the start time.
                    final long[] starttime = {0};


                    final Clip sfx_sound = AudioSystem.getClip(null);
                    sfx_sound.stop();

                    sfx_sound.drain();
                    sfx_sound.flush();


                    sfx_sound.setMicrosecondPosition(0);

                    sfx_sound.addLineListener(new LineListener() {

                        public void update(LineEvent event) {

                            Line soundClip = event.getLine();

                            if (event.getType().equals(LineEvent.Type.START)){
                                starttime[0] = System.currentTimeMillis();
                                CentralHubAndSettings.debug(soundClip.getLineInfo().toString());
                                CentralHubAndSettings.debug(soundClip.isOpen());
                            }

                            if (event.getType().equals(LineEvent.Type.STOP)){
                                // The time from START to STOP; a gap over 470 ms is logged.
                                long verschil = (System.currentTimeMillis() - starttime[0]);

                                if(verschil > 470) {
                                    CentralHubAndSettings.debug("Geluid heeft niet gespeeld... " + verschil);
                                }

                                // The playing thread ends right after start(), so this STOP
                                // handler is what releases the line.
                                soundClip.close();
                            }
                        }
                    });

                    sfx_sound.open(stream);
                    opened = sfx_sound;
                    // Clip.open reads the whole stream into memory, so the stream can be closed
                    // here.
                    stream.close();

                    sfx_sound.setFramePosition(0);


                    // Without master gain the sound is not played and its clip is closed.
                    if (!sfx_sound.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                        CentralHubAndSettings.debug("OEPS, geen volumeregeling, geluid niet gespeeld!");
                        sfx_sound.close();

                        return;
                    }
                    FloatControl g = (FloatControl) sfx_sound.getControl(FloatControl.Type.MASTER_GAIN);
                    // Converts the 0–1 level to decibels and adds about 6.02 dB: 16 gives 1.0, so
                    // 0 + 6.02 dB; 8 gives 0.5, so -6.02 + 6.02 = 0 dB; 0 is replaced by 0.0001,
                    // so -80 + 6.02 = -73.98 dB. If the control rejects the value, the catch below
                    // closes the clip.
                    float dB = (float) (Math.log(val == 0.0 ? 0.0001 : val) / Math.log(10.0) * 20.0)+6.0206f;


                    g.setValue(dB);
                    if (sfx_sound.isControlSupported(FloatControl.Type.BALANCE)) {
                        FloatControl b = (FloatControl) sfx_sound.getControl(FloatControl.Type.BALANCE);
                        // Divides a number drawn with bounds -100 and 100 by 100, placing the
                        // balance inside the control's -1..1 span in steps of 0.01.
                        b.setValue((float) (Random.get_random_number(-100,100)/100.0));
                    }

                    sfx_sound.start();
                } catch (Exception e) {
                    // Failures stay inside this thread and are only printed; the caller is never
                    // told.
                    System.err.println(e.getMessage());
                    // A clip opened but never started gets no STOP event to close it.
                    if (opened != null) opened.close();
                }
            }
        }).start();
    }
}
