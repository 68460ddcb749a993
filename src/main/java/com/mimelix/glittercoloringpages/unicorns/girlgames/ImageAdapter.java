/*
 * Shows a grid of picture entries in a RecyclerView and opens the drawing screen with the chosen
 * picture. Each entry is a drawable resource id written as text when its position is below
 * MyConstant.selected_bitmapIds.length, and a file path otherwise. Cell size comes from the screen
 * metrics read once in the constructor. When SharedPreference.getBuyChoise returns 0, a lock icon
 * marks the last quarter of positions. A tap decodes the picture, stores it in MyConstant's static
 * fields and restarts DrawActivity, while position 8 instead shows a toast on tap and opens
 * MyConstant.appLinkFirst on long press.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    /**
     * Bitmap decoded by the latest accepted tap; it is copied to
     * MyConstant.selectedImageFromBitmap only on branches that select a picture.
     */
    Bitmap selectedBitmap;

    public Context mContext;
    ArrayList<String> items;
    /**
     * Tap gate: disableClick clears it and a delayed post sets it back, so taps inside that second
     * are ignored.
     */
    boolean clickEnabled = true;

    /**
     * Keeps the caller's list by reference until refresh swaps it, and measures the screen once,
     * so mContext must be able to supply WINDOW_SERVICE.
     */
    public ImageAdapter(Context context, ArrayList<String> al) {
        System.err.println("image adapte");
        this.mContext = context;
        this.items = al;
        cal_screenSize();
    }

    public void animateClicked(View v) {
        Animation popin = AnimationUtils.loadAnimation(mContext, R.anim.pop_in_low);
        v.startAnimation(popin);
    }

    /**
     * Display size in pixels, set by cal_screenSize and not updated later in this class.
     */
    int screenHeight, screenWidth;

    private void cal_screenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

    }

    public void checkMoreAppsClick(int position) {
        if (position == 8)
            Toast.makeText(mContext, "Hold and long press..", Toast.LENGTH_LONG).show();
    }

    public void checkMoreAppsLongClick(int position) {
        if (position == 8)
            openUrl(MyConstant.appLinkFirst);
    }

    /**
     * new Handler() binds to the calling thread's Looper, which is the UI thread when called from
     * onClick, so the re-enable runs 1000 ms later on that thread.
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
     * Drawable.createFromPath returns null when the file cannot be decoded, which leaves the
     * cell's ImageView empty.
     */
    private Drawable getPicture(String url) {
        return Drawable.createFromPath(url);
    }

    public Bitmap getPictureBitmap(String url) {
        return BitmapFactory.decodeFile(url);
    }


    /**
     * Opens the link with ACTION_VIEW; when no app can handle it, the exception is only logged and
     * nothing is shown to the user.
     */
    private void openUrl(String url) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            Log.w("", "Android Market is not installed");
        }
    }


    /**
     * Finishes the running DrawActivity kept in its static field, if any, so only one stays open,
     * then starts a fresh one that reads the MyConstant values set before the call.
     */
    public void finishActivityOnItemSelect() {

        if (DrawActivity.drawActivity != null)
            DrawActivity.drawActivity.finish();
        mContext.startActivity(new Intent(mContext, DrawActivity.class));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list and redraws every cell; no item-level change events are sent.
     */
    public void refresh(ArrayList<String> al) {
        this.items = al;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int i) {


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // Two columns with a 30 px gap, e.g. a 1080×1920 screen gives width 540-30=510 and height
        // 640+100=740.
        layoutParams.width = (screenWidth / 2) - 30;
        layoutParams.height = (screenHeight / 3) + 100;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(15, 10, 0, 10);


        imageViewHolder.container.setLayoutParams(layoutParams);

        // Position 8 gets a 30 px top margin; the cast assumes the image sits inside a
        // FrameLayout.
        if (i == 8) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) imageViewHolder.image.getLayoutParams();
            layoutParams1.setMargins(0, 30, 0, 0);

            imageViewHolder.image.setLayoutParams(layoutParams1);
        }

        try {
            // Entries below the resource-id count are parsed as integers; a non-numeric entry only
            // prints its stack trace and leaves the image unchanged.
            if(i < MyConstant.selected_bitmapIds.length)
            {
                try
                {
                    imageViewHolder.image.setImageResource(Integer.parseInt(items.get(i)));

                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {

                imageViewHolder.image.setImageDrawable(getPicture(items.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlock rule while getBuyChoise is 0: positions below 75% of the count stay open, e.g. 20
        // items gives 15.0, so 0–14 are open and 15–19 show the lock.
        if (SharedPreference.getBuyChoise(mContext) == 0) {
            if (i < (getItemCount() * 0.75)) {
                imageViewHolder.lockIcon.setVisibility(View.INVISIBLE);
            } else {
                imageViewHolder.lockIcon.setVisibility(View.VISIBLE);
            }
        } else {
            imageViewHolder.lockIcon.setVisibility(View.INVISIBLE);
        }


        // Final copy of the position for the anonymous listeners below.
        final int position = i;

        imageViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    disableClick();
                    animateClicked(v);

                    // The bitmap is decoded before branching, even for positions 0 and 8, which
                    // never store it.
                    if(position < MyConstant.selected_bitmapIds.length) {
                        selectedBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                Integer.parseInt(items.get(position)));
                    } else {
                        selectedBitmap = getPictureBitmap(items.get(position));
                    }

                    if (SharedPreference.getBuyChoise(mContext) == 0) {
                        if (position < (getItemCount() * 0.75)) {
                            // Position 0 restarts DrawActivity without touching the MyConstant
                            // picture fields.
                            if (position == 0) {
                                finishActivityOnItemSelect();
                            } else {
                                if (position == 8) {
                                    checkMoreAppsClick(position);
                                } else {

                                    MyConstant.selectedImageFromBitmap = selectedBitmap;
                                    MyConstant.fromGridActivityColoringBook = true;
                                    MyConstant.selectedTool = 0;
                                    finishActivityOnItemSelect();
                                }
                            }
                        } else {

                            // Tap on a locked cell: the picture is stored in MyConstant but
                            // DrawActivity is not started here.
                            MyConstant.selectedImageFromBitmap = selectedBitmap;
                            MyConstant.fromGridActivityColoringBook = true;
                            MyConstant.selectedTool = 0;
                        }
                    } else {
                        // After purchase, every position follows the open-cell rules, with no 75%
                        // limit.
                        if (position == 0) {
                            finishActivityOnItemSelect();
                        } else if (position == 8) {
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

        // Returning true consumes the long press, so the normal click does not also fire after it.
        imageViewHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                checkMoreAppsLongClick(position);
                return true;
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so RecyclerView layout params are set by hand.
        View v = LayoutInflater.from(mContext).inflate(R.layout.grid_layout_view,
                null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return new ImageViewHolder(v);
    }

    /**
     * Each position is its own view type, and RecyclerView only reuses a holder for the same type,
     * so per-position changes such as position 8's margin do not carry over to other cells.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }


    /**
     * Caches the cell's views; grid_layout_view must contain these ids, with imageView as a
     * FrameLayout.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;
        ImageView image;
        ImageView lockIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.container = (FrameLayout) itemView.findViewById(R.id.imageView);
            this.image = (ImageView) itemView.findViewById(R.id.imageViewInside);
            this.lockIcon = (ImageView) itemView.findViewById(R.id.lock);


        }


    }

}
