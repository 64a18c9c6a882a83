/*
 * Screen that shows the document upload information for a country and offers a start button. The
 * fragment receives the country id through its arguments, wires a RecyclerView to a
 * GenericListItemAdapter, and hands control to a DlcsOverviewPresenter created in the constructor.
 * The presenter pushes list items and the start button state back through the DlcsOverviewView
 * methods. Saved state and teardown are forwarded to the presenter, and a click on the start
 * button calls the presenter's onStart.
 */
package com.dn.drivenow.plugin.dlcs.overview;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;

import java.util.List;

public class DlcsOverviewFragment extends ScrollableHeaderCollapsibleToolbarFragment implements DlcsOverviewView {

    /**
     * Argument key that links newInstance to onViewCreated.
     */
    private static final String ARG_COUNTRY = "ARG_COUNTRY";

    public GenericListItemAdapter adapter = new GenericListItemAdapter();
    public DlcsOverviewPresenter presenter;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.startButton)
    public ButtonWithProgress startButton;

    /**
     * Use this factory rather than the bare constructor: onViewCreated reads the country id from
     * these arguments.
     */
    public static DlcsOverviewFragment newInstance(final String countryId) {
        final DlcsOverviewFragment fragment = new DlcsOverviewFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_COUNTRY, countryId);
        fragment.setArguments(args);
        return fragment;
    }

    public DlcsOverviewFragment() {
        super();
        // Creating the presenter here means it already exists when onViewCreated and
        // onSaveInstanceState call it.
        presenter = new DlcsOverviewPresenter();
    }

    @Override
    public int getActionButtonsLayoutResourceId() {
        return R.layout.fragment_dlcs_overview_actions;
    }

    @Override
    public int getBackButtonResourceId() {
        return R.drawable.ic_navigation_close_black;
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_dlcs_overview_generic_list_content;
    }

    @Override
    public String getViewTrackingName() {
        return "/dlcs_overview";
    }

    @Override
    public String getExpandedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.dlcs_documents_overview_title_text);
    }

    @Override
    public String getCollapsedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.dlcs_documents_overview_title_text);
    }

    /**
     * Order matters: the adapter is attached before the presenter starts, because start can call
     * setListItems right away, and saved state is restored first so start can reuse a restored
     * schema instead of requesting a new one.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setStickyActionsVisibility(true);

        initAdapter();

        // getArguments is expected to be non-null here, as newInstance always sets it.
        final String countryId = getArguments().getString(ARG_COUNTRY);
        presenter.restoreSaveInstanceState(savedInstanceState);
        presenter.start(this, countryId);
    }

    public final void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the list does not take nested scroll events of its own
        // inside the scrolling layout around it.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its current schema into the same outState Bundle that later comes
        // back to restoreSaveInstanceState.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void setListItems(final List<GenericListItem> listItems) {
        adapter.setItems(listItems);
    }

    @Override
    public void onDestroy() {
        // The presenter stops before the fragment is torn down, and this also clears the sticky
        // persisted schema event.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void setStartEnabled(final boolean enabled) {
        // The presenter disables this while the schema loads and enables it only after a
        // successful response.
        startButton.setEnabled(enabled);
    }

    @OnClick(R.id.startButton)
    public void onStartClicked() {
        presenter.onStart();
    }
}
