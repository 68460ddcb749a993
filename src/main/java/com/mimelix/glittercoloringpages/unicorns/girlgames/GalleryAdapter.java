/*
 * Feeds the gallery grid: each cell shows one saved image file, given by its absolute path, sized
 * from the screen so two cells fit across. The constructor measures the display once and stores
 * itemWidth and itemHeight. onCreateViewHolder uses these for the cell size and getPicture uses
 * them for thumbnail scaling. Tapping a cell animates it, plays a click, closes the hosting
 * GalleryActivity and opens ItemViewerActivity with the chosen path.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draw.game.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryVieHolder> {
    public Context mCtx;
    public ArrayList<String> list;
    int itemHeight;
    int itemWidth;
    public MyMediaPlayer myMediaPlayer;

    public GalleryAdapter(Context ctx, ArrayList<String> list) {
        this.mCtx = ctx;
        this.list = list;
        cal_screenSize();
    }

    public void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this.mCtx, R.anim.pop_in_low));
    }

    /**
     * Worked example on a 1080×1920 screen: itemWidth = 1080/2 − 30 = 510 and itemHeight = 1920/3
     * + 100 = 740 pixels. This method also creates the sound player that the click handler uses.
     */
    private void cal_screenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.mCtx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

            this.itemWidth = (displayMetrics.widthPixels / 2) - 30;
            this.itemHeight = (height / 3) + 100;
        
        myMediaPlayer = new MyMediaPlayer(this.mCtx);
    }

    /**
     * Decodes the file with default options and rescales it to exactly itemWidth × itemHeight,
     * ignoring the source aspect ratio. A NullPointerException, for instance from a file that
     * fails to decode, falls back to decoding the path again without scaling.
     */
    private Bitmap getPicture(String path) {
        try {

            File f = new File(path);
            String path1 = f.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();

            
            return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path1, options), this.itemWidth, this.itemHeight, true);

        } catch (NullPointerException e) {
            e.printStackTrace();

            return BitmapFactory.decodeFile(path);
        }
    }

    public int getItemCount() {
        return this.list.size();
    }

    public void onBindViewHolder(GalleryAdapter.GalleryVieHolder holder, final int index) {
        // On Android 10 and later the file is loaded as a full-size drawable with no scaling.
        // Older versions get the cell-sized bitmap from getPicture.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            Drawable d = Drawable.createFromPath(list.get(index));
            holder.thumbImage.setImageDrawable(d);
        }else{
            holder.thumbImage.setImageBitmap(getPicture(this.list.get(index)));
        }

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryAdapter.this.animateClicked(view);
                GalleryAdapter.this.myMediaPlayer.playClickSound();
                Intent intent = new Intent(GalleryAdapter.this.mCtx, ItemViewerActivity.class);
                // The extra named "index" carries the file path, not the list position.
                intent.putExtra("index", list.get(index));
                ((GalleryActivity) GalleryAdapter.this.mCtx).finish();
                GalleryAdapter.this.mCtx.startActivity(intent);
            }
        });
    }

    public GalleryAdapter.GalleryVieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the cell's size comes entirely from the layout params set
        // below: a fixed itemWidth × itemHeight with a 15 px left margin and 10 px top and bottom
        // margins.
        View inflate = LayoutInflater.from(this.mCtx).inflate(R.layout.gallery_item, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;
            layoutParams.setMargins(15, 10, 0, 10);
            inflate.setLayoutParams(layoutParams);
            return new GalleryAdapter.GalleryVieHolder(inflate);

    }

    public class GalleryVieHolder extends RecyclerView.ViewHolder {
        FrameLayout parentLayout;
        ImageView thumbImage;

        public GalleryVieHolder(View view) {
            super(view);
            this.parentLayout = (FrameLayout) view.findViewById(R.id.parent);
            this.thumbImage = (ImageView) view.findViewById(R.id.thumbImage);
        }
    }
}
