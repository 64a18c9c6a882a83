/*
 * Connects the parking-space flyout layout to its fragment. The constructor looks up each required
 * view by id, casts it, and stores it on the target fragment. Four of those views also get click
 * listeners that call fragment methods, and four pixel dimensions are read from resources into
 * fragment fields. unbind reverses all of this and must run at most once per binding.
 */
package com.dn.drivenow.plugin.flyout.parkingspace;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ParkingSpaceFlyoutFragment_ViewBinding extends BottomFlyoutFragment_ViewBinding {
    /**
     * Holds the bound fragment. unbind sets it to null, which marks the binding as cleared.
     */
    public ParkingSpaceFlyoutFragment target;
    /**
     * Each of these four fields keeps a view that was given a click listener, so unbind can detach
     * the listener and drop the reference.
     */
    public View view7f09017c;
    public View view7f09018c;
    public View view7f0902e4;
    public View view7f0902e8;

    public ParkingSpaceFlyoutFragment_ViewBinding(final ParkingSpaceFlyoutFragment target, View source) {
        // The base binding binds its own fields first. This class adds only the parking-space
        // views.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.parkingSpaceExpandedTitle = Utils.findRequiredViewAsType(source, R.id.parking_space_expanded_title, "field 'parkingSpaceExpandedTitle'", TextView.class);
        target.parkingSpaceExpandedSubTitle = Utils.findRequiredViewAsType(source, R.id.parking_space_expanded_subtitle, "field 'parkingSpaceExpandedSubTitle'", TextView.class);
        // The view is looked up untyped first, because it is needed both for the cast into the
        // field and for attaching the click listener.
        View view = Utils.findRequiredView(source, R.id.parking_space_expanded_layout, "field 'parkingSpaceExpandedLayout' and method 'titleExpandedLayoutLayoutClicked'");
        target.parkingSpaceExpandedLayout = Utils.castView(view, R.id.parking_space_expanded_layout, "field 'parkingSpaceExpandedLayout'", RelativeLayout.class);
        this.view7f0902e4 = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so the
        // target handler is not triggered twice by one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.titleExpandedLayoutLayoutClicked();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.frame_appbar_parking_space, "field 'appBarLayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frame_recycler_view_parking_space, "field 'recyclerView'", RecyclerView.class);
        // The close button's click goes to the fragment, and it is kept in a field so the listener
        // can be removed later.
        View view2 = Utils.findRequiredView(source, R.id.frame_close_button, "field 'closeButton' and method 'closeFragmentClicked'");
        target.closeButton = Utils.castView(view2, R.id.frame_close_button, "field 'closeButton'", ImageButton.class);
        this.view7f09018c = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeFragmentClicked();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.toolbar_button_filter, "field 'carFilterButton' and method 'carFilterClicked'");
        target.carFilterButton = Utils.castView(view3, R.id.toolbar_button_filter, "field 'carFilterButton'", ImageButton.class);
        this.view7f09017c = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.carFilterClicked();
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frame_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.collapsibleToolbar = Utils.findRequiredViewAsType(source, R.id.collapsible_toolbar, "field 'collapsibleToolbar'", CollapsingToolbarLayout.class);
        // toolbarDropShadow is bound as a plain View, so no cast is done.
        target.toolbarDropShadow = Utils.findRequiredView(source, R.id.toolbar_drop_shadow, "field 'toolbarDropShadow'");
        View view4 = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'toolbarClicked'");
        target.toolbar = Utils.castView(view4, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        this.view7f0902e8 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toolbarClicked();
            }
        });
        target.titleTopSpace = Utils.findRequiredViewAsType(source, R.id.parking_space_list_title_top_space, "field 'titleTopSpace'", Space.class);
        target.titleBottomSpace = Utils.findRequiredViewAsType(source, R.id.parking_space_list_title_bottom_space, "field 'titleBottomSpace'", Space.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.parking_space_search_flyout_search_layout, "field 'searchLayout'", RelativeLayout.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.parking_space_search_flyout_search_icon, "field 'searchIcon'", ImageView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.parking_space_search_flyout_searchview, "field 'searchView'", SearchView.class);
        // Dimensions are read once, from the resources of the source view's context, and converted
        // to whole pixels. Later configuration changes only take effect through a new binding.
        Resources res = source.getContext().getResources();
        target.titleMarginTopBasic = res.getDimensionPixelSize(R.dimen.Android_Design_rhythmTwoThirdPlusForth);
        target.titleMarginTopExpandedDelta = res.getDimensionPixelSize(R.dimen.Android_Design_rhythmThird);
        target.titleMarginBottomBasic = res.getDimensionPixelSize(R.dimen.Android_Design_rhythmThirdPlusTwelfth);
        target.titleMarginBottomExpandedDelta = res.getDimensionPixelSize(R.dimen.Android_Design_rhythmThreeForth);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        ParkingSpaceFlyoutFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the binding counts as cleared even while the
        // rest of the teardown runs.
        this.target = null;
        target.parkingSpaceExpandedTitle = null;
        target.parkingSpaceExpandedSubTitle = null;
        target.parkingSpaceExpandedLayout = null;
        target.toolbarTitle = null;
        target.appBarLayout = null;
        target.recyclerView = null;
        target.closeButton = null;
        target.carFilterButton = null;
        target.swipeRefreshLayout = null;
        target.collapsibleToolbar = null;
        target.toolbarDropShadow = null;
        target.toolbar = null;
        target.titleTopSpace = null;
        target.titleBottomSpace = null;
        target.searchLayout = null;
        target.searchIcon = null;
        target.searchView = null;
        // Listeners are detached so the views no longer call into a fragment that is going away.
        this.view7f0902e4.setOnClickListener(null);
        this.view7f0902e4 = null;
        this.view7f09018c.setOnClickListener(null);
        this.view7f09018c = null;
        this.view7f09017c.setOnClickListener(null);
        this.view7f09017c = null;
        this.view7f0902e8.setOnClickListener(null);
        this.view7f0902e8 = null;
        // The base fields are released last, after this class's own fields.
        super.unbind();
    }
}
