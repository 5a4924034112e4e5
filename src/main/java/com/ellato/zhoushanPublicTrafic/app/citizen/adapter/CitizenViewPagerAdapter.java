/*
 * Pages a fixed list of views that are already built in a ViewPager: instantiateItem adds the view
 * at the position to the container and returns that same view as the page key, isViewFromObject
 * matches keys by identity, and destroyItem removes the view again.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CitizenViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public CitizenViewPagerAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }
}
