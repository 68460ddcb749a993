/*
 * Runs a pairs memory game on a grid of twelve card views that onCreate builds from six sticker
 * drawables, each placed twice in shuffled order. A tap goes through turn, which flips the card
 * with show and then either keeps it as the first of a pair or compares it with that first card.
 * The parallel arrays pics, cards and up share one index per grid position. first, found and busy
 * carry the game state between taps, and busy blocks taps while a wrong pair waits 800 ms on the
 * main-thread handler before it turns back.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames.memoryMatch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draw.game.R;
import com.mimelix.glittercoloringpages.unicorns.girlgames.MyMediaPlayer;
import com.mimelix.glittercoloringpages.unicorns.girlgames.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Memory game: face-down pairs of stickers; two turned cards that match stay up, others turn back.
 */
public class MatchActivity extends Activity {

    private static final int[] STICKERS = {R.drawable.sticker_1, R.drawable.sticker_2,
            R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6};
    /**
     * Sized from STICKERS so every sticker gets exactly two slots: six stickers give twelve cards,
     * and cards and up use the same indexes.
     */
    int[] pics = new int[STICKERS.length * 2];
    ImageView[] cards = new ImageView[pics.length];
    boolean[] up = new boolean[pics.length];
    /**
     * first holds the index of the single face-up card still waiting for its partner, or -1 when
     * there is none; found counts matched pairs and equals STICKERS.length once the board is
     * cleared.
     */
    int first = -1, found = 0;
    /**
     * True only between a mismatch and the delayed flip-back; turn ignores every tap while it is
     * set.
     */
    boolean busy;
    Handler handler = new Handler();
    TextView msgView;
    MyMediaPlayer soundPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 1024 is the value of WindowManager.LayoutParams.FLAG_FULLSCREEN, so the flag and the
        // mask both switch on full-screen mode.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_match);
        soundPlayer = new MyMediaPlayer(this);
        msgView = (TextView) findViewById(R.id.match_msg);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ArrayList<Integer> deck = new ArrayList<>();
        for (int id : STICKERS) {
            deck.add(id);
            deck.add(id);
        }
        // Shuffling before the loop decides which grid position shows which picture, and pics[i]
        // keeps that choice for the whole game.
        Collections.shuffle(deck);
        GridLayout grid = (GridLayout) findViewById(R.id.match_grid);
        // Converts 72 dp to pixels, e.g. 144 px at density 2.0; the margins below are raw pixels.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pics.length; i++) {
            pics[i] = deck.get(i);
            // Copied to a final local so each click listener keeps its own card index.
            final int index = i;
            cards[i] = new ImageView(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            grid.addView(cards[i], params);
            // Every card starts face down, which also sets up[i] to false.
            show(i, false);
            cards[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    turn(index);
                }
            });
        }
    }

    private void show(int i, boolean faceUp) {
        up[i] = faceUp;
        // Resource id 0 clears the image, so a face-down card shows only its back colour.
        cards[i].setImageResource(faceUp ? pics[i] : 0);
        cards[i].setBackgroundResource(faceUp ? R.color.match_face : R.color.match_back);
    }

    private void turn(int i) {
        // Ignoring face-up cards stops a card from being paired with itself, and matched cards
        // stay up, so they can't be played again.
        if (busy || up[i]) {
            return;
        }
        soundPlayer.playClickSound();
        show(i, true);
        if (first < 0) {
            first = i;
            return;
        }
        final int a = first;
        final int b = i;
        // Cleared before the comparison so the next tap always starts a new pair, whether or not
        // this one matched.
        first = -1;
        if (pics[a] == pics[b]) {
            found++;
            // With six stickers the sixth match ends the game and shows the message.
            if (found == STICKERS.length) {
                msgView.setVisibility(View.VISIBLE);
                soundPlayer.playSound(R.raw.welcome);
            }
            return;
        }
        // Two different pictures stay visible for a moment, then turn face down again.
        busy = true;
        // a and b are captured so the flip-back still targets this pair even though first has
        // already been cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(a, false);
                show(b, false);
                busy = false;
            }
        }, 800);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        soundPlayer.playClickSound();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }
}
