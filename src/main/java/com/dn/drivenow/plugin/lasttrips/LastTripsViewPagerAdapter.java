package com.dn.drivenow.plugin.lasttrips;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the last trips screen: one LastTripsDataFragment per account.
 * Pages are registered under the tag "android:switcher:<pager id>:<position>" (see LastTripsFragment).
 */
public class LastTripsViewPagerAdapter extends FragmentPagerAdapter {

	public final List<Fragment> fragments = new ArrayList<>();

	public LastTripsViewPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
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
