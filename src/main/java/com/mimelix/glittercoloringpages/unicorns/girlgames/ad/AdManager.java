package com.mimelix.glittercoloringpages.unicorns.girlgames.ad;

import android.app.Activity;

import com.briberel.android.comm.utils.AdDisplayUtils;

/**
 * Runs the shell's ad and rating logic on a game screen.
 */
public class AdManager {
    private final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        new AdDisplayUtils(activity);
    }
}
