/*
 * Shows the picture last saved through CapturePhotoUtils.file and lets the user share it or go
 * back. onCreate leaves at once if no file was saved. Otherwise it decodes the file into the image
 * view and wires the back and share buttons to onClick. Sharing copies the picture as a PNG into
 * the app cache and sends it through a FileProvider URI in a chooser. Leaving always starts a menu
 * screen, and the static flags in MyConstant choose which one.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.draw.game.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUrArt extends AppCompatActivity implements View.OnClickListener {
    private Bitmap m_image;
    private Bitmap bitmap;
    /**
     * Holds the bitmap last decoded by uriToBitmap. If decoding fails, the method returns whatever
     * this held before, or null.
     */
    private Bitmap image;

    ImageView artView;
    TextView titleView;
    Typeface titleFont;

    private MyMediaPlayer mediaPlayer;

    private ImageView back;
    private ImageView share_btn;

    /**
     * Normal exit path. It raises the back-from-draw flag, stops the music, plays the click sound,
     * then starts the menu screen that menuActivityStart picks, with a slide transition.
     */
    private void finishActivity() {
        MyConstant.isBackFromDrawActivity = true;
        mediaPlayer.StopMp();
        mediaPlayer.playSound(R.raw.click);
        finish();
        menuActivityStart();
        overridePendingTransition(R.anim.slide_in_left , R.anim.slide_out_left);
    }

    /**
     * Exit path used from onCreate when there is no saved file. It skips the media player because
     * onCreate has not created it yet, so calling StopMp here would fail on null.
     */
    private void finishActivityWhenUrlNull() {
        MyConstant.isBackFromDrawActivity = true;
        finish();
        menuActivityStart();
        overridePendingTransition(R.anim.slide_in_left , R.anim.slide_out_left);
    }

    /**
     * The flags are checked in order: the image-editor flag wins over the glow flag, and if
     * neither is set the plain grid screen is opened.
     */
    private void menuActivityStart() {
        if(MyConstant.isBackFromImageEditor) {
            startActivity(new Intent(ShareUrArt.this, MainActivity.class));
        } else if (MyConstant.isBackFromGlow) {
            startActivity(new Intent(ShareUrArt.this, GridGlowActivity.class));
        } else {
            startActivity(new Intent(ShareUrArt.this, GridActivity.class));
        }
    }

    /**
     * turn uri to bitmap
     */
    private Bitmap uriToBitmap(Uri imageuri) {
        try {
            // Opens the content URI read-only. The descriptor is closed after decoding, but only
            // if no exception is thrown first.
            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(imageuri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finishActivity();

        } else if (id == R.id.share_btn) {
            sharePicture();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleFont = Typeface.createFromAsset(this.getAssets(), "GrilledCheese.ttf");
        Bitmap bitmap = null;
        // Without a saved file no layout is set and the views and mediaPlayer stay null, so
        // nothing else in this activity may run on this path.
        if (CapturePhotoUtils.file == null) {
            finishActivityWhenUrlNull();
        } else {
            setContentView(R.layout.activity_share_ur_art);
            titleView = findViewById(R.id.textTite);
            titleView.setTypeface(titleFont);

            back = findViewById(R.id.back);
            back.setOnClickListener(this);

            artView = findViewById(R.id.iv_urart);
            // Decodes the whole file at full size, without sampling.
            bitmap = BitmapFactory.decodeFile(CapturePhotoUtils.file.getAbsolutePath());
            artView.setImageBitmap(bitmap);

            share_btn = findViewById(R.id.share_btn);
            share_btn.setOnClickListener(this);

            mediaPlayer = new MyMediaPlayer(ShareUrArt.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are applied again on every resume, so the bars are hidden each time the screen
        // comes back.
        RemoveBackButton.hideBackButtonBar(this);
    }

    /**
     * share picture
     */
    public void sharePicture() {
        // Decodes the saved file again rather than reusing the bitmap on screen, so the shared
        // copy comes from the stored picture.
        String url = CapturePhotoUtils.file.getAbsolutePath();
        String package_name = this.getPackageName();
        Bitmap b;

        b = BitmapFactory.decodeFile(url);

        // The name comes from the clock, so each share writes a new file. For example, millis
        // 123456 gives "123456.png" in cache/images.
        String fileName = System.currentTimeMillis() + ".png";
        try {
            File cachePath = new File(this.getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/" + fileName);
            b.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, nothing is shared.
            return;
        }

        // Rebuilds the same cache/images path the stream wrote to, so the provider serves that
        // exact file.
        File imagePath = new File(new File(this.getCacheDir(), "images"), fileName);
        // The authority is the package name plus ".fileprovider". It must match a provider
        // declared for this app, or the call throws.
        Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imagePath);

        if (uri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the URI without storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }
}
