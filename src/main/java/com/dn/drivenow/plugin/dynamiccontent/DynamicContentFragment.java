/*
 * Hosts a collapsing-toolbar screen that lists rows built by a DynamicContentPresenter. The
 * presenter is handed in through newInstance or, when state is restored, rebuilt in onCreate by
 * DynamicContentPresenterFactory, which also writes the presenter type tag on save. Once the view
 * exists, the RecyclerView gets its adapter and the presenter is started with this fragment as its
 * view. The presenter then pushes the title and rows back through setTitle and setListItems, and
 * it is stopped when the view is torn down.
 */
package com.dn.drivenow.plugin.dynamiccontent;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.dynamiccontent.list.DynamicContentListAdapter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.util.ViewUtils;

import java.util.List;

public class DynamicContentFragment extends ScrollableHeaderCollapsibleToolbarFragment implements DynamicContentView {

    public DynamicContentPresenter presenter;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * One adapter per fragment; setListItems feeds it and initAdapter attaches it to the
     * RecyclerView.
     */
    public DynamicContentListAdapter adapter = new DynamicContentListAdapter();
    public String title;

    public static DynamicContentFragment newInstance(DynamicContentPresenter presenter) {
        DynamicContentFragment fragment = new DynamicContentFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    public final void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list takes no part in nested scrolling with its parent views.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The rebuilt presenter has to be in place before the base class's onCreate runs, because
        // the Bundle alone decides which presenter class comes back.
        if (savedInstanceState != null) {
            presenter = DynamicContentPresenterFactory.onRestoreInstanceState(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the start call in onViewCreated, so each created view gets one start and one
        // stop.
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtils.setWindowUiOptions(getActivity().getWindow(), true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's fields are written here and again inside the factory call, which also
        // stores the type tag that onCreate needs to pick the presenter class.
        presenter.onSaveInstanceState(outState);
        DynamicContentPresenterFactory.onSaveInstanceState(outState, presenter);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_generic_list_content;
    }

    @Override
    public String getViewTrackingName() {
        // Returns null when no presenter has been set.
        return presenter == null ? null : presenter.getViewTrackingName();
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        // initAdapter runs first, so the RecyclerView already has its adapter when the presenter
        // starts sending rows.
        presenter.start(this);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        // The same title goes to both toolbar states and is kept in title, which getExpandedTitle
        // and getCollapsedTitle return.
        toolbarCollapsedTitleTextView.setText(title);
        toolbarExpandedTitleTextView.setText(title);
    }

    @Override
    public String getExpandedTitle() {
        return title;
    }

    @Override
    public String getCollapsedTitle() {
        return title;
    }

    @Override
    public int getBackButtonResourceId() {
        return getDefaultBackStackAdaptedResourceId();
    }

    @Override
    public void setListItems(List<GenericListItem> items) {
        adapter.setItems(items);
    }
}
