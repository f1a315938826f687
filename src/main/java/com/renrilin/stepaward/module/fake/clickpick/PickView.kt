package com.renrilin.stepaward.module.fake.clickpick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The pick game's board: a blue half over a red half. Each pick() pushes the boundary one step into the other
 * colour's half; when one colour fills the board, the victory callback hears it once (true for red) and picks do
 * nothing more until start() or reset() show the two halves again.
 */
class PickView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint()

    /** How many of the board's [STEPS] steps are red. */
    private var redSteps = STEPS / 2

    fun start() = reset()

    fun reset() {
        redSteps = STEPS / 2
        invalidate()
    }

    fun pick(isRed: Boolean, victoryCallback: (Boolean) -> Unit) {
        if (redSteps == 0 || redSteps == STEPS) return
        redSteps += if (isRed) 1 else -1
        invalidate()
        if (redSteps == 0 || redSteps == STEPS) victoryCallback(isRed)
    }

    override fun onDraw(canvas: Canvas) {
        val split = height * (STEPS - redSteps) / STEPS.toFloat()
        paint.color = Color.parseColor("#1E88E5")
        canvas.drawRect(0f, 0f, width.toFloat(), split, paint)
        paint.color = Color.parseColor("#E53935")
        canvas.drawRect(0f, split, width.toFloat(), height.toFloat(), paint)
    }

    private companion object {
        const val STEPS = 20
    }
}
