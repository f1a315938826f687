package unnamed

import com.obraren.tool.auth.AuthCode

/**
 * STAND-IN for the maker's auth service: there is no account to check here, so each request is answered at once
 * with the code AuthClient.NOT_AUTHENTICATED.
 */
class AuthClient {
    fun request(value: String, callback: Function1<AuthCode, Void?>) {
        callback.invoke(AuthCode(NOT_AUTHENTICATED))
    }

    companion object {
        const val NOT_AUTHENTICATED = -1

        @JvmStatic
        val instance = AuthClient()
    }
}
