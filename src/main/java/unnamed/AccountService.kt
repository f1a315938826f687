package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The account provider (ARouter path "/accountManager/IAccountService"): WeChat login, which hands the session token
 * to the callback or calls errorCallback.
 */
interface AccountService : IProvider {
    fun loginWithWeChat(context: Context, callback: Function1<String, Unit>, errorCallback: Function0<Unit>)
}
