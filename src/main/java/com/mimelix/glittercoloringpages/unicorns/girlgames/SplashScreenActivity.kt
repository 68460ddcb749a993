/*
 * Startup screen that reads the ad switches from a server on a background thread and then, on the
 * main thread, either shows the privacy dialog on first launch or loads the splash ad. When the ad
 * finishes or is switched off, check hands off to the permission dispatcher, and every permission
 * outcome ends in jmpAct. jmpAct loads the ad again while the first-launch flag is still set;
 * otherwise it opens MainActivity and finishes. The firstLogin flag in local storage therefore
 * decides both which dialog appears and how the flow exits.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.AppUtils
import com.briberel.android.comm.utils.AdDisplayUtils
import com.draw.game.R
import com.draw.game.utils.LocalShared
import com.draw.game.utils.RequestManager
import com.game.draw.fragment.PrivacypolicyDialogFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import permissions.dispatcher.PermissionRequest

import java.util.HashMap

class SplashScreenActivity : FragmentActivity(), CoroutineScope by MainScope() {

    private lateinit var mSplashContainer: FrameLayout

    /**
     * Reached after the permission step whether it was granted or denied, so the app continues
     * even without storage access.
     */
    fun jmpAct() {
        if (LocalShared.firstLogin) {
            LocalShared.firstLogin = false
            loadSplashAd()
        } else {
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When an existing task is brought to the front, for example by tapping the launcher icon
        // again, this instance closes instead of running the startup flow a second time.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        setContentView(R.layout.activity_splash_screen)
        mSplashContainer = findViewById(R.id.splash_container)

        // The request is synchronous, so it runs on its own thread. The switches are overwritten
        // only when the response carries data; otherwise the stored values stay as they were.
        Thread {
            val params: MutableMap<String, String> = HashMap()
            params.put("package", AppUtils.getAppPackageName())
            params.put("version", AppUtils.getAppVersionCode().toString())
            val response =
                RequestManager.getInstance().requestGetBySyn("https://www.appserver.example/app/getAllAdsStatus", params)
            if (response?.data != null) {
                LocalShared.setHpSwitch(response?.data?.haoping == 1)
                LocalShared.setPraiseAdSwitch(response?.data?.jili == 1)
                LocalShared.setBannerAdSwitch(response?.data?.banner == 1)
                LocalShared.setSplashAdSwitch(response?.data?.qidongye == 1)
            }
            // Dialogs, fragments and the ad view may only be touched on the main thread.
            runOnUiThread(Runnable {
                // 展示隐私弹框
                if (LocalShared.firstLogin) {
                    val privacypolicyDialogFragment = PrivacypolicyDialogFragment()
                    supportFragmentManager.beginTransaction()
                        .add(privacypolicyDialogFragment, PrivacypolicyDialogFragment::class.java.getSimpleName())
                        .commitAllowingStateLoss()
                    // Agreeing clears the first-launch flag, so the jmpAct that follows the ad
                    // goes straight to the main screen.
                    privacypolicyDialogFragment.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            LocalShared.firstLogin = false
                            loadSplashAd()
                        }

                    })
                } else {
                    loadSplashAd()
                }
            })
        }.start()
    }

    /**
     * Both paths lead to check: the ad's completion callback when ads are on, or directly when
     * they are off.
     */
    internal fun loadSplashAd() {
        if (LocalShared.getSplashAdSwitch()) {
            AdDisplayUtils.showSplashAd(this, mSplashContainer) { check() }
        } else {
            check()
        }
    }

    companion object {
        private const val AD_TIME_OUT = 3000
    }

    //    检查权限
    private fun check() {
        requestPermissions()
    }

    private fun requestPermissions() {
        jmpActWithPermissionCheck()
    }

    /**
     * Denial follows the same route as a grant.
     */
    fun onPermissionsDenied() {
        jmpAct()
    }

    /**
     * No explanation is shown; the request proceeds straight to the system permission prompt.
     */
    fun showRationaleForPermissions(request: PermissionRequest) {
        request.proceed()
    }

    fun onPermissionsNeverAskAgain() {
        jmpAct()
    }

    /**
     * Passes only the code and grant results to the dispatcher extension, which decides between
     * jmpAct and the denial handlers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
