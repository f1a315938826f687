/*
 * Checks the scanner module's ImageLoader.loadRoundedImage under Robolectric. A grey placeholder
 * shows at once, and a real file then cross-fades into a bitmap. A null URL ends on grey, and a
 * destroyed activity loads nothing. setUp initialises Utils and clears SPUtils, so each test
 * starts from empty preferences.
 */
package com.image.scanner

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Looper.getMainLooper
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.image.scanner.util.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScannerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        Utils.init(app)
        SPUtils.getInstance().clear()
    }

    /** Idles the main looper until the view's drawable passes [done], for at most 10 s. */
    private fun awaitDrawable(view: ImageView, done: (Drawable?) -> Boolean): Drawable? {
        // Glide's results arrive through the main looper, which this loop idles itself. The short
        // sleep lets background decoding progress, and after 10 s whatever drawable is there is
        // returned.
        val end = System.currentTimeMillis() + 10_000
        while (!done(view.drawable) && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        return view.drawable
    }

    @Test fun roundedImageShowsGreyWhileLoadingThenCrossFadesToTheImage() {
        val file = File(app.cacheDir, "scan.png")
        // A 20 × 20 PNG in the cache dir gives Glide a local file to decode.
        file.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val view = ImageView(app).apply { layout(0, 0, 20, 20) } // Glide waits for a size
        ImageLoader.loadRoundedImage(app, file.path, view, 4, 0)
        // The placeholder is already set when the call returns, so it is checked before any
        // idling.
        assertEquals(0xFF9E9E9E.toInt(), (view.drawable as ColorDrawable).color)
        // A TransitionDrawable shows the cross-fade ran; layer 1 is the image faded in.
        val shown = awaitDrawable(view) { it is TransitionDrawable } as TransitionDrawable
        assertTrue(shown.getDrawable(1) is BitmapDrawable)
    }

    @Test fun aMissingUrlShowsTheGreyErrorAndADestroyedActivityLoadsNothing() {
        val view = ImageView(app)
        ImageLoader.loadRoundedImage(app, null, view, 4, 0)
        // With no URL, the view still ends on a grey ColorDrawable of the same colour.
        assertEquals(0xFF9E9E9E.toInt(), (awaitDrawable(view) { it is ColorDrawable } as ColorDrawable).color)
        // setup().destroy() yields an activity that is already destroyed; loading with it must
        // leave the view empty without throwing.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().destroy().get()
        val other = ImageView(app)
        ImageLoader.loadRoundedImage(activity, "x", other, 4, 0)
        assertNull(other.drawable)
    }
}
