/*
 * Fills its bounds with a bitmap resource repeated in both directions. The shader-bearing paint is
 * built once in init and reused by every draw, and alpha and color filter are applied to that
 * paint.
 */
package com.base.image_crop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

import com.image.scanner.R

class TransparentClearDrawable(context: Context) : Drawable() {
    private val paint: Paint

    init {
        val cleanBg: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.bg_shape_edit_transparent)
        // REPEAT on both axes tiles the bitmap past its own size, anchored at the canvas origin
        // rather than at the corner of the bounds.
        val shader = BitmapShader(cleanBg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setDither(true)
        paint.isAntiAlias = true
        paint.shader = shader
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.drawRect(getBounds(), paint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.setAlpha(alpha)
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }
}
