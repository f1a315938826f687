package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for BackgroundLibrary's DrawableCreator (com.noober.background, not served on Maven Central): only the
 * builder members the app calls, building a GradientDrawable. Radii come bottom-left, bottom-right, top-left,
 * top-right, as in the library.
 */
public class DrawableCreator {

    public static class Builder {
        private final GradientDrawable drawable = new GradientDrawable();
        private float strokeWidth;
        private int strokeColor;

        public Builder setCornersRadius(float bottomLeft, float bottomRight, float topLeft, float topRight) {
            drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft});
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            drawable.setColors(new int[]{startColor, endColor});
            return this;
        }

        public Builder setSolidColor(int solidColor) {
            drawable.setColor(solidColor);
            return this;
        }

        public Drawable build() {
            if (strokeWidth > 0) {
                drawable.setStroke((int) strokeWidth, strokeColor);
            }
            return drawable;
        }
    }
}
