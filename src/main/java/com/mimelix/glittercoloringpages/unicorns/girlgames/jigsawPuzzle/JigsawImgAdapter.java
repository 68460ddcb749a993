/*
 * Shows a list of image file paths as jigsaw thumbnails in a RecyclerView and opens the puzzle
 * screen for the one tapped. The constructor measures the screen once, and every bind sizes its
 * row from that size. Each row gets the thumbnail loaded by Glide, a piece-grid overlay picked
 * from MyConstant.PUZZLE_PIECES, and a click handler. The click bounces the row, plays a sound and
 * starts JigsawPuzzleActivity with the row's position and path.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames.jigsawPuzzle;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draw.game.R;
import com.mimelix.glittercoloringpages.unicorns.girlgames.MyConstant;
import com.mimelix.glittercoloringpages.unicorns.girlgames.MyMediaPlayer;

import java.io.File;
import java.util.ArrayList;

public class JigsawImgAdapter extends RecyclerView.Adapter<JigsawImgAdapter.differenceGameViewHolder> {

    public MyMediaPlayer myMediaPlayer;
    public Context mCtx;
    private ArrayList<String> list;
    public final String dir = "DifferenceGame";
    /**
     * Filled by cal_screenSize in the constructor, so they hold the size measured when the adapter
     * was built.
     */
    int screenHeight, screenWidth;

    public JigsawImgAdapter(Context mCtx,  ArrayList<String> list) {
        this.mCtx = mCtx;
        this.list = list;
        cal_screenSize();
        this.myMediaPlayer = new MyMediaPlayer(mCtx);

    }


    public void animateClick(final View v) {
        Animation animFadein = AnimationUtils.loadAnimation(mCtx, R.anim.bounce_low);
        // Overrides whatever duration the bounce_low resource sets, so the bounce lasts 100 ms.
        animFadein.setDuration(100);

        v.startAnimation(animFadein);

    }
    private void cal_screenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Only wraps the path in a File and does not check that it exists.
     */
    public static File getImageFile(String fileName) {
        File file = new File(fileName);
        return file;
    }
    /**
     * Looks for the name inside the app's private "DifferenceGame" directory and returns its
     * absolute path, or null when no such file exists.
     */
    public String checkifImageExists(String imagename) {
        File file = new File(new ContextWrapper(mCtx).getDir(dir, Context.MODE_PRIVATE), imagename);
        Log.d("ImagesActivity", " string " + file);
        if (file.exists()) {
            String path = file.getAbsolutePath();
            return path;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void refreshList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final differenceGameViewHolder holder, final int position) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The row size comes from the screen, not from the parent. On a 1080x1920 screen a row is
        // 1050 wide and 600 high.
        param.width = screenWidth-30;
        param.height = (screenHeight/3)-40 ;
        param.gravity = Gravity.CENTER;
        param.setMargins(15, 10, 0, 10);
        holder.itemLayout.setLayoutParams(param);

        // Only 25, 9, 6 and 16 pieces have an overlay. Any other count leaves the frame image the
        // layout gave it.
        if (MyConstant.PUZZLE_PIECES == 25 ) {
            holder.pieceFrame.setImageResource(R.drawable.jigsaw_g25);
        }
        if ( MyConstant.PUZZLE_PIECES == 9 ) {
            holder.pieceFrame.setImageResource(R.drawable.jigsaw_g9);
        }
        if ( MyConstant.PUZZLE_PIECES == 6 ) {
            holder.pieceFrame.setImageResource(R.drawable.jigsaw_g6);
        }
        if ( MyConstant.PUZZLE_PIECES == 16 ) {
            holder.pieceFrame.setImageResource(R.drawable.jigsaw_g16);
        }

        final String path = list.get(position);
        holder.lock.setVisibility(View.GONE);

        try {
            // A failure to start the load is only logged, and the row still gets its click
            // listener below.
            Glide.with(mCtx).load(Uri.fromFile(getImageFile(path))).into(holder.thumbnail);
        } catch (Exception ex) {
            Log.d("ADAPTER_ERROR", "onBindViewHolder: "+ ex);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(v);
                myMediaPlayer.playSound(R.raw.click);
                Intent intent = new Intent(mCtx, JigsawPuzzleActivity.class);
                // Both values are captured at bind time and sent to JigsawPuzzleActivity.
                intent.putExtra("img_id", position);
                intent.putExtra("mCurrentPhotoPath", path);
                mCtx.startActivity(intent);
            }
        });
    }


    @Override
    public differenceGameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflating with a null parent drops the root's XML layout params, so RecyclerView params
        // of full width and wrapped height are set by hand.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.difference_game_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ));
        return new JigsawImgAdapter.differenceGameViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is reused only for the row at the same
        // position.
        return position;
    }

    public class differenceGameViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemLayout;
        ImageView thumbnail, lock,pieceFrame;

        public differenceGameViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.l_item);
            thumbnail = view.findViewById(R.id.thumbnail);
            lock = view.findViewById(R.id.lock);
            pieceFrame = view.findViewById(R.id.piece_frame);
        }
    }
}
