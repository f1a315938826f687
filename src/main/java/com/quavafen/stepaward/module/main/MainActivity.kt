package com.quavafen.stepaward.module.main

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.stepaward.module.compass.CompassActivity
import com.solvotor.shortvideo.greathit.fragment.GreathitMineFrg
import com.solvotor.shortvideo.greathit.fragment.PractiseMainFragment
import com.solvotor.shortvideo.greathit.fragment.SongMainFragment

/**
 * The main page: the app's top-level pages, one tab each.
 */
class MainActivity : AppCompatActivity() {

    /** The top-level pages with their tab titles; a page joins with one line here. */
    private fun pages(): List<Pair<Int, BaseFragment>> = listOf(
        R.string.song_tab_quiz to SongMainFragment(),
        R.string.song_tab_practise to PractiseMainFragment(),
        R.string.song_tab_mine to GreathitMineFrg(),
        R.string.main_tab_compass to CompassActivity(),
    )

    /** After a recreate (rotation) the FragmentManager has restored the pages: each is found again by its tag. */
    private val pages by lazy {
        pages().mapIndexed { index, (title, page) ->
            title to (supportFragmentManager.findFragmentByTag(tag(index)) as BaseFragment? ?: page)
        }
    }
    private var current = 0

    private fun tag(index: Int) = "page$index"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val tabs = findViewById<LinearLayout>(R.id.main_tabs)
        pages.forEachIndexed { index, (title, _) ->
            tabs.addView(TextView(this).apply {
                setText(title)
                gravity = Gravity.CENTER
                setTextColor(getColorStateList(R.color.main_tab_text))
                setOnClickListener { select(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        select(savedInstanceState?.getInt(KEY_TAB) ?: 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, current)
    }

    /**
     * Shows page [position] and builds it the first time it is shown. Pages are not built beside the one shown, as a
     * pager would build them.
     */
    private fun select(position: Int) {
        current = position
        val transaction = supportFragmentManager.beginTransaction()
        pages.forEachIndexed { index, (_, page) ->
            if (index == position) {
                if (!page.isAdded) transaction.add(R.id.main_pages, page, tag(index))
                transaction.show(page).setMaxLifecycle(page, Lifecycle.State.RESUMED)
            } else if (page.isAdded) {
                transaction.hide(page).setMaxLifecycle(page, Lifecycle.State.STARTED)
            }
        }
        transaction.commitNow()
        val tabs = findViewById<LinearLayout>(R.id.main_tabs)
        for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = i == position
    }

    override fun onBackPressed() {
        if (!pages[current].second.onBackPressed()) {
            super.onBackPressed()
        }
    }

    companion object {
        private const val KEY_TAB = "main_tab"
    }
}
