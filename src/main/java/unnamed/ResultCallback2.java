package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback2 {
    void onResult(@NonNull OverlayBuilder overlayBuilder);
}
