/*
 * Supplies the sticker grid in the drawing screen from a list of drawable resource IDs. The
 * constructor works out a cell size once from the screen width. Each cell shows the sticker over a
 * white-tinted copy of itself, and a tap passes that resource ID to
 * DrawActivity.addStickerToCanvas. The adapter's context must therefore be a DrawActivity.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draw.game.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public Context mCtx;
    public ArrayList<Integer> list;

    /**
     * Screen width minus one ninth, worked out once in the constructor. Each cell is a third of
     * it.
     */
    int itemSize;

    static class StickerViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ImageView bgIconView;

        public StickerViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.icon);
            bgIconView = (ImageView) itemView.findViewById(R.id.bg_icon);
        }
    }

    public StickerAdapter(Context mCtx, ArrayList<Integer> list) {
        this.mCtx = mCtx;
        this.list = list;

        calculateSize();
    }

    private void calculateSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        // For example, a width of 1080 gives 1080 − 120 = 960, so each cell is 320 pixels square.
        itemSize = w - w / 9;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so its root layout size is lost and is replaced
        // by the square params set next.
        View v = LayoutInflater.from(mCtx).inflate(R.layout.sticker_list_item, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
        lp.width = itemSize / 3;
        lp.height = itemSize / 3;
        v.setLayoutParams(lp);

        return new StickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        // The same drawable with a white color filter becomes a white silhouette behind the
        // colored icon.
        holder.bgIconView.setImageResource(list.get(position));
        holder.bgIconView.setColorFilter(mCtx.getResources().getColor(R.color.white));
        holder.iconView.setImageResource(list.get(position));

        // The cast needs mCtx to be a DrawActivity. Any other context throws ClassCastException
        // when a sticker is tapped.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawActivity)mCtx).addStickerToCanvas(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
