package com.dn.drivenow.plugin.search;

import android.os.Bundle;

import com.dn.drivenow.plugin.search.base.AddressSearchBaseFragment;
import com.dn.drivenow.plugin.search.base.AddressSearchBasePresenter;

/**
 * The map's address search: the chosen address is shown on the map (see {@link SearchPresenter}).
 */
public class SearchFragment extends AddressSearchBaseFragment implements SearchView {

    public SearchPresenter presenter = new SearchPresenter();

    public SearchFragment() {}

    public static SearchFragment newInstance(String searchQuery) {
        SearchFragment searchFragment = new SearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_ADDRESS, searchQuery);
        searchFragment.setArguments(bundle);

        return searchFragment;
    }

    @Override
    public AddressSearchBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getViewTrackingName() {
        return "/search";
    }

    @Override
    public boolean shouldDisplayKeyboard() {
        return true;
    }
}
