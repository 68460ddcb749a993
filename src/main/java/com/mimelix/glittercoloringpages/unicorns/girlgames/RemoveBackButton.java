package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.app.Activity;
import android.os.Build;

public abstract class RemoveBackButton {
    /**
     * Flags are set on the decor view; below API level 11 nothing is changed.
     */
    public static void hideBackButtonBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 14) {
            activity.getWindow().getDecorView().setSystemUiVisibility(7686);
        } else if (Build.VERSION.SDK_INT >= 11) {
            activity.getWindow().getDecorView().setSystemUiVisibility(1);
        }
    }
}
