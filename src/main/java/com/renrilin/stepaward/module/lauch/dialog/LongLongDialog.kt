/*
 * Provides the AbPrivacyDialog hooks for the long_long_dialog layout: a detail color, title and
 * description taken from StringDecryptor.decrypt, and a spanned body. The body's two clickable
 * segments get their behavior from the spans returned by createPrivacySpan and
 * createUserAgreementSpan, each built with the color passed to buildDetailText.
 */
package com.renrilin.stepaward.module.lauch.dialog

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.renrilin.stepaward.R
import com.blankj.utilcode.util.SpanUtils
import unnamed.StringDecryptor

/**
 * @Description: 隐私政策
 */
class LongLongDialog(context: Context) : AbPrivacyDialog(context) {
    override fun getLayoutId(): Int {
        val layoutId = R.layout.long_long_dialog
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return layoutId
    }

    override fun getDetailColor(): Int {
        // Color.parseColor throws IllegalArgumentException if the text is not a color it can read.
        val detailColor = Color.parseColor(StringDecryptor.decrypt(""))
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return detailColor
    }


    override fun getTitleText(): String {
        val title = StringDecryptor.decrypt("")
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return title
    }

    override fun getDescText(): String {
        val desc = StringDecryptor.decrypt("")
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return desc
    }

    /**
     * Builds one SpannableStringBuilder in place: app_name between two strings, the privacy
     * segment, a joiner, the agreement segment, then three trailing pieces. context!! throws
     * NullPointerException if context is null.
     */
    override fun buildDetailText(view: TextView, color: Int): CharSequence {
        val newText = SpanUtils
            .with(null)
            .append(
                StringDecryptor.decrypt("")
                        + context!!.getString(R.string.app_name)
                        + StringDecryptor.decrypt("")
            )
            .create()

        // Both link spans are created with the same color argument.
        newText.append(
            SpanUtils.with(view).append(StringDecryptor.decrypt(""))
                .setClickSpan(createPrivacySpan(color)).create()
        ).append(StringDecryptor.decrypt("")).append(
                SpanUtils.with(view).append(StringDecryptor.decrypt(""))
                    .setClickSpan(createUserAgreementSpan(color)).create()
            ).append(StringDecryptor.decrypt(""))

        newText.append(StringDecryptor.decrypt(""))
        newText.append(StringDecryptor.decrypt(""))
        for (i in 0 until 10) {
        }

        return newText
    }

}
