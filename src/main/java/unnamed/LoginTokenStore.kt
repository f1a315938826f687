package unnamed

import com.obraren.tool.utils.PrefsUtils

/**
 * Keeps the logged-in session: its token and the user it belongs to.
 */
object LoginTokenStore {
    const val KEY_TOKEN = "login_token"
    const val KEY_USER_NAME = "login_user_name"
    const val KEY_OPEN_ID = "login_open_id"

    fun save(token: String, userName: String?, openId: String?) {
        PrefsUtils.putString(KEY_TOKEN, token)
        PrefsUtils.putString(KEY_USER_NAME, userName)
        PrefsUtils.putString(KEY_OPEN_ID, openId)
    }
}
