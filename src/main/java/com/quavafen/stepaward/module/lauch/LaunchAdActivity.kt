package com.quavafen.stepaward.module.lauch

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import ad.SplashAd

/**
 * The splash page shown when the app comes back from the background: it asks for a splash ad and closes when there
 * is none, or when the ad is over.
 */
class LaunchAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        page = this
        val container = FrameLayout(this)
        setContentView(container)
        SplashAd(container).load(
            LaunchAdResultCallback(this, true),
            LaunchAdResultCallback(this, false),
            LaunchSplashCallback(this, true)
        )
    }

    fun onAdResult(loaded: Boolean) {
        if (!loaded) {
            onSplashResult(false)
        }
    }

    fun onSplashResult(shown: Boolean) {
        LaunchFinishCallback.INSTANCE.invoke()
    }

    companion object {
        private var page: LaunchAdActivity? = null

        /** Closes the splash page. */
        @JvmStatic
        fun cleanupDialog() {
            page?.finish()
            page = null
        }
    }
}
