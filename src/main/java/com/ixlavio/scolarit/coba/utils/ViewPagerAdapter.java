package com.ixlavio.scolarit.coba.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments, each with a tab title and a screen name for analytics.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mTitleList = new ArrayList<>();
    private final List<String> mTrackTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        addFragment(fragment, title, title);
    }

    public void addFragment(Fragment fragment, String title, String trackTitle) {
        mFragmentList.add(fragment);
        mTitleList.add(title);
        mTrackTitleList.add(trackTitle);
    }

    public void reset() {
        mFragmentList.clear();
        mTitleList.clear();
        mTrackTitleList.clear();
    }

    /**
     * Returns the instance that was added, not a copy.
     */
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * Item ids follow the fragment instances, so pages rebuilt after reset are not mistaken for
     * the ones the fragment manager still holds.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragmentList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    public String getTrackTitle(int position) {
        return mTrackTitleList.get(position);
    }
}
