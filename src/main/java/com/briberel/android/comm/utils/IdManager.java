/*
 * Constant ad position names, a channel name and two page addresses, each returned unchanged by a
 * static getter. Nothing here reads configuration at runtime, so changing a value means editing
 * its constant.
 */
package com.briberel.android.comm.utils;

/**
 * 应用的广告位id、渠道与协议地址
 */
public class IdManager {
    private static final String AD_SPLASH_ID = "splash_position";
    private static final String AD_BANNER_ID = "banner_position";
    private static final String AD_INTERSTITIAL_ID = "interstitial_position";
    private static final String CHANNEL = "official";
    /**
     * The privacy page and the protocol page addresses are fixed https constants.
     */
    private static final String USER_PRIVACY_URL = "https://www.app-backend.example/privacy.html";
    private static final String USER_PROTOCOL_URL = "https://www.app-backend.example/protocol.html";

    public static String getAdSplashId() {
        return AD_SPLASH_ID;
    }

    public static String getAdBannerId() {
        return AD_BANNER_ID;
    }

    public static String getAdInterstitialId() {
        return AD_INTERSTITIAL_ID;
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public static String getUserPrivacyUrl() {
        return USER_PRIVACY_URL;
    }

    public static String getUserProtocolUrl() {
        return USER_PROTOCOL_URL;
    }
}
