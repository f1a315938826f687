/*
 * Checks small text, number, bitmap and iteration helpers under Robolectric, each with literal
 * inputs and the exact output expected. Resources are read from the Robolectric application each
 * time they are used.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class UnnamedUtilsTest {
    /**
     * A getter, so each use fetches the application's current Resources.
     */
    private val res get() = RuntimeEnvironment.getApplication().resources

    @Test fun fontScaleIsClampedFromTheFirstCallAndCanBeReset() {
        // Sets the system font scale to 1.2 and applies it, giving applyTargetFontScale a value
        // above its 1.15 cap to clamp.
        res.configuration.fontScale = 1.2f
        res.updateConfiguration(res.configuration, res.displayMetrics)
        assertEquals(1.15f, FontScaler.getInstance().applyTargetFontScale(res).configuration.fontScale)
        // Resetting brings the font scale back to 1.
        assertEquals(1f, FontScaler.getInstance().resetFontScale(res).configuration.fontScale)
    }

    @Test fun dateFormatUsesThePatternAndAnEmptyOneFallsBackToTheHiddenPattern() {
        // Calendar months are zero-based, so 0 is January and the date formats as 2024-01-15.
        val time = Calendar.getInstance().apply { set(2024, 0, 15, 10, 0) }.timeInMillis
        assertEquals("2024-01-15", DateFormatUtils.format(time, "yyyy-MM-dd"))
        assertEquals("", DateFormatUtils.format(time, "")) // fallbackPattern is a hidden ""
    }

    @Config(qualifiers = "hdpi")
    @Test fun dpToPxRoundsToTheNearestPixel() {
        // hdpi has density 1.5, so 3 dp is 4.5 px, which rounds up to 5.
        assertEquals(5, DensityUtils.dpToPx(RuntimeEnvironment.getApplication(), 3.0)) // 4.5 px
    }

    @Test fun xorRepeatsTheKeyAndUndoesItselfButAnEmptyKeyThrows() {
        // The key "ky" repeats over "hello", so byte 2 ('l') is XORed with key char 2 mod 2 = 0,
        // which is 'k'.
        val masked = ByteMasker.xor("hello".toByteArray(), "ky")
        assertEquals('l'.code xor 'k'.code, masked[2].toInt())
        // XORing with the same key a second time restores the original bytes.
        assertArrayEquals("hello".toByteArray(), ByteMasker.xor(masked, "ky"))
        assertThrows(StringIndexOutOfBoundsException::class.java) { ByteMasker.xor(byteArrayOf(1), "") }
    }

    @Test fun spansMarkTheFirstMatchAndAnUnparsableColourHasNoFallback() {
        val text = SpannableStringBuilder("ab ab")
        // Both patterns appear twice, yet the size span covers only the first "ab" (0..2) and the
        // colour span only the first "b" (1..2).
        applySizeSpan(text, "ab", 18)
        applyColorSpan(text, "b", "#FF0000")
        val size = text.getSpans(0, text.length, AbsoluteSizeSpan::class.java).single()
        assertEquals(listOf(0, 2, 18), listOf(text.getSpanStart(size), text.getSpanEnd(size), size.size))
        val colour = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals(listOf(1, 2, Color.RED), listOf(text.getSpanStart(colour), text.getSpanEnd(colour), colour.foregroundColor))
        assertEquals(0, copyWithoutSpans(text).getSpans(0, text.length, Any::class.java).size)
        // The fallback colour is a hidden "", on which Color.parseColor fails as well.
        assertThrows(StringIndexOutOfBoundsException::class.java) { applyColorSpan(text, "a", "not a colour") }
    }

    @Test fun progressionsStepToTheLastValueThenStop() {
        // 'a' to 'e' in steps of 2 yields a, c, e; a start already past the end, with a positive
        // step, yields nothing.
        assertEquals(listOf('a', 'c', 'e'), CharProgressionIterator('a', 'e', 2).asSequence().toList())
        assertFalse(CharProgressionIterator('b', 'a', 1).hasNext())
        // Counting down from 10 by -3 lands on 4 exactly; after that, nextLong throws.
        val longs = LongProgressionIterator(10, 4, -3)
        assertEquals(listOf(10L, 7L, 4L), longs.asSequence().toList())
        assertThrows(NoSuchElementException::class.java) { longs.nextLong() }
        // a step that passes over last stops at the last value it reaches
        assertEquals(listOf(0L, 2L, 4L), LongProgressionIterator(0, 5, 2).asSequence().take(10).toList())
    }

    @Test fun aQuarterTurnSwapsTheSidesAndRotatesAboutTheCentre() {
        // A 100×50 bitmap; before any rotation its matrix is the identity.
        val rotated = RotatableBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888))
        assertTrue(rotated.getRotationMatrix().isIdentity)
        rotated.rotation = 90
        assertEquals(listOf(50, 100), listOf(rotated.displayWidth, rotated.displayHeight))
        val corner = floatArrayOf(0f, 0f)
        rotated.getRotationMatrix().mapPoints(corner)
        // Turning (0,0) by 90° about the bitmap centre (50,25) gives (75,-25), and moving that
        // centre to the new centre (25,50) gives (50,0).
        assertArrayEquals(floatArrayOf(50f, 0f), corner, 0.01f)
    }
}
