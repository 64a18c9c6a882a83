/*
 * Fragment that lists the partner packages of the current reservation under a collapsible toolbar.
 * After the view is created it sets up the RecyclerView and then starts the presenter, which sends
 * items back through setListItems; when the view is destroyed the presenter is stopped first. The
 * expanded and collapsed titles use the same string resource.
 */
package com.dn.drivenow.plugin.plantrip.packages.partner;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;

import java.util.List;

public class PartnerPackagesFragment extends ScrollableHeaderCollapsibleToolbarFragment implements PartnerPackagesView {

    /**
     * Created together with the fragment and returned from getPresenter, so the base class and
     * this class work with the same instance.
     */
    public PartnerPackagesPresenter presenter = new PartnerPackagesPresenter();
    public GenericListItemAdapter adapter = new GenericListItemAdapter();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public PartnerPackagesFragment() { }

    public static PartnerPackagesFragment newInstance() {
        return new PartnerPackagesFragment();
    }

    @Override
    public int getExpandedTitleIconResourceId() {
        return R.drawable.ic_fastlane_plan_trip_partner_package_header;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_plan_trip_generic_list_content;
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getExpandedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.plantrip_partner_packages_overview_title_text);
    }

    @Override
    public String getCollapsedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.plantrip_partner_packages_overview_title_text);
    }

    @Override
    public int getBackButtonResourceId() {
        return getDefaultBackStackAdaptedResourceId();
    }

    @Override
    public String getViewTrackingName() {
        return "/partner_packages";
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is set up before start because start can deliver items right away through
        // setListItems.
        initAdapter();
        presenter.start(this);
    }

    @Override
    public void onDestroyView() {
        // Stopped before the superclass tears down the view, so the presenter drops its
        // reservation options while the view is still attached.
        presenter.stop();
        super.onDestroyView();
    }

    public final void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default), true));

        // The list takes no part in nested scrolling, so its scroll events are not passed on to
        // the collapsing parent.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setAdapter(adapter);
    }

    /*
     * VIEW METHODS
     */

    @Override
    public void setListItems(List<GenericListItem> listItems) {
        // The presenter passes the same list instance on every refresh; the adapter receives it as
        // given.
        adapter.setItems(listItems);
    }
}
