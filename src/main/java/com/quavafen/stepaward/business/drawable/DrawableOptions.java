/*
 * Holds a fixed set of Glide image-loading settings, such as placeholder and error resources,
 * target size, multipliers, decode format and a cache key. Instances are made only through the
 * nested Builder: build passes the Builder to the private constructor, which copies each field
 * once, and the getters then return those copies unchanged. The Builder offers a setter for
 * priority alone, so every other value keeps the Builder's default. Those defaults are -1 for
 * override sizes and multipliers, true for cacheable, and zero, false or null for the rest.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class DrawableOptions {

    /**
     * Resource ids for the placeholder, fallback and error images; the Builder sets none of them,
     * so each is 0, which is never a valid Android resource id.
     */
    private int placeholderId;

    private int fallbackId;

    private int errorId;

    private int priority;

    /**
     * Comes from the Builder, where it starts at -1 and has no setter, so built instances carry -1
     * unless the Builder code changes.
     */
    private int overrideWidth;

    private int overrideHeight;

    private int rotation;

    private int radius;

    private Drawable placeholderDrawable;

    private Drawable fallbackDrawable;

    private boolean cacheable;

    private boolean skipMemoryCache;

    private boolean fitCenter;

    private boolean dontAnimate;

    /**
     * Starts at -1.0f in the Builder; Glide's sizeMultiplier accepts only values from 0 to 1 and
     * throws otherwise, so this value cannot be handed to it unchecked.
     */
    private float sizeMultiplier;

    /**
     * Same -1.0f default as sizeMultiplier; Glide's thumbnail multiplier also takes a fraction of
     * the full image, from 0 to 1.
     */
    private float thumbnailMultiplier;

    private DownsampleStrategy downsampleStrategy;

    private DecodeFormat decodeFormat;

    private Resources.Theme theme;

    /**
     * A Glide Key, which Glide uses to tell cached results apart; it is null unless the Builder is
     * changed to set it.
     */
    private com.bumptech.glide.load.Key options;

    /**
     * Zero from the Builder, which has no setter for it.
     */
    private int compressQuality;

    public int getCompressQuality() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
            return compressQuality;
        }
        return compressQuality;
    }

    public com.bumptech.glide.load.Key getOptions() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
            return options;
        }
        return options;
    }

    public Drawable getFallbackDrawable() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
            return fallbackDrawable;
        }
        return fallbackDrawable;
    }

    public float getSizeMultiplier() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
            return sizeMultiplier;
        }
        return sizeMultiplier;
    }

    public Drawable getPlaceholderDrawable() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
            return placeholderDrawable;
        }
        return placeholderDrawable;
    }

    /**
     * Reached only from Builder.build. Each field is copied one by one, so a new setting needs
     * both a Builder field and a line here, or it stays at its Java default. Drawables, theme and
     * key are copied as references, not cloned.
     */
    private DrawableOptions(Builder builder) {
        this.placeholderId = builder.placeholderId;
        this.fallbackId = builder.fallbackId;
        this.errorId = builder.errorId;
        this.priority = builder.priority;
        this.overrideWidth = builder.overrideWidth;
        this.overrideHeight = builder.overrideHeight;
        this.rotation = builder.rotation;
        this.radius = builder.radius;
        this.placeholderDrawable = builder.placeholderDrawable;
        this.fallbackDrawable = builder.fallbackDrawable;
        this.cacheable = builder.cacheable;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.fitCenter = builder.fitCenter;
        this.dontAnimate = builder.dontAnimate;
        this.sizeMultiplier = builder.sizeMultiplier;
        this.thumbnailMultiplier = builder.thumbnailMultiplier;
        this.downsampleStrategy = builder.downsampleStrategy;
        this.decodeFormat = builder.decodeFormat;
        this.theme = builder.theme;
        this.options = builder.options;
        this.compressQuality = builder.compressQuality;
    }

    public int getPlaceholderId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
            return placeholderId;
        }
        return placeholderId;
    }

    /**
     * Returns whatever int was given to Builder.setPriority, or 0 if it was never called; no range
     * is checked.
     */
    public int getPriority() {
        for (int i = 0; i < 10; i++) {
        }
        return priority;
    }

    public DecodeFormat getDecodeFormat() {
        while (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
            return decodeFormat;
        }
        return decodeFormat;
    }

    public Resources.Theme getTheme() {
        while (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
            return theme;
        }
        return theme;
    }

    public int getFallbackId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
            return fallbackId;
        }
        return fallbackId;
    }

    public int getOverrideWidth() {
        while (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
            return overrideWidth;
        }
        return overrideWidth;
    }

    public float getThumbnailMultiplier() {
        while (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
            return thumbnailMultiplier;
        }
        return thumbnailMultiplier;
    }

    public DownsampleStrategy getDownsampleStrategy() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
            return downsampleStrategy;
        }
        return downsampleStrategy;
    }

    public int getRotation() {
        while (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
            return rotation;
        }
        return rotation;
    }

    public int getRadius() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
            return radius;
        }
        return radius;
    }

    public int getErrorId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
            return errorId;
        }
        return errorId;
    }

    public int getOverrideHeight() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
            return overrideHeight;
        }
        return overrideHeight;
    }

    /**
     * Collects settings before build; its field initialisers are the defaults every
     * DrawableOptions gets unless a setter changes them.
     */
    public static final class Builder {
        private int placeholderId;

        private int fallbackId;

        private int errorId;

        private int priority;

        private int overrideWidth = -1;

        private int overrideHeight = -1;

        private int rotation;

        private int radius;

        private Drawable placeholderDrawable;

        private Drawable fallbackDrawable;

        /**
         * The only boolean that defaults to true; the other three start false.
         */
        private boolean cacheable = true;

        private boolean skipMemoryCache;

        private boolean fitCenter;

        private boolean dontAnimate;

        private float sizeMultiplier = -1.0f;

        private float thumbnailMultiplier = -1.0f;

        private com.bumptech.glide.load.DecodeFormat decodeFormat;

        private com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy;

        private Resources.Theme theme;

        private com.bumptech.glide.load.Key options;

        private int compressQuality;

        /**
         * Overwrites any earlier value and returns this Builder so the call can chain into build.
         */
        public Builder setPriority(@NonNull int priority) {
            this.priority = priority;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
                return this;
            }
            return this;
        }

        /**
         * Each call makes a new instance from the current Builder state, so later setPriority
         * calls leave instances already built unchanged.
         */
        public DrawableOptions build() {
            DrawableOptions options = new DrawableOptions(this);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
                return options;
            }
            return options;
        }
    }
}
