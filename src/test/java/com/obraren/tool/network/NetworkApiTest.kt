/*
 * Runs NetworkApi's POST and GET builders against a local BackendServer, whose base URL is stored
 * in prefs before NetworkApi.init. send turns the callback into a string by idling the main
 * looper. ids reads the encrypted page the server returns: it decrypts with the public key,
 * URL-decodes, parses and takes each record's id. The tests cover paging through POST, paging
 * through GET and a server error reaching onFailure.
 */
package com.obraren.tool.network

import android.os.Looper.getMainLooper
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.obraren.tool.network.request.RequestBuilder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.PrefsUtils
import com.xm.ark.encode.EncodeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class NetworkApiTest {
    /**
     * Path of the song list, which the URL builders append to the stored base URL.
     */
    private val list = "tool-activity-service/api/lazyWallPaper/new/list"
    private lateinit var server: BackendServer

    @Before fun startServer() {
        server = BackendServer.start()
        // Points the URL helpers at this test's server.
        PrefsUtils.putString(UrlHelper.KEY_BASE_URL, server.baseUrl())
        NetworkApi.init(RuntimeEnvironment.getApplication())
    }

    @After fun stopServer() = server.stop()

    /** Runs the call, idling the main looper (where Volley delivers) until the IResponse hears back: "ok <data>" or "<code> <msg>". */
    private fun send(call: (IResponse<String>) -> Unit): String {
        var result: String? = null
        call(object : IResponse<String> {
            override fun onSuccess(data: String?) { result = "ok $data" }
            override fun onFailure(code: String?, msg: String?) { result = "$code $msg" }
        })
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 s; if no answer came, result!! throws.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    private fun songs(builder: RequestBuilder, pageNum: Int, pageSize: Int) =
        builder.addParam("categoryId", 100).addParam("pageNum", pageNum).addParam("pageSize", pageSize)

    /** The decrypted page's record ids. */
    private fun ids(answer: String): List<Int> {
        // Order matters: the body is decrypted first, then URL-decoded, and only then parsed as
        // JSON.
        val page = JSON.parseObject(URLDecoder.decode(EncodeUtils.decryptByPublic(answer.removePrefix("ok "))))
        return page.getJSONArray("records").map { (it as JSONObject).getIntValue("id") }
    }

    @Test fun postPagesTheSongListDecrypted() {
        // Page 1 of size 30 holds ids 1 to 30.
        assertEquals((1..30).toList(), ids(send { songs(NetworkApi.post(UrlHelper.buildUrl(list)), 1, 30).enqueue(it) }))
    }

    @Test fun getSendsItsParamsInTheQuery() {
        // GET with page 2 of size 20 skips ids 1 to 20 and returns the remaining 21 to 30. It also
        // goes through UrlBuilder and execute, where the POST test uses UrlHelper and enqueue.
        assertEquals((21..30).toList(), ids(send { songs(NetworkApi.get(UrlBuilder.buildUrl(list)), 2, 20).execute(it) }))
    }

    @Test fun serverErrorReachesOnFailure() {
        // The server rejects pageNum 0, and its code 400 and message reach onFailure.
        assertEquals("400 pageNum must be a positive number",
            send { songs(NetworkApi.post(UrlHelper.buildUrl(list)), 0, 30).execute(it) })
    }
}
