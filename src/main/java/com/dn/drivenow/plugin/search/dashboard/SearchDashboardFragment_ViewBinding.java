/*
 * Looks up the search dashboard's views in the inflated layout, stores them in the
 * SearchDashboardFragment's fields, and wires the search field, the clear icon and the three
 * station toggles to the fragment's handler methods. The constructor runs after the parent binding
 * has done its own work. unbind reverses the work: it nulls the fragment's view fields, detaches
 * the five click listeners kept in the view7f... fields, and calls the parent last. A binding can
 * be unbound once; a second call throws.
 */
package com.dn.drivenow.plugin.search.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.CollapsibleToolbarWithStickyHeaderFragment_ViewBinding;

public class SearchDashboardFragment_ViewBinding extends CollapsibleToolbarWithStickyHeaderFragment_ViewBinding {

    /**
     * The fragment whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    public SearchDashboardFragment target;

    /**
     * These five fields keep the clickable views only so that unbind can remove their listeners.
     * unbind nulls the fragment's own fields first, so it cannot reach the views through them.
     */
    public View view7f090366;

    public View view7f090360;

    public View view7f09035f;

    public View view7f090361;

    public View view7f090362;

    public SearchDashboardFragment_ViewBinding(final SearchDashboardFragment target, View source) {
        // The parent binding runs first, so its bindings are in place before the
        // dashboard-specific views are looked up.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source, and the quoted description
        // names the field and method in that error. The same View is then cast for the field,
        // cached for unbind and given a click listener.
        view = Utils.findRequiredView(source, R.id.searching_searchfield, "field 'searchTextView' and method 'onSearchClicked'");
        target.searchTextView = Utils.castView(view, R.id.searching_searchfield, "field 'searchTextView'", TextView.class);
        view7f090366 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has finished
        // handling the current one, so a quick double tap on the search field calls
        // onSearchClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onSearchClicked();
                    }
                }
        );
        view = Utils.findRequiredView(source, R.id.searching_clear, "field 'searchClearImageView' and method 'onClearSearchClicked'");
        target.searchClearImageView = Utils.castView(view, R.id.searching_clear, "field 'searchClearImageView'", ImageView.class);
        view7f090360 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClearSearchClicked();
                    }
                }
        );
        view = Utils.findRequiredView(source, R.id.searching_station_toggle_charging, "field 'chargingStationsToggleButton' and method 'onChargingStationsToggled'");
        target.chargingStationsToggleButton = Utils.castView(view, R.id.searching_station_toggle_charging, "field 'chargingStationsToggleButton'", ToggleButton.class);
        view7f09035f = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // The toggle handlers take the clicked view as a parameter. castParam
                        // casts it to ToggleButton and throws an error naming the method and
                        // parameter index if the cast fails, so the fragment can read the new
                        // checked state from it.
                        target.onChargingStationsToggled(Utils.<ToggleButton>castParam(p0, "doClick", 0, "onChargingStationsToggled", 0, ToggleButton.class));
                    }
                }
        );
        view = Utils.findRequiredView(source, R.id.searching_station_toggle_fuel, "field 'fuelStationsToggleButton' and method 'onFuelStationsToggled'");
        target.fuelStationsToggleButton = Utils.castView(view, R.id.searching_station_toggle_fuel, "field 'fuelStationsToggleButton'", ToggleButton.class);
        view7f090361 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onFuelStationsToggled(Utils.<ToggleButton>castParam(p0, "doClick", 0, "onFuelStationsToggled", 0, ToggleButton.class));
                    }
                }
        );
        view = Utils.findRequiredView(source, R.id.searching_station_toggle_public_transport, "field 'publicTransportStationsToggleButton' and method 'onPublicTransportStationsToggled'");
        target.publicTransportStationsToggleButton = Utils.castView(view, R.id.searching_station_toggle_public_transport, "field 'publicTransportStationsToggleButton'", ToggleButton.class);
        view7f090362 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onPublicTransportStationsToggled(Utils.<ToggleButton>castParam(p0, "doClick", 0, "onPublicTransportStationsToggled", 0, ToggleButton.class));
                    }
                }
        );
        // These views need references but no listeners, so findRequiredViewAsType does the lookup
        // and the cast in one call.
        target.emptyStationsTextView = Utils.findRequiredViewAsType(source, R.id.searching_stations_empty_text, "field 'emptyStationsTextView'", TextView.class);
        target.dividerLayout = Utils.findRequiredViewAsType(source, R.id.today_divider, "field 'dividerLayout'", RelativeLayout.class);
        target.searchStationsProgressbar = Utils.findRequiredViewAsType(source, R.id.searching_stations_progress, "field 'searchStationsProgressbar'", ProgressBar.class);
        target.favoritesRecycleView = Utils.findRequiredViewAsType(source, R.id.SearchingFavoritesRecyclerView, "field 'favoritesRecycleView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SearchingFavoritesSwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.searchStationsLayout = Utils.findRequiredViewAsType(source, R.id.searching_stations, "field 'searchStationsLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchDashboardFragment target = this.target;
        // A null target means unbind already ran. Throwing here stops the second call from
        // dereferencing the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchTextView = null;
        target.searchClearImageView = null;
        target.chargingStationsToggleButton = null;
        target.fuelStationsToggleButton = null;
        target.publicTransportStationsToggleButton = null;
        target.emptyStationsTextView = null;
        target.dividerLayout = null;
        target.searchStationsProgressbar = null;
        target.favoritesRecycleView = null;
        target.swipeRefreshLayout = null;
        target.searchStationsLayout = null;

        // The listeners are removed through the cached views, because each anonymous listener
        // holds the fragment and would otherwise stay attached to its view.
        view7f090366.setOnClickListener(null);
        view7f090366 = null;
        view7f090360.setOnClickListener(null);
        view7f090360 = null;
        view7f09035f.setOnClickListener(null);
        view7f09035f = null;
        view7f090361.setOnClickListener(null);
        view7f090361 = null;
        view7f090362.setOnClickListener(null);
        view7f090362 = null;

        // The parent's cleanup runs last, after this class has released its own references.
        super.unbind();
    }
}
