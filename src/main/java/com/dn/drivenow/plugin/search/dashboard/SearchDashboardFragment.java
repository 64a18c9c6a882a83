/*
 * A search dashboard screen inside a collapsible toolbar with a sticky header: a search field,
 * three station toggles (charging, fuel, public transport) and a pull-to-refresh list of favorite
 * rows. It forwards taps, toggles and refreshes to SearchDashboardPresenter and implements the
 * setters that presenter calls back. The adapter is built in onCreateView before the base creates
 * the view and is wired to the RecyclerView in onViewCreated. Rows are later changed in place,
 * found by favorite id. The presenter is started on each resume, stopped when the view is
 * destroyed and torn down with the fragment.
 */
package com.dn.drivenow.plugin.search.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.CollapsibleToolbarWithStickyHeaderFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFavorite;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFavoriteEmptyState;
import com.dn.drivenow.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchDashboardFragment extends CollapsibleToolbarWithStickyHeaderFragment implements SearchDashboardView {

    @BindView(R.id.rv_search_favorites)
    public RecyclerView favoritesRecycleView;

    @BindView(R.id.layout_divider)
    public RelativeLayout dividerLayout;

    @BindView(R.id.layout_search_clear)
    public ImageView searchClearImageView;

    @BindView(R.id.tv_search)
    public TextView searchTextView;

    @BindView(R.id.button_charging_stations)
    public ToggleButton chargingStationsToggleButton;

    @BindView(R.id.button_fuel_stations)
    public ToggleButton fuelStationsToggleButton;

    @BindView(R.id.button_public_transport_stations)
    public ToggleButton publicTransportStationsToggleButton;

    @BindView(R.id.tv_no_nearby_stations)
    public TextView emptyStationsTextView;

    @BindView(R.id.pb_search)
    public ProgressBar searchStationsProgressbar;

    @BindView(R.id.layout_poi_search)
    public RelativeLayout searchStationsLayout;

    @BindView(R.id.srl_search)
    public SwipeRefreshLayout swipeRefreshLayout;

    public GenericListItemAdapter adapter;

    /**
     * Created with the fragment, so the same presenter serves every view the fragment creates.
     */
    public SearchDashboardPresenter presenter = new SearchDashboardPresenter();

    /**
     * The spinner is cleared right after the presenter is told to refresh, not when the refresh
     * finishes.
     */
    public SwipeRefreshLayout.OnRefreshListener pullToRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.onRefreshTriggered();
            swipeRefreshLayout.setRefreshing(false);
        }
    };
    /**
     * Favorite rows go to onFavoriteSelected, and empty-state rows are dispatched by their state.
     * Other row types, and empty states other than the three handled, do nothing.
     */
    public GenericListItemAdapter.OnItemSelectedListener onFavoriteSelectedListener = new GenericListItemAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected(GenericListItemAdapter.ViewHolder viewHolder, GenericListItem listItem, int position) {
            if (listItem instanceof GenericListItemFavorite) {
                Favorite favorite = ((GenericListItemFavorite) listItem).getFavorite();
                presenter.onFavoriteSelected(favorite);

            } else if (listItem instanceof GenericListItemFavoriteEmptyState) {
                GenericListItemFavoriteEmptyState emptyState = (GenericListItemFavoriteEmptyState) listItem;

                switch (emptyState.getState()) {
                    case ERROR:
                        presenter.onErrorStateClicked();
                        break;
                    case NO_FAVORITES:
                        presenter.onNoFavoritesStateClicked();
                        break;
                    case NO_USER:
                        presenter.onNoUserStateClicked();
                        break;
                }
            }
        }
    };

    public static SearchDashboardFragment newInstance() {
        return new SearchDashboardFragment();
    }

    @Override
    public int getBackButtonResourceId() {
        return R.drawable.ic_navigation_close_black;
    }

    @Override
    public String getCollapsedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.search_dashboard_header_text);
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    /**
     * Linear scan over favorite rows only; empty-state rows are skipped. E.g. for rows [empty
     * state, favorite "a", favorite "b"], id "b" gives 2, and an unknown id gives -1.
     */
    public final int getFavoriteAdapterIndexById(String id) {
        ArrayList<GenericListItem> items = adapter.getItems();

        for (int index = 0; index < items.size(); index++) {
            if (items.get(index) instanceof GenericListItemFavorite
                    && ((GenericListItemFavorite) items.get(index)).getFavorite().getId().equals(id)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Relies on the adapter created in onCreateView; the item listener is what routes row taps to
     * the presenter.
     */
    public final void initFavoritesView() {
        swipeRefreshLayout.setOnRefreshListener(pullToRefreshListener);
        favoritesRecycleView.setAdapter(adapter);
        favoritesRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemSelectedListener(onFavoriteSelectedListener);
    }

    /**
     * Puts the search icon at the start of the field and replaces only the end padding with the
     * rhythm dimension, keeping the other three paddings.
     */
    public final void initSearchTextView() {
        searchTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fastlane_plan_trip_search, 0, 0, 0);
        searchTextView.setPadding(
                searchTextView.getPaddingLeft(),
                searchTextView.getPaddingTop(),
                DnApplication.getResourceFactory().getDimension(R.dimen.Android_Design_rhythm),
                searchTextView.getPaddingBottom());
    }

    @Override
    public void notifyDatasetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignores ids not in the list. Otherwise it changes the Favorite held by the row and redraws
     * only that position.
     */
    @Override
    public void notifyFavoriteItemChanged(String favoriteId, Favorite.State favoriteState) {
        int position = getFavoriteAdapterIndexById(favoriteId);

        if (position < 0) {
            return;
        }

        ((GenericListItemFavorite) adapter.getItem(position)).getFavorite().setState(favoriteState);
        adapter.notifyItemChanged(position);
    }

    /**
     * The row is found by favoriteId before its address takes the given id and title, so later
     * lookups by id use the new id.
     */
    @Override
    public void notifyFavoriteItemChanged(SxDnFavoriteAddress favoriteAddress, String favoriteId, Favorite.State favoriteState) {
        int position = getFavoriteAdapterIndexById(favoriteId);

        if (position < 0) {
            return;
        }

        Favorite item = ((GenericListItemFavorite) adapter.getItem(position)).getFavorite();
        item.setState(favoriteState);
        item.getFavoriteAddress().setId(favoriteAddress.getId());
        item.getFavoriteAddress().setTitle(favoriteAddress.getTitle());

        adapter.notifyItemChanged(position);
    }

    @OnClick(R.id.button_charging_stations)
    public void onChargingStationsToggled(ToggleButton toggleButton) {
        presenter.onChargingStationsToggled(toggleButton.isChecked());
    }

    @OnClick(R.id.layout_search_clear)
    public void onClearSearchClicked() {
        presenter.onClearSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before the base creates the view, so it exists when onViewCreated wires it to the
        // list.
        adapter = new GenericListItemAdapter();

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_search_dashboard;
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base destroy runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stopped with the view, since its callbacks touch the views of this layout.
        presenter.stop();
        super.onDestroyView();
    }

    @OnClick(R.id.button_fuel_stations)
    public void onFuelStationsToggled(ToggleButton toggleButton) {
        presenter.onFuelStationsToggled(toggleButton.isChecked());
    }

    @OnClick(R.id.button_public_transport_stations)
    public void onPublicTransportStationsToggled(ToggleButton toggleButton) {
        presenter.onPublicTransportStationsToggled(toggleButton.isChecked());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started after the base resume, with this fragment as its view, on each resume.
        presenter.start(this);
    }

    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        presenter.onSearch();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableHeaderScroll();
        initSearchTextView();
        initFavoritesView();
    }

    @Override
    public void setDividerVisibility(boolean visible) {
        ViewUtils.setViewVisibility(dividerLayout, visible);
    }

    @Override
    public void setEmptyStationsText(String searchQuery) {
        emptyStationsTextView.setText(searchQuery);
    }

    @Override
    public void setFavorites(List<GenericListItem> favorites) {
        adapter.setItems(favorites);
    }

    @Override
    public void setFavoritesVisibility(boolean visible) {
        ViewUtils.setViewVisibility(favoritesRecycleView, visible);
    }

    /**
     * Progress and the favorites list swap visibility: one is shown exactly when the other is
     * hidden.
     */
    @Override
    public void setNonBlockingLoading(final boolean isLoading) {
        ViewUtils.setViewVisibility(progressBar, isLoading);
        setFavoritesVisibility(!isLoading);
    }

    @Override
    public void setPullToRefreshEnable(boolean isEnabled) {
        swipeRefreshLayout.setEnabled(isEnabled);
    }

    /**
     * Blank text shows the hint and hides the clear button; any other text is shown as is, with
     * the clear button visible.
     */
    @Override
    public void setSearchedText(String searchedText) {
        boolean isSearchedTextEmpty = StringUtils.isBlank(searchedText);

        String exampleSearchText = isSearchedTextEmpty
                ? DnApplication.getResourceFactory().getString(R.string.plantrip_destination_search_hint_text)
                : searchedText;
        searchTextView.setText(exampleSearchText);
        toggleClearSearchButtonVisibility(isSearchedTextEmpty);
    }

    @Override
    public void setSearchingStationsProgress(boolean isSearchingStations) {
        ViewUtils.setViewVisibility(searchStationsProgressbar, isSearchingStations);
    }

    @Override
    public void setStationsContainerVisibility(boolean isVisible) {
        ViewUtils.setViewVisibility(searchStationsLayout, isVisible);
    }

    /**
     * Each toggle button is shown when its flag is true. The empty-stations message appears only
     * when all three flags are false, e.g. (false, false, false) hides every button and shows the
     * message.
     */
    @Override
    public void setStationsVisibility(boolean noActiveChargingStations, boolean noActiveFuelStations, boolean noActivePublicTransportStations) {
        ViewUtils.setViewVisibility(chargingStationsToggleButton, noActiveChargingStations);
        ViewUtils.setViewVisibility(fuelStationsToggleButton, noActiveFuelStations);
        ViewUtils.setViewVisibility(publicTransportStationsToggleButton, noActivePublicTransportStations);

        ViewUtils.setViewVisibility(emptyStationsTextView, !noActiveChargingStations && !noActiveFuelStations && !noActivePublicTransportStations);
    }

    /**
     * The filter is never applied, whatever the toolbar offset.
     */
    @Override
    public boolean shouldApplyFilter(float offsetPercentage) {
        return false;
    }

    @Override
    public void toggleChargingStations(boolean isChecked) {
        chargingStationsToggleButton.setChecked(isChecked);
    }

    /**
     * Takes a hide flag, so true hides the clear button.
     */
    public final void toggleClearSearchButtonVisibility(boolean shouldHide) {
        ViewUtils.setViewVisibility(searchClearImageView, !shouldHide);
    }

    @Override
    public void toggleFuelStations(boolean isChecked) {
        fuelStationsToggleButton.setChecked(isChecked);
    }

    @Override
    public boolean isToolbarDropShadowEnabled() {
        return false;
    }

    @Override
    public void togglePublicTransportStations(boolean isChecked) {
        publicTransportStationsToggleButton.setChecked(isChecked);
    }

    @Override
    public String getExpandedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.search_dashboard_header_text);
    }

    @Override
    public String getViewTrackingName() {
        // Screen name reported for view tracking.
        return "/poi_search_dashboard";
    }

    @Override
    public int getStickyHeaderResourceId() {
        return R.layout.fragment_search_dashboard_header;
    }
}
