package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class DrawableUtils {

    /**
     * A rounded rectangle of the given colour: filled, or only its outline of strokeWidth pixels.
     */
    public static Drawable createRoundDrawable(int radius, int color, boolean filled, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        if (filled) {
            drawable.setColor(color);
        } else {
            drawable.setStroke(strokeWidth, color);
        }
        return drawable;
    }
}
