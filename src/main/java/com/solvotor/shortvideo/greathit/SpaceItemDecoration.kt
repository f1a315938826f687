/*
 * Adds a 20dp gap below every RecyclerView item and the same gap above the item at layout position
 * 0.
 */
package com.solvotor.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    private var spacePx = dpToPx(20f)
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.bottom = spacePx
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacePx
        }
    }

    fun dpToPx(dp: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 20dp gives
        // 40.5, which becomes 40.
        return (dp * density + 0.5f).toInt()
    }
}
