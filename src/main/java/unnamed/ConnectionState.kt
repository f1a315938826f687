package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.blankj.utilcode.util.Utils

/**
 * The state of the device's network: connected at all, and whether the connection is metered (mobile data).
 */
object ConnectionState {
    private fun manager() = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @JvmStatic
    fun isOnline(): Boolean = manager().activeNetworkInfo?.isConnected == true

    @JvmStatic
    fun isMetered(): Boolean = manager().isActiveNetworkMetered
}
