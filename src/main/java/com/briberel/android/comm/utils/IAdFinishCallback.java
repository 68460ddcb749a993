/*
 * Single no-argument method; the implementer's code runs when it is invoked.
 */
package com.briberel.android.comm.utils;

/**
 * 广告结束回调
 */
public interface IAdFinishCallback {
    void onCallback();
}
