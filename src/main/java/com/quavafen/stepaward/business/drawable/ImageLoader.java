/*
 * Builds Glide requests that load a URL into an ImageView as a still drawable or as a GIF, or that
 * run a request with no view at all. loadImage and preload turn a DrawableOptions into one
 * RequestOptions through applyOptions. That method turns integer codes into Glide values through
 * toPriority and toCacheStrategy. loadGif builds its own RequestOptions and reads only the
 * compress-quality code from the options. load, loadImageWithOptions and loadGifWithOptions
 * forward to loadImage or loadGif with a null holder. Every method is static, and no state is kept
 * between calls.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 基于 Glide 包装的图片加载工具，用于统一处理项目内图片的展示与预加载。
 * <p>
 * 将占位符、缓存策略、优先级等配置集中在此处处理。
 */
public class ImageLoader {

    /**
     * When options is null, applyOptions changes nothing, so the request runs with Glide's
     * defaults.
     */
    public static void loadImage(Context context, ImageView imageView, String url, DrawableOptions options, EmptyDrawableHolder holder) {
        // Glide.with(context) ties the request to the lifecycle of the given context.
        RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context)
                .load(url);
        // Options must be applied before into(), because into() starts the request with whatever
        // the builder holds at that moment.
        applyOptions(requestBuilder, options);

