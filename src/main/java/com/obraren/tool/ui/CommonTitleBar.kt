package com.obraren.tool.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The pages' title bar: a view on the left and the title (the layout's android:title).
 */
class CommonTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val leftView = ImageView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(leftView)
        val title = TextView(context).apply { textSize = 18f }
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))
        title.text = a.getText(0)
        a.recycle()
        addView(title)
    }

    /** Shows the image resource on the left; 0 shows none. */
    fun setBarLeftView(resId: Int) = leftView.setImageResource(resId)
}
