package com.quavafen.stepaward.module.main

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.renrilin.stepaward.business.fragment.CommomFragmentPagerAdapter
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
    )

    private lateinit var pager: ViewPager
    private val adapter by lazy { CommomFragmentPagerAdapter(supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        pager = findViewById(R.id.main_pager)
        val tabs = findViewById<LinearLayout>(R.id.main_tabs)
        val pages = pages()
        adapter.fragments = pages.map { it.second }
        pager.adapter = adapter
        pages.forEachIndexed { index, (title, _) ->
            tabs.addView(TextView(this).apply {
                setText(title)
                gravity = Gravity.CENTER
                setTextColor(getColorStateList(R.color.main_tab_text))
                setOnClickListener { pager.currentItem = index }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        val select = { position: Int ->
            for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = i == position
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(0)
    }

    override fun onBackPressed() {
        if (adapter.fragments.getOrNull(pager.currentItem)?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
