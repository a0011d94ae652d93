/*
 * Serves a pager a list of fragments by index, with getCount and getItem reading the public
 * fragments list directly, so the list's size and order define the pages.
 */
package com.bralerix.freering.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * This must be assigned before the pager asks for a count or an item.
     */
    public List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Protected, so instances can only be created by subclasses or from within this package.
     */
    protected TabFragmentPagerAdapter() {
        super(null);
    }
}
