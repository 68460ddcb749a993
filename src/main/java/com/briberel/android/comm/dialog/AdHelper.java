/*
 * Keeps one interstitial ad at a time behind a process-wide singleton and reports its outcome to
 * the caller's Handler. Each load closes any previous ad, builds a new one with the interstitial
 * id from IdManager and starts loading. The listener sends 0 when no ad arrives or the ad is
 * closed, and 1 after a rendered ad is shown.
 */
package com.briberel.android.comm.dialog;

import android.app.Activity;
import android.os.Handler;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.briberel.android.comm.utils.IdManager;

/**
 * 广告展示
 */
public final class AdHelper {

    /**
     * Shared by every listener created here, so onRenderSuccess shows whatever ad this field holds
     * at that moment.
     */
    private UnifiedInterstitialAD mUiAd;

    public final static AdHelper INSTANCE = new AdHelper();

    public void loadInteractionAd(final Activity context, final Handler handler) {
        if (mUiAd != null) {
            mUiAd.close();
        }
        mUiAd = new UnifiedInterstitialAD(context, IdManager.getAdInterstitialId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onRenderSuccess() {
                // Shows only an ad that is still valid, and only then sends 1 to tell the handler
                // an ad is on screen.
                if (mUiAd != null && mUiAd.isValid()) {
                    mUiAd.show(context);
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onRenderFail() {

            }
        });
        mUiAd.loadAD();
    }

    private AdHelper() {

    }

}
