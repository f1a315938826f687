/*
 * Hosts a single PractiseFrg child in fr_container of the fragment_song_main layout, under the tag
 * "songPractise". onViewCreated reuses a child already registered under that tag, such as one the
 * child fragment manager restored, and creates a new one only otherwise.
 */
package com.solvotor.shortvideo.greathit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.quavafen.stepaward.base.fragment.BaseFragment
import com.solvotor.shortvideo.greathit.R

class PractiseMainFragment : BaseFragment(){
    /**
     * 懒加载数据
     */
    override fun onLazyLoad() {
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_song_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val topFragment: Fragment?
        val songPractiseFrg = "songPractise"
        topFragment = if (childFragmentManager.findFragmentByTag(songPractiseFrg) != null) {
            childFragmentManager.findFragmentByTag(songPractiseFrg)
        } else {
            PractiseFrg()
        }
        // Adding only a child that is not yet added avoids a second copy. commitNow applies the
        // transaction before onViewCreated returns.
        if (topFragment != null && !topFragment.isAdded) {
            childFragmentManager.beginTransaction().add(R.id.fr_container,
                topFragment, songPractiseFrg).commitNow()
        }
    }

    /**
     * 视图销毁时清空缓存的View
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onBackPressed(): Boolean {
        return false
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
