package unnamed

import android.content.Context

/**
 * The channel the app is packaged for, raw and by name. This build carries no channel, so both are the default
 * channel "" (what com.quavafen.stepaward.base.utils.ChannelUtils finds in an APK without one).
 */
object ChannelHelper {
    @JvmStatic
    fun getChannel(context: Context): String = ""

    @JvmStatic
    fun getChannelName(context: Context): String = getChannel(context)

    fun getRawChannel(context: Context): String = getChannel(context)
}

/** The channel of the campaign that brought the user; nothing in this build sets one. */
object ActivityChannelHelper {
    @JvmStatic
    fun getActivityChannel(): String = ""
}
