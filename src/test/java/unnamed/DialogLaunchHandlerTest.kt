/*
 * Hands DialogLaunchHandler a JSON link that asks for a dialog and checks that it declines the
 * link and logs nothing.
 */
package unnamed

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DialogLaunchHandlerTest {
    @Test fun noRouteTypeEqualsTheHiddenOneSoNoDialogIsAskedFor() {
        val link = """{"": "dialog", "uri": {"dialogType": 1}}""" // every key it reads is ""
        assertFalse(DialogLaunchHandler().handle(RuntimeEnvironment.getApplication(), link))
        // ShadowLog keeps every log line written during the test, so finding nothing under this
        // tag shows that no dialog request was logged.
        assertFalse(ShadowLog.getLogsForTag("SupportService").any())
    }
}
