package unnamed

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Looked up through ARouter; hears when the app's activities come to the front and leave it, so that a splash page
 * shows when the app comes back from the background.
 */
interface HotStartProvider : IProvider {
    fun onActivityEnter(activity: Activity)
    fun onActivityLeave(activity: Activity)
    fun setActivityState(mClassName: String, isNormal: Boolean)
}
