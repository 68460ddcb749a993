/*
 * Application subclass that, in onCreate, builds the process-wide helpers and publishes itself as
 * a static instance. The helpers are a main-thread handler, a handler on its own background looper
 * and the preference wrapper. It also keeps the latest non-null ad status handed to it.
 */
package com.briberel.android.comm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import com.briberel.android.comm.pojo.AdStatusResult;
import com.briberel.android.comm.utils.LocalShared;
import com.mimelix.glittercoloringpages.unicorns.girlgames.MyApplication;

/**
 * 应用入口：提供全局的Handler、本地存储与广告状态
 */
public class App extends MyApplication {
    private static App sInstance;
    private Handler mUiHandler;
    private Handler mAsyncHandler;
    private LocalShared mLocalShared;
    /**
     * Starts as an empty Data, so getAdStatusResult never returns null.
     */
    private AdStatusResult.Data mAdStatusResult = new AdStatusResult.Data();

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so anything the parent's onCreate triggers can already reach
        // getInstance.
        sInstance = this;
        super.onCreate();
        mUiHandler = new Handler(Looper.getMainLooper());
        HandlerThread thread = new HandlerThread("async");
        thread.start();
        // Runnables posted here run one at a time on the single started thread.
        mAsyncHandler = new Handler(thread.getLooper());
        mLocalShared = new LocalShared(this);
    }

    public Handler getUiHandler() {
        return mUiHandler;
    }

    public Handler getAsyncHandler() {
        return mAsyncHandler;
    }

    public LocalShared getLocalShared() {
        return mLocalShared;
    }

    public AdStatusResult.Data getAdStatusResult() {
        return mAdStatusResult;
    }

    public void setAdStatusResult(AdStatusResult.Data data) {
        if (data != null) {
            mAdStatusResult = data;
        }
    }

    public void showToast(final int resId) {
        // Posting to the main looper lets callers on any thread show the toast.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.this, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
