/*
 * Opens the scanner camera screen for a scan type read from JSON, asking for camera and storage
 * permissions first when needed. launchScan hands navigate to TaskUtils. navigate needs a
 * non-empty scanType and a top activity. It then either routes straight to the camera screen or
 * shows ScanPermissionDialog, whose confirmation requests the permissions and lets
 * PermissionObserver route once all are granted.
 */
package com.solririo

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.obraren.tool.utils.TaskUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

class ScanCameraNavigator {

    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * False as soon as one permission is not granted. With no top activity nothing is checked and
     * it returns true.
     */
    private fun hasPermissions(): Boolean {
        for (permission in permissions) {
            val activity = topActivity
            if (activity != null && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    /**
     * True if any permission wants a rationale shown. False when there is no top activity.
     */
    private fun shouldShowRationale(): Boolean {
        for (permission in permissions) {
            val activity = topActivity
            if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true
        }
        return false
    }

    private val topActivity: Activity?
        get() = ActivityUtils.getTopActivity()

    /**
     * requestEachCombined emits one Permission for the whole set, granted only if every permission
     * is granted. A denial or error leads nowhere.
     */
    class PermissionObserver(private val scanType: String?) : Observer<Permission> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(permission: Permission) {
            if (permission.granted) {
                ARouter.getInstance().build("/scanner/ScanCameraActivity")
                    .withString("scanType", scanType!!)
                    .navigation()
            }
        }

        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }

    fun launchScan(json: JSONObject?) {
        TaskUtils.execute { navigate(json, this) }
    }

    companion object {

        private fun navigate(json: JSONObject?, navigator: ScanCameraNavigator) {
            // Null json gives a null scanType and an early return. org.json's getString throws
            // when the key is absent.
            val scanType = json?.getString("scanType")
            if (TextUtils.isEmpty(scanType)) return

            val activity = navigator.topActivity ?: return

            // Missing permissions or any rationale request go through the dialog first.
            if (!navigator.hasPermissions() || navigator.shouldShowRationale()) {
                ScanPermissionDialog(activity, object : ScanPermissionDialog.OnConfirmListener {
                    override fun onConfirm() {
                        // The top activity is looked up again when the user confirms
                        RxPermissions(navigator.topActivity as FragmentActivity).requestEachCombined(*navigator.permissions)
                            .subscribe(PermissionObserver(scanType))
                    }
                }).show()
            } else {
                ARouter.getInstance().build("/scanner/ScanCameraActivity")
                    .withString("scanType", scanType!!)
                    .navigation()
            }
        }
    }

}
