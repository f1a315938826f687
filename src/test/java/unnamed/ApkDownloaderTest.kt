package unnamed

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper.getMainLooper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ApkDownloaderTest {
    /** The downloader is a process-wide singleton; each test starts with a fresh one. */
    @Before fun fresh() = ApkDownloader::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @Test fun aDownloadGetsNoDownloadManagerAndTheCompleteBroadcastIsPassedOver() {
        val app = RuntimeEnvironment.getApplication()
        val receivers = shadowOf(app).registeredReceivers.size
        ApkDownloader.getInstance(app).download("com.example.game", "http://127.0.0.1/game.apk", "com.example.game", true)
        // the request runs on its own thread; getSystemService(StringHelper.resolve("")) is null, so it fails and
        // posts a toast of the package name to the main thread
        for (i in 0 until 100) { shadowOf(getMainLooper()).idle(); if (ShadowToast.getLatestToast() != null) break; Thread.sleep(20) }
        assertEquals("com.example.game", ShadowToast.getTextOfLatestToast())
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)
        // the receivers listen for the hidden action "": the system's broadcast passes them by (they
        // would let go of the downloader when it is done)
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L))
        shadowOf(getMainLooper()).idle()
        assertEquals(receivers + 2, shadowOf(app).registeredReceivers.size)
    }
}
