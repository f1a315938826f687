/*
 * Checks MosaicView under Robolectric's native graphics at mdpi. A size change must give it a new
 * TransparentClearDrawable background, and drawing must paint the checkerboard.
 */
package com.base.image_crop.view

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mdpi")
class MosaicViewTest {
    @Test fun eachSizeGetsABackgroundThatTilesTheTransparencyPattern() {
        val view = MosaicView(RuntimeEnvironment.getApplication())
        view.layout(0, 0, 40, 40)
        val first = view.background as TransparentClearDrawable
        // Widening from 40 to 60 px must replace the background, not keep the first one.
        view.layout(0, 0, 60, 40)
        assertNotSame(first, view.background)
        // Sample points: x 2 and 10 fall in the grey and white halves of the first tile. x 18 is 2
        // into the next tile, and (50, 34) is 2 in both ways, so it is grey too.
        val shot = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        // the 16 px tile holds one grey 8 px square: it repeats every 16 px
        assertEquals(listOf(0xFFCCCCCC, 0xFFFFFFFF, 0xFFCCCCCC, 0xFFCCCCCC).map { it.toInt() },
            listOf(shot.getPixel(2, 2), shot.getPixel(10, 2), shot.getPixel(18, 2), shot.getPixel(50, 34)))
    }
}
