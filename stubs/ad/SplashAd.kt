package ad

import android.view.ViewGroup
import unnamed.ErrorCallback

/**
 * Stand-in for the splash-ad network, which is not served here. It has no ad to give: every request fails, after the
 * request's round trip (the next turn of the main loop), so the splash page closes at once.
 */
class SplashAd(private val container: ViewGroup) {

    /** Shows a splash ad in the container: [onLoad] when one loaded, [onFail] when none, [onClose] when it is over. */
    fun load(onLoad: ErrorCallback<*>, onFail: ErrorCallback<*>, onClose: ErrorCallback<*>) {
        container.post { onFail.invoke() }
    }
}
