package unnamed

import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DialogLaunchHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The route type's key and the value it must equal are both hidden (DialogLaunchHandler.java:19-21): a route type
     * must be non-empty and equal "", so every link is refused and no general dialog is launched. Bad JSON is refused too.
     */
    @Test fun everyAppLinkIsRefused() {
        val handler: AppLinkHandler = DialogLaunchHandler()
        val uri = JSONObject().put("dialogType", 1).put("dialogDesc", "d")
        assertFalse(handler.handle(app, JSONObject().put("", "dialog").put("uri", uri).toString()))
        assertFalse(handler.handle(app, JSONObject().put("routeType", "dialog").put("", uri).toString()))
        assertFalse(handler.handle(app, "not json"))
    }
}
