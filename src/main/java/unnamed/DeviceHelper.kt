package unnamed

import android.content.Context
import android.os.Build

/** The device, as the about page names it. */
object DeviceHelper {
    @JvmStatic
    fun getDeviceName(context: Context): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
