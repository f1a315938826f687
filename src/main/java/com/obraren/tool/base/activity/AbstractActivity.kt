package com.obraren.tool.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * A page with a view binding: onCreate makes the binding, shows its root, then runs initView and initData.
 */
abstract class AbstractActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB
        private set
    val mBinding: VB get() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    // Pages name the binding hook createBinding, inflateBinding or getViewBinding and override one; each hands on to the next.
    protected open fun createBinding(inflater: LayoutInflater): VB = inflateBinding(inflater)
    protected open fun inflateBinding(inflater: LayoutInflater): VB = getViewBinding(inflater)
    protected open fun getViewBinding(inflater: LayoutInflater): VB = throw IllegalStateException("no binding hook")

    abstract fun initView()
    abstract fun initData()
}
