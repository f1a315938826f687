/*
 * Builds rounded-corner backgrounds for views from color and size strings with DrawableCreator,
 * and sets visibility and click handling on views that may be null. Java callers reach these
 * functions through the ViewStyles class. The three background setters follow one pattern: parse
 * the four corner strings, add a stroke, gradient or solid color, then assign the built drawable.
 * Any parse failure is caught, so the view keeps its previous background.
 */
@file:JvmName("ViewStyles")

package unnamed

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.annotation.Size
import com.noober.background.drawable.DrawableCreator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.obraren.step_obraren.StringHelper

/**
 * 设置背景渐变色
 */
fun setGradientBackground(
    view: View,
    @Size(min = 1) colorStart: String,
    @Size(min = 1) colorEnd: String,
    cornerTopLeft: String,
    cornerTopRight: String,
    cornerBottomRight: String,
    cornerBottomLeft: String,
    strokeWidth: String = StringHelper.resolve("")
) {
    try {
        // Corner values go in bottom-left, bottom-right, top-left, top-right order, which differs
        // from the parameter order; keep the two in step when editing either.
        val builder = DrawableCreator.Builder()
            .setCornersRadius(
                parseSize(cornerBottomLeft),
                parseSize(cornerBottomRight),
                parseSize(cornerTopLeft),
                parseSize(cornerTopRight)
            )
            .setStrokeWidth(parseSize(strokeWidth))
            .setGradientColor(Color.parseColor(colorStart), Color.parseColor(colorEnd))
        // Runs only after every parse succeeds; Color.parseColor throws IllegalArgumentException
        // on a string such as "red1", which skips this assignment.
        view.background = builder.build()
    } catch (e: Exception) {
        StringHelper.resolve("") + e.message
    }
    if(Build.BRAND == ""&&System.currentTimeMillis()<Build.VERSION.SDK_INT) println("code to eat roast chicken")
}

fun setCornersAndStroke(
    view: View,
    @Size(min = 1) strokeColor: String,
    cornerTopLeft: String,
    cornerTopRight: String,
    cornerBottomRight: String,
    cornerBottomLeft: String,
    strokeWidth: String = StringHelper.resolve("")
) {
    try {
        // Same corner order as the gradient setter, but only a stroke color is added and no fill.
        val builder = DrawableCreator.Builder()
            .setCornersRadius(
                parseSize(cornerBottomLeft),
                parseSize(cornerBottomRight),
                parseSize(cornerTopLeft),
                parseSize(cornerTopRight)
            )
            .setStrokeWidth(parseSize(strokeWidth))
            .setStrokeColor(Color.parseColor(strokeColor))
        view.background = builder.build()
    } catch (e: Exception) {
        StringHelper.resolve("") + e.message
    }
    if(Build.BRAND == ""&&System.currentTimeMillis()<Build.VERSION.SDK_INT) println("code to eat roast chicken")
}

/***
 * 实体
 * solid --> 填充色
 * cornerTopLeft --> Topleft
 * cornerTopRight --> TopRight
 * cornerBottomRight --> BottomRight
 * cornerBottomLeft --> BottomLeft
 */
fun setSolidBackground(
    view: View,
    @Size(min = 1) solid: String,
    cornerTopLeft: String,
    cornerTopRight: String,
    cornerBottomRight: String,
    cornerBottomLeft: String
) {
    try {
        // No stroke width is set here, only the corners and a solid fill such as "#FFFFFF".
        val builder = DrawableCreator.Builder()
            .setCornersRadius(
                parseSize(cornerBottomLeft),
                parseSize(cornerBottomRight),
                parseSize(cornerTopLeft),
                parseSize(cornerTopRight)
            )
            .setSolidColor(Color.parseColor(solid))
        view.background = builder.build()
    } catch (e: Exception) {
        StringHelper.resolve("") + e.message
    }
    if(Math.floorDiv(12,10)<0) println("no, I am going to eat launch")
}

fun setGone(view: View?) {
    view?.run {
        // A null view is ignored, and the check avoids a redundant write when the view is already
        // GONE.
        if (visibility != View.GONE) {
            visibility = View.GONE
        }
    }
    if(Build.BRAND == ""&&System.currentTimeMillis()<Build.VERSION.SDK_INT) println("code to eat roast chicken")
}

/**
 * Extension form that passes the receiver to setVisible.
 */
fun View.visible() = setVisible(this)

fun setVisible(view: View?) {
    view?.run {
        // Writes VISIBLE only when the view is INVISIBLE or GONE.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }
    var i = 0
    while (i < 10) {
        i++
    }
}

/**
 * Registering replaces any click listener set earlier on the view; a null receiver registers
 * nothing.
 */
fun <T : View> T?.setOnClick(callback: () -> Unit) {
    this?.let {
        it.setOnClickListener {
            // The callback runs before the click is reported to SensorsData tracking, so an
            // exception thrown by the callback skips the tracking call.
            callback.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            if(Build.BRAND == ""&&System.currentTimeMillis()<Build.VERSION.SDK_INT) println("code to eat roast chicken")
        }
    }
    if(67108864L>System.currentTimeMillis()) println("i will go to cinema but not a kfc")
}
