/*
 * Shows the packages section as a collapsible-toolbar screen holding one vertical list. The
 * fragment builds its own PackagesPresenter and adapter up front. Once its view exists, it wires
 * the RecyclerView and starts the presenter, which pushes items back through setListItems. Titles,
 * icon and layout come from fixed resources, and the presenter is stopped before the view is torn
 * down.
 */
package com.dn.drivenow.plugin.plantrip.packages;

import android.graphics.drawable.Drawable;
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

public class PackagesFragment extends ScrollableHeaderCollapsibleToolbarFragment implements PackagesView {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public PackagesPresenter presenter;

    public GenericListItemAdapter adapter;

    public static PackagesFragment newInstance() {
        return new PackagesFragment();
    }

    /**
     * The adapter and presenter are built here rather than in onViewCreated, so they outlive view
     * recreation and getPresenter does not return null.
     */
    public PackagesFragment() {
        adapter = new GenericListItemAdapter();
        presenter = new PackagesPresenter();
    }

    @Override
    public String getExpandedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.plantrip_packages_section_title);
    }

    @Override
    public String getCollapsedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.plantrip_packages_section_title);
    }

    @Override
    public int getExpandedTitleIconResourceId() {
        return R.drawable.ic_fastlane_plan_trip_packages_header;
    }

    @Override
    public int getBackButtonResourceId() {
        return R.drawable.ic_navigation_close_black;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_plan_trip_generic_list_content;
    }

    @Override
    public String getViewTrackingName() {
        return "/packages";
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    /**
     * Needs the bound recyclerView, so it runs only after binding in onViewCreated; a second call
     * would add a second divider decoration.
     */
    public final void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Drawable itemDivider = DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default);
        recyclerView.addItemDecoration(new DividerItemDecoration(itemDivider, true));
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Stop the presenter before the base class releases the views, so it no longer pushes
        // items into a list that is going away.
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        // Start the presenter last, because it may call setListItems at once and the list should
        // already be set up.
        presenter.start(this);
    }

    @Override
    public void setListItems(List<GenericListItem> listItems) {
        adapter.setItems(listItems);
    }
}
