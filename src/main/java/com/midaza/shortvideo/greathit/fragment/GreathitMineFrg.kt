/*
 * Shows the user's quiz and singing-practice statistics from stored preferences, with two tabs
 * that switch which set of counts is displayed. initViews marks the view as ready, draws the stats
 * once and wires the tab, about and service clicks. Every tab click, and every later visibility
 * change, calls refreshStats again. refreshStats reads three counters, picks a profile card image
 * from two percentages, then styles the selected tab and fills the three value and label pairs.
 * currentMode is the only state shared between the click handlers and the redraw.
 */
package com.midaza.shortvideo.greathit.fragment

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obraren.tool.base.fragment.AbstractFragment
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.activity.AboutActivity
import com.midaza.shortvideo.greathit.databinding.FragmentGreathitMineBinding

import java.math.BigDecimal
import java.text.DecimalFormat

import unnamed.ImageLoader
import com.obraren.tool.utils.PrefsUtils as PrefsUtil
import unnamed.ServiceManager

class GreathitMineFrg : AbstractFragment<FragmentGreathitMineBinding>() {
    /**
     * Tab identifiers stored in currentMode; refreshStats styles the screen only for these two
     * values.
     */
    private val modeSong = 1
    private val modeDone = 2

    private var currentMode = modeSong

    /**
     * Set once the views are bound, so setUserVisibleHint does not touch binding before initViews
     * has run.
     */
    private var loaded = false

    override fun initData() {
    }

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentGreathitMineBinding {
        return FragmentGreathitMineBinding.inflate(inflater, group, false)
    }

    override fun initViews() {
        loaded = true
        refreshStats()

        binding.about.setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }

        binding.serviceEntry.setOnClickListener {
            ServiceManager.getInstance().getService().open(requireContext())
        }

        binding.tabAnswer.setOnClickListener {
            currentMode = modeSong
            refreshStats()
        }

        binding.tabPractise.setOnClickListener {
            currentMode = modeDone
            refreshStats()
        }
    }

    private fun refreshStats() {
        // Each counter falls back to 0 when nothing is stored under its key.
        val answerCount = PrefsUtil.getInt("key_greathit_answer_num", 0)
        val rightCount = PrefsUtil.getInt("key_greathit_answer_right_num", 0)
        val sungCount = PrefsUtil.getInt("key_greathit_practise_answer_num", 0)
        // With no correct answers or no practised songs yet, the student card is shown without
        // computing any percentage.
        if (rightCount == 0 || sungCount == 0) {
            ImageLoader.with(requireContext())
                .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-9/me_card_student.webp")
                .into(binding.ivCard)
        } else {
            val answerProcess = percent(rightCount, answerCount)
            // Practice progress is measured against a fixed target of 30 songs; for example, 20
            // sung gives 20/30 = 0.67 and so 67.
            val singProcess = percent(sungCount, 30)

            // A card tier needs both scores in matching bands. For example, 78 and 67 fall in
            // 61..85 and 61..80 and pick the music card. A mix such as 50 and 90 matches no
            // branch, so no image is loaded and ivCard keeps whatever it showed before.
            if(answerProcess<=60 && singProcess <= 60){
                ImageLoader.with(requireContext())
                    .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-9/me_card_student.webp")
                    .into(binding.ivCard)
            }

            else if(answerProcess in 61..85 && singProcess in 61..80){
                ImageLoader.with(requireContext())
                    .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-3/me_card_music.webp")
                    .into(binding.ivCard)
            }
            else if(answerProcess>80 && singProcess>80){
                ImageLoader.with(requireContext())
                    .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-6/me_card_singer.webp")
                    .into(binding.ivCard)
            }
        }

        // The chosen tab gets the white rounded background and purple text, while the other tab
        // loses its background and gets white text.
        if (currentMode == modeSong) {
            binding.tabAnswer.setBackgroundResource(R.drawable.shape_ffffff_corner_12)
            binding.tabAnswer.setTextColor(Color.parseColor("#6C59D3"))
            binding.tvTotalLabel.text = "曲目"
            binding.tvCountLabel.text = "答对数"
            binding.tvRateLabel.text = "正确率"
            binding.tabPractise.background = null
            binding.tabPractise.setTextColor(Color.parseColor("#FFFFFF"))

            binding.tvTotal.text = answerCount.toString()
            binding.tvCount.text = rightCount.toString()

            // A zero count shows 0% directly instead of going through formatPercent.
            if (rightCount != 0) {
                binding.tvRate.text = formatPercent(rightCount, answerCount)
            } else {
                binding.tvRate.text = "0%"
            }
        } else if (currentMode == modeDone) {
            binding.tabPractise.setBackgroundResource(R.drawable.shape_ffffff_corner_12)
            binding.tabPractise.setTextColor(Color.parseColor("#6C59D3"))
            binding.tabAnswer.background = null
            binding.tabAnswer.setTextColor(Color.parseColor("#FFFFFF"))

            binding.tvTotal.text = sungCount.toString()
            if (sungCount != 0) {
                binding.tvRate.text = formatPercent(sungCount, 30)
            } else {
                binding.tvRate.text = "0%"
            }

            // In practice mode the total column shows the fixed target of 30, and the count column
            // shows the number of songs sung.
            binding.tvTotal.text = "30"
            binding.tvTotalLabel.text = "曲目"
            binding.tvCount.text = sungCount.toString()
            binding.tvCountLabel.text = "完成数"
            binding.tvRateLabel.text = "完成率"
        }
    }

    // Ratio rounded half-up to two decimals, formatted as a whole percentage
    private fun formatPercent(molecules: Int, denominator: Int): String? {
        // A zero denominator throws a RuntimeException rather than returning a value.
        if (denominator == 0) {
            throw RuntimeException("Divisor cannot be zero")
        }
        // The quotient is rounded half-up to two places, and DecimalFormat "#%" multiplies by 100,
        // so 7 of 9 gives 0.78 and then "78%".
        val result: Double = BigDecimal(molecules).divide(BigDecimal(denominator), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        return DecimalFormat("#%").format(result)
    }

    // Ratio rounded half-up to two decimals, as an integer percentage
    private fun percent(molecules: Int, denominator: Int): Int {
        if (denominator == 0) {
            throw RuntimeException("Divisor cannot be zero")
        }
        // Multiplying the two-place ratio by 100 and truncating to Int gives, for example, 78 for
        // 7 of 9.
        return (BigDecimal(molecules).divide(BigDecimal(denominator), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() * 100).toInt()
    }

    /**
     * The stats are reloaded only when the fragment becomes visible and only after its views
     * exist.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (loaded && isVisibleToUser) {
            refreshStats()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }
}
