/*
 * Checks the setTextAtEnd extension on EditText, which sets the text and leaves the cursor after
 * its last character.
 */
package com.quavafen.stepaward.module.lanrevia

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditTextUtilsTest {
    @Test fun setTextAtEndLeavesTheCursorAtTheEnd() {
        val edit = EditText(RuntimeEnvironment.getApplication())
        edit.setTextAtEnd("58")
        assertEquals("58", edit.text.toString())
        // Two characters, so the end of the text is index 2.
        assertEquals(2, edit.selectionStart)
    }
}
