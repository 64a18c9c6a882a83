/*
 * Pager adapter that serves damage fragments and their tab titles from two parallel lists.
 * Position i maps to the i-th fragment and the i-th title, so both lists must only grow together
 * through addFragment.
 */
package com.dn.drivenow.plugin.checkdamages;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckDamagesViewPagerAdapter extends FragmentPagerAdapter {

    public final List<CheckDamagesDataFragment> fragmentList = new ArrayList<>();
    public final List<String> fragmentTitleList = new ArrayList<>();

    public CheckDamagesViewPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    public void addFragment(final CheckDamagesDataFragment fragment, final String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list; the titles keep pace because addFragment
        // appends to both lists.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return fragmentTitleList.get(position);
    }

    @Override
    public CheckDamagesDataFragment getItem(final int position) {
        return fragmentList.get(position);
    }

}
