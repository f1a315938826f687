/*
 * Shows a customer-service web page in a CommonWebViewActivity subclass. When the page asks for
 * files, it runs the base chooser handling and then openFileChooser. launch builds the intent that
 * carries the page URL plus one fixed extra.
 */
package com.quavafen.stepaward.business.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

import com.xm.ark.adcore.web.CommonWebViewActivity
import com.obraren.step_obraren.StringHelper

class OnlineCustomerServiceWebViewActivity : CommonWebViewActivity() {

    companion object {
        /**
         * The intent does not set FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity
         * context. Starting from an application context needs that flag.
         */
        fun launch(context: Context, url: String) {
            context.startActivity(
                Intent(
                    context,
                    OnlineCustomerServiceWebViewActivity::class.java
                )
                    .putExtra(StringHelper.resolve(""), url)
                    .putExtra(StringHelper.resolve(""), StringHelper.resolve(""))
            )
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }


    override fun showFileChooserCallBack(filePathCallBack: ValueCallback<Array<Uri>>?) {
        // super runs first, so the base class receives filePathCallBack before openFileChooser is
        // called.
        super.showFileChooserCallBack(filePathCallBack)
        openFileChooser()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
