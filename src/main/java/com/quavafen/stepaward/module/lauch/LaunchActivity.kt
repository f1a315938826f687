package com.quavafen.stepaward.module.lauch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quavafen.stepaward.module.main.MainActivity
import com.renrilin.stepaward.module.manage.StartHandler

/**
 * The launcher: asks for privacy consent through the start handler (once; the answer is remembered), then opens the
 * main page. When the user refuses, the launch page closes and with it the app.
 */
class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        page = this
        StartHandler(this) { agree -> onPrivacyResult(agree) }.start()
    }

    private fun onPrivacyResult(agree: Boolean) {
        if (agree) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        LaunchCleanupCallback.INSTANCE.invoke()
    }

    companion object {
        private var page: LaunchActivity? = null

        /** Closes the launch page once the start is through. */
        @JvmStatic
        fun cleanupDialog() {
            page?.finish()
            page = null
        }
    }
}
