package com.solvotor.shortvideo.greathit

import android.os.Looper.getMainLooper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.UrlHelper
import com.obraren.tool.utils.PrefsUtils
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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
        NetworkApi.init(RuntimeEnvironment.getApplication())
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

    fun <F : Fragment> host(fragment: F): F {
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }
}
