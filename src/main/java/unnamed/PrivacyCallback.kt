package unnamed

/**
 * Hears the user's answer to a privacy dialog: true when the user agrees.
 */
fun interface PrivacyCallback {
    fun onResult(agree: Boolean)
}
