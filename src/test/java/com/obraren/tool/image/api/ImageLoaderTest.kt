/*
 * Drives the load builder on an unattached ImageView in two cases. One is a PNG written to the
 * cache directory, with a placeholder, a size override and a circle crop; the other is a null
 * source with an error and a fallback. Glide decodes off the main thread and delivers on it, so
 * the tests idle the main looper until the result shows.
 */
package com.obraren.tool.image.api

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.image.scanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Polls for up to 10 s, idling the main looper every 10 ms. On timeout it returns quietly, and
     * the cast that follows fails instead.
     */
    private fun awaitBitmap(view: ImageView) {
        val end = System.currentTimeMillis() + 10_000
        while (view.drawable !is BitmapDrawable && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test fun loadShowsThePlaceholderThenTheTransformedSource() {
        val file = File(app.cacheDir, "api.png")
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val view = ImageView(app).apply { layout(0, 0, 40, 40) }
        load(view) { it.source(file.path).placeholder(R.color.color_9e9e9e).override(10, 10).transform(CircleCrop()) }
        // The placeholder is set synchronously as a ColorDrawable, before any decoding.
        assertTrue(view.drawable is ColorDrawable)
        awaitBitmap(view)
        // override(10, 10) scales the 40×40 source to a width of 10.
        assertEquals(10, (view.drawable as BitmapDrawable).bitmap.width)
    }

    @Test fun aMissingSourceShowsTheFallback() {
        val view = ImageView(app).apply { layout(0, 0, 40, 40) }
        // With a null source, the fallback drawable is shown, not the error colour.
        load(view) { it.source(null).error(R.color.color_9e9e9e).fallback(ColorDrawable(0xFF00FF00.toInt())) }
        shadowOf(getMainLooper()).idle()
        assertEquals(0xFF00FF00.toInt(), (view.drawable as ColorDrawable).color)
    }
}
