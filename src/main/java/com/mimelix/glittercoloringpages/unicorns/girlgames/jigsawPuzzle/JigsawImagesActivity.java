/*
 * Lets the player pick a jigsaw piece count and a picture, showing pictures stored in the app's
 * private "Jigsaw" folder and fetching new ones from a server. On create, the stored picture count
 * drives a local scan that fills the grid list. A background thread then reads the server's count
 * from a text file and queues Volley downloads for each numbered PNG not yet on disk. Each
 * download is saved to that folder and appended to the shared list on response. The chosen piece
 * count lives in both MyConstant.PUZZLE_PIECES and preferences, and setSelected keeps them in
 * step.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames.jigsawPuzzle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.mimelix.glittercoloringpages.unicorns.girlgames.MyConstant;
import com.mimelix.glittercoloringpages.unicorns.girlgames.MyMediaPlayer;
import com.mimelix.glittercoloringpages.unicorns.girlgames.SharedPreference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class JigsawImagesActivity extends Activity implements View.OnClickListener {

    /**
     * Tag set on every image request so that requests of this screen can be found by tag in the
     * queue.
     */
    private final String CANCELABLE_IMAGEPOINT_REQUEST_TAG = "volleyImagePointRequest";
    private final String CANCELABLE_IMAGEPOINT_REQUEST_TAG2 = "volleyImagePointRequest2";
    /**
     * Name under which the downloaded JSON text is stored, inside the same private folder as the
     * images.
     */
    private final String fileName = "Points.json";
    public final String dir = "Jigsaw";
    private final String json_file = "json.txt";
    private final String picture = "", thumbnail = "thumb_", txt_file = "0.txt";
    /**
     * Base address that every download path is built on, followed by the folder name and a file
     * name; onCreate replaces it before any download starts.
     */
    public String file_url = "https://games-host.example/wp-content/uploads/UnicornColoring/";
    JigsawImgAdapter adapter;
    SharedPreference preferences;
    RecyclerView recyclerView;
    ArrayList<String> imagePaths;
    ImageView backButton, piece4Image, piece6Image, piece9Image, piece16Image;
    FrameLayout piece4Frame, piece6Frame, piece9Frame, piece16Frame;
    LinearLayout downloadLayout;
    /**
     * Written by the background thread in checkTotalServerImages from the first line of the
     * server's count file.
     */
    int serverMaxPicture = 0;
    private ProgressDialog loading_dialog;
    private MyMediaPlayer myMediaPlayer;
    private FrameLayout adContainer;
    // One request queue for all downloads of this screen, made on the first and stopped at destroy.
    private RequestQueue queue;

    private void animateClick(View v) {
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        anim1.setDuration(100);
        v.startAnimation(anim1);
    }

    // Reads the image count from the server and downloads any images not stored locally.
    private void checkTotalServerImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isNetworkAvailable()) {
                        URL url = new URL(file_url + dir + "/" + txt_file);
                        Log.d("Download_Testing", "url: " + file_url + dir + "/" + txt_file);
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(url.openStream()));
                        serverMaxPicture = Integer.parseInt(in.readLine());
                        Log.d("Download_Testing", "max: " + serverMaxPicture);
                        if (serverMaxPicture > preferences.getMaxPicture(JigsawImagesActivity.this)) {
                            preferences.saveMaxPicture(JigsawImagesActivity.this, serverMaxPicture);
                            updateJSON();
                        }
                        for (int i = 1; i <= serverMaxPicture; i++) {
                            String imageName = i + ".png";
                            String imgpath = checkifImageExists(imageName);
                            if (imgpath == null)
                                startDownload(imageName);
                        }
                        in.close();
                    }
                } catch (Exception e) {
                    Log.d("Download_Testing", "error: " + e.toString());
                }
            }
        }).start();
    }

    /**
     * Immersive sticky mode with hidden status and navigation bars; onResume calls it again
     * because the system can show the bars once the screen is left.
     */
    private void hideNavigation() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Needs preferences to be set before it runs, since it reads the saved piece count and writes
     * it into MyConstant.PUZZLE_PIECES.
     */
    private void initIds() {
        downloadLayout = findViewById(R.id.download);
        backButton = findViewById(R.id.back);
        piece4Frame = findViewById(R.id.fl_ps4);
        piece6Frame = findViewById(R.id.fl_ps6);
        piece9Frame = findViewById(R.id.fl_ps9);
        piece16Frame = findViewById(R.id.fl_ps16);

        piece4Image = findViewById(R.id.iv_ps4);
        piece6Image = findViewById(R.id.iv_ps6);
        piece9Image = findViewById(R.id.iv_ps9);
        piece16Image = findViewById(R.id.iv_ps16);


        Typeface font_bold = Typeface.createFromAsset(this.getAssets(), "ARLRDBD.TTF");
        TextView txt1 = findViewById(R.id.tv_4);
        txt1.setTypeface(font_bold);
        TextView txt2 = findViewById(R.id.tv_6);
        txt2.setTypeface(font_bold);
        TextView txt3 = findViewById(R.id.tv_9);
        txt3.setTypeface(font_bold);
        TextView txt4 = findViewById(R.id.tv_16);
        txt4.setTypeface(font_bold);

        backButton.setOnClickListener(this);
        piece4Frame.setOnClickListener(this);
        piece6Frame.setOnClickListener(this);
        piece9Frame.setOnClickListener(this);
        piece16Frame.setOnClickListener(this);

        int pieces = preferences.getJigPuzzlePiece(this);
        MyConstant.PUZZLE_PIECES = pieces;
        switch (pieces) {
            case 6:
                setSelected(piece6Image);
                break;
            // The piece4 views stand for the 25-piece option, matching the fl_ps4 case in onClick.
            case 25:
                setSelected(piece4Image);
                break;
            // A stored value of 0 means no choice was ever saved, so it falls back to the 9-piece
            // option, which is then saved.
            case 0:
                MyConstant.PUZZLE_PIECES = 9;
            case 9:
                setSelected(piece9Image);
                break;
            case 16:
                setSelected(piece16Image);
                break;
        }

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // A grid of one column, so the pictures are shown as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Linear scan by string equality; it keeps a downloaded path from being added twice when the
     * same picture reaches the list by two routes.
     */
    public boolean isInList(String path) {

        for (int i = 0; i < imagePaths.size(); i++) {

            if (imagePaths.get(i).equals(path)) {
                return true;
            }
        }
        return false;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Checks names 1.png up to the stored count and keeps only those present on disk, in number
     * order. With a stored count of 8 and files 1 to 5 saved, the list holds five paths. It must
     * run after initIds, because it attaches the new adapter to the recycler view made there.
     */
    private void loadPictures() {
        imagePaths = new ArrayList<>();
        String path;
        for (int i = 1; i <= preferences.getMaxPicture(this); i++) {
            path = checkifImageExists(i + ".png");
            if (path != null) {
                imagePaths.add(path);
                Log.d("PICTURE", "loadPictures: " + path);
            }
        }
        adapter = new JigsawImgAdapter(this, imagePaths);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Writes the bitmap as PNG into the private "Jigsaw" folder, the same folder
     * checkifImageExists looks in. The quality value 100 has no effect for PNG, which is lossless.
     * Returns the absolute path, or null if the write fails.
     */
    public String saveBitmapToInternalStorage(Bitmap bitmap, String name) {

        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("Jigsaw", Context.MODE_PRIVATE);

        File path = new File(directory, name);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return path.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resets all four option backgrounds before highlighting the chosen one, so exactly one looks
     * selected. It saves the current MyConstant.PUZZLE_PIECES, so callers must set that value
     * first.
     */
    private void setSelected(ImageView img) {
        piece4Image.setImageResource(R.drawable.jig_piece_bg);
        piece6Image.setImageResource(R.drawable.jig_piece_bg);
        piece9Image.setImageResource(R.drawable.jig_piece_bg);
        piece16Image.setImageResource(R.drawable.jig_piece_bg);

        img.setImageResource(R.drawable.jig_piece_bg_sl);
        preferences.saveJigPuzzlePiece(this, MyConstant.PUZZLE_PIECES);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Only acts when no picture is on disk yet. Without a network the screen closes with a
     * message; otherwise a download indicator is shown until the first downloaded picture reaches
     * the list.
     */
    private void showLoading() {
        if (!imagePaths.isEmpty())
            return;
        if (!isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
            onBackPressed();
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips names already on disk, so a repeat call for a saved picture does nothing. The queue is
     * made lazily and kept for later calls.
     */
    public void startDownload(final String imageName) {
        String imageUrl = file_url + dir + "/" + imageName;
        String file = checkifImageExists(imageName);
        if (file == null) {
            if (queue == null)
                queue = Volley.newRequestQueue(this);
            // Volley delivers this response on the main thread, which is why it can change the
            // list, the adapter and the indicator directly. Max width and height of 0 ask for the
            // image at full size, decoded as RGB_565.
            ImageRequest imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    if (response != null) {
                        String imgpath = saveBitmapToInternalStorage(response, imageName);
                        Log.d("Download_Testing", "path: " + imgpath);
                        // Looks the file up again rather than trusting the save result, so the
                        // list only gets paths that really exist.
                        String path = checkifImageExists(imageName);
                        if (path != null && !isInList(path)) {
                            imagePaths.add(path);
                            adapter.refreshList(imagePaths);
                            downloadLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();

                    Log.d("Download_Testing", "onErrorResponse: " + error.toString() + "\n url :" + imageUrl);
                }
            });
            imageRequest.setTag(CANCELABLE_IMAGEPOINT_REQUEST_TAG);
            queue.add(imageRequest);
        }
    }

    /**
     * Reads the whole server JSON file line by line and joins the lines with no separator before
     * saving. It opens a URL stream, so it has to run off the main thread, as it does when called
     * from checkTotalServerImages.
     */
    public void updateJSON() {
        try {
            URL url = new URL(file_url + dir + "/" + json_file);
            Log.d("Download_Testing", "url: " + file_url + dir + "/" + "0.txt");
            StringBuilder builder = new StringBuilder();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(url.openStream()));

            String line;
            while ((line = in.readLine()) != null)
                builder.append(line);
            in.close();

            saveJSONData(builder.toString());

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Used as the single check of whether a picture is stored: it returns the absolute path when
     * the file exists and null otherwise, and never touches the network.
     */
    public String checkifImageExists(String imagename) {
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(dir, Context.MODE_PRIVATE);
        File file = new File(directory, imagename);
        Log.d("ImagesActivity", " string " + file);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Every tapped view gets the bounce animation and click sound, including the back button.
        animateClick(v);
        myMediaPlayer.playClickSound();
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.fl_ps4:
                // The count is set before setSelected because setSelected saves the current
                // MyConstant value.
                MyConstant.PUZZLE_PIECES = 25;
                setSelected(piece4Image);
                break;
            case R.id.fl_ps6:
                MyConstant.PUZZLE_PIECES = 6;
                setSelected(piece6Image);
                break;
            case R.id.fl_ps9:
                MyConstant.PUZZLE_PIECES = 9;
                setSelected(piece9Image);
                break;
            case R.id.fl_ps16:
                MyConstant.PUZZLE_PIECES = 16;
                setSelected(piece16Image);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_jigsaw_images);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            file_url = "http://games-host.example/wp-content/uploads/UnicornColoring/";
        } else {
            file_url = "https://games-host.example/wp-content/uploads/UnicornColoring/";
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Preferences must be ready before initIds and loadPictures, which both read it.
        if (preferences == null)
            preferences = new SharedPreference("pref_name", "pref_key");
        myMediaPlayer = new MyMediaPlayer(this);
        initIds();
        loadPictures();
        // showLoading relies on imagePaths, so it can only run after loadPictures has built the
        // list.
        if (imagePaths.size() == 0) {
            showLoading();
        }
        checkTotalServerImages();

        adContainer = findViewById(R.id.adContainer);
        // Hidden first, so the check below only depends on the banner switch; a closed banner
        // hides the container again through the callback.
        adContainer.setVisibility(View.GONE);
        if (LocalShared.getBannerAdSwitch() && adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
            loadBannerAd();
        }
    }

    private void loadBannerAd() {
        BannerAdHelper.showBannerAd(this, adContainer, new IOnCloseCallback() {
            @Override
            public void onCloseCallback() {
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
    }

    /**
     * The local variable dir hides the field of the same name, so the field is read through
     * this.dir. A write failure is only logged, leaving any earlier file as it was.
     */
    public void saveJSONData(String str) {
        try {
            File dir = new ContextWrapper(JigsawImagesActivity.this).getDir(this.dir,
                    Context.MODE_PRIVATE);
            FileWriter writer = new FileWriter(dir + "/" + fileName);
            writer.write(str);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatchers so no further downloads are processed once the
        // screen is destroyed.
        super.onDestroy();
        if (queue != null)
            queue.stop();
    }
}
