/*
 * Extension functions that make jmpAct wait for the two storage permissions and route the system's
 * answer back to the splash activity's handlers. Every path ends in jmpAct, either directly or
 * through the denial handlers. The JvmName annotation gives the functions a fixed class name for
 * callers from Java.
 */
@file:JvmName("SplashScreenActivityPermissionsDispatcher")

package com.mimelix.glittercoloringpages.unicorns.girlgames

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

// 请求权限码
private const val REQUEST_JMPACT = 0

// 权限数组
internal val PERMISSION_JMPACT = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
)

/**
 * Runs jmpAct at once when both permissions are held, asks for a rationale if the system suggests
 * one, and otherwise prompts directly.
 */
fun SplashScreenActivity.jmpActWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_JMPACT)) {
        jmpAct()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_JMPACT)) {
        showRationaleForPermissions(SplashScreenActivityJmpActPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_JMPACT, REQUEST_JMPACT)
    }
}

/**
 * Results carrying any other request code are ignored.
 */
fun SplashScreenActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_JMPACT -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                jmpAct()
            } else {
                // A denial with no rationale suggested is treated as "never ask again"; otherwise
                // it counts as a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_JMPACT)) {
                    onPermissionsNeverAskAgain()
                } else {
                    onPermissionsDenied()
                }
            }
        }
    }
}
