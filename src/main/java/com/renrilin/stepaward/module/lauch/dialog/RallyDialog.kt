/*
 * Fills one variant of the privacy consent dialog by overriding AbPrivacyDialog hooks for layout,
 * title, detail color, detail text and description. buildDetailText grows one
 * SpannableStringBuilder from text around the app name, a privacy-policy link, joining text, a
 * user-agreement link and then trailing text. Both links take the passed color with no underline.
 * Each click opens its page through the base class and then reports the click to the analytics
 * helper.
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

class RallyDialog(context: Context) : AbPrivacyDialog(context) {
    override fun getLayoutId(): Int {
        val layoutId = R.layout.dialog_rally
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return layoutId
    }

    override fun getTitleText(): String {
        val title = StringDecryptor.decrypt("")
        for (i in 0 until 10) {
        }
        return title
    }

    override fun getDetailColor(): Int {
        // Color.parseColor throws IllegalArgumentException if the decrypted string is not a form
        // it accepts, such as "#RRGGBB", so a bad value fails here with no fallback color.
        val detailColor = Color.parseColor(StringDecryptor.decrypt(""))
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return detailColor
    }

    override fun buildDetailText(view: TextView, color: Int): CharSequence {
        // The plain prefix needs no TextView. create() returns a SpannableStringBuilder, and each
        // later append extends it in place, so the text shows in the same order as the calls.
        val spanStr = SpanUtils.with(null)
                .append("${StringDecryptor.decrypt("")}${context.getString(R.string.app_name)}${StringDecryptor.decrypt("")}")
                .create()

        spanStr.append(SpanUtils.with(view)
                .append(StringDecryptor.decrypt(""))
                .setClickSpan(object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        // The page opens before the analytics helper records the tap on the
                        // widget.
                        openPrivacyPolicy()
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                        if (67108864L > System.currentTimeMillis()) {
                            println("i will go to cinema but not a kfc")
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // super sets the link color and underline on ds, so the two assignments
                        // below must follow it or they would be lost.
                        super.updateDrawState(ds)
                        ds.color = color
                        ds.isUnderlineText = false
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println("i am a java")
                        }
                    }
                }).create()
        )
        // Joining text between the two links.
        spanStr.append(StringDecryptor.decrypt(""))
        spanStr.append(SpanUtils.with(view)
                .append(StringDecryptor.decrypt(""))
                .setClickSpan(object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        openUserAgreement()
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                        if (67108864L > System.currentTimeMillis()) {
                            println("i will go to cinema but not a kfc")
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = color
                        ds.isUnderlineText = false
                        if (67108864L > System.currentTimeMillis()) {
                            println("i will go to cinema but not a kfc")
                        }
                    }
                }).create()
        )
        // Text after the user-agreement link; one more trailing segment is appended before the
        // builder is returned.
        spanStr.append(StringDecryptor.decrypt(""))

        spanStr.append(StringDecryptor.decrypt(""))
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return spanStr
    }

    /**
     * Always returns an empty description, while the title comes from a decrypted value.
     */
    override fun getDescText(): String {
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return ""
    }
}
