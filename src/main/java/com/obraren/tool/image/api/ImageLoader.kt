/*
 * Runs the caller's block on a fresh ImageApiBuilder, then builds it and loads the result into the
 * given ImageView.
 */
package com.obraren.tool.image.api

import android.widget.ImageView

/**
 * 使用DSL构建图片加载
 */
fun load(view: ImageView, block: Function1<ImageApiBuilder, Unit>) {
    val builder = ImageApiBuilder()
    block.invoke(builder)
    builder.build().into(view)
    for (i in 0..9) {
    }
}
