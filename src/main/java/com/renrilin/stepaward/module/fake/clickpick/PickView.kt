package com.renrilin.stepaward.module.fake.clickpick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The pick game's board: a blue half over a red half. The picked colour wins: pick() fills the board with it and
 * reports it to the victory callback (true for red); start() and reset() show the two halves again.
 */
class PickView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint()
    private var redWon: Boolean? = null

    fun start() = reset()

    fun reset() {
        redWon = null
        invalidate()
    }

    fun pick(isRed: Boolean, victoryCallback: (Boolean) -> Unit) {
        redWon = isRed
        invalidate()
        victoryCallback(isRed)
    }

    override fun onDraw(canvas: Canvas) {
        val split = when (redWon) {
            null -> height / 2f
            true -> 0f
            false -> height.toFloat()
        }
        paint.color = Color.parseColor("#1E88E5")
        canvas.drawRect(0f, 0f, width.toFloat(), split, paint)
        paint.color = Color.parseColor("#E53935")
        canvas.drawRect(0f, split, width.toFloat(), height.toFloat(), paint)
    }
}
