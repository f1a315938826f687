/*
 * Contract for driving a pull-to-refresh layout. Its setters return the controller so calls can be
 * chained, and it also gives access to the content overlay builder and a spinner animator that
 * runs toward an offset.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshController {
    RefreshController setState(@NonNull RefreshState state);
    RefreshController setHeaderHeight(int height);
    RefreshController setRefreshHeader(@NonNull RefreshIndicator header, int height);
    @NonNull
    OverlayBuilder getRefreshContent();
    ValueAnimator animateSpinner(int offset);
    RefreshController setRefreshFooter(@NonNull RefreshIndicator footer, boolean fixedContent);
    RefreshController finishRefresh(int thread,boolean delay);
    RefreshController setEnableRefresh(boolean enabled);
    RefreshController resetNoMoreData();
}
