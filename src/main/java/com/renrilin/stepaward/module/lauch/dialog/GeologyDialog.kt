/*
 * A privacy dialog variant that uses the dialog_geology layout. Its title is a StringDecryptor
 * value followed by the app name, and its description is empty. buildDetailText joins, in this
 * order: a plain lead segment that contains the app name, a privacy-policy link, a joining
 * fragment, a user-agreement link and two trailing fragments. Both links are drawn in the color
 * from getDetailColor with no underline. The base class calls these hooks from initView.
 */
package com.renrilin.stepaward.module.lauch.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.renrilin.stepaward.R
import com.blankj.utilcode.util.SpanUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.StringDecryptor

class GeologyDialog(context: Context) : AbPrivacyDialog(context) {

    override fun getLayoutId(): Int {
        // This layout must contain the ids that initView looks up; any that are missing are
        // skipped there.
        val layoutId = R.layout.dialog_geology
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
        return layoutId
    }

    override fun getTitleText(): String {
        // The app name is read from resources on each call, so the title follows the current
        // locale.
        val title = StringDecryptor.decrypt("") + context.getString(R.string.app_name)
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
        return title
    }

    override fun getDescText(): String {
        for (i in 0 until 10) {
        }
        // An empty description leaves tv_desc blank if the layout has it.
        return ""
    }

    override fun getDetailColor(): Int {
        // Color.parseColor throws IllegalArgumentException if the string is not a recognised
        // color, which would abort initView. The same color is used for both links.
        val color = Color.parseColor(StringDecryptor.decrypt(""))
        for (i in 0 until 10) {
        }
        return color
    }

    override fun buildDetailText(view: TextView, color: Int): CharSequence {
        // SpanUtils.with(null) builds the lead segment with no view attached. It needs no click
        // handling because it has no span.
        val builder: SpannableStringBuilder = SpanUtils.with(null)
            .append(StringDecryptor.decrypt("") + context.getString(R.string.app_name) + StringDecryptor.decrypt(""))
            .create()
        // The privacy segment is built against the detail TextView so its click span can respond
        // to taps.
        builder.append(
                SpanUtils.with(view)
                    .append(StringDecryptor.decrypt(""))
                    .setClickSpan(object : ClickableSpan() {
                        @SensorsDataInstrumented
                        override fun onClick(widget: View) {
                            // In this dialog the first link opens the privacy policy, not the user
                            // agreement.
                            openPrivacyPolicy()
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java")
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = color
                            // Turning off the underline after super leaves the link marked only by
                            // its color.
                            ds.isUnderlineText = false
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc")
                            }
                        }
                    })
                    .create()
            )
            .append(StringDecryptor.decrypt(""))
            .append(
                SpanUtils.with(view)
                    .append(StringDecryptor.decrypt(""))
                    .setClickSpan(object : ClickableSpan() {
                        @SensorsDataInstrumented
                        override fun onClick(widget: View) {
                            // The second link opens the user agreement. Its styling matches the
                            // first link.
                            openUserAgreement()
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                            for (i in 0 until 10) {
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = color
                            ds.isUnderlineText = false
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc")
                            }
                        }
                    })
                    .create()
            )
            .append(StringDecryptor.decrypt(""))
        // Appended after the chain, so this fragment ends the text after the agreement link and
        // the fragment before it.
        builder.append(StringDecryptor.decrypt(""))
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
        // initView assigns the returned builder to tv_detail.
        return builder
    }
}
