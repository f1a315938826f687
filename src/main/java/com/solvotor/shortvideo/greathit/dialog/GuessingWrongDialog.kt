/*
 * Shows an undimmed, full-screen dialog with the dialog_guessing_wrong layout. The back key cannot
 * close it, and the tv_btn button dismisses it. onCreate sizes the window through adjustWindow
 * before setting the content, and the coroutine scope is cancelled once the dialog leaves its
 * window.
 */
package com.solvotor.shortvideo.greathit.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.solvotor.shortvideo.greathit.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

// 猜错弹框
class GuessingWrongDialog constructor(context: Context) : Dialog(context,
    R.style.common_dialog_with_dim_false) {

    // 弹窗脱离窗口时取消
    private val scope: CoroutineScope = MainScope()

    // 设置弹窗宽度匹配屏幕
    private fun adjustWindow() {
        val window = window
        val dm: DisplayMetrics = context.resources.displayMetrics

        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp
        // Zero padding and a transparent background let the layout reach the screen edges.
        // setLayout then sizes the window to the full display height as well as its width.
        window?.decorView?.minimumWidth = context.resources.displayMetrics.widthPixels
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setLayout(dm.widthPixels, dm.heightPixels)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adjustWindow()//调整宽度
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        window?.setDimAmount(0f)
        // 设置布局
        setContentView(R.layout.dialog_guessing_wrong)
        // 禁止返回键关闭
        setCancelable(false)

        findViewById<TextView>(R.id.tv_btn)
            .setOnClickListener {
                // Dismisses first, then reports the click to the Sensors Data tracker.
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    override fun onStart() {
        super.onStart()
    }
}
