/*
 * Follows the launch flow step by step. If setup throws, it prints the deepest cause and stops; if
 * no dialog appears, it prints the channel and stops. Otherwise it agrees, builds each newly
 * started activity by class name, and cycles the main activity through stop and restart to reach
 * the hot-start splash. Each screen goes through show, which prints its visible texts and draws it
 * only when it has a size.
 */
package com.quavafen.stepaward

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavafen.stepaward.module.lauch.LaunchActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ChannelManager
import java.io.File

/**
 * The start command (see README): launches the app as its launcher would, goes through the launch flow as far as it
 * leads, prints what each screen shows and saves a screenshot of each under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun start() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, launcher)
        // The failure is caught so the launch screen is still printed before the reason.
        val error = runCatching { launch.setup() }.exceptionOrNull()
        show("1-launch", launch.get().window.decorView)
        if (error != null) {
            // Reports the deepest cause with its first frame in a class whose name starts with
            // "com."; first throws if there is no such frame.
            val cause = generateSequence(error) { it.cause }.last()
            println("The start stops here: $cause\n    at ${cause.stackTrace.first { it.className.startsWith("com.") }}")
            return
        }
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog == null) {
            println("The start stops here: no privacy dialog for the channel \"${ChannelManager.getInstance().channel}\"")
            return
        }
        show("2-privacy-dialog", dialog.window!!.decorView)
        // The agree click must come before the idle, which runs the posted work that starts the
        // next activity.
        dialog.findViewById<View>(R.id.agree).performClick()
        shadowOf(getMainLooper()).idle()
        // The launch activity is torn down before the next one is built from the recorded intent.
        launch.pause().stop().destroy()
        // nextStartedActivity removes the intent it returns, so each call reads the next one. The
        // class is loaded by name and must extend Activity.
        val main = open(shadowOf(app).nextStartedActivity.component!!.className, "3-main")
        // Stopping and restarting the main activity stands for leaving the app and coming back,
        // which starts the splash read next.
        main.pause().stop()
        main.restart().resume()
        open(shadowOf(app).nextStartedActivity.component!!.className, "4-splash-on-hot-start").get().let {
            shadowOf(getMainLooper()).idle()
            // Shows whether the splash page finished itself once pending work ran.
            println("splash page closed: ${it.isFinishing}")
        }
    }

    private fun open(className: String, name: String) =
        Robolectric.buildActivity(Class.forName(className).asSubclass(Activity::class.java)).setup()
            .also { show(name, it.get().window.decorView) }

    private fun show(name: String, root: View) {
        println("== $name: " + texts(root).joinToString(" | ") { "\"$it\"" })
        // A zero width means the view was never laid out. createBitmap would throw, so only the
        // texts are printed.
        if (root.width == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start").mkdirs()
        File("target/start/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        // Invisible or gone subtrees add nothing. TextView subclasses such as buttons count too,
        // and children are read depth-first in order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
