/*
 * Runs a song-guessing quiz in a ViewPager2 that cannot be swiped. The adapter reports each answer
 * here; the answer counters in PrefsUtils are updated, playback stops, and after 2000 ms the pager
 * either moves on one page or, at the last loaded question, the view model's pageNum is raised and
 * more songs are loaded. The stored total answer count picks both the first page number requested
 * in initData and the item selected when a batch arrives. Playback is also stopped and the current
 * question's isPlay flag cleared when the fragment pauses or is hidden.
 */
package com.solvotor.shortvideo.greathit.fragment

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.solvotor.shortvideo.greathit.adapter.SongGuessingPageAdapter
import com.solvotor.shortvideo.greathit.databinding.FragmentSongGuessingBinding
import com.solvotor.shortvideo.greathit.dialog.GuessingWrongDialog
import com.solvotor.shortvideo.greathit.viewmodel.SongGuessingViewModel
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.utils.PrefsUtils
import com.obraren.tool.utils.ThreadUtils

import unnamed.MusicPlayer as VideoPlayerHelper

class SongGuessingFrg : AbstractFragment<FragmentSongGuessingBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?,): FragmentSongGuessingBinding {
        return FragmentSongGuessingBinding.inflate(inflater, container, false)
    }

    private var adapter: SongGuessingPageAdapter? = null
    private var mViewModel: SongGuessingViewModel? = null
    private var wrongDialog: GuessingWrongDialog? = null
    /**
     * Set in initView; setUserVisibleHint touches the player and pager only after that, so a
     * visibility change before the view is set up does nothing.
     */
    private var init = false

    override fun initView() {
        init = true
        adapter = SongGuessingPageAdapter()
        adapter?.setOnAnswerListener(object : SongGuessingPageAdapter.OnAnswerListener {
            override fun onWrongAnswer(position: Int) {
                // A wrong answer raises only the total count, while a right one raises both the
                // right count and the total.
                PrefsUtils.putInt(
                    "key_greathit_answer_num",
                    PrefsUtils.getInt("key_greathit_answer_num", 0) + 1
                )
                VideoPlayerHelper.stop()
                VideoPlayerHelper.reset()
                // The pager does not move here; the advance is scheduled only when the
                // wrong-answer dialog is dismissed.
                showWrongDialog(position)
            }

            override fun onRightAnswer(position: Int) {
                PrefsUtils.putInt(
                    "key_greathit_answer_right_num",
                    PrefsUtils.getInt("key_greathit_answer_right_num", 0) + 1
                )
                PrefsUtils.putInt(
                    "key_greathit_answer_num",
                    PrefsUtils.getInt("key_greathit_answer_num", 0) + 1
                )

                delayGoNext(position, 1)
            }
        })
        viewBinding!!.viewPager.adapter = adapter
        // Page changes therefore come only from setCurrentItem in DelayedPageAdvance and in the
        // videos observer.
        viewBinding!!.viewPager.isUserInputEnabled = false
        viewBinding!!.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewBinding!!.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Clears the play flag of the page just left, which is the previous index because
                // pages only move forward.
                if (position > 0) {
                    adapter?.getQuestion(position - 1)?.isPlay = false
                }
            }
        })
    }

    private fun showWrongDialog(position: Int) {
        // While a dialog is showing, another wrong answer creates no new dialog and schedules no
        // extra advance.
        if (wrongDialog == null) {
            wrongDialog = GuessingWrongDialog(requireContext())
            wrongDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    // Clearing the field lets the next wrong answer build a fresh dialog.
                    setWrongDialog(null)
                    delayGoNext(position, 2)
                }
            })
            wrongDialog?.show()

        }
    }

    fun setWrongDialog(dialog: GuessingWrongDialog?) {
        wrongDialog = dialog
    }

    override fun initData() {
        mViewModel = getViewModel(this, SongGuessingViewModel::class.java)
        mViewModel?.videos?.observe(this) {
            if (it == null) {
                return@observe
            }
            if (it.size == 0) {
                return@observe
            }
            // Index inside the current batch of 20; from 100 answers on it stays on the last one
            var position = PrefsUtils.getInt(
                "key_greathit_answer_num",
                0
            )
            // For example, 7 answers gives 7, 45 gives 5, and 120 gives 19.
            if (position >= 20) {
                if (position >= 100) {
                    position = 19
                } else {
                    position %= 20
                }
            }
            adapter?.addQuestions(it)
            // Start of the newest full batch of 20: with 40 questions this is 20, and with 10
            // questions it is 0. With 40 questions and 45 answers, item 25 is selected.
            val batchStart = if (adapter?.getQuestions()?.size!! / 20 - 1 >= 0) {
                (adapter?.getQuestions()?.size!! / 20 - 1) * 20
            } else {
                0
            }
            viewBinding!!.viewPager.setCurrentItem(batchStart + position, false)
        }
        // Worked values: 10 answers gives page 1, 45 gives 3, 80 gives 5 and 100 also gives 5,
        // since above 4 the quotient is used without adding one.
        val answerNum =
            PrefsUtils.getInt("key_greathit_answer_num", 0)
        if (answerNum < 20) {
            mViewModel?.pageNum = 1
        } else {
            val pageNum = answerNum / 20
            if (pageNum <= 3 + 1) {
                mViewModel?.pageNum = pageNum + 1
            } else {
                mViewModel?.pageNum = pageNum
            }
        }
        mViewModel?.loadSongs()
    }


    override fun onPause() {
        super.onPause()
        VideoPlayerHelper.stop()
        VideoPlayerHelper.reset()
        // Clears the flag on the visible question and redraws the pages so none still shows as
        // playing.
        adapter?.getQuestion(viewBinding!!.viewPager.currentItem)?.isPlay = false
        adapter?.notifyDataSetChanged()
    }

    private inner class DelayedPageAdvance(
        val position: Int,
        val frg: SongGuessingFrg
    ) : Runnable {
        override fun run() {

            // After the last loaded question the next page is requested, otherwise move on one page
            if (position >= adapter?.getQuestions()?.size!! - 1
            ) {
                mViewModel?.pageNum =
                    mViewModel?.pageNum!! + 1
                // The new batch arrives through the videos observer, which appends it and selects
                // the page.
                mViewModel?.loadSongs()
            } else {
                viewBinding!!.viewPager.setCurrentItem(
                    viewBinding!!.viewPager.currentItem + 1,
                    false
                )
            }
            // Redraws the pages so they pick up the isPlay flag cleared in delayGoNext.
            adapter?.notifyDataSetChanged()
        }

    }

    /**
     * Stops the player at once, but the page change is delayed by 2000 ms on the UI thread.
     */
    fun delayGoNext(position: Int, from: Int) {
        VideoPlayerHelper.stop()
        VideoPlayerHelper.reset()
        adapter?.getQuestion(position)?.isPlay = false
        ThreadUtils.runInUIThreadDelayed(
            DelayedPageAdvance(position, this),
            2000
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (init && !isVisibleToUser) {
            VideoPlayerHelper.stop()
            VideoPlayerHelper.reset()
            adapter?.getQuestion(viewBinding!!.viewPager.currentItem)?.isPlay = false
            adapter?.notifyDataSetChanged()
        }
    }

    val cachedViews = mutableMapOf<Int, View>()
    fun clearCachedViews() {
        cachedViews.clear()
    }

    /**
     * Empties cachedViews together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