        // The RequestListener passed to o0O00 returns false from both callbacks, so Glide still
        // shows the loaded image, or the error result, on the view itself.
        requestBuilder.o0O00(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (holder != null) throw null;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
        }).into(imageView);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Unlike loadImage, this does not go through applyOptions, so any option other than the
     * compress-quality code has no effect on a GIF.
     */
    public static void loadGif(Context context, ImageView imageView, String url, DrawableOptions options, EmptyDrawableHolder holder) {
        // asGif() must come before load() so that the request decodes into a GifDrawable, and a
        // source that cannot be decoded as a GIF ends in onLoadFailed.
        RequestBuilder<GifDrawable> requestBuilder = com.bumptech.glide.Glide.with(context)
                .asGif()
                .load(url);

        // Every GIF request gets HIGH priority and the DiskCacheStrategy.oooOoo constant, whatever
        // the options say.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.oooOoo);
        // 缩放方式同时作用于 ImageView 与请求选项
        if (options != null) {
            // Only codes 11 and 10 are handled here. Any other value, including 12, leaves both
            // the view's scale type and the request options untouched.
            if (options.getCompressQuality() == 11) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                requestOptions.o0O00000();
            } else if (options.getCompressQuality() == 10) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                requestOptions.o0O00OO();
            }
        }
        // requestOptions is applied after the listener is attached but before into(), so it still
        // takes effect on this request.
        requestBuilder.o0O00(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (holder != null) throw null;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;
            }

        }).apply(requestOptions)
                .into(imageView);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Builds the same request as loadImage, with the same applyOptions step but no listener and no
     * ImageView, and ends it with oO00o0 instead of into().
     */
    public static void preload(Context context, String url, DrawableOptions options) {
        RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context)
                .load(url);
        applyOptions(requestBuilder, options);
        requestBuilder.oO00o0();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Passing null options and a null holder means applyOptions adds nothing to the request.
     */
    public static void load(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url, null, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The builder is a raw RequestBuilder, so this one method serves requests of any resource
     * type. Each option has a value meaning "unset" (0, -1 or null), and an unset option leaves
     * Glide's default in place.
     */
    private static void applyOptions(RequestBuilder requestBuilder, DrawableOptions options) {
        if (options != null) {
            com.bumptech.glide.request.BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            // Both ids must be positive, or override is skipped. For example, placeholder id 0
            // with fallback id 5 sets nothing.
            if (options.getPlaceholderId() > 0 && options.getFallbackId() > 0) {
                requestOptions.override(options.getPlaceholderId(),
                        options.getFallbackId());
            }

            // The error id is read as a priority code. For example, an error id of 3 gives
            // Priority.HIGH, and 2 gives NORMAL.
            if (options.getErrorId() != 0) {
                requestOptions.priority(ImageLoader.toPriority(options.getErrorId()));
            }

            if (options.getPriority() != 0) {
                // Codes outside 5 to 9 make toCacheStrategy return null, so the disk cache
                // strategy is not set at all.
                if (toCacheStrategy(options.getPriority()) != null) {
                    requestOptions.diskCacheStrategy(toCacheStrategy(options.getPriority()));
                }
            }

            // Only -1 means "unset" here, so a width of 0 is still passed on.
            if (options.getOverrideWidth() != -1) {
                requestOptions.O0O00O0(options.getOverrideWidth());
            }

            if (options.getOverrideHeight() != -1) {
                requestOptions.o0000OoO(options.getOverrideHeight());
            }

            if (options.getRotation() != 0) {
                requestOptions.o0O00o(options.getRotation());
            }

            if (options.getPlaceholderDrawable() != null) {
                requestOptions.oo0OoOoo(options.getPlaceholderDrawable());
            }

            if (options.getRadius() != 0) {
                requestOptions.oo0ooOOO(options.getRadius());
            }

            if (options.getFallbackDrawable() != null) {
                requestOptions.oO0OOO0(options.getFallbackDrawable());
            }

            // -1 marks the thumbnail multiplier as unset, and any other value is passed straight
            // to sizeMultiplier.
            if (options.getThumbnailMultiplier() != -1) {
                requestOptions.sizeMultiplier(options.getThumbnailMultiplier());
            }

            if (options.getDownsampleStrategy() != null) {
                requestOptions.downsample(options.getDownsampleStrategy());
            }

            if (options.getDecodeFormat() != null) {
                requestOptions.format(options.getDecodeFormat());
            }

            if (options.getTheme() != null) {
                requestOptions.theme(options.getTheme());
            }

            if (options.getOptions() != null) {
                requestOptions.signature(options.getOptions());
            }

            // These are the same codes loadGif uses, plus 12 for oooOoo. Here the ImageView's
            // scale type is never changed.
            if (options.getCompressQuality() == 11) {
                requestOptions.o0O00000();
            } else if (options.getCompressQuality() == 10) {
                requestOptions.o0O00OO();
            } else if (options.getCompressQuality() == 12) {
                requestOptions.oooOoo();
            }
            // All collected settings are applied together in one call, after every field has been
            // checked.
            requestBuilder.apply(requestOptions);

            // This multiplier goes on the builder itself, after apply, rather than into
            // requestOptions.
            if (options.getSizeMultiplier() != -1) {
                requestBuilder.ooOOO0o0(options.getSizeMultiplier());
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Maps 1 to LOW, 3 to HIGH and 4 to IMMEDIATE. Every other code, including 2, falls through to
     * NORMAL.
     */
    private static Priority toPriority(int priority) {
        switch (priority) {
            case 1:
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return Priority.LOW;
            case 3:
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return Priority.HIGH;
            case 4:
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return Priority.IMMEDIATE;
            default:
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return Priority.NORMAL;
    }

    /**
     * Maps codes 5 to 9 to five DiskCacheStrategy constants, and returns null for any other code.
     * For example, 4 gives null, and the caller then skips setting a strategy.
     */
    private static DiskCacheStrategy toCacheStrategy(int cacheStrategyType) {
        switch (cacheStrategyType) {
            case 5:
                DiskCacheStrategy none = DiskCacheStrategy.oOOoOOoO;
                for (int index = 0; index < 10; index++) {
                }
                return none;
            case 6:
                DiskCacheStrategy resource = DiskCacheStrategy.oooOoo;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return resource;
            case 7:
                DiskCacheStrategy data = DiskCacheStrategy.oOOO0Ooo;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return data;
            case 8:
                DiskCacheStrategy all = DiskCacheStrategy.o0O00000;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return all;
            case 9:
                DiskCacheStrategy dataCacheOnly = DiskCacheStrategy.oOOo00oo;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return dataCacheOnly;
            default:
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }


    public static void loadImageWithOptions(Context context, ImageView imageView, String url, DrawableOptions options) {
        loadImage(context, imageView, url, options, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void loadGifWithOptions(Context context, ImageView imageView, String url, DrawableOptions options) {
        loadGif(context, imageView, url, options, null);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
