/*
 * Lists practice videos in a vertical RecyclerView fed page by page from PractiseViewModel.
 * initViews builds the adapter, spacing decoration and layout manager. initData subscribes to the
 * view model's videos LiveData, appends each non-empty batch to the adapter, then asks for the
 * next page.
 */
package com.midaza.shortvideo.greathit.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obraren.tool.base.fragment.AbstractFragment
import com.midaza.shortvideo.greathit.SpaceItemDecoration
import com.midaza.shortvideo.greathit.adapter.PractiseAdapter
import com.solvotor.shortvideo.greathit.databinding.FragmentPractiseBinding
import com.midaza.shortvideo.greathit.viewmodel.PractiseViewModel

class PractiseFrg : AbstractFragment<FragmentPractiseBinding>() {
    private var adapter: PractiseAdapter? = null
    private var viewModel: PractiseViewModel? = null

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentPractiseBinding {
        return FragmentPractiseBinding.inflate(inflater, group, false)
    }

    override fun initViews() {
        adapter = PractiseAdapter()

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }

    override fun initData() {
        viewModel = createViewModel(this, PractiseViewModel::class.java)
        // Null or empty emissions are ignored, so only real batches are appended; the fragment
        // itself is the lifecycle owner of this observer.
        viewModel?.videos?.observe(this) {
            if (it == null) {
                return@observe
            }

            if (it.isEmpty()) {
                return@observe
            }

            // The safe call drops a batch if no adapter has been created yet.
            adapter?.addVideos(it)
        }
        viewModel?.loadNextPage()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row on each return to the screen, so visible rows redraw from the
        // adapter's current data.
        adapter?.notifyDataSetChanged()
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
