/*
 * Shows the user's song-quiz and practice statistics from preferences, with a level card and two
 * tabs that switch which figures appear. refreshStats rereads three counters through
 * PreferenceUtils and redraws the card, tab styles, labels and numbers. It runs from initView,
 * after every tab click, and whenever the page becomes visible once initView has run. The selected
 * tab is kept in currentTab, which the click handlers set before calling refreshStats.
 */
package com.solvotor.shortvideo.greathit.fragment

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xm.ark.support.functions.FunctionEntrance
import com.xm.ark.support.functions.setting.SettingBean
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.activity.AboutActivity
import com.solvotor.shortvideo.greathit.databinding.FragmentGreathitMineBinding
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.utils.PrefsUtils as PreferenceUtils

import java.math.BigDecimal
import java.text.DecimalFormat

class GreathitMineFrg : AbstractFragment<FragmentGreathitMineBinding>() {
    private val TAB_SONG = 1
    private val TAB_PRACTISE = 2
    /**
     * Starts on the song tab, and only TAB_SONG or TAB_PRACTISE is ever assigned.
     */
    private var currentTab = TAB_SONG
    /**
     * Becomes true in initView. Until then setUserVisibleHint skips refreshStats, which writes to
     * the view binding.
     */
    private var dataLoaded = false

    override fun initData() {
    }

    override fun initView() {
        dataLoaded = true
        refreshStats()

        mViewBinding.btnAbout.setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mViewBinding.btnSetting.setOnClickListener {
            FunctionEntrance.launchSettingActivity(
                activity, SettingBean()
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mViewBinding.tvTabSong.setOnClickListener {
            currentTab = TAB_SONG
            refreshStats()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mViewBinding.tvTabPractise.setOnClickListener {
            currentTab = TAB_PRACTISE
            refreshStats()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refreshes each time the page turns visible, so the figures match the current preference
        // values.
        if (dataLoaded&&isVisibleToUser){
            refreshStats()
        }
    }

    private fun refreshStats() {
        val songAnswerNum = PreferenceUtils.getInt("key_greathit_answer_num", 0)
        val songAnswerRightNum = PreferenceUtils.getInt("key_greathit_answer_right_num", 0)
        val practiseAnswerNum = PreferenceUtils.getInt("key_greathit_practise_answer_num", 0)
        // 按答对率和练习完成率切换等级卡片
        if (songAnswerRightNum == 0 || practiseAnswerNum == 0) {
            // Zero right answers or zero practices gives the student card without dividing.
            mViewBinding.levelCard.setBackgroundResource(R.mipmap.me_card_student)
        } else {
            // The song rate is right answers over total answers, and the practice rate is
            // completions out of a fixed 30. For example, 21 of 30 right and 21 practices give 70
            // and 70, which picks the music card. When no range below matches, the card keeps its
            // earlier background.
            val itemRate = calcPercent(songAnswerRightNum, songAnswerNum)
            val practiseRate = calcPercent(practiseAnswerNum, 30)
            if (itemRate <= 60 && practiseRate <= 60) {
                mViewBinding.levelCard.setBackgroundResource(R.mipmap.me_card_student)
            } else if (itemRate in 61..85 && practiseRate in 61..80) {
                mViewBinding.levelCard.setBackgroundResource(R.mipmap.me_card_music)
            } else if (itemRate > 80 && practiseRate > 80) {
                mViewBinding.levelCard.setBackgroundResource(R.mipmap.me_card_singer)
            }
        }
        // The selected tab gets the white rounded background and purple text, and the other tab
        // loses its background and turns white. The labels and the three numbers then switch to
        // the selected tab's meaning.
        if (currentTab == TAB_SONG) {
            mViewBinding.tvTabSong.setBackgroundResource(R.drawable.shape_ffffff_corner_12)
            mViewBinding.tvTabSong.setTextColor(
                Color.parseColor(
                    "#6C59D3"
                )
            )
            mViewBinding.tvTotalLabel.text = "金曲"
            mViewBinding.tvCountLabel.text = "答对数"
            mViewBinding.tvRateLabel.text = "正确率"
            mViewBinding.tvTabPractise.background = null
            mViewBinding.tvTabPractise.setTextColor(
                Color.parseColor(
                    "#FFFFFF"
                )
            )
            mViewBinding.tvTotalNum.text = songAnswerNum.toString()
            mViewBinding.tvCountNum.text = songAnswerRightNum.toString()
            // With no right answers the rate shows 0% without calling formatPercent.
            if (songAnswerRightNum != 0) {
                mViewBinding.tvRateNum.text = formatPercent(songAnswerRightNum, songAnswerNum)
            } else {
                mViewBinding.tvRateNum.text = "0%"
            }
        } else if (currentTab == TAB_PRACTISE) {
            mViewBinding.tvTabPractise.setBackgroundResource(R.drawable.shape_ffffff_corner_12)
            mViewBinding.tvTabPractise.setTextColor(
                Color.parseColor(
                    "#6C59D3"
                )
            )
            mViewBinding.tvTabSong.background = null
            mViewBinding.tvTabSong.setTextColor(
                Color.parseColor(
                    "#FFFFFF"
                )
            )

            mViewBinding.tvTotalNum.text = practiseAnswerNum.toString()
            if (practiseAnswerNum != 0) {
                mViewBinding.tvRateNum.text = formatPercent(practiseAnswerNum, 30)
            } else {
                mViewBinding.tvRateNum.text = "0%"
            }

            // The practice total is the fixed 30, the same divisor used for the completion rate.
            mViewBinding.tvTotalNum.text = "30"
            mViewBinding.tvTotalLabel.text = "曲目"
            mViewBinding.tvCountNum.text = practiseAnswerNum.toString()
            mViewBinding.tvCountLabel.text = "完成数"
            mViewBinding.tvRateLabel.text = "完成率"
        }

    }

    /**
     * Divides to two decimals rounded half up, then DecimalFormat("#%") multiplies by 100 and
     * shows no decimals. For example, 7 of 30 gives 0.23 and "23%". A zero denominator throws
     * RuntimeException.
     */
    fun formatPercent(molecule: Int, denominator: Int): String? {
        if (denominator == 0) {
            throw RuntimeException("Divisor cannot be zero")
        } else {
            val a = BigDecimal(molecule)
            val b = BigDecimal(denominator)
            val percent = a.divide(b, 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
            return DecimalFormat("#%").format(percent)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGreathitMineBinding {
        return FragmentGreathitMineBinding.inflate(inflater, container, false)
    }

    /**
     * Uses the same two-decimal half-up ratio as formatPercent, then multiplies by 100 and
     * truncates to a whole percentage. For example, 3 of 4 gives 0.75 and 75. Throws
     * RuntimeException when ansNum is 0.
     */
    fun calcPercent(ansRight: Int, ansNum: Int): Int {
        if (ansNum == 0) {
            throw RuntimeException("Divisor cannot be zero")
        } else {
            val a = BigDecimal(ansRight)
            val b = BigDecimal(ansNum)
            val percent = a.divide(b, 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()

            return (percent * 100).toInt()
        }
    }
    /**
     * 视图销毁时清空缓存的View
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Clears viewCache after the base class has handled view destruction.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
