/*
 * Singleton over a private preference file. initShared must run once before any other member,
 * because every read and write goes through the lateinit preferences. Setters write boolean keys
 * through one helper, and getters give defaults when nothing is stored.
 */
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
        set(value) = put(FIRST_LOGIN, value)

    private fun put(key: String, on: Boolean) = shared.edit().putBoolean(key, on).apply()

    fun setHpSwitch(on: Boolean) = put(HP_SWITCH, on)

    fun setPraiseAdSwitch(on: Boolean) = put(PRAISE_AD_SWITCH, on)

    fun setBannerAdSwitch(on: Boolean) = put(BANNER_AD_SWITCH, on)

    fun setSplashAdSwitch(on: Boolean) = put(SPLASH_AD_SWITCH, on)

    @JvmStatic
    fun getBannerAdSwitch(): Boolean = shared.getBoolean(BANNER_AD_SWITCH, false)

    /**
     * Reads false until setSplashAdSwitch stores a value.
     */
    fun getSplashAdSwitch(): Boolean = shared.getBoolean(SPLASH_AD_SWITCH, false)
}
