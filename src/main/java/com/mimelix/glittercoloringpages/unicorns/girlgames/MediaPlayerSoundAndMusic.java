/*
 * Owns at most one looping MediaPlayer: instializeMusic replaces it, start and pause act only when
 * one exists, and destroyMusic releases it.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * A screen's looping background music. Nothing plays while MyConstant.MUSIC_SETTING is off.
 */
public class MediaPlayerSoundAndMusic {
    private MediaPlayer music;

    public void instializeMusic(Context context, int rawId) {
        // Releasing first keeps a second call from leaving the old player alive.
        destroyMusic();
        music = MediaPlayer.create(context, rawId);
        if (music != null) {
            music.setLooping(true);
        }
    }

    public void startMainMusic() {
        // The setting is checked only when starting; pausing works whatever its value.
        if (music != null && MyConstant.MUSIC_SETTING && !music.isPlaying()) {
            music.start();
        }
    }

    public void pauseMainMusic() {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }

    public void destroyMusic() {
        if (music != null) {
            music.release();
            music = null;
        }
    }
}
