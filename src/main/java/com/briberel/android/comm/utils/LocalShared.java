/*
 * Two boolean flags in a private preference file, each read with a default and written under its
 * own key.
 */
package com.briberel.android.comm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：首次启动与好评状态
 */
public class LocalShared {
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_HAS_COMMENT = "has_comment";
    private final SharedPreferences mPreferences;

    public LocalShared(Context context) {
        mPreferences = context.getSharedPreferences("comm_local", Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        // Reads true until false has been stored, so a fresh install counts as a first launch.
        return mPreferences.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        // apply saves in the background; reads in this process see the value at once.
        mPreferences.edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    public boolean hasComment() {
        return mPreferences.getBoolean(KEY_HAS_COMMENT, false);
    }

    public void setHasComment(boolean hasComment) {
        mPreferences.edit().putBoolean(KEY_HAS_COMMENT, hasComment).apply();
    }
}
