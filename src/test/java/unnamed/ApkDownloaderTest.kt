package unnamed

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ApkDownloaderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    /** The downloader is a process-wide singleton; each test starts with a fresh one. */
    @Before fun fresh() = ApkDownloader::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    private fun field(downloader: ApkDownloader, name: String) =
        ApkDownloader::class.java.getDeclaredField(name).apply { isAccessible = true }.get(downloader)

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The download service's name is hidden (ApkDownloader.java:148), so no download starts and the user sees the
     * failure toast: the package name and a hidden text. The receivers listen for the hidden action "" (l.132), so the
     * system's download-complete broadcast does not reach them.
     */
    @Test fun hiddenNamesStopTheDownloadAndItsCompletion() {
        val downloader = ApkDownloader.getInstance(app)
        downloader.download("com.demo", "http://localhost/demo.apk", "com.demo", true)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("com.demo", ShadowToast.getTextOfLatestToast())
        assertEquals(0, downloads.requestCount)
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L))
        shadowOf(getMainLooper()).idle()
        assertSame(downloader, ApkDownloader.getInstance(app))
    }

    /** With the service the hidden name stands for, the download goes to DownloadManager as the package's apk and stays pending. */
    @Test fun downloadGoesToDownloadManager() {
        val downloader = ApkDownloader.getInstance(app)
        ApkDownloader::class.java.getDeclaredField("downloadManager").apply { isAccessible = true }.set(downloader, app.getSystemService(Context.DOWNLOAD_SERVICE))
        downloader.download("com.demo", "http://localhost/demo.apk", "com.demo", false)
        val pending = field(downloader, "pendingNames") as List<*>
        waitFor { pending.isNotEmpty() }
        assertEquals(listOf("com.demo"), pending)
        val id = (field(downloader, "idToName") as Map<*, *>).keys.single() as Long
        assertEquals("http://localhost/demo.apk", shadowOf(downloads.getRequest(id)).uri.toString())
    }
}
