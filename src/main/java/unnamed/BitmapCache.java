package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

/** A memory cache of bitmaps by key. */
public interface BitmapCache {
    Bitmap get(String key);

    Collection<String> keys();

    boolean put(String key, Bitmap bitmap);

    Bitmap remove(String key);
}
