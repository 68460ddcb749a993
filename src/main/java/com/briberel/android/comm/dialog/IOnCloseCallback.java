/*
 * Single no-argument method, implemented by whoever must react to the close.
 */
package com.briberel.android.comm.dialog;

/**
 * 广告关闭回调
 */
public interface IOnCloseCallback {
    void onCloseCallback();
}
