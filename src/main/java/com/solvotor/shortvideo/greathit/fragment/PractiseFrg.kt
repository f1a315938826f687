/*
 * Lists practice videos in a vertical RecyclerView fed by PractiseViewModel. initData gets the
 * view model, observes its videos with this fragment as lifecycle owner and starts loadVideos.
 * Each non-empty list that arrives is added to the PractiseAdapter built in initView.
 */
package com.solvotor.shortvideo.greathit.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solvotor.shortvideo.greathit.SpaceItemDecoration
import com.solvotor.shortvideo.greathit.adapter.PractiseAdapter
import com.solvotor.shortvideo.greathit.databinding.FragmentPractiseBinding
import com.solvotor.shortvideo.greathit.viewmodel.PractiseViewModel
import com.obraren.tool.base.fragment.AbstractFragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Description:练习题Fragment
 */
class PractiseFrg : AbstractFragment<FragmentPractiseBinding>() {
    private var viewModel: PractiseViewModel? = null
    private var adapter: PractiseAdapter? = null
    override fun initData() {
        viewModel= obtainViewModel(this@PractiseFrg, PractiseViewModel::class.java)
        viewModel?.videos?.observe(this) {
            // Null or empty emissions are ignored, so the adapter keeps the rows it already has.
            if (it == null || it.size == 0) {
                return@observe
            }
            adapter?.addVideos(it)
        }

        viewModel?.loadVideos()
    }

    override fun initView() {
        adapter= PractiseAdapter()
        mViewBinding.recyclerView.adapter = adapter
        // SpaceItemDecoration adds spacing between rows, and the manager lays them out top to
        // bottom, not reversed.
        mViewBinding.recyclerView.addItemDecoration(SpaceItemDecoration())
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row each time the fragment resumes.
        adapter?.notifyDataSetChanged()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPractiseBinding {
        return FragmentPractiseBinding.inflate(inflater, container, false)
    }

    /**
     * 视图销毁时清空缓存的View
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
