package com.xiang.yun.common.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

/**
 * Base of the app's dialogs: shows the layout that [getLayoutId] names, with the dialog animation, and lets the
 * subclass wire its views in [initView].
 */
abstract class AnimationDialog(context: Context) : Dialog(context) {

    abstract fun getLayoutId(): Int

    open fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        window?.setWindowAnimations(android.R.style.Animation_Dialog)
        initView()
    }

    fun dismissDialog() {
        dismiss()
    }
}
