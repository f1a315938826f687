/*
 * Opens OnlineCustomerServiceWebViewActivity from an intent with the URL under
 * CommonWebViewActivity.KEY_URL and checks that its WebView loads that URL. Then it checks the
 * file chooser round trip: the page's file request starts an ACTION_GET_CONTENT activity for a
 * result, and the chosen URI returns to the page's callback. A second test opens the intent that
 * launch() builds.
 */
package com.quavafen.stepaward.business.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import com.xm.ark.adcore.web.CommonWebViewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnlineCustomerServiceWebViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "http://localhost/service"

    private fun open(intent: Intent) = Robolectric.buildActivity(OnlineCustomerServiceWebViewActivity::class.java, intent).setup().get()
    /**
     * The WebView must be the first child of the content view; any other layout makes the cast
     * fail.
     */
    private fun webView(page: Activity) = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView

    @Test fun opensTheUrlItIsGivenAndHandsTheChosenFileToThePage() {
        val page = open(Intent(app, OnlineCustomerServiceWebViewActivity::class.java).putExtra(CommonWebViewActivity.KEY_URL, url))
        val web = shadowOf(webView(page))
        assertEquals(url, web.lastLoadedUrl)

        var chosen: Array<Uri>? = null
        // The lambda plays the page's side and keeps the URIs it is handed; the chooser parameters
        // are null.
        web.webChromeClient.onShowFileChooser(webView(page), { chosen = it }, null)
        val chooser = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        val file = Uri.parse("content://files/1")
        // Returning RESULT_OK with the URI as data hands the page an array that holds only that
        // URI.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), chosen)
    }

    /** launch() puts the URL and then the title under the same hidden key "" (l.20-21): the page opens blank. */
    @Test fun launchOpensABlankPage() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        OnlineCustomerServiceWebViewActivity.launch(caller, url)
        // The intent that launch() started is opened as it is, and no URL gets loaded.
        val page = open(shadowOf(caller).nextStartedActivity)
        assertNull(shadowOf(webView(page)).lastLoadedUrl)
    }
}
