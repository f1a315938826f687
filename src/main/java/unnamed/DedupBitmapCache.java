/*
 * Wraps another BitmapCache and forwards every call to it. The one exception is put, which first
 * evicts one stored key that the supplied comparator treats as equal to the new key. As a result,
 * keys that differ as strings but compare equal end up sharing one entry.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

public class DedupBitmapCache implements BitmapCache {

    private final BitmapCache delegate;
    private final Comparator<String> keyComparator;

    public DedupBitmapCache(BitmapCache delegate, Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        // Holding the delegate's lock makes the scan and removal atomic against other code locking
        // the same object; the put below runs after the lock is released.
        synchronized (delegate) {
            String toFree = null;
            // The scan stops at the first match, so when several stored keys compare equal only
            // one is removed; removal waits until after the loop rather than happening during
            // iteration.
            for (String k : delegate.keys()) {
                if (keyComparator.compare(key, k) == 0) {
                    toFree = k;
                    break;
                }
            }
            if (toFree != null) {
                delegate.remove(toFree);
            }
        }
        return delegate.put(key, bitmap);
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }
}
