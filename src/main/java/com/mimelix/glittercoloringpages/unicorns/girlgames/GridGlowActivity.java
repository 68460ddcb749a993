/*
 * Shows the glow coloring pages in a two-column grid. intialize always selects the glow id array
 * and the "Glow" folder, so the book id is never read here. onCreate starts a background thread
 * that reads a page count from the server and queues a Volley download for each missing numbered
 * PNG. It then fills imagePaths with built-in ids followed by pages already saved, and hands the
 * list to ImageAdapterGlow; each saved download is appended and the adapter refreshed.
 * finishActivityOnItemSelect closes any DrawActivityGlow still open before starting a new one, and
 * back navigation relaunches MainActivity.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

public class GridGlowActivity extends Activity implements View.OnClickListener {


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
    ImageAdapterGlow imageAdapter;
    // One request queue for all downloads of this screen, made on the first and stopped at destroy.
    private RequestQueue queue;
    private final String img_file = "";
    private boolean isRewarded = false;
    /**
     * pic_directory serves as both the server subfolder and the private storage folder name.
     * intialize always sets it to "Glow".
     */
    public String pic_directory = "", file_url = "https://unicorn-pages.example/wp-content/uploads/UnicornColoring/";
    private final String txt_file = "0.txt";
    private RecyclerView gridView;
    private Intent intent;
    /**
     * Holds built-in glow ids as decimal strings first, then absolute paths of saved pages, then
     * downloads as they arrive.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only the scheme depends on the OS version: plain http up to API 19, https above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            file_url = "http://unicorn-pages.example/wp-content/uploads/UnicornColoring/";
        } else file_url = "https://unicorn-pages.example/wp-content/uploads/UnicornColoring/";

        // Sets pic_directory and selected_bitmapIds, both of which the thread, the id loop and
        // loadPictures need.
        intialize();

        setContentView(R.layout.grid_layout_glow);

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
        gallery.setOnClickListener(this);
        // Starts the background count and download before the ad setup, the list fill and the
        // adapter creation below.
        checkTotalServerImages();

        adContainer = findViewById(R.id.adContainer);
        // The container starts hidden and is shown only when the banner switch is on. The close
        // callback hides it again.
        adContainer.setVisibility(View.GONE);
        if (LocalShared.getBannerAdSwitch() && adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
            loadBannerAd();
        }

        // One entry per built-in glow page, written as an untrimmed decimal string.
        for (int i = 0; i < MyConstant.selected_bitmapIds.length; i++) {
            imagePaths.add(String.valueOf(MyConstant.selected_bitmapIds[i]));
        }

        // Loading images from local storage
        loadPictures();
        // The adapter receives the same list object that downloads append to before calling
        // refresh.
        imageAdapter = new ImageAdapterGlow(this, imagePaths);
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
     * Reads the count without checking connectivity first. With no network, opening the stream
     * throws and the catch logs it.
     */
    private void checkTotalServerImages() {


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    URL url = new URL(file_url + pic_directory + "/" + txt_file);
                    Log.d("Download_Testing", "url: " + file_url + pic_directory + "/" + txt_file);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                    // An empty file makes readLine return null and parseInt throw, so nothing is
                    // queued. A count of 0 or less skips the loop.
                    maxServerImages = Integer.parseInt(reader.readLine());
                    Log.d("Download_Testing", "max: " + maxServerImages);

                    // Checks 1.png up to the count, e.g. a count of 4 checks 1.png through 4.png.
                    // Only names missing from the Glow folder are downloaded.
                    for (int i = 1; i <= maxServerImages; i++) {
                        String imgName = i + ".png";
                        if (checkifImageExists(imgName) == null) {
                            startDownload(imgName);
                        }

                    }

                    reader.close();

                } catch (Exception e) {
                    Log.d("Download_Testing", "error: " + e.toString());
                }

            }
        });

        thread.start();
    }

    /**
     * Delegates hiding the system bars to RemoveBackButton. It runs on every resume and whenever
     * focus returns.
     */
    private void hideNavigation() {
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * Clears the previously chosen page and stores the screen size in MyConstant, then fixes the
     * selection to the glow ids and the "Glow" folder.
     */
    private void intialize() {

        MyConstant.selectedImageFromBitmap = null;
        Display display = getWindowManager().getDefaultDisplay();
        MyConstant.heightInPixels = display.getHeight();
        MyConstant.widthInPixels = display.getWidth();

        MyConstant.selected_bitmapIds = MyConstant.bitmapUniGlowIds;
        pic_directory = "Glow";


    }

    /**
     * True only when an active network exists and is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // checks whether a network is connected to the device
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * Lists the app-private Glow folder, which getDir creates when absent, and appends each file's
     * absolute path in reverse listing order. An empty or null listing adds nothing.
     */
    private void loadPictures() {

        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        File imagesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PrincessColoring");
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
     * Long press on position 8 opens appLinkFifth, and on position 19 opens appLinkSixth. Every
     * other position is ignored.
     */
    private void checkMoreAppsLongClick(int position) {

        switch (position) {

            case 8:
                openUrl(MyConstant.appLinkFifth);

                break;


            case 19:
                openUrl(MyConstant.appLinkSixth);

                break;


        }

    }

    /**
     * Case 8 has no break and falls into case 19, so both positions show the same long-press hint.
     */
    private void checkMoreAppsClick(int i) {
        switch (i) {

            case 8:


            case 19:

                Toast.makeText(GridGlowActivity.this, "Hold and long press", Toast.LENGTH_LONG).show();
                break;


        }

    }

    /**
     * Opens the link through ACTION_VIEW. When no app can handle it, the failure is only logged.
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
     * Writes the bitmap as PNG into the Glow folder under the given name, replacing any earlier
     * file. Returns its absolute path, or null when writing fails.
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
     * The first call builds the screen's request queue. Passing 0×0 keeps the full image size, and
     * RGB_565 stores it without alpha. Only a successful save adds the path to the grid.
     */
    public void startDownload(final String str) {

        if (queue == null)
            queue = Volley.newRequestQueue(GridGlowActivity.this);
        ImageRequest imgRequest = new ImageRequest(file_url + pic_directory + "/" + str,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {

                        String path = saveBitmapToInternalStorage(response, str);
                        Log.d("Download_Testing", "path: " + path);

                        // The listener runs on the main thread. A failed save leaves the page
                        // missing, so it is fetched again on the next visit.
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
                        // Download errors are only logged; the page is simply absent from the
                        // grid.
                        Log.d("Download_Testing", "onErrorResponse: " + error.toString());


                    }
                });
        queue.add(imgRequest);

    }

    /**
     * Returns the absolute path of the named file in the Glow folder, or null when it is absent.
     * The count thread downloads only on null.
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

    /**
     * Finishes any DrawActivityGlow still referenced by its static field, then closes this grid.
     * This way only the freshly started drawing screen remains.
     */
    public void finishActivityOnItemSelect() {

        if (DrawActivityGlow.drawActivityGlow != null) {
            DrawActivityGlow.drawActivityGlow.finish();
        }
        finish();
        Intent intent = new Intent(GridGlowActivity.this, DrawActivityGlow.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super already finishes this activity. finishActivity then sets the flag and starts
        // MainActivity.
        super.onBackPressed();
        finishActivity();
    }


    @Override
    public void onClick(View view) {
        animateClicked(view);

        int id = view.getId();
        if (id == R.id.back) {

            // Back plays the click sound, while gallery plays R.raw.click through playSound
            // instead.
            myMediaPlayer.playClickSound();

            finishActivity();

        } else if (id == R.id.gallery) {

            myMediaPlayer.playSound(R.raw.click);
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

        // Releases the music and stops the queue so pending downloads are not dispatched. The
        // queue stays null when nothing was downloaded.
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
