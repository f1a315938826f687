/*
 * Single-method callback that is handed a non-null OverlayBuilder through onResult.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultListener {
    void onResult(@NonNull OverlayBuilder control);
}
