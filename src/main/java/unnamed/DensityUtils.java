/*
 * Converts a density-independent length to whole pixels using the display density, rounding half
 * up.
 */
package unnamed;

import android.content.Context;

public final class DensityUtils {

    public static int dpToPx(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
