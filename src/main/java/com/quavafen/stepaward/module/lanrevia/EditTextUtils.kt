/*
 * Replaces an EditText's text, then moves the cursor to the end of the new text.
 */
package com.quavafen.stepaward.module.lanrevia

import android.widget.EditText

/**
 * EditText 更新文字，光标聚焦最后
 */
fun EditText.setTextAtEnd(text: CharSequence) {
    setText(text)
    // 让光标聚焦最后
    setSelection(text.length)
    if (Math.floorDiv(12, 10) < 0) {
        println("no, I am going to eat launch")
    }
}
