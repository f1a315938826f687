package com.obraren.tool.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.quavafen.stepaward.base.fragment.BaseFragment

/**
 * A page with a view binding: onCreateView makes the binding, onViewCreated runs initView, then BaseFragment loads the
 * data (initData) at once.
 */
abstract class AbstractFragment<VB : ViewBinding> : BaseFragment() {
    lateinit var binding: VB
        private set
    val mViewBinding: VB get() = binding
    val viewBinding: VB? get() = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun isLazyLoadEnabled() = false

    // The main page resumes only the page it shows; the pages re-read their state on the visible hint.
    override fun onResume() {
        super.onResume()
        userVisibleHint = true
    }

    // Pages name the binding hook createBinding or inflateBinding, and the view setup initView or initViews.
    protected open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB = inflateBinding(inflater, container)
    protected open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB = throw IllegalStateException("no binding hook")
    open fun initView() = initViews()
    open fun initViews() {}

    fun <T : ViewModel> obtainViewModel(owner: ViewModelStoreOwner, modelClass: Class<T>): T? = ViewModelProvider(owner).get(modelClass)
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, modelClass: Class<T>) = obtainViewModel(owner, modelClass)
    fun <T : ViewModel> createViewModel(owner: ViewModelStoreOwner, modelClass: Class<T>) = obtainViewModel(owner, modelClass)
}
