/*
 * Keeps a single banner ad in a container the caller passes in, sized from the screen's width and
 * orientation. showBannerAd tears down the previous banner held in the static field, builds a new
 * view with the banner id from IdManager, adds it to the given ViewGroup and then loads it. The
 * optional callback fires when no ad arrives or the user closes the banner. getBannerHeight uses
 * the same formula as the layout params, so callers can reserve matching space.
 */
package com.briberel.android.comm.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.briberel.android.comm.utils.IdManager;

/**
 * 底部横幅广告
 */
public class BannerAdHelper {

    /**
     * Static, so there is one banner per process; showing a new banner first removes the old one from
     * its container and destroys it.
     */
    private static UnifiedBannerView mBannerView;

    public static void showBannerAd(Activity context, ViewGroup rootView, final IOnCloseCallback closeCallback) {
        // Assumes the previous banner is still attached, since its parent is cast and used
        // directly before destroy.
        if (mBannerView != null) {
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            mBannerView.destroy();
            mBannerView = null;
        }

        //实例化
        UnifiedBannerView view = new UnifiedBannerView(context, IdManager.getAdBannerId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (closeCallback != null) {
                    closeCallback.onCloseCallback();
                }
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                if (closeCallback != null) {
                    closeCallback.onCloseCallback();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        //将广告控件加入到容器
        rootView.addView(view, getUnifiedBannerLayoutParams(context));
        // Stored before loadAD, so a later call or destroy() can find this banner even if loading
        // fails.
        mBannerView = view;
        //加载广告
        view.loadAD();
    }

    private static void loadBannerAd() {
        if (mBannerView != null) {
            mBannerView.loadAD();
        }
    }

    private static void closeBannerAd() {
        if (mBannerView != null) {
            ViewGroup parent = (ViewGroup) mBannerView.getParent();
            parent.removeView(mBannerView);
            mBannerView.destroy();
            mBannerView = null;
        }
    }


    private static ViewGroup.LayoutParams getUnifiedBannerLayoutParams( Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Width fills the parent and height is width divided by getScale. A 1080x1920 portrait
        // screen gives round(1080 / 6.4) = 169 px, and a 1920x1080 landscape one gives 1920 / 10 =
        // 192 px.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(screenSize.x / getScale(screenSize.x, screenSize.y)));
    }

    public static int getBannerHeight(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return Math.round(screenSize.x / getScale(screenSize.x, screenSize.y));
    }

    /**
     * Unlike showBannerAd, this leaves the view in its container and only releases the ad.
     */
    public static void destroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    private static float getScale(int w, int h) {
        return w > h ? 10f : 6.4f;
    }

}
