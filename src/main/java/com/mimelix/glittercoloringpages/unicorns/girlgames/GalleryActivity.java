/*
 * Shows the drawings saved in the app's private "gallery" directory as a two-column grid. onCreate
 * builds a fullscreen layout and binds the views. It then calls getFromSdcard, which fills
 * fileList with absolute file paths and shows or hides the empty-state message. Only after that is
 * the same list handed to GalleryAdapter. The back arrow and the system back key both go through
 * onBackPressed, which plays a click and closes the screen.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draw.game.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends Activity {

    /**
     * Holds the absolute paths of the saved images; the adapter keeps this same list object, so
     * its order is the grid's order.
     */
    private ArrayList<String> fileList = new ArrayList<>();
    File[] galleryFiles;
    Typeface typeface;
    TextView headingView;
    TextView emptyMsgView;
    ImageView backButton;
    
    MyMediaPlayer soundPlayer;

    private void hideNavigation() {
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Must run after emptyMsgView is bound in onCreate. Each call appends to fileList without
     * clearing it, so a second call would list every file twice. If the path is not a directory,
     * the message keeps the visibility the layout gave it.
     */
    public void getFromSdcard() {

        ContextWrapper cw = new ContextWrapper(this);
        // getDir creates the directory on first use, so an app with no saved drawings gets an
        // empty folder and the empty message.
        File file = cw.getDir("gallery", Context.MODE_PRIVATE);

        if (file.isDirectory()) {
            galleryFiles = file.listFiles();
            
            if(galleryFiles != null && galleryFiles.length >0){
                emptyMsgView.setVisibility(View.GONE);

                for (File f : galleryFiles) {
                    fileList.add(f.getAbsolutePath());

                }
                
            }else {
                emptyMsgView.setVisibility(View.VISIBLE);
            }
            

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        soundPlayer.playSound(R.raw.click);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);
        soundPlayer = new MyMediaPlayer(this);
        soundPlayer.playSound(R.raw.colortouch13);
        typeface = Typeface.createFromAsset(getAssets(), "ARLRDBD.TTF");
        headingView = (TextView) findViewById(R.id.heading);
        headingView.setTypeface(typeface);
        emptyMsgView = (TextView) findViewById(R.id.empty_msg);
        emptyMsgView.setTypeface(typeface);
        backButton = (ImageView) findViewById(R.id.back);
        
        // The on-screen back arrow reuses onBackPressed, so both exits play the same click sound.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs before the adapter is built so that getItemCount already sees the full list on the
        // first layout pass.
        getFromSdcard();
        RecyclerView imageGrid = (RecyclerView) findViewById(R.id.PhoneImageGrid);
        imageGrid.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        imageGrid.setLayoutManager(layoutManager);
        GalleryAdapter adapter = new GalleryAdapter(this, fileList);
        imageGrid.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
    }
}
