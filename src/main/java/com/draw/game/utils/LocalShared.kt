package com.draw.game.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The game's stored flags: first login and the ad switches the backend sends.
 */
object LocalShared {
    private const val FIRST_LOGIN = "first_login"
    private const val HP_SWITCH = "hp_switch"
    private const val PRAISE_AD_SWITCH = "praise_ad_switch"
    private const val BANNER_AD_SWITCH = "banner_ad_switch"
    private const val SPLASH_AD_SWITCH = "splash_ad_switch"

    private lateinit var shared: SharedPreferences

    fun initShared(context: Context) {
        shared = context.getSharedPreferences("local_shared", Context.MODE_PRIVATE)
    }

    var firstLogin: Boolean
        get() = shared.getBoolean(FIRST_LOGIN, true)
        set(value) = shared.edit().putBoolean(FIRST_LOGIN, value).apply()

    fun setHpSwitch(on: Boolean) = shared.edit().putBoolean(HP_SWITCH, on).apply()

    fun setPraiseAdSwitch(on: Boolean) = shared.edit().putBoolean(PRAISE_AD_SWITCH, on).apply()

    fun setBannerAdSwitch(on: Boolean) = shared.edit().putBoolean(BANNER_AD_SWITCH, on).apply()

    fun setSplashAdSwitch(on: Boolean) = shared.edit().putBoolean(SPLASH_AD_SWITCH, on).apply()

    @JvmStatic
    fun getBannerAdSwitch(): Boolean = shared.getBoolean(BANNER_AD_SWITCH, false)

    fun getSplashAdSwitch(): Boolean = shared.getBoolean(SPLASH_AD_SWITCH, false)
}
