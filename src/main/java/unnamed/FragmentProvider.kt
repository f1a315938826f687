/*
 * Declares an ARouter provider service that hands out a primary and a secondary BaseFragment.
 */
package unnamed

import com.alibaba.android.arouter.facade.template.IProvider
import com.quavafen.stepaward.base.fragment.BaseFragment

interface FragmentProvider : IProvider{

    fun getPrimaryFragment():BaseFragment
    fun getSecondaryFragment():BaseFragment

}
