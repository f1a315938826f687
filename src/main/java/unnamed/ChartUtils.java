package unnamed;

import android.content.res.Resources;

/** Chart measures. */
public final class ChartUtils {

    /** dp to pixels on this screen. */
    public static float toPixels(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
