/*
 * Checks that the song module's spacing decoration, in both of its package versions, gives the
 * first row of a vertical list space above and below and every later row space only below. A real
 * RecyclerView is measured and laid out so that its two rows exist as children, then each
 * decoration fills one Rect per child through getItemOffsets, and the two results are compared
 * with the expected offsets.
 */
package com.solvotor.shortvideo.greathit

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SpaceItemDecorationTest {
    /**
     * The hdpi qualifier fixes the screen density that turns the decoration's dp spacing into the
     * pixel values asserted below.
     */
    @Config(qualifiers = "hdpi")
    @Test fun firstRowGetsSpaceAboveAndBelowOthersOnlyBelow() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 2
        }
        // Measuring and laying out at 100 by 500 px leaves room for both 10 px rows, so
        // getChildAt(0) and getChildAt(1) are not null when the offsets are asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 500)
        // both versions of the song module: 20 dp at 1.5
        for (decoration in listOf(SpaceItemDecoration(), com.midaza.shortvideo.greathit.SpaceItemDecoration())) {
            val offsets = (0..1).map { i ->
                Rect().also { decoration.getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }
            }
            // Rect takes left, top, right, bottom: row 0 gets 30 px above and below, row 1 only 30
            // px below.
            assertEquals(listOf(Rect(0, 30, 0, 30), Rect(0, 0, 0, 30)), offsets)
        }
    }
}
