package ad

import android.view.ViewGroup

/**
 * Stand-in for the splash-ad network, which is not served here. It has no ad to give: every request fails, after the
 * request's round trip (the next turn of the main loop), so the splash page closes at once.
 */
class SplashAd(private val container: ViewGroup) {

    /** Shows a splash ad in the container: [onLoad] when one loaded, [onFail] when none, [onClose] when it is over. */
    fun load(onLoad: Function0<*>, onFail: Function0<*>, onClose: Function0<*>) {
        container.post { onFail.invoke() }
    }
}
