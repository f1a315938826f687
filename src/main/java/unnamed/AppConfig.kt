/*
 * Holds preference key strings, each resolved once through StringHelper when the object
 * initializes. The cachedValue getter returns the value resolved at that time rather than
 * resolving it again.
 */
package unnamed

import android.os.Build
import com.obraren.step_obraren.StringHelper

object AppConfig {
    @JvmField
    val keyOpenId: String = StringHelper.resolve("")

    @JvmField
    val keyUserName: String = StringHelper.resolve("")

    @JvmField
    val keyToken: String = StringHelper.resolve("")
    @JvmField
    val keyNickname: String = StringHelper.resolve("")

    @JvmStatic
    val cachedValue: String =
        StringHelper.resolve("")
        get() {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return field
        }
}
