/*
 * Converts density-independent pixels to whole pixels using the system display metrics, dropping
 * any fraction.
 */
package com.lanrevia

import android.content.res.Resources
import android.util.TypedValue

fun dpToPx(dp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}
