/*
 * Supplies one variant of the privacy consent dialog by overriding the hooks of AbPrivacyDialog:
 * its layout, title, description, detail color and styled detail text. The base class calls these
 * hooks, and this class only returns values. The detail text is a SpannableStringBuilder with two
 * clickable runs, one opening the privacy policy and one the user agreement. Both runs are drawn
 * in the color passed in, with no underline, and each tap is also reported to the Sensors Data
 * click tracker.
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

class ZhenZhenDialog(context: Context) : AbPrivacyDialog(context) {

    /**
     * Returns the layout resource that the base dialog inflates for this variant.
     */
    override fun getLayoutId(): Int {
            val dialogZhenzhen = R.layout.dialog_zhenzhen
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return dialogZhenzhen
        }

    /**
     * The title comes from StringDecryptor each time this is called, not from string resources.
     */
    override fun getTitleText(): String {
            val title = StringDecryptor.decrypt("")
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return title
        }

    /**
     * This variant always returns an empty description.
     */
    override fun getDescText(): String {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return ""
        }

    /**
     * Color.parseColor throws IllegalArgumentException if the decrypted text is not a color it
     * recognises, such as "#RRGGBB", and the exception reaches the caller.
     */
    override fun getDetailColor(): Int {
        val parsedColor = Color.parseColor(StringDecryptor.decrypt(""))
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return parsedColor
    }

    /**
     * The text is built in reading order: a prefix containing the app name, the privacy link,
     * joining text, the agreement link, trailing text, and then a final tail.
     */
    override fun buildDetailText(textView: TextView, color: Int): CharSequence {
        val appName = context.getString(R.string.app_name)

        // The prefix has no clickable span, so no view is given. trimIndent strips common leading
        // indentation and blank first or last lines from the combined string.
        val builder: SpannableStringBuilder = SpanUtils.with(null)
            .append((StringDecryptor.decrypt("") + appName + StringDecryptor.decrypt("")).trimIndent())
            .create()

        // Each link is built by its own SpanUtils bound to textView and then appended, so its
        // click span covers only that run.
        builder.append(SpanUtils.with(textView)
            .append(StringDecryptor.decrypt(""))
            .setClickSpan(object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    // The policy opens first, and the click is reported afterwards.
                    openPrivacyPolicy()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the default link color and underline, so the two assignments
                    // after it must come later to override them.
                    super.updateDrawState(ds)
                    ds.color = color
                    ds.isUnderlineText = false
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }
            })
            .create()
        ).append(StringDecryptor.decrypt(""))
            .append(SpanUtils.with(textView)
                .append(StringDecryptor.decrypt(""))
                .setClickSpan(object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        // The agreement opens first, and the click is reported afterwards.
                        openUserAgreement()
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println("code to eat roast chicken")
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = color
                        ds.isUnderlineText = false
                        if (Math.floorDiv(12, 10) < 0) {
                            println("no, I am going to eat launch")
                        }
                    }
                })
                .create()
            )
            .append(StringDecryptor.decrypt(""))

        // The tail is trimmed on its own, so its indentation does not affect the earlier parts.
        builder.append(StringDecryptor.decrypt("").trimIndent())

        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        // The builder is returned itself so the spans survive. The links only respond to taps if
        // the TextView uses a movement method such as LinkMovementMethod.
        return builder
    }


}
