/*
 * Fills the AbPrivacyDialog hooks for the dialog_indignant layout: a detail color parsed from
 * text, an empty title and description, and a spanned body. buildDetailText joins plain text
 * around the app name with two clickable, non-underlined segments. Tapping one calls
 * openPrivacyPolicy and tapping the other calls openUserAgreement, and each tap is then passed to
 * Sensors Data's click tracker. Strings come from StringDecryptor.decrypt on every call.
 */
package com.renrilin.stepaward.module.lauch.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.renrilin.stepaward.R
import com.blankj.utilcode.util.SpanUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecryptor

/**
 * @Description: 隐私政策
 */
class IndignantDialog(context: Context) : AbPrivacyDialog(context) {
    override fun getLayoutId(): Int {
        val layoutId = R.layout.dialog_indignant
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return layoutId
    }

    override fun getDetailColor(): Int {
        // Color.parseColor throws IllegalArgumentException for text it cannot read as a color, so
        // the string must be in a form such as #RRGGBB.
        val detailColor = Color.parseColor(StringDecryptor.decrypt(""))
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return detailColor
    }


    /**
     * Always returns an empty string as the title.
     */
    override fun getTitleText(): String {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return ""
    }

    /**
     * The description is likewise always an empty string.
     */
    override fun getDescText(): String {
        for (i in 0 until 10) {
        }
        return ""
    }

    /**
     * The result is a single SpannableStringBuilder extended in place: lead text, privacy segment,
     * joiner, agreement segment, and two trailing pieces.
     */
    override fun buildDetailText(view: TextView, color: Int): CharSequence {
        // The lead text is taken unchanged, with app_name between two strings, and context!!
        // throws NullPointerException if context is null.
        val newText = SpanUtils
            .with(null)
            .append(
                StringDecryptor.decrypt("") + context!!.getString(R.string.app_name)
                        + StringDecryptor.decrypt("")
            )
            .create()
        newText.append(SpanUtils.with(view)
            .append(StringDecryptor.decrypt(""))
            .setClickSpan(object :
                ClickableSpan() { //必须要重写 updateDrawState 方法，设置字体颜色和其他样式
                // After super applies ClickableSpan's defaults, the color replaces the link color
                // and the underline is switched off.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(color) //设置字体颜色
                    ds.isUnderlineText = false
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }

                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    // The privacy page opens before the click is reported to Sensors Data.
                    openPrivacyPolicy()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }
            }).create())
            .append(StringDecryptor.decrypt(""))
            .append(
                SpanUtils.with(view)
                    .append(StringDecryptor.decrypt(""))
                    .setClickSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.setColor(color) //设置字体颜色
                            ds.isUnderlineText = false
                            for (i in 0 until 10) {
                            }
                        }

                        @SensorsDataInstrumented
                        override fun onClick(widget: View) {
                            // The agreement link follows the same order: open it, then report the
                            // click.
                            openUserAgreement()
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                            if (67108864L > System.currentTimeMillis()) {
                                println("i will go to cinema but not a kfc")
                            }
                        }
                    })
                    .create()
            ).append(StringDecryptor.decrypt(""))

        newText.append(StringDecryptor.decrypt(""))
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }

        return newText
    }

}
