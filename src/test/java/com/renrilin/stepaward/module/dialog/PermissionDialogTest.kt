/*
 * Shows PermissionDialog twice, clicking confirm the first time and cancel the second. It checks
 * that each click calls the matching callback method and dismisses the dialog.
 */
package com.renrilin.stepaward.module.dialog

import android.app.Activity
import android.view.View
import com.obraren.tool.utils.PrefsUtils
import com.renrilin.stepaward.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionDialogTest {
    @Test fun confirmAndCancelEachCallTheirCallbackAndCloseTheDialog() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Calls are recorded in order, so the final check also shows that neither button calls the
        // other method.
        val calls = mutableListOf<String>()
        val callback = object : PermissionDialog.PermissionCallback {
            override fun onConfirm() { calls += "confirm" }
            override fun onCancel() { calls += "cancel" }
        }
        for (button in listOf(R.id.tv_confirm, R.id.tv_cancel)) {
            // A fresh dialog is built for each button, since each click closes the dialog being
            // shown.
            val dialog = PermissionDialog(activity, callback)
            dialog.show()
            // it marks itself as shown, under the hidden key ""
            assertTrue(PrefsUtils.getBoolean(""))
            dialog.findViewById<View>(button).performClick()
            assertFalse(dialog.isShowing)
        }
        // One entry per dialog, in button order.
        assertEquals(listOf("confirm", "cancel"), calls)
    }
}
