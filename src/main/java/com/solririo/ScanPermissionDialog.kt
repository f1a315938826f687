package com.solririo

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.quavafen.stepaward.R

/**
 * Tells why the scanner needs its permissions; confirm goes on to the system's request.
 */
class ScanPermissionDialog(activity: Activity, private val listener: OnConfirmListener) : Dialog(activity) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scan_permission)
        findViewById<View>(R.id.btn_scan_permission_confirm).setOnClickListener {
            dismiss()
            listener.onConfirm()
        }
    }
}
