package unnamed

import android.content.res.Resources
import android.util.TypedValue

/** A size given in dp, as text ("12"), in pixels. */
fun parseSize(size: String): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), Resources.getSystem().displayMetrics)
