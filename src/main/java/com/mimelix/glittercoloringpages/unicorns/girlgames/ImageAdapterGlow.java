/*
 * Works like the plain grid adapter but for the glow drawing screen: each cell draws its picture
 * twice, in the image and the glowImage layers, and a chosen picture restarts DrawActivityGlow.
 * Entries below MyConstant.selected_bitmapIds.length are trimmed resource-id strings, and later
 * entries are file paths decoded to bitmaps. Positions 8 and 19 show a toast on tap and, on long
 * press, open MyConstant.appLinkFifth and appLinkSixth. A MyMediaPlayer created at construction is
 * stopped when a locked cell is tapped. The same one-second tap gate and 75% lock rule apply.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.draw.game.R;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapterGlow extends RecyclerView.Adapter<ImageAdapterGlow.ImageViewHolderGlow> {

    Bitmap selectedBitmap;

    public Context mContext;
    ArrayList<String> items;
    boolean clickEnabled = true;
    private View myView;
    public ImageAdapterGlow(Context context, ArrayList<String> al) {
        System.err.println("image adapte");
        this.mContext = context;

        this.items = al;
        cal_screenSize();
    }



    public void animateClicked(View v) {
        Animation popin = AnimationUtils.loadAnimation(mContext, R.anim.pop_in_low);
        v.startAnimation(popin);
    }

    int screenHeight, screenWidth;
    /**
     * Created in cal_screenSize during construction; here it is only used by StopMp in the
     * locked-tap branch.
     */
    MyMediaPlayer mediaPlayer;

    private void cal_screenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        mediaPlayer = new MyMediaPlayer(mContext);

    }

    /**
     * Both link positions give the same hint; the actual link is opened only by a long press.
     */
    public void checkMoreAppsClick(int position) {
        if (position == 8 || position == 19)
            Toast.makeText(mContext, "Hold and long press..", Toast.LENGTH_LONG).show();
    }

    /**
     * Two separate checks, and at most one can match a given position.
     */
    public void checkMoreAppsLongClick(int position) {
        if (position == 8)
            openUrl(MyConstant.appLinkFifth);

        if (position == 19)
            openUrl(MyConstant.appLinkSixth);
    }

    /**
     * Clears the gate and restores it 1000 ms later through a Handler on the calling thread's
     * Looper.
     */
    public void disableClick() {
        clickEnabled = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 1000);
    }

    /**
     * Decodes the file at the path's absolute form; BitmapFactory.decodeFile returns null if the
     * file cannot be read or decoded.
     */
    public Bitmap getPicture(String url){

        File file = new File(url);
        Bitmap res = BitmapFactory.decodeFile(file.getAbsolutePath());

        return res;
    }

    private void openUrl(String url) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            Log.w("", "Android Market is not installed");
        }
    }

    /**
     * Finishes any open DrawActivityGlow held in its static field before starting a new one, so
     * the new instance reads the current MyConstant values.
     */
    public void finishActivityOnItemSelect() {

        if (DrawActivityGlow.drawActivityGlow != null)
            DrawActivityGlow.drawActivityGlow.finish();
        mContext.startActivity(new Intent(mContext, DrawActivityGlow.class));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(ArrayList<String> al) {
        this.items = al;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ImageViewHolderGlow imageViewHolderGlow, int i) {


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // Same sizing as the plain grid: half the width minus 30 px, a third of the height plus
        // 100 px.
        layoutParams.width = (screenWidth / 2) - 30;
        layoutParams.height = (screenHeight / 3) + 100;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(15, 10, 0, 10);


        imageViewHolderGlow.container.setLayoutParams(layoutParams);

        // One LayoutParams object is set on both layers, so glowImage and image share the 30 px
        // top margin at position 8.
        if (i == 8) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) imageViewHolderGlow.image.getLayoutParams();
            layoutParams1.setMargins(0, 30, 0, 0);

            imageViewHolderGlow.glowImage.setLayoutParams(layoutParams1);
            imageViewHolderGlow.image.setLayoutParams(layoutParams1);
        }

        try {
            // trim() strips surrounding whitespace before parseInt; a bad entry is caught by the
            // outer catch and leaves both layers unset.
            if(i < MyConstant.selected_bitmapIds.length)
            {
                imageViewHolderGlow.image.setImageResource(Integer.parseInt(items.get(i).trim()));
                imageViewHolderGlow.glowImage.setImageResource(Integer.parseInt(items.get(i).trim()));
            }
            else
            {
                // The file is decoded twice, giving each layer its own bitmap.
                imageViewHolderGlow.image.setImageBitmap(getPicture(items.get(i)));
                imageViewHolderGlow.glowImage.setImageBitmap(getPicture(items.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // While getBuyChoise is 0, cells at or above 75% of the count show the lock, e.g. 24 items
        // gives 18.0, so 18–23 are locked.
        if (SharedPreference.getBuyChoise(mContext) == 0) {
            if (i < (getItemCount() * 0.75)) {
                imageViewHolderGlow.lockIcon.setVisibility(View.INVISIBLE);
            } else {
                imageViewHolderGlow.lockIcon.setVisibility(View.VISIBLE);
            }
        } else {
            imageViewHolderGlow.lockIcon.setVisibility(View.INVISIBLE);
        }

        final int position = i;

        imageViewHolderGlow.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    disableClick();
                    animateClicked(v);

                    Log.d("BITMAP_TEST", "source: " + items.get( position ));

                    // Resource entries are trimmed the same way as in binding, so whitespace does
                    // not break parseInt here either.
                    if(position < MyConstant.selected_bitmapIds.length) {
                        selectedBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                Integer.parseInt(items.get( position ).trim()));


                    } else {
                        selectedBitmap = getPicture(items.get(position));
                    }





                    // Without purchase, an open cell toasts only at position 8, so position 19
                    // goes through the select-and-open path; after purchase, both 8 and 19 toast.
                    if (SharedPreference.getBuyChoise(mContext) == 0) {
                        if (position < (getItemCount() * 0.75)) {
                            if (position == 0) {
                                finishActivityOnItemSelect();
                            } else {
                                if (position == 8 ) {
                                    checkMoreAppsClick(position);
                                } else {
                                    MyConstant.selectedImageFromBitmap = selectedBitmap;
                                    MyConstant.fromGridActivityColoringBook = true;
                                    MyConstant.selectedTool = 0;
                                    finishActivityOnItemSelect();
                                }
                            }
                        } else {
                            // Locked tap: stops the player and stores the picture, but does not
                            // start DrawActivityGlow.
                            mediaPlayer.StopMp();
                            MyConstant.selectedImageFromBitmap = selectedBitmap;
                            MyConstant.fromGridActivityColoringBook = true;
                            MyConstant.selectedTool = 0;
                        }
                    } else {
                        // Position 0 reopens the glow screen without replacing the stored picture.
                        if (position == 0) {
                            finishActivityOnItemSelect();
                        } else if (position == 8 || position == 19) {
                            checkMoreAppsClick(position);
                        } else {

                            MyConstant.selectedImageFromBitmap = selectedBitmap;
                            MyConstant.fromGridActivityColoringBook = true;
                            MyConstant.selectedTool = 0;
                            finishActivityOnItemSelect();
                        }
                    }
                }
            }
        });

        // Consuming the long press stops the click from also running for the same gesture.
        imageViewHolderGlow.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                checkMoreAppsLongClick(position);
                return true;
            }
        });
    }

    @Override
    public ImageViewHolderGlow onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so RecyclerView params are given explicitly.
        View v = LayoutInflater.from(mContext).inflate(R.layout.grid_layout_view_glow,
                null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return new ImageViewHolderGlow(v);
    }

    /**
     * One view type per position keeps position 8's margin change on a holder that only that
     * position reuses.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }


    /**
     * Caches the cell views; grid_layout_view_glow must supply img, imageView (a FrameLayout),
     * imageViewInside and lock.
     */
    public class ImageViewHolderGlow extends RecyclerView.ViewHolder {
        ImageView glowImage;
        FrameLayout container;
        ImageView image;
        ImageView lockIcon;


        public ImageViewHolderGlow(View itemView) {
            super(itemView);
            glowImage = itemView.findViewById(R.id.img);
            this.container = (FrameLayout) itemView.findViewById(R.id.imageView);
            this.image = (ImageView) itemView.findViewById(R.id.imageViewInside);
            this.lockIcon = (ImageView) itemView.findViewById(R.id.lock);

        }

    }


}
