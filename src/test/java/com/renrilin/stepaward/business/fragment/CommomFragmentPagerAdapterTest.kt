/*
 * Checks that a subclass of CommomFragmentPagerAdapter, given a list of three fragments, lets a
 * ViewPager add them through the given FragmentManager.
 */
package com.renrilin.stepaward.business.fragment

import android.os.Looper.getMainLooper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.quavafen.stepaward.base.fragment.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommomFragmentPagerAdapterTest {
    /**
     * An empty BaseFragment subclass, used only to have pages to add.
     */
    class Page : BaseFragment()

    @Test fun aViewPagerAddsThePagesThroughTheGivenFragmentManager() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        /**
         * A generated id gives the pager a view id that the fragment manager can use as the
         * container.
         */
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        val pages = listOf<BaseFragment>(Page(), Page(), Page())
        pager.adapter = object : CommomFragmentPagerAdapter(activity.supportFragmentManager) {}.apply { fragments = pages }
        /**
         * Idling the main looper lets the pager lay out and commit its pending fragment
         * transaction before the check.
         */
        shadowOf(getMainLooper()).idle()
        // the current page and its neighbour
        assertEquals(listOf(true, true, false), pages.map { it.isAdded })
    }
}
