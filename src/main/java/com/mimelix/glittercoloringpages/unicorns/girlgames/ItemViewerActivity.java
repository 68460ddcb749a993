/*
 * Full-screen viewer for one saved image, decoded from the file path passed in the intent. Both
 * the back view and the system back play a click, start GalleryActivity and finish, so leaving
 * always lands on a fresh gallery.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.draw.game.R;

/**
 * Shows one saved picture of the gallery; the extra "index" holds its path. Back reopens the
 * gallery, which the adapter finished.
 */
public class ItemViewerActivity extends Activity {
    private MyMediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_viewer);
        mediaPlayer = new MyMediaPlayer(this);
        ImageView picture = findViewById(R.id.picture);
        // decodeFile gives null for an unreadable file, leaving the image empty.
        picture.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("index")));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    @Override
    public void onBackPressed() {
        mediaPlayer.playClickSound();
        startActivity(new Intent(this, GalleryActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases any effect still playing before the activity goes.
        mediaPlayer.StopMp();
        super.onDestroy();
    }
}
