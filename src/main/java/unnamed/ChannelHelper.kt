package unnamed

import android.content.Context
import com.quavafen.stepaward.base.utils.ChannelUtils

/** The channel the app is packaged for, raw and by name: both are ChannelUtils'. */
object ChannelHelper {
    @JvmStatic
    fun getChannel(context: Context): String = ChannelUtils.getChannelName(context)

    @JvmStatic
    fun getChannelName(context: Context): String = getChannel(context)

    fun getRawChannel(context: Context): String = getChannel(context)
}

/** The channel of the campaign that brought the user; nothing in the app sets one. */
object ActivityChannelHelper {
    @JvmStatic
    fun getActivityChannel(): String = ""
}
