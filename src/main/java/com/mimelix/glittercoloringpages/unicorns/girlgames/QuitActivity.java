/*
 * Confirmation screen whose two buttons share one click handler. Each button plays the click and
 * closes with no transition animation, and the effect player is released on destroy.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.draw.game.R;

/**
 * Asks whether to quit: yes closes the app, no returns to the menu.
 */
public class QuitActivity extends Activity implements View.OnClickListener {
    private MyMediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit);
        mediaPlayer = new MyMediaPlayer(this);
        findViewById(R.id.yes).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    @Override
    public void onClick(View view) {
        mediaPlayer.playClickSound();
        if (view.getId() == R.id.yes) {
            // finishAffinity also finishes the activities below this one in the task.
            finishAffinity();
        } else {
            finish();
        }
        // Called after finish to turn off the closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        mediaPlayer.StopMp();
        super.onDestroy();
    }
}
