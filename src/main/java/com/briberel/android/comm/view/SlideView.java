/*
 * Panel that inflates a layout found by name into itself and drives a separate toggle image.
 * setToggleResource stores the two arrow icons. bindToggle then shows the icon for the current
 * state and flips the panel between visible and gone on each tap.
 */
package com.briberel.android.comm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briberel.android.comm.utils.ResUtils;

/**
 * 悬浮的侧滑面板：设置入口（布局中的android:onClick调用所在Activity的launchSetting）
 */
public class SlideView extends LinearLayout {
    private int mLeftResId;
    private int mRightResId;

    public SlideView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResUtils.getLayoutId(context, "shell_slide_view"), this, true);
    }

    /**
     * Call before bindToggle, which reads both ids at once; until set they are 0.
     */
    public void setToggleResource(int leftResId, int rightResId) {
        mLeftResId = leftResId;
        mRightResId = rightResId;
    }

    /**
     * 开关按钮：面板关闭时显示左箭头，打开时显示右箭头，点击切换面板的显示
     */
    public void bindToggle(final ImageView toggle) {
        toggle.setImageResource(getVisibility() == VISIBLE ? mRightResId : mLeftResId);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
                toggle.setImageResource(getVisibility() == VISIBLE ? mRightResId : mLeftResId);
            }
        });
    }
}
