/*
 * Hosts a SongGuessingFrg in R.id.fr_container under the tag "songAnswer". When the view is
 * recreated, a child fragment already registered under that tag is reused rather than replaced.
 * lazyLoad does nothing, and onBackPressed returns false.
 */
package com.solvotor.shortvideo.greathit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.quavafen.stepaward.base.fragment.BaseFragment
import com.solvotor.shortvideo.greathit.R

class SongMainFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_song_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var frg: Fragment? = null
        if (childFragmentManager.findFragmentByTag("songAnswer") != null) {
            frg = childFragmentManager.findFragmentByTag("songAnswer")
        } else {
            frg = SongGuessingFrg()
        }
        // A reused fragment that is already added is skipped, so the container never gets a second
        // quiz fragment.
        if (frg != null && !frg.isAdded) {
            // commitNow attaches the child synchronously, before onViewCreated returns.
            childFragmentManager.beginTransaction().add(R.id.fr_container, frg, "songAnswer")
                .commitNow()
        }
    }

    override fun lazyLoad() {

    }

    override fun onBackPressed(): Boolean {
        return false
    }


    val cachedViews = mutableMapOf<Int, View>()
    fun clearCachedViews() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
