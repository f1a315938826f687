package com.quavafen.stepaward.base.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of the app's pages. A page loads its data once, when it first comes to the front (or at once when it turns lazy
 * loading off), and may handle the back key before its host does.
 */
abstract class BaseFragment : Fragment() {
    private var loaded = false

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isLazyLoadEnabled()) {
            loaded = true
            lazyLoad()
        }
    }

    open fun isLazyLoadEnabled(): Boolean = true

    open fun lazyLoad() = onLazyLoad()

    open fun onLazyLoad() = initData()

    open fun initData() {
    }

    /** True when the page handled the back key. */
    open fun onBackPressed(): Boolean = isBackHandled()

    open fun isBackHandled(): Boolean = false

    fun findViewById(id: Int): View? = view?.findViewById(id)
}
