package com.briberel.android.comm.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.briberel.android.comm.App;
import com.briberel.android.comm.utils.ResUtils;

/**
 * App级别的BaseActivity，提供App基本的UI布局以及方法
 *
 */
public class BaseAppCompactActivity extends Activity {

    public App getApp() {
        return (App) getApplication();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View backButton = findViewById(ResUtils.getIdId(this, "title_back"));
        if (backButton != null) {
            backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseAppCompactActivity.this.finish();
                    }
                });
        }
    }

    public void setActionBarTitle(int stringId) {
        setActionBarTitle(getResources().getString(stringId));
    }

    public void setActionBarTitle(CharSequence text) {
        TextView actionBarTitle = findViewById(ResUtils.getIdId(this, "title_txt"));
        if (actionBarTitle != null) {
            actionBarTitle.setText(text);
        }
    }
}
