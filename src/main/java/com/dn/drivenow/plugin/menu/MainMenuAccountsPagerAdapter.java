/*
 * Supplies the account fragments for the main menu's account pager from a plain list that callers
 * rebuild with clearItems and addFragment, then publish with notifyDataSetChanged.
 */
package com.dn.drivenow.plugin.menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dn.drivenow.plugin.menu.accounts.MainMenuAccountsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainMenuAccountsPagerAdapter extends FragmentPagerAdapter {

    public final List<MainMenuAccountsFragment> fragmentList = new ArrayList<>();


    public MainMenuAccountsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(MainMenuAccountsFragment fragment) {
        fragmentList.add(fragment);
    }

    public void clearItems() {
        fragmentList.clear();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The fragment instance's identity is the item id; FragmentPagerAdapter builds fragment
        // tags from this id, so a newly added fragment at an old position is not mistaken for the
        // previous one.
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public float getPageWidth(int position) {
        // With two or more pages each takes 0.999 of the pager width; a single page takes the full
        // width.
        float moreThanOneAccount = 0.999f;
        float onlyOneAccount = 1f;
        return (getCount() > 1) ? moreThanOneAccount : onlyOneAccount;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager drop and re-add all pages on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
