/*
 * Draws a compass dial bitmap rotated by the last angle passed to setAzimuth. Each call stores the
 * angle and invalidates, and onDraw stretches the dial to the view's bounds and rotates it about
 * the centre.
 */
package com.quavafen.stepaward.module.compass

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.quavafen.stepaward.R

class CompassView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Decoded once when the view is built and reused on every draw.
     */
    private var dialDrawable: Drawable? =
        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.main_img_compass))

    private var azimuth = 0f

    fun setAzimuth(azimuth: Float) {
        this.azimuth = azimuth
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        dialDrawable?.setBounds(0, 0, width, height)

        canvas.save()
        // The pivot uses integer division, so a width of 301 pivots at x = 150.
        canvas.rotate(azimuth, (width / 2).toFloat(), (height / 2).toFloat())
        dialDrawable?.draw(canvas)

        // Restoring undoes the rotation, so the canvas is unrotated when onDraw returns.
        canvas.restore()
    }

    private val viewCache = mutableMapOf<Int, View>()

}
