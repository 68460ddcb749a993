/*
 * Stand-in for the ad SDK: answers every load with "no ad", on the main thread as the SDK calls back.
 */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {
    public static final int NO_FILL = 5004;

    private NoAd() {
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static AdError error() {
        return new AdError(NO_FILL, "stand-in ad SDK: no ad");
    }
}
