/*
 * Replaces an EditText's text and puts the cursor after its end.
 */
package com.lanrevia

import android.widget.EditText

fun EditText.setTextAndMoveCursor(text: CharSequence) {
    setText(text)
    setSelection(text.length)
}
