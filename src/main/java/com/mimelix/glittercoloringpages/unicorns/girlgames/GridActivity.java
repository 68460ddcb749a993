/*
 * Shows a two-column grid of coloring pages for the book picked by MyConstant.COlORING_BOOK_ID.
 * intialize runs first and sets both the built-in id array and pic_directory, the folder name
 * shared by the server URLs and the private storage folder. onCreate starts a background thread
 * that reads a page count from the server and queues a Volley download for every numbered PNG not
 * yet saved. It then fills imagePaths with the built-in ids followed by pages already on disk, and
 * hands the list to ImageAdapter. Each saved download is appended to the same list and the adapter
 * is refreshed. Music follows the lifecycle, and leaving the screen always relaunches
 * MainActivity.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.briberel.android.comm.dialog.BannerAdHelper;
import com.briberel.android.comm.dialog.IOnCloseCallback;
import com.draw.game.R;
import com.draw.game.utils.LocalShared;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class GridActivity extends Activity implements View.OnClickListener{


    private ImageView back, gallery;
    private FrameLayout adContainer;
    private LinearLayout topll;

    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    private MyMediaPlayer myMediaPlayer;
    /**
     * Page count parsed from the first line of the server's count file, used as the inclusive
     * upper bound of the download loop.
     */
    int maxServerImages;
    ImageAdapter imageAdapter;
    // One request queue for all downloads of this screen, made on the first and stopped at destroy.
    private RequestQueue queue;
    private final String img_file = "";
    private boolean isRewarded = false;
    /**
     * pic_directory names both the server subfolder and the private storage folder, so a page is
     * saved under the same name it is fetched by. onCreate replaces file_url before any use.
     */
    public String pic_directory = "", file_url = "http://unicorn-pages.example/wp-content/uploads/UnicornColoring/";
    /**
     * Count file read from inside pic_directory on the server, e.g. folder "Cute" gives file_url +
     * "Cute/0.txt".
     */
    private final String txt_file = "0.txt";
    private RecyclerView gridView;
    private Intent intent;
    /**
     * Holds two kinds of entries in one list: built-in page ids written as decimal strings, and
     * absolute file paths. Built-in ids come first, then saved pages, then downloads as they
     * arrive.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    private String[] folders = {"Princess/", "Cute/", "Unicorn/", "Glow/", "Castle/", "UnicornFlat/"};

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Host and path stay the same; only the scheme changes, with plain http up to API 19
        // (KitKat) and https above it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            file_url = "http://unicorn-pages.example/wp-content/uploads/UnicornColoring/";
        } else file_url = "https://unicorn-pages.example/wp-content/uploads/UnicornColoring/";

        // Must run before checkTotalServerImages and loadPictures, because both build URLs or
        // paths from pic_directory and the id loop reads selected_bitmapIds.
        intialize();

        setContentView(R.layout.grid_layout);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        myMediaPlayer = new MyMediaPlayer(this);
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.submenu);


        int totalWidth = MyConstant.widthInPixels;
        int gridWidth = totalWidth / 20;
        topll = (LinearLayout) findViewById(R.id.topll);

        gridView = (RecyclerView) findViewById(R.id.grid_view);
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        gallery = (ImageView) findViewById(R.id.gallery);

        adContainer = findViewById(R.id.adContainer);
        // The container starts hidden, so it becomes visible only when the banner switch is on.
        // The close callback hides it again.
        adContainer.setVisibility(View.GONE);
        if (LocalShared.getBannerAdSwitch() && adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
            loadBannerAd();
        }
        gallery.setOnClickListener(this);

        // The thread runs alongside the rest of onCreate, so downloads can start before the
        // adapter below exists.
        checkTotalServerImages();


        // Built-in pages always lead the grid, one trimmed string per resource id.
        for (int i = 0; i < MyConstant.selected_bitmapIds.length; i++) {
            imagePaths.add(String.valueOf(MyConstant.selected_bitmapIds[i]).trim());

        }

        // Loading images from local storage
        loadPictures();
        // The adapter receives the same list object that later downloads append to before calling
        // refresh.
        imageAdapter = new ImageAdapter(this, imagePaths);
        gridView.setAdapter(imageAdapter);

    }

    private void loadBannerAd() {
        BannerAdHelper.showBannerAd(this, adContainer, new IOnCloseCallback() {
            @Override
            public void onCloseCallback() {
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the custom_toast layout centred on screen for the short duration.
     */
    private void CustomToast() {

        View layout = getLayoutInflater().inflate(R.layout.custom_toast, null);

        //Creating the Toast object
        Toast toast = new Toast(this);
        toast.setView(layout);//setting the view of custom toast layout
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    private void animateClicked(View view) {

        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(startAnimation);


    }


    /**
     * Runs on a new thread because it opens a network stream. Without an active connection it does
     * nothing.
     */
    private void checkTotalServerImages() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (isNetworkAvailable()) {
                        URL url = new URL(file_url + pic_directory + "/" + txt_file);
                        Log.d("Download_Testing", "url: " + file_url + pic_directory + "/" + txt_file);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                        // readLine returns null when the file is empty, and parseInt then throws,
                        // so an empty or non-numeric count ends in the catch below with nothing
                        // queued. A count of 0 or less skips the loop.
                        maxServerImages = Integer.parseInt(reader.readLine());
                        Log.d("Download_Testing", "max: " + maxServerImages);

                        // Checks names from 1.png up to the count, e.g. a count of 3 checks 1.png,
                        // 2.png and 3.png. Only names missing from the private folder are queued,
                        // so pages saved earlier are not fetched again.
                        for (int i = 1; i <= maxServerImages; i++) {
                            String imgName = i + ".png";
                            if (checkifImageExists(imgName) == null) {
                                startDownload(imgName);
                            }
                        }
                        reader.close();


                    }


                } catch (Exception e) {
                    Log.d("Download_Testing", "error: " + e.toString());
                }

            }
        });

        thread.start();
    }

    /**
     * Sticky immersive mode that hides both the status bar and the navigation bar. It is applied
     * again on every resume and whenever the window regains focus.
     */
    private void hideNavigation() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Clears the previously chosen page and records the screen size in MyConstant. It then maps
     * the book id: 1 Princess, 2 Cute, 3 Unicorn, 5 Glow, 6 Castle, 7 UnicornFlat. Any other
     * value, 4 included, falls back to Princess.
     */
    private void intialize() {

        MyConstant.selectedImageFromBitmap = null;
        Display display = getWindowManager().getDefaultDisplay();
        MyConstant.heightInPixels = display.getHeight();
        MyConstant.widthInPixels = display.getWidth();


        if (MyConstant.COlORING_BOOK_ID == 1) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapPrincessIds;
            pic_directory = "Princess";
        } else if (MyConstant.COlORING_BOOK_ID == 2) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapCuteIds;
            pic_directory = "Cute";
        } else if (MyConstant.COlORING_BOOK_ID == 3) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapUniIds;
            pic_directory = "Unicorn";
        } else if (MyConstant.COlORING_BOOK_ID == 5) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapUniGlowIds;
            pic_directory = "Glow";
        } else if (MyConstant.COlORING_BOOK_ID == 6) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapCastleIds;
            pic_directory = "Castle";
        } else if (MyConstant.COlORING_BOOK_ID == 7) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapFlatIds;
            pic_directory = "UnicornFlat";
        } else {
            MyConstant.selected_bitmapIds = MyConstant.bitmapPrincessIds;
            pic_directory = "Princess";
        }

    }

    /**
     * True only when an active network exists and reports itself connected. A null active network
     * counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // checks whether a network is connected to the device
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * getDir returns the app-private folder for pic_directory, creating it when absent. Files are
     * added in reverse of the order listFiles returns them. An empty or null listing adds nothing.
     */
    private void loadPictures() {

        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {


                for (int i = files.length - 1; i >= 0; i--) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(files[i].getAbsolutePath());
                    imagePaths.add(String.valueOf(files[i].getAbsolutePath()));
                }
            }
        }

    }


    /**
     * Opens the link with an ACTION_VIEW intent. When no app can handle it, the failure is only
     * logged.
     */
    private void openUrl(String appLink) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(appLink)));
        } catch (ActivityNotFoundException anfe) {
            Log.w("", "Android Market is not installed");
        }
    }

    /**
     * Writes the bitmap as PNG into the pic_directory folder under the given name, replacing any
     * file already there, e.g. "3.png". Returns the absolute path, or null when writing fails; the
     * quality value has no effect on lossless PNG.
     */
    public String saveBitmapToInternalStorage(Bitmap bitmapImage, String str) {

        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        File myPath = new File(directory, str);


        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(myPath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();


        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return myPath.getAbsolutePath();
    }

    /**
     * Called from the count thread, so the queue is created lazily on first use with the
     * application context. Size 0×0 asks Volley for the image at full size, and RGB_565 decodes it
     * without alpha.
     */
    public void startDownload(final String str) {

        if (queue == null)
            queue = Volley.newRequestQueue(getApplicationContext());
        ImageRequest imgRequest = new ImageRequest(file_url + pic_directory + "/" + str,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {

                        // Volley delivers the response on the main thread, so the list update and
                        // the refresh happen there.
                        String path = saveBitmapToInternalStorage(response, str);
                        Log.d("Download_Testing", "path: " + path);

                        // A failed save adds nothing. Because no file exists afterwards, the page
                        // is requested again the next time this screen opens.
                        if (path != null) {
                            Bitmap myBitmap = BitmapFactory.decodeFile(path);
                            imagePaths.add(path);
                            imageAdapter.refresh(imagePaths);
                        }
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error
                        error.printStackTrace();
                        // Failures are only logged, and the page stays missing until the next
                        // visit.
                        Log.d("Download_Testing", "onErrorResponse: " + error.toString());


                    }
                });
        queue.add(imgRequest);

    }

    /**
     * Returns the absolute path when the name exists in the pic_directory folder, otherwise null.
     * The count thread uses the null result to decide what to download.
     */
    public String checkifImageExists(String imagename) {

        ContextWrapper cw = new ContextWrapper(this);
        //create instance of directory
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        File myPath = new File(directory, imagename);

        Log.d("ImagesActivity", " string " + myPath);

        if (myPath.exists()) {

            return myPath.getAbsolutePath();

        } else {
            return null;
        }


    }

    /**
     * Sets MyConstant.showNewApp, closes this screen and starts MainActivity.
     */
    public void finishActivity() {

        MyConstant.showNewApp = true;
        finish();
        intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity. finishActivity then also sets the flag and launches
        // MainActivity.
        super.onBackPressed();
        finishActivity();
    }


    @Override
    public void onClick(View view) {
        animateClicked(view);
        myMediaPlayer.playClickSound();

        int id = view.getId();
        // The back button plays the click sound once more on top of the one played for every click
        // above.
        if (id == R.id.back) {

            myMediaPlayer.playClickSound();

            finishActivity();

        } else if (id == R.id.gallery) {

            startActivity(new Intent(this, GalleryActivity.class));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
        // Music starts on resume and pauses in both onPause and onStop.
        mediaPlayerSoundAndMusic.startMainMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the music player and stops the queue so it stops dispatching pending downloads.
        // The queue is null when no download was ever queued.
        mediaPlayerSoundAndMusic.destroyMusic();
        if (queue != null)
            queue.stop();
    }


    @Override
    public void onPause() {
        super.onPause();

        mediaPlayerSoundAndMusic.pauseMainMusic();
    }


    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideNavigation();
        }
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

        mediaPlayerSoundAndMusic.pauseMainMusic();

    }


}
