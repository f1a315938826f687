package unnamed

import com.quavafen.stepaward.module.lauch.LaunchActivity

/**
 * What widgets and other outside entries need of the app: its navigator knows the page that starts the app.
 */
class AppContainer private constructor() {
    private val navigator = Navigator()

    fun navigator(): Navigator = navigator

    class Navigator {
        fun launchActivity(): Class<*> = LaunchActivity::class.java
    }

    companion object {
        private val INSTANCE = AppContainer()

        @JvmStatic
        fun instance(): AppContainer = INSTANCE
    }
}
