package unnamed

import android.util.Log

/**
 * STAND-IN for the maker's report channel (a message to the team, with the people to notify): there is none here,
 * so each report is written to the log under the tag "ReportSender".
 */
object ReportSender {
    fun send(message: String, notify: Array<String>, notifyAll: Boolean) {
        Log.w("ReportSender", message + (if (notifyAll) " @all" else notify.joinToString("") { " @$it" }))
    }
}
