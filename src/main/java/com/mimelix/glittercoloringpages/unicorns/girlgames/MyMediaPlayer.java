/*
 * Plays one effect at a time through a single MediaPlayer field. Each new effect releases the
 * current one first, and a finished player releases itself.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.Context;
import android.media.MediaPlayer;

import com.draw.game.R;

/**
 * Short sound effects, one at a time. Silent while MyConstant.SOUND_SETTING is off.
 */
public class MyMediaPlayer {
    /**
     * One of these three is picked at random for selecting art.
     */
    private static final int[] SELECT_ART_SOUNDS = {R.raw.select, R.raw.colortouch13, R.raw.submenu};
    private final Context context;
    private MediaPlayer player;

    public MyMediaPlayer(Context context) {
        this.context = context;
    }

    public void playClickSound() {
        playSound(R.raw.click);
    }

    public void playSelectArtRandomSound() {
        playSound(SELECT_ART_SOUNDS[MyConstant.getRandomInt(0, SELECT_ART_SOUNDS.length - 1)]);
    }

    public void playSound(int rawId) {
        if (!MyConstant.SOUND_SETTING) {
            return;
        }
        // Cuts off any effect still playing, so rapid taps don't stack players.
        StopMp();
        // create returns null when the sound can't be loaded; the effect is then skipped.
        player = MediaPlayer.create(context, rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // A later playSound may already have replaced the field, so it is cleared only if
                // it still holds this player.
                if (player == mp) {
                    player = null;
                }
            }
        });
        player.start();
    }

    public void StopMp() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
