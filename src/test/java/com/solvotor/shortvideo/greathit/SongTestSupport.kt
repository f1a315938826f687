package com.solvotor.shortvideo.greathit

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.LinearLayout
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.obraren.tool.network.UrlHelper
import com.obraren.tool.utils.PrefsUtils
import com.quavafen.stepaward.module.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.MusicPlayer
import java.time.Duration

/** The song pages' test setting: an empty store, the replacement backend, and song clips that the shadow player knows. */
open class SongTestSupport {
    lateinit var server: BackendServer

    open fun start() {
        SPUtils.getInstance().clear(true)
        server = BackendServer.start()
        PrefsUtils.putString(UrlHelper.KEY_BASE_URL, server.baseUrl())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    open fun stop() {
        MusicPlayer.release()
        server.stop()
    }

    /** Idles the main looper (where Volley and LiveData deliver) until [done], for at most 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** Runs what is due now, then what falls due in the next [millis]. */
    fun later(millis: Long) = shadowOf(getMainLooper()).run { idle(); idleFor(Duration.ofMillis(millis)) }

    /** The main page, as the launch opens it. */
    fun openMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /** Taps the main page's tab [i] (0 quiz, 1 practise, 2 mine) and gives the page its time to show. */
    fun ActivityController<MainActivity>.tab(i: Int): MainActivity {
        get().findViewById<LinearLayout>(com.quavafen.stepaward.R.id.main_tabs).getChildAt(i).performClick()
        later(100)
        return get()
    }

    fun View.text(id: Int) = findViewById<android.widget.TextView>(id).text.toString()
}
