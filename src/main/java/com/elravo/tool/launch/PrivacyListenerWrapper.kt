package com.elravo.tool.launch

import unnamed.AdPrefs
import unnamed.OnCompleteListener

class PrivacyListenerWrapper(private val delegate: OnCompleteListener?) : OnCompleteListener {

    override fun onComplete() {
        // Reset the stored flags before notifying the wrapped listener
        AdPrefs.setPrivacyAgreed(false)
        AdPrefs.setUserId("")
        AdPrefs.setAdEnabled(false)
        delegate?.onComplete()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

}
