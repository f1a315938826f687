/*
 * Hosts SongGuessingFrg as a child fragment in fr_container under the tag "songAnswer", with lazy
 * loading turned off.
 */
package com.midaza.shortvideo.greathit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.midaza.shortvideo.greathit.R

class SongMainFragment : BaseFragment() {
    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    override fun onLazyLoad() {
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_song_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks up the tagged child first, so a child the child fragment manager has restored is
        // reused instead of a second SongGuessingFrg being added.
        var fragment = if (childFragmentManager.findFragmentByTag("songAnswer") != null) {
            childFragmentManager.findFragmentByTag("songAnswer")
        } else {
            SongGuessingFrg()
        }
        fragment?.apply {
            // isAdded skips the transaction when a reused child is already attached.
            if (!isAdded) {
                // commitNow runs the add synchronously, so the child is attached before
                // onViewCreated returns.
                this@SongMainFragment.childFragmentManager.beginTransaction().add(R.id.fr_container, this, "songAnswer").commitNow()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
