/*
 * A consent dialog base class that stays open until the user taps agree or disagree. initView
 * wires both buttons to close the dialog and report the choice through the stored callback. It
 * then fills the title, description and detail text views from abstract hooks that subclasses
 * implement. Subclasses build the detail text, usually with clickable spans made through the
 * helpers here, and those spans open the user agreement or privacy policy through the Navigation
 * router.
 */
package com.renrilin.stepaward.module.lauch.dialog

import android.content.Context
import android.os.Build
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.renrilin.stepaward.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xiang.yun.common.base.dialog.AnimationDialog

import unnamed.Navigation

abstract class AbPrivacyDialog(private val context: Context) : AnimationDialog(context) {

    // Invoked with true when the user agrees, false when the user declines.
    private var callback: ((Boolean) -> Unit)? = null

    fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    override fun initView() {
        // With cancel turned off, back press and outside touches do not close the dialog, so the
        // two buttons are the user's way out.
        setCancelable(false)
        // Each view is looked up as nullable, so a layout without that id simply skips the wiring
        // instead of failing.
        val agree: View? = findViewById(R.id.agree)
        if (agree != null) {
            agree.setOnClickListener { view ->
                dismissDialog()
                callback?.invoke(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        val disagree: View? = findViewById(R.id.disagree)
        if (disagree != null) {
            disagree.setOnClickListener { view ->
                dismissDialog()
                callback?.invoke(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

        val tvDesc: TextView? = findViewById(R.id.tv_desc)
        // Safe calls leave a missing title or description view untouched.
        tvDesc?.text = getDescText()

        val tvTitle: TextView? = findViewById(R.id.tv_title)
        tvTitle?.text = getTitleText()

        val detailTV: TextView? = findViewById(R.id.tv_detail)
        if (detailTV != null) {
            // The TextView itself is passed in so a subclass can bind clickable spans to the view
            // that will show them.
            detailTV.text = buildDetailText(detailTV, getDetailColor())
        }
    }


    abstract fun getTitleText(): String

    abstract fun getDescText(): String

    abstract fun getDetailColor(): Int

    /**
     * Must return the full detail text, including any clickable link segments, already coloured
     * with the given color.
     */
    abstract fun buildDetailText(
        view: TextView,
        color: Int,
    ): CharSequence

    fun openUserAgreement() {
        // Both router calls use the context given to the constructor.
        Navigation.instance().router().openUserAgreement(context)
    }

    fun openPrivacyPolicy() {
        Navigation.instance().router().openPrivacyPolicy(context)
    }

    /**
     * Returns a new span per call, so one span can be placed in each text.
     */
    fun createUserAgreementSpan(color: Int): ClickableSpan {
        return object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                openUserAgreement()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The color is assigned after super because ClickableSpan.updateDrawState sets the
                // link color first. Underlining from super is left on.
                ds.color = color
                if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken")
                }
            }
        }
    }

    /**
     * Mirrors createUserAgreementSpan but opens the privacy policy instead.
     */
    fun createPrivacySpan(color: Int): ClickableSpan {
        return object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                openPrivacyPolicy()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                for (i in 0 until 10) {
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = color
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc")
                }
            }
        }
    }

}
