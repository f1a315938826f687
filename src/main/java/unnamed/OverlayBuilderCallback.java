/*
 * Hands its implementer a non-null OverlayBuilder through onResult.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface OverlayBuilderCallback {
    void onResult(@NonNull OverlayBuilder overlayBuilder);
}
