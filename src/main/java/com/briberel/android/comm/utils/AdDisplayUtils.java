/*
 * Schedules repeating interstitial ads for one activity and, depending on status fields from App,
 * a rating prompt before them. A dedicated HandlerThread owns the schedule: a STATE_DELAY message
 * posts mAdAction after mDelayTime, and STATE_NOW posts it at once. Each message first cancels any
 * pending run. mAdAction loads an ad through AdHelper and queues the next delay, while the prompt
 * picks the first step and the delay.
 */
package com.briberel.android.comm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.briberel.android.comm.App;
import com.briberel.android.comm.dialog.AdHelper;
import com.briberel.android.comm.dialog.MessageDialog;

/**
 * 广告处理
 */
public class AdDisplayUtils {

    private Activity mContext;
    private Handler mHandler;
    private HandlerThread mAdHandler;
    private Dialog mDialog;

    public AdDisplayUtils(Activity context) {
        mAdHandler = new HandlerThread("ad");
        mContext = context;
        mAdHandler.start();
        // AdHelper reports on this same handler, so its messages join the schedule. Its 0 (no ad
        // or closed) equals STATE_DELAY and queues the next ad after mDelayTime. Its 1 (ad shown)
        // matches no case and only cancels the pending run, so the next ad waits for the close.
        mHandler = new Handler(mAdHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                removeCallbacks(mAdAction);
                switch (msg.what) {
                    case STATE_DELAY:
                        postDelayed(mAdAction, mDelayTime);
                        break;
                    case STATE_NOW:
                        post(mAdAction);
                        break;
                }
            }
        };
        App app = (App) context.getApplication();
        //在首页显示
        if (app.getAdStatusResult().getTableScreenId() == 1) {
            app.getUiHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips after destroy() or while the activity is finishing, as mAdAction does.
                    if (mContext != null && !mContext.isFinishing()) {
                        showDialog(context);
                    }
                }
            }, mDelayTime);
        }
    }

    private static final int STATE_DELAY = 0, STATE_NOW = 9;

    //广告执行
    private Runnable mAdAction = new Runnable() {
        @Override
        public void run() {
            // Skips after destroy() or while the activity is finishing. The field is read once,
            // since destroy() may clear it on the UI thread meanwhile.
            Activity context = mContext;
            if (context != null && !context.isFinishing()) {
                AdHelper.INSTANCE.loadInteractionAd(context, mHandler);
                // Queued right after the load starts, so if no ad renders, the next attempt still
                // comes mDelayTime later. A shown ad cancels this run.
                mHandler.sendEmptyMessage(STATE_DELAY);
            }
        }
    };


    /**
     * Clearing the context first makes any run already in flight do nothing. A rating dialog still
     * showing is dismissed.
     */
    public void destroy() {
        mContext = null;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Cancels a run still waiting on its delay before the thread's looper is stopped.
        mHandler.removeCallbacks(mAdAction);
        mAdHandler.quit();
    }

    public void resume() {

    }

    private int mDelayTime = 40000;

    public void showDialog(final Context context) {
        final App app = (App) context.getApplicationContext();
        final LocalShared ls = app.getLocalShared();
        switch (app.getAdStatusResult().getInteractionState()) {
            case 1://好评对话框，首次出现
                // Prompts only until the positive button has been tapped once; after that, ads
                // start at once with the current delay.
                if (!ls.hasComment()) {
                    // A prompt already showing is left alone, and no ad step is queued.
                    if (mDialog != null && mDialog.isShowing()) {
                        return;
                    }
                    MessageDialog dialog = new MessageDialog(context);
                    dialog.setContentText("亲，去应用市场给个好评呗~");
                    // Cancelling by back or an outside touch runs no listener, so no ad step is
                    // queued in that case.
                    dialog.setCancelable(true);
                    dialog.setOnPositiveClickListener("去好评", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDelayTime = 40000;
                            AppUtils.launchAppStore(context, context.getPackageName());
                            ls.setHasComment(true);
                            mHandler.sendEmptyMessage(STATE_DELAY);
                            mDialog = null;
                        }
                    });
                    dialog.show();
                    mDialog = dialog;
                } else {
                    mHandler.sendEmptyMessage(STATE_NOW);
                }
                break;
            // Shows the prompt every time, whether or not the user rated before, and adds the ad
            // button.
            case 2://重复提醒，再次好评
                if (mDialog != null && mDialog.isShowing()) {
                    return;
                }
                MessageDialog dialog = new MessageDialog(context);
                dialog.setContentText("亲，去应用市场给个好评呗~");
                dialog.setCancelable(true);
                dialog.setOnPositiveClickListener("去好评", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDelayTime = 40000;
                        AppUtils.launchAppStore(context, context.getPackageName());
                        ls.setHasComment(true);
                        mHandler.sendEmptyMessage(STATE_DELAY);
                        mDialog = null;
                    }
                });
                dialog.setOnNegativeClickListener("看广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing the ad shows one at once, and later ones come 90 s apart
                        // instead of 40 s.
                        mDelayTime = 90000;
                        mHandler.sendEmptyMessage(STATE_NOW);
                        mDialog = null;
                    }
                });
                dialog.show();
                mDialog = dialog;
                break;
            case 3://广告播出
                // Skips the prompt and shows the first ad only after the 40 s delay.
                mDelayTime = 40000;
                mHandler.sendEmptyMessage(STATE_DELAY);
                break;
            default:
                // Any other state shows an ad at once, then every 40 s.
                mDelayTime = 40000;
                mHandler.sendEmptyMessage(STATE_NOW);
                break;
        }

    }


    //显示开屏广告
    public static void showSplashAd(final Activity context, final ViewGroup parent, final IAdFinishCallback callback) {
        // The callback runs when the splash ad is dismissed or when none is available, so the
        // caller moves on in either case.
        new SplashAD(context, IdManager.getAdSplashId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                callback.onCallback();
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.onCallback();
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        }, 0).fetchFullScreenAndShowIn(parent);
    }

}
