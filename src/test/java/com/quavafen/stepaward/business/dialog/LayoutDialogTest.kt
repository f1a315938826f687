/*
 * Shows a LayoutDialog built on a resumed activity with the wrong-answer layout. Checks that it
 * becomes the latest dialog, is showing and contains the layout's tv_btn, and that it stops
 * showing after dismiss.
 */
package com.quavafen.stepaward.business.dialog

import android.app.Activity
import com.quavafen.stepaward.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LayoutDialogTest {
    @Test fun showsItsLayoutAndCloses() {
        // The activity is set up first so the dialog has a live activity window to attach to.
        val dialog = LayoutDialog(Robolectric.buildActivity(Activity::class.java).setup().get(), R.layout.dialog_guessing_wrong)
        dialog.show()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById(R.id.tv_btn))
        dialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
