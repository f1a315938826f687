package unnamed

/**
 * The channel the app was packed for (see ChannelManager).
 */
object ChannelInfo {
    @JvmStatic
    fun channel(): String = ChannelManager.getInstance().channel
}
