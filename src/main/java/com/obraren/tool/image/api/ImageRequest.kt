package com.obraren.tool.image.api

import android.widget.ImageView
import com.obraren.tool.image.transformation.ImageTransformation

interface ImageRequest {
    /**
     * 设置图片加载的源
     */
    fun source(source: Any?): ImageRequest

    /**
     * 设置占位图
     * @param resId 资源ID
     */
    fun placeholder(resId: Int): ImageRequest

    /**
     * 设置错误图
     */
    fun error(error: Any?): ImageRequest

    /**
     * 设置默认图
     */
    fun fallback(fallback: Any?): ImageRequest

    /**
     * 设置图片变换
     * @param transformation 变换对象
     */
    fun transform(transformation: ImageTransformation): ImageRequest

    /**
     * 设置图片加载尺寸
     * @param width 宽度
     * @param height 高度
     */
    fun override(width: Int, height: Int): ImageRequest

    /**
     * 最终执行加载操作
     * @param target 目标ImageView
     */
    fun into(target: ImageView)
}
