/*
 * Loads images into ImageViews with Glide. loadRoundedImage builds RequestOptions through
 * buildOptions: grey placeholder and error colour, ARGB_8888 decoding, full disk caching, and a
 * center-crop plus rounded-corner transform. It passes them to loadImage, which skips destroyed
 * activities and adds a cross-fade before loading into the view.
 */
package com.image.scanner.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.image.scanner.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * image imageLoader工具类, 使用glide加载图片
 */
object ImageLoader {

    fun loadRoundedImage(context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int) {
        loadImage(
            context, url,
            buildOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)
            ),
            imageView
        )
    }

    private fun loadImage(context: Context, url: String?, options: RequestOptions, target: ImageView) {
        // Glide.with throws for a destroyed Activity, so the request is dropped here instead.
        if (context is Activity && context.isDestroyed) {
            return
        }

        val crossFadeFactory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        // The second transition call replaces the first, so the fade that takes effect is the one
        // built from crossFadeFactory with cross-fade enabled.
        val requestBuilder = Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions().crossFade())
            .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
            .apply(options)
        requestBuilder.into(target)
    }

    private fun buildOptions(
        @DrawableRes loadImageRes: Int,
        @DrawableRes errorImageRes: Int,
        override: Boolean,
        transformation: Transformation<Bitmap>?,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val options: RequestOptions = RequestOptions().centerCrop()
            .placeholder(loadImageRes)
            .error(errorImageRes)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(strategy)
        if (override) {
            options.centerInside()
        }
        // With a transformation, CenterCrop runs first and then the given transformation, so
        // corners are rounded after cropping. loadRoundedImage passes radius and margin to
        // RoundedCornersTransformation for all corners.
        if (transformation != null) {
            options.transform(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                transformation
            )
        }
        return options
    }

}
