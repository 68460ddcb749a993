/*
 * Pending permission request that is given to showRationaleForPermissions. It holds the activity
 * only weakly, so it cannot keep a closed screen alive. proceed asks for the storage permissions
 * with code 0, which matches the dispatcher's request code, and cancel reports a denial. Both do
 * nothing once the activity is gone.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class SplashScreenActivityJmpActPermissionRequest(target: SplashScreenActivity) : PermissionRequest {

    private val weakTarget: WeakReference<SplashScreenActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_JMPACT, 0)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionsDenied()
    }
}
