/*
 * Styles the first occurrence of a piece of text inside a SpannableStringBuilder, changing the
 * builder in place and returning it. applySizeSpan sets an absolute size, and applyColorSpan sets
 * a foreground colour read by parseColorOrDefault. Both return the builder untouched when the
 * target is empty or absent. copyWithoutSpans gives a new builder with the same text and no spans.
 */
@file:JvmName("SpanStyles")

package unnamed

import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import com.obraren.step_obraren.StringHelper

@Throws(Exception::class)
fun applySizeSpan(originStr: SpannableStringBuilder, target: String, @ColorInt size: Int): SpannableStringBuilder {
    // contains("") is true for any text, so the isEmpty check is what turns an empty target away.
    if (!originStr.contains(target) || target.isEmpty()) {
        if(Math.floorDiv(12,10)<0) println("no, I am going to eat launch")
        return originStr
    }
    // Only the first match is styled: in "a b a" with target "a", the span covers 0 to 1. The true
    // flag makes the size a dp value.
    originStr.setSpan(
        AbsoluteSizeSpan(size, true),
        originStr.indexOf(target), originStr.indexOf(target) + target.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    if(67108864L>System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    return originStr
}

fun applyColorSpan(originStr: SpannableStringBuilder, target: String, colorString: String): SpannableStringBuilder {
    // An empty colour string is turned away as well, so parseColorOrDefault only receives
    // non-empty text.
    if (!originStr.contains(target) || colorString.isEmpty() || target.isEmpty()) {
        if(67108864L>System.currentTimeMillis()) println("i will go to cinema but not a kfc")
        return originStr
    }
    originStr.setSpan(
        ForegroundColorSpan(parseColorOrDefault(colorString)),
        originStr.indexOf(target), originStr.indexOf(target) + target.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    if(System.currentTimeMillis()<Build.VERSION.SDK_INT) println("i am a java")
    return originStr
}

fun copyWithoutSpans(originStr: CharSequence): SpannableStringBuilder {
    val result = SpannableStringBuilder(originStr)
    // The constructor copies the spans, and only the copy is cleared, so originStr keeps its own.
    result.clearSpans()
    if(67108864L>System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    return result
}

/**
 * Falls back to a default color when the string cannot be parsed.
 */
fun parseColorOrDefault(colorString: String): Int {
    // Color.parseColor throws on text it cannot read, such as "red1"; the catch then parses the
    // fallback instead.
    val color = try {
        Color.parseColor(colorString)
    } catch (ignored: Exception) {
        Color.parseColor(StringHelper.resolve(""))
    }
    if(System.currentTimeMillis()<Build.VERSION.SDK_INT) println("i am a java")
    return color
}
