/*
 * Links the launch flow in BaseStartHandler to privacy consent. It reports whether consent was
 * already given, shows a privacy dialog chosen by the install channel, and passes the user's
 * answer on. The channel string from ChannelManager is matched against groups of keys, and the
 * matching group decides which AbPrivacyDialog subclass is built. A channel that matches no group
 * produces no dialog, so nothing is shown and the PrivacyCallback is never called. A separate
 * path, onPrivacyResult, passes a result to the constructor's lambda.
 */
package com.renrilin.stepaward.module.manage

import android.content.Context
import android.os.Build

import com.renrilin.stepaward.module.lauch.dialog.AbPrivacyDialog
import com.renrilin.stepaward.module.lauch.dialog.GeologyDialog
import com.renrilin.stepaward.module.lauch.dialog.GuiGangDialog
import com.renrilin.stepaward.module.lauch.dialog.HaiYuanYuDialog
import com.renrilin.stepaward.module.lauch.dialog.LongLongDialog
import com.renrilin.stepaward.module.lauch.dialog.RallyDialog
import com.renrilin.stepaward.module.lauch.dialog.RefugeeDialog
import com.renrilin.stepaward.module.lauch.dialog.YuHoAliasDialog
import com.renrilin.stepaward.module.lauch.dialog.ZhenZhenDialog

import unnamed.BaseStartHandler
import unnamed.ChannelManager
import unnamed.PrivacyCallback
import unnamed.ServiceManager
import unnamed.StringDecryptor

/**
 * context is used to build the dialog, and callback receives the consent result given to
 * onPrivacyResult.
 */
class StartHandler(private val context: Context, private val callback: (Boolean) -> Unit) : BaseStartHandler() {

    override fun loadAd() {
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun onPrivacyResult(agree: Boolean) {
        // The flag is passed on unchanged, so true means the user agreed.
        callback(agree)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun isPrivacyAccepted(): Boolean {
        // The privacy service is queried on every call, and no result is cached here.
        val accepted = ServiceManager.getInstance().getPrivacyService().isAgreed()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return accepted
    }

    /**
     * The callback is nullable. When it is null, the dialog still appears, but the user's answer
     * is discarded.
     */
    override fun showBusinessPrivacyDialog(callback: PrivacyCallback?) {
        StringDecryptor.decrypt("") + ChannelManager.getInstance().getChannel()
        val channel = ChannelManager.getInstance().getChannel()
        // Each channel key selects one privacy dialog variant; unknown channels get none
        val dialog: AbPrivacyDialog? = when (channel) {
            // The branches of the when are checked from top to bottom, and the first equal key
            // wins. So a key listed in two groups always selects the earlier dialog. For example,
            // a channel equal to any key in the next group of seven gets LongLongDialog.
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") -> ZhenZhenDialog(context)
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") -> LongLongDialog(context)
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") -> YuHoAliasDialog(context)
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") -> HaiYuanYuDialog(context)
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") -> GuiGangDialog(context)
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") -> RallyDialog(context)
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") -> GeologyDialog(context)
            // This one key alone selects RefugeeDialog.
            StringDecryptor.decrypt("") -> RefugeeDialog(context)
            else -> null
        }
        // Both safe calls are skipped when no dialog was chosen, which leaves the caller waiting
        // with no result.
        dialog?.show()
        dialog?.setCallback {
            // The dialog's boolean result is passed on to the caller's PrivacyCallback unchanged.
            callback?.onResult(it)
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

}
