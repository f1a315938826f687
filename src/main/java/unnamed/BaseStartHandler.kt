package unnamed

/**
 * The app's start: asks for privacy consent unless it was given before, remembers it, and reports it.
 */
abstract class BaseStartHandler {

    abstract fun loadAd()

    abstract fun onPrivacyResult(agree: Boolean)

    abstract fun isPrivacyAccepted(): Boolean

    abstract fun showBusinessPrivacyDialog(callback: PrivacyCallback?)

    fun start() {
        if (isPrivacyAccepted()) {
            loadAd()
            onPrivacyResult(true)
            return
        }
        showBusinessPrivacyDialog(PrivacyCallback { agree ->
            if (agree) {
                ServiceManager.getInstance().getPrivacyService().setAgreed(true)
                loadAd()
            }
            onPrivacyResult(agree)
        })
    }
}
