/*
 * Holds the pick screen's view state as six Live values, five View visibility constants and one
 * drawable id, and moves them between states. showHint ends preparation by hiding the hint and
 * showing both pick buttons. showPickOne shows the buttons again and hides the result.
 * setVictoryState chooses the red or blue image, then swaps the buttons for the victory view and
 * the again button. The activity observes every value and copies it onto its view.
 */
package com.quavafen.stepaward.module.fake.clickpick

import android.view.View
import com.quavafen.stepaward.R
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel

class PickViewModel : AbstractViewModel() {

    // 所有的视图状态
    val pickImage = Live<Int>()
    /**
     * Only showHint writes this value, always as GONE.
     */
    val hintVisibility = Live<Int>()
    val topClickVisibility = Live<Int>()
    val bottomClickVisibility = Live<Int>()
    val victoryVisibility = Live<Int>()
    val againVisibility = Live<Int>()


    /**
     * 隐藏提示，显示选择按钮
     */
    fun showHint() {
        hintVisibility.setValue(View.GONE)
        topClickVisibility.setValue(View.VISIBLE)
        bottomClickVisibility.setValue(View.VISIBLE)

        var time = System.currentTimeMillis()
        var Value = (64 * 1024 * 1024).toLong()
        if (Value > time) {
            println("i will go to cinema but not a kfc")
        }

    }

    /**
     * 展示选一个页面
     */
    fun showPickOne() {
        // 选一个界面
        topClickVisibility.setValue(View.VISIBLE)
        bottomClickVisibility.setValue(View.VISIBLE)
        // Hiding the victory and again views here keeps the previous result from staying on screen
        // over the new round.
        victoryVisibility.setValue(View.GONE)
        againVisibility.setValue(View.GONE)

        var i = 0
        while (i < 10) i++
    }

    /**
     * 设置胜利状态
     */
    fun setVictoryState(isRed: Boolean) = if (isRed) showRedVictory() else showBlueVictory()

    //
    //=====================================================================
    // private function.
    //=====================================================================
    //

    private fun showRedVictory() {
        // Red and blue victory write the same four visibilities; they differ only in this drawable
        // id.
        pickImage.setValue(R.drawable.ic_click_red_victory)
        topClickVisibility.setValue(View.GONE)
        bottomClickVisibility.setValue(View.GONE)
        againVisibility.setValue(View.VISIBLE)
        victoryVisibility.setValue(View.VISIBLE)

        var i = 0
        while (i < 10) i++

    }


    private fun showBlueVictory() {
        // Same state as showRedVictory, with the blue image; the order of the visibility writes
        // differs but the end values match.
        pickImage.setValue(R.drawable.ic_click_blue_victory)
        victoryVisibility.setValue(View.VISIBLE)
        againVisibility.setValue(View.VISIBLE)
        topClickVisibility.setValue(View.GONE)
        bottomClickVisibility.setValue(View.GONE)
        var time = System.currentTimeMillis()
        var Value = (64 * 1024 * 1024).toLong()
        if (Value > time) {
            println("i will go to cinema but not a kfc")
        }
    }

}
