/*
 * Hosts the destination address search screen, handing its own DestinationSearchPresenter to the
 * shared base fragment through getPresenter. newInstance passes the starting query under
 * "arg_address". On destroy, the presenter removes its sticky favorite and recent lists before the
 * base fragment tears down.
 */
package com.dn.drivenow.plugin.plantrip.destination.search;

import android.os.Bundle;

import com.dn.drivenow.plugin.search.SearchView;
import com.dn.drivenow.plugin.search.base.AddressSearchBaseFragment;
import com.dn.drivenow.plugin.search.base.AddressSearchBasePresenter;

public class DestinationSearchFragment extends AddressSearchBaseFragment implements SearchView {

    public DestinationSearchPresenter presenter = new DestinationSearchPresenter();

    public DestinationSearchFragment() {}

    public static DestinationSearchFragment newInstance(String searchQuery) {
        DestinationSearchFragment destinationSearchFragment = new DestinationSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("arg_address", searchQuery);
        destinationSearchFragment.setArguments(bundle);

        return destinationSearchFragment;
    }

    @Override
    public AddressSearchBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        // Runs before super so the sticky lists are dropped while the fragment is still being
        // destroyed.
        presenter.onDestroy();

        super.onDestroy();
    }

    @Override
    public String getViewTrackingName() {
        return "/destination_search";
    }

    @Override
    public boolean shouldDisplayKeyboard() {
        return true;
    }
}
