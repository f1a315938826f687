package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings

/** The device, as the about page names it. */
object DeviceHelper {
    @JvmStatic
    fun getDeviceName(context: Context): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getDeviceId(context: Context): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
