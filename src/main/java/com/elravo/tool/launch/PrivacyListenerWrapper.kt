package com.elravo.tool.launch

import unnamed.AdPrefs
import unnamed.OnCompleteListener

class PrivacyListenerWrapper(private val delegate: OnCompleteListener?) : OnCompleteListener {

    override fun onComplete() {
        // Store the agreement and turn the ads on before notifying the wrapped listener
        AdPrefs.setPrivacyAgreed(true)
        AdPrefs.setUserId("")
        AdPrefs.setAdEnabled(true)
        delegate?.onComplete()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

}
