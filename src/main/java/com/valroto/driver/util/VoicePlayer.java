package com.valroto.driver.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.LinkedList;

/**
 * Plays queued voice units in turn, one raw sound at a time; a unit added while playing waits
 * for the ones before it.
 */
public class VoicePlayer {

    private static VoicePlayer instance;
    private final Context context;
    private final LinkedList<Integer> queue = new LinkedList<>();
    private MediaPlayer player;

    private VoicePlayer(Context context) {
        this.context = context;
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context.getApplicationContext());
        }
        return instance;
    }

    public void addVoiceUnit(VoiceUnit unit) {
        for (int id : unit.getRawIds()) {
            queue.add(id);
        }
    }

    public void play() {
        if (player == null) {
            playNext();
        }
    }

    private void playNext() {
        while (!queue.isEmpty()) {
            // null when the sound cannot be opened; it is skipped.
            player = MediaPlayer.create(context, queue.poll());
            if (player != null) {
                player.setOnCompletionListener(mp -> {
                    mp.release();
                    player = null;
                    playNext();
                });
                player.start();
                return;
            }
        }
    }

    /**
     * Stops playing, drops what is queued, and lets the next getInstance make a new player.
     */
    public void destory() {
        queue.clear();
        if (player != null) {
            player.release();
            player = null;
        }
        instance = null;
    }
}
