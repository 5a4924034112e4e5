/*
 * Pager adapter that serves a fixed list of fragments by position. getCount and getItem both read
 * the list passed to the constructor.
 */
package com.ellato.zhoushanPublicTrafic.app.login.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页适配器
 */
public class LaunchVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public LaunchVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior only the visible page's fragment is resumed; the others stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
