/*
 * Supplies a ViewPager with pages taken from the public fragments list. getCount reports the list
 * size, and getItem returns the fragment at that index. getItemPosition returns POSITION_NONE, so
 * each notifyDataSetChanged discards and rebuilds every page. The list must be assigned before the
 * pager first asks for a count, because the constructor never sets it.
 */
package com.renrilin.stepaward.business.fragment;

import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quavafen.stepaward.base.fragment.BaseFragment;

import java.util.List;

public class CommomFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Pages in display order. The caller owns and fills this list, and after changing it must call
     * notifyDataSetChanged so the pager rereads the count.
     */
    public List<BaseFragment> fragments;

    @Override
    public int getCount() {
        int size = fragments.size();
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return size;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself rather than a new fragment. A position outside the
        // list throws IndexOutOfBoundsException.
        Fragment fragment = fragments.get(position);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        if ((Math.floorDiv(12, 10)) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Pages are always recreated when the data set changes
        return POSITION_NONE;
    }

    /**
     * Protected, so only subclasses or same-package code can create it. The manager goes to
     * FragmentStatePagerAdapter, which adds and removes the page fragments through it.
     */
    protected CommomFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
