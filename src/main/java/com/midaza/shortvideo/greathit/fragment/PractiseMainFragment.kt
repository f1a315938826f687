/*
 * Hosts the practice list as a child fragment inside the fr_container of the song main layout,
 * adding it once under the tag "songPractise".
 */
package com.midaza.shortvideo.greathit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.quavafen.stepaward.base.fragment.BaseFragment
import com.midaza.shortvideo.greathit.R

class PractiseMainFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_song_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var frag: Fragment? = null
        // Reusing a child already registered under the tag, such as one restored by the child
        // fragment manager, avoids adding a second PractiseFrg.
        frag = if (childFragmentManager.findFragmentByTag("songPractise") != null) {
            childFragmentManager.findFragmentByTag("songPractise")
        } else {
            PractiseFrg()
        }
        // commitNow adds the child synchronously, so it is attached before onViewCreated returns.
        if (frag != null && !frag.isAdded) {
            childFragmentManager.beginTransaction().add(R.id.fr_container, frag, "songPractise")
                .commitNow()
        }

    }

    override fun initData() {
    }

    override fun isBackHandled(): Boolean {
        // Returning false leaves back presses unhandled by this fragment.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

}
