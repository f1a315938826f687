/*
 * Shows a tiled transparency-pattern background. Each time the view's size changes, it installs a
 * new TransparentClearDrawable as its background, which paints the pattern across the view's
 * bounds.
 */
package com.base.image_crop.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class MosaicView : View {

    @JvmField
    var views: MutableMap<Int, View> = LinkedHashMap()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each size change decodes the pattern bitmap again, because every drawable decodes its
        // own copy.
        val drawable = TransparentClearDrawable(context)
        setBackgroundDrawable(drawable)
    }

    constructor(context: Context?) : super(context) {
        init(null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
    }
}
