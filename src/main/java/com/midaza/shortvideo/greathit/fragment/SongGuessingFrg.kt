/*
 * Runs a song-guessing quiz in a horizontal ViewPager2 that the user cannot swipe. initData picks
 * a page from the stored answer count and asks the view model to load songs; the observed list is
 * appended to the adapter and the pager jumps to the saved position. Each answer updates stored
 * counters and stops MusicPlayer, and after a delay an AutoAdvance runnable moves to the next
 * item, or requests the next page when the last item was answered. A wrong answer first shows a
 * dialog and advances only once it is dismissed. Pausing or hiding the fragment stops playback.
 */
package com.midaza.shortvideo.greathit.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.utils.ThreadUtils
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.adapter.SongGuessingPageAdapter
import com.midaza.shortvideo.greathit.databinding.FragmentSongGuessingBinding
import com.midaza.shortvideo.greathit.viewmodel.SongGuessingViewModel
import unnamed.ImageLoader
import unnamed.MusicPlayer
import com.obraren.tool.utils.PrefsUtils as PrefsUtil
import com.solvotor.shortvideo.greathit.dialog.GuessingWrongDialog as ResultDialog

class SongGuessingFrg : AbstractFragment<FragmentSongGuessingBinding>() {

    /**
     * Set in initView so that setUserVisibleHint only touches binding and adapter after the view
     * has been built.
     */
    private var loaded = false
    private var adapter: SongGuessingPageAdapter? = null
    private var viewModel: SongGuessingViewModel? = null
    private var dialog: ResultDialog? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentSongGuessingBinding {
        return FragmentSongGuessingBinding.inflate(inflater, parent, false)
    }

    override fun initData() {
        viewModel =
            obtainViewModel(this, SongGuessingViewModel::class.java)?.apply {
                videos?.observe(this@SongGuessingFrg) { list ->
                    onVideosLoaded(list)
                }
            }
        // Pages hold 20 songs each. Counts under 20 start at page 1, counts from 20 to 99 start
        // one page past n / 20 (n=45 gives page 3), and from 100 on the page is n / 20 itself
        // (n=110 gives page 5).
        val n = PrefsUtil.getInt("key_greathit_answer_num", 0)
        if (n < 20) {
            viewModel?.pageNum = 1
        } else {
            val page = n / 20
            if (page > 4) {
                viewModel?.pageNum = page
            } else {
                viewModel?.pageNum = page + 1
            }
        }
        viewModel?.loadSongs()
    }

    override fun initView() {
        loaded = true
        ImageLoader.with(requireContext())
            .load("https://assets.example/web_static_assets/androidApp/150334/WinningCheckrc-upload-1708221716493-5/bg_homepage.webp")
            .into(binding.ivBackground)
        adapter = SongGuessingPageAdapter().apply {
            listener = object : SongGuessingPageAdapter.OnAnswerListener {
                override fun onRightAnswer(pos: Int) {
                    // A right answer bumps both the right-answer count and the total count; a
                    // wrong one bumps only the total.
                    PrefsUtil.putInt(
                        "key_greathit_answer_right_num",
                        PrefsUtil.getInt("key_greathit_answer_right_num", 0) + 1
                    )
                    PrefsUtil.putInt(
                        "key_greathit_answer_num",
                        PrefsUtil.getInt("key_greathit_answer_num", 0) + 1
                    )
                    onAnswerResult(pos, 1)
                }

                override fun onWrongAnswer(pos: Int) {
                    PrefsUtil.putInt(
                        "key_greathit_answer_num",
                        PrefsUtil.getInt("key_greathit_answer_num", 0) + 1
                    )
                    // Playback stops before the dialog appears; onAnswerResult then runs from the
                    // dialog's dismiss listener.
                    MusicPlayer.stop()
                    MusicPlayer.reset()
                    showDialog(pos)
                }
            }
        }
        binding.viewPager.let {
            it.adapter = adapter
            // With swiping off, pages change only through setCurrentItem in AutoAdvance and
            // onVideosLoaded.
            it.isUserInputEnabled = false
            it.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Clears the flag on the video just left; position 0 has no predecessor.
                    if (position > 0) {
                        adapter?.getVideo(position - 1)?.isPlay = false
                    }
                }
            })
        }
    }

    class AutoAdvance(private val index: Int, private val frg: SongGuessingFrg) : Runnable {
        override fun run() {
            // If the answered item is the last in the adapter list, the next page is requested and
            // the pager stays put until onVideosLoaded moves it; otherwise it steps one item
            // forward without animation.
            if (index >= frg.adapter?.videoList?.size!! - 1) {
                frg.viewModel?.pageNum = frg.viewModel?.pageNum!! + 1
                frg.viewModel?.loadSongs()
            } else {
                frg.binding.viewPager.setCurrentItem(frg.binding.viewPager.currentItem + 1, false)
            }
            frg.adapter?.notifyDataSetChanged()
        }
    }

    fun onAnswerResult(pos: Int, result: Int) {
        //result: 1-right,2-wrong
        MusicPlayer.stop()
        MusicPlayer.reset()
        adapter?.getVideo(pos)?.isPlay = false
        // The advance is deferred by 2000 so the result stays on screen before the next song.
        ThreadUtils.runInUIThreadDelayed(AutoAdvance(pos, this), 2000)
    }

    override fun onPause() {
        super.onPause()
        MusicPlayer.stop()
        MusicPlayer.reset()
        adapter?.getVideo(binding.viewPager.currentItem)?.isPlay = false
        adapter?.notifyDataSetChanged()
    }

    private fun showDialog(pos: Int) {
        // Only one dialog exists at a time, so a second wrong answer while it is showing opens no
        // other dialog and schedules no extra advance.
        if (dialog == null) {
            dialog = ResultDialog(requireContext()).apply {
                setOnDismissListener {
                    dialog = null
                    onAnswerResult(pos, 2)
                }
            }
            dialog?.show()
        }
    }

    private fun onVideosLoaded(data: List<VideoBean>?) {
        // A null or empty list is ignored, leaving the pager where it is.
        if (data == null || data.size == 0) return
        var n = PrefsUtil.getInt("key_greathit_answer_num", 0)
        // n becomes the offset inside a 20-item page: below 20 it is used as is, 20 to 99 take n %
        // 20, and 100 or more are clamped to 19.
        if (n >= 20) {
            n = if (n >= 100) {
                19
            } else {
                n % 20
            }
        }
        adapter?.addVideos(data)
        val size = adapter?.videoList?.size
        val page = size!! / 20
        // last is the start of the final full block of 20 in the adapter; e.g. n=45 with 40 items
        // gives offset 5, last 20, item 25, while fewer than 40 items give last 0.
        val last = if (page - 1 >= 0) (page - 1) * 20 else 0
        binding.viewPager.setCurrentItem(n + last, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Stops audio when the fragment becomes invisible, but only once initView has run.
        if (loaded && !isVisibleToUser) {
            MusicPlayer.stop()
            MusicPlayer.reset()
            adapter?.getVideo(binding.viewPager.currentItem)?.isPlay = false
            adapter?.notifyDataSetChanged()
        }
    }
}
