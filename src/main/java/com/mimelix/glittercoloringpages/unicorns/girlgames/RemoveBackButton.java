/*
 * Hides the system bars of an activity's window by setting flags on its decor view, and picks the
 * flag set from the running API level; the share screen calls it from onResume.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public abstract class RemoveBackButton {
    public static void hideBackButtonBar(Activity activity) {
        // From API 14 up, asks for full-screen, hidden navigation and sticky immersive mode, with
        // the layout drawn under the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On API 11 to 13 the bars are only dimmed; below 11 nothing changes.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }
}
