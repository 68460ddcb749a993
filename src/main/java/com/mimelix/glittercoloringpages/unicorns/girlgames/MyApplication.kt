/*
 * Application startup that stores the application context in a static field and initialises the
 * utility, local shared-storage and logging helpers before any activity runs.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames

import android.content.Context

import androidx.multidex.MultiDexApplication

import com.blankj.utilcode.util.Utils
import com.draw.game.LogTree
import com.draw.game.utils.LocalShared

import timber.log.Timber

open class MyApplication : MultiDexApplication() {
    companion object {
        @JvmStatic
        var appContext: Context? = null
            /**
             * Only this class can assign it, and it stays null until onCreate has run.
             */
            private set
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        Utils.init(this)
        LocalShared.initShared(this)
        Timber.plant(LogTree())
    }
}
