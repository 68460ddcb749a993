package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

/**
 * SKELETON - to be written (issue 5).
 */
public class DrawingPicture extends View {
    public boolean isDraw;
    public Bitmap kidBitmap;
    public Bitmap canvasBitmap;

    public DrawingPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKidsImage() {
    }

    public void startNew() {
    }

    public void setPathColor(int color) {
    }

    public void setPattern(String name) {
    }

    public void setTexture(String name) {
    }

    public void addNewSticker(int drawableId) {
    }
}
