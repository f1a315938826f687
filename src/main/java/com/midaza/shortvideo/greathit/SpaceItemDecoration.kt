/*
 * Adds vertical item spacing to a RecyclerView: each item gets the gap below it, and the item at
 * layout position 0 also gets it above.
 */
package com.midaza.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    var spacing: Int = dpToPx(20f) // 将20dp转换为像素

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 在列表项之间添加间距
        outRect.bottom = spacing

        // 如果是第一个项目，添加顶部间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing
        }
    }

    /**
     * Adding 0.5f before truncating rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5
     * + 0.5 = 5.
     */
    fun dpToPx(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
