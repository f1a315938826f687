/*
 * Runs ScanCameraNavigator.launchScan through its whole flow. First it shows a permission dialog,
 * and confirming that dialog asks for camera and storage permissions. Once those are granted, it
 * opens the scanner route and passes the scan type along as an extra. An Activity is written into
 * ARouter's route table by reflection so that navigation has a target.
 */
package com.solririo

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.quavafen.stepaward.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScanCameraNavigatorTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun scanAsksForThePermissionsThenOpensTheScannerRoute() {
        // the scanner screen is not in the app; a plain page stands in for it at the route that the navigator names
        @Suppress("UNCHECKED_CAST")
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        routes["/scanner/ScanCameraActivity"] = RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, "/scanner/ScanCameraActivity", "scanner", -1, Int.MIN_VALUE)
        // A resumed FragmentActivity must exist before the scan; the permission request is later
        // read from this activity's shadow.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        ScanCameraNavigator().launchScan(JSONObject().put("scanType", "document"))
        shadowOf(getMainLooper()).idle()
        // The dialog has to be confirmed before any permission request is made.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_scan_permission_confirm).performClick()
        shadowOf(getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        // Camera and storage are asked for together, in this order.
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())

        // The grant makes later permission checks pass, and the explicit callback delivers the
        // result that lets the navigator go on to navigation.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        // Navigation may finish off the main thread, so the test polls for up to five seconds,
        // keeping the last recorded start until the Activity route appears.
        val end = System.currentTimeMillis() + 5_000
        var started = shadowOf(app).nextStartedActivity
        while (started?.component?.className != Activity::class.java.name && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity ?: started
        }
        // The scanType value from the JSON argument arrives as a string extra.
        assertEquals("document", started.getStringExtra("scanType"))
    }
}
