/*
 * Adds an image button at the bottom end of the given FrameLayout and hands it to
 * SlideView.bindToggle, which sets its arrow icon and makes it show or hide that panel.
 */
package com.briberel.android.comm.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.briberel.android.comm.view.SlideView;

/**
 * 悬浮层：在底部加入打开侧滑面板的开关
 */
public class HubLayerViewUtils {
    public static void addBottomView(Activity activity, FrameLayout root, SlideView view) {
        ImageView toggle = new ImageView(activity);
        // Looked up by name; 0 if no such id resource exists.
        toggle.setId(ResUtils.getIdId(activity, "shell_toggle"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM | Gravity.END);
        root.addView(toggle, params);
        view.bindToggle(toggle);
    }
}
