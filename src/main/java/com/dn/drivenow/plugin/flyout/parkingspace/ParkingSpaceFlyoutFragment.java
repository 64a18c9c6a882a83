/*
 * Bottom flyout content showing a parking space's name, an optional subtitle and a list of car
 * items, with search, pull-to-refresh, a car filter button and a close button. The presenter is
 * created with the fragment, started with it as view in onViewCreated and stopped in
 * onDestroyView; it pushes data back through the ParkingSpaceView methods. The bottom sheet's
 * slide offset drives the title spacing and, above 0.995, switches to the expanded look with close
 * button, toolbar, search and white background. While not expanded, touches and flings on the list
 * are held so it stays at the top. Listeners are attached in initViewListeners and detached in
 * removeViewListeners, and slideOffset is saved with the presenter state.
 */
package com.dn.drivenow.plugin.flyout.parkingspace;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.util.KeyboardUtils;
import com.dn.drivenow.util.ViewUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ParkingSpaceFlyoutFragment extends BottomFlyoutFragment implements ParkingSpaceView {

    public static ParkingSpaceFlyoutFragment newInstance() {
        return new ParkingSpaceFlyoutFragment();
    }

    @Override
    public BottomFlyoutPresenter getPresenter() {
        return presenter;
    }

    @Override
    public int getActionsLayoutResourceId() {
        // 0 is not a valid resource id, so no actions layout is supplied; the close and filter
        // buttons are bound from the content layout instead.
        return 0;
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.fragment_parking_space_flyout;
    }

    @Override
    public String getViewTrackingName() {
        return "/parking_station_flyout";
    }

    /**
     * Offset bounds for title spacing: at or below 0.286 the basic margins apply, between the two
     * bounds the margins grow linearly, and above 0.995 applySlideOffset treats the flyout as
     * expanded.
     */
    private static final float TITLE_MARGIN_TOP_SNAP_POINT_1 = 0.286f;
    private static final float TITLE_MARGIN_TOP_SNAP_POINT_2 = 0.995f;

    @BindView(R.id.parking_space_flyout_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.parking_space_flyout_toolbar_collapsing)
    public CollapsingToolbarLayout collapsibleToolbar;
    @BindView(R.id.parking_space_flyout_toolbar_dropshadow)
    public View toolbarDropShadow;
    @BindView(R.id.parking_space_flyout_toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.parking_space_flyout_pull_to_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.parking_space_flyout_close_button)
    public ImageButton closeButton;
    @BindView(R.id.parking_space_flyout_car_filter_button)
    public ImageButton carFilterButton;
    @BindView(R.id.parking_space_flyout_action_view)
    public AppBarLayout appBarLayout;
    @BindView(R.id.parking_space_flyout_searchview_layout)
    public RelativeLayout searchLayout;
    @BindView(R.id.parking_space_flyout_searchview_icon)
    public ImageView searchIcon;
    @BindView(R.id.parking_space_flyout_searchview)
    public SearchView searchView;
    @BindView(R.id.parking_space_flyout_expanded_layout)
    public RelativeLayout parkingSpaceExpandedLayout;
    @BindView(R.id.parking_space_flyout_parking_space_expanded_subtitle)
    public TextView parkingSpaceExpandedSubTitle;
    @BindView(R.id.parking_space_flyout_parking_space_expanded_title)
    public TextView parkingSpaceExpandedTitle;
    @BindView(R.id.parking_space_flyout_space_top)
    public Space titleTopSpace;
    @BindView(R.id.parking_space_flyout_space_bottom)
    public Space titleBottomSpace;
    @BindView(R.id.parking_space_flyout_cars_recyclerview_recycler_view)
    public RecyclerView recyclerView;

    /**
     * Pixel heights of the title spacers: the basic values apply near the bottom, and the delta
     * values are added in full once the offset reaches the upper bound.
     */
    @BindDimen(R.dimen.Android_Design_rhythmTwoThirdPlusForth)
    public int titleMarginTopBasic;
    @BindDimen(R.dimen.Android_Design_rhythmThirdPlusTwelfth)
    public int titleMarginBottomBasic;
    @BindDimen(R.dimen.Android_Design_rhythmThird)
    public int titleMarginTopExpandedDelta;
    @BindDimen(R.dimen.Android_Design_rhythmThreeForth)
    public int titleMarginBottomExpandedDelta;

    /**
     * Lives as long as the fragment, not its view, so it spans view recreation; it is also what
     * getPresenter hands to the base class.
     */
    public final ParkingSpaceFlyoutPresenter presenter = new ParkingSpaceFlyoutPresenter();
    public final GenericListItemAdapter adapter = new GenericListItemAdapter();

    /**
     * Last offset passed to applySlideOffset, 0 until the first slide callback;
     * onSaveInstanceState hands it to the presenter.
     */
    public float slideOffset = 0;

    public final ViewTreeObserver.OnGlobalLayoutListener layoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @SuppressLint("RestrictedApi")
        @Override
        public void onGlobalLayout() {
            // The app bar's behavior is read only after the first layout pass, when the
            // CoordinatorLayout has attached it.
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

            if (behavior != null) {
                // Refusing every drag means touches on the app bar itself never collapse or expand
                // it; it still moves through scrolling and setExpanded.
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull final AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            }

            // Unregistering here makes this run once; if the behavior was still null at that
            // point, no callback is ever installed.
            appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    public final SwipeRefreshLayout.OnRefreshListener pullToRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Keyboard and search focus go first so the search field does not stay active during
            // the reload.
            hideKeyboardAndClearSearchFocus();
            presenter.doUpdateCars();
        }
    };

    public final AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // While not expanded the app bar offset is ignored, leaving the title fade and shadow
            // as they are.
            if (!isExpanded()) {
                return;
            }

            final float scrollRange = appBarLayout.getTotalScrollRange();

            // Guards against dividing by zero when the app bar has no scroll range. Example: range
            // 200 and offset -50 give a factor of 0.25, so the expanded title shows at alpha 0.75
            // and the toolbar title at 0.25.
            if (scrollRange > 0) {
                final float expandedFactor = Math.abs(verticalOffset) / scrollRange;

                parkingSpaceExpandedLayout.setAlpha(1 - expandedFactor);
                toolbarTitle.setAlpha(expandedFactor);
            }

            // The shadow fades in as soon as the app bar is scrolled by any amount and fades out
            // when it is fully open.
            ViewUtils.animateViewWithFadeAnimation(toolbarDropShadow, verticalOffset < 0);
        }
    };

    public final View.OnFocusChangeListener onSearchFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(final View view, final boolean hasFocus) {
            // Only gaining focus matters; losing it is ignored, which also makes clearFocus calls
            // elsewhere harmless here.
            if (!hasFocus) {
                return;
            }

            // When expanded, search collapses the app bar with animation to make room for results;
            // otherwise focus is dropped at once, so search is usable only when expanded.
            if (isExpanded()) {
                appBarLayout.setExpanded(false, true);
                presenter.onSearchStart();
            } else {
                hideKeyboardAndClearSearchFocus();
            }
        }
    };

    public final SearchView.OnQueryTextListener onSearchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(final String query) {
            // Submitting and every text change both go to onSearchSubmit, so results follow each
            // keystroke; returning false leaves SearchView's default handling in place.
            presenter.onSearchSubmit(query);
            return false;
        }

        @Override
        public boolean onQueryTextChange(final String newText) {
            presenter.onSearchSubmit(newText);
            return false;
        }
    };

    public final RecyclerView.SimpleOnItemTouchListener onItemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            // Lets onTouchListener see every touch the list gets, including touches on child
            // items; its result is ignored and false keeps the list handling the event itself.
            onTouchListener.onTouch(recyclerView, motionEvent);

            return false;
        }
    };

    public final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // When expanded the list scrolls normally and any touch closes the keyboard. Otherwise
            // the list is pinned to the top: move events are consumed so it cannot scroll, and
            // other events reset it to the top but pass through so item clicks still work.
            if (isExpanded()) {
                hideKeyboardAndClearSearchFocus();
                return false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                recyclerView.scrollToPosition(0);
                return true;
            }

            recyclerView.scrollToPosition(0);

            return false;
        }
    };

    public final RecyclerView.OnFlingListener onFlingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(final int velocityX, final int velocityY) {
            // When expanded, false lets the RecyclerView fling as usual; otherwise the fling is
            // consumed and the list snaps back to the top.
            if (isExpanded()) {
                return false;
            }

            recyclerView.scrollToPosition(0);
            return true;
        }
    };

    @OnClick(R.id.parking_space_flyout_close_button)
    public void closeFragmentClicked() {
        // Both buttons close the keyboard and clear search focus before the presenter acts.
        hideKeyboardAndClearSearchFocus();
        presenter.onCloseButtonClicked();
    }

    @OnClick(R.id.parking_space_flyout_car_filter_button)
    public void carFilterClicked() {
        hideKeyboardAndClearSearchFocus();
        presenter.onCarFilterButtonClicked();
    }

    @OnClick(R.id.parking_space_flyout_toolbar)
    public void toolbarClicked() {
        // Tapping either the collapsed toolbar or the expanded title asks the presenter to expand
        // the flyout.
        presenter.showExpanded();
    }

    @OnClick(R.id.parking_space_flyout_expanded_layout)
    public void titleExpandedLayoutLayoutClicked() {
        presenter.showExpanded();
    }

    @Override
    public void onResume() {
        super.onResume();

        recyclerView.setFocusable(false);

        // Reapplying the current state runs the override below, which brings the close button,
        // search row and draggable flag back in line with it after a resume.
        setBottomFlyoutState(getBottomFlyoutState());
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is started before views and listeners are set up; the saved state is
        // restored last, so any view calls it makes reach a wired list and adapter.
        presenter.start(this);
        initToolbar();
        initAdapter();
        initViewListeners();

        if (savedInstanceState != null) {
            presenter.restoreSaveInstanceState(savedInstanceState);
        }

        fragmentRootView.setFitsSystemWindows(true);
    }

    public final void initToolbar() {
        // Assumes the host activity is an AppCompatActivity. The built-in title is turned off
        // because toolbarTitle and the expanded title show the name.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public final void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(DnApplication
                .getResourceFactory()
                .getDrawable(R.drawable.list_item_divider_default), true, false));
        recyclerView.setAdapter(adapter);
        // Nested scrolling starts off; adaptFlyoutState turns it on only while expanded, so the
        // list drives the app bar only in that mode.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public final void initViewListeners() {
        // Every listener set here has a matching removal in removeViewListeners; keep the two in
        // step.
        appBarLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutChangeListener);
        recyclerView.addOnItemTouchListener(onItemTouchListener);
        recyclerView.setOnTouchListener(onTouchListener);
        recyclerView.setOnFlingListener(onFlingListener);
        swipeRefreshLayout.setOnRefreshListener(pullToRefreshListener);
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
        searchView.setOnQueryTextFocusChangeListener(onSearchFocusChangeListener);
        searchView.setOnQueryTextListener(onSearchQueryListener);
    }

    public final void removeViewListeners() {
        appBarLayout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(layoutChangeListener);
        recyclerView.removeOnItemTouchListener(onItemTouchListener);
        recyclerView.setOnTouchListener(null);
        recyclerView.setOnFlingListener(null);
        swipeRefreshLayout.setOnRefreshListener(null);
        appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener);
        searchView.setOnQueryTextFocusChangeListener(null);
        searchView.setOnQueryTextListener(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The current slide offset is saved along with the presenter's own state.
        presenter.onSaveInstanceState(outState, slideOffset);
    }

    @Override
    public void onDestroyView() {
        // Listeners go and the presenter stops before the base class tears down the view, so no
        // callback reaches views mid-teardown.
        removeViewListeners();
        presenter.stop();

        // After this, recyclerView is null and must not be used until the views are bound again.
        recyclerView = null;

        super.onDestroyView();
    }

    public final void hideKeyboardAndClearSearchFocus() {
        KeyboardUtils.hideSoftKeyboard(getActivity());

        // clearFocus runs only if search actually holds focus; the keyboard is hidden either way.
        if (searchView.hasFocus()) {
            searchView.clearFocus();
        }
    }

    // region - BottomFlyoutFragment
    @Override
    public void handleBottomFlyoutSlide(final View bottomSheet, final float slideOffset) {
        // The offset is recorded and applied to this fragment's views before the base class
        // handles the slide.
        applySlideOffset(slideOffset);

        super.handleBottomFlyoutSlide(bottomSheet, slideOffset);
    }

    @Override
    public void handleBottomFlyoutState(final int newState) {
        // Only states 6 and 3 are handled here: 6 dismisses through the presenter, 3 locks
        // dragging. Other states are ignored and the base implementation is not called.
        switch (newState) {
            case 6:
                presenter.dismiss();
                break;
            case 3:
                setDraggable(false); // Prevent from closing/hiding the panel while expanded
                break;
        }
    }

    @Override
    public void adaptFlyoutState(final boolean expanded) {
        // Expanded gives a white, opaque background, list nested scrolling and a visible toolbar;
        // otherwise the background is transparent and the toolbar hidden.
        fragmentRootView.setBackgroundColor(DnApplication
                .getResourceFactory()
                .getColor(expanded ? R.color.DriveNow_Design_white : R.color.DriveNow_Design_transparent));
        recyclerView.setNestedScrollingEnabled(expanded);
        ViewUtils.setViewVisibility(toolbar, expanded);
    }

    @Override
    public void applySlideOffset(final float slideOffset) {
        // Runs on every slide frame. Example: offset 0.5 updates the margins but keeps the
        // collapsed toolbar; 0.996 passes 0.995 and switches the toolbar and search row to
        // expanded.
        this.slideOffset = slideOffset;

        updateTitleMargins(slideOffset);
        updateToolbar(slideOffset > TITLE_MARGIN_TOP_SNAP_POINT_2);
        updateSearchVisibility(slideOffset > TITLE_MARGIN_TOP_SNAP_POINT_2);
    }
    // endregion

    // region - ParkingSpaceView
    @Override
    public void setLoading(final boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void resetExpandedScrollPosition() {
        // Does nothing unless expanded; otherwise it reopens the app bar, returns the list to the
        // top and closes the keyboard.
        if (!isExpanded()) {
            return;
        }

        appBarLayout.setExpanded(true);
        recyclerView.scrollToPosition(0);
        hideKeyboardAndClearSearchFocus();
    }

    @Override
    public void setSearchQuery(final String searchTerm) {
        // false only skips submitting; setting the text can still fire onQueryTextChange above,
        // which passes the same term to presenter.onSearchSubmit.
        searchView.setQuery(searchTerm, false);
    }

    @Override
    public void updateParkingSpaceStaticInfo(final ParkingSpace parkingSpace, final String parkingStationSubTitle) {
        parkingSpaceExpandedTitle.setText(parkingSpace.getName());
        parkingSpaceExpandedSubTitle.setText(parkingStationSubTitle);
        // The subtitle is hidden when it is null or empty. The name goes into both titles, and
        // onOffsetChanged cross-fades between them.
        ViewUtils.setViewVisibility(parkingSpaceExpandedSubTitle, !StringUtils.isEmpty(parkingStationSubTitle));

        this.toolbarTitle.setText(parkingSpace.getName());
    }

    @Override
    public void updateParkingSpaceCars(List<GenericListItem> listItemList) {
        // Replaces the adapter's items with the given list.
        adapter.setItems(listItemList);
    }

    @Override
    public void setCarFilterButtonState(final boolean active) {
        int resourceId = active ? R.drawable.ic_options_filter_active : R.drawable.ic_options_filter;
        carFilterButton.setImageResource(resourceId);
    }
    // endregion

    @Override
    public void setBottomFlyoutState(final int state) {
        super.setBottomFlyoutState(state);

        // State 3 is handled as expanded, and dragging stays off for exactly that state. Both this
        // method and applySlideOffset call updateToolbar and updateSearchVisibility.
        updateToolbar(state == 3);
        updateSearchVisibility(state == 3);
        setDraggable(state != 3);
    }

    public final void updateSearchVisibility(final boolean visible) {
        // Showing fades the search row in; hiding is immediate, so it vanishes as soon as the
        // flyout leaves the expanded range.
        if (visible) {
            ViewUtils.animateViewWithFadeAnimation(searchLayout, true);
        } else {
            ViewUtils.setViewVisibility(searchLayout, false);
        }
    }

    public final void updateTitleMargins(final float slideOffset) {
        // A negative offset leaves the margins untouched. Heights are written, and a layout
        // requested, only when they change, so repeated slide frames at the same size cost no
        // relayout.
        if (slideOffset < 0.0f) {
            return;
        } else if (slideOffset <= TITLE_MARGIN_TOP_SNAP_POINT_1) {
            if (titleTopSpace.getLayoutParams().height != titleMarginTopBasic) {
                titleTopSpace.getLayoutParams().height = titleMarginTopBasic;
                titleTopSpace.requestLayout();
            }

            if (titleBottomSpace.getLayoutParams().height != titleMarginBottomBasic) {
                titleBottomSpace.getLayoutParams().height = titleMarginBottomBasic;
                titleBottomSpace.requestLayout();
            }

            return;
        }

        float factor = 1.0F;

        if (slideOffset <= TITLE_MARGIN_TOP_SNAP_POINT_2) {
            // Linear factor across the 0.709-wide band between the bounds; above 0.995 it stays 1.
            // Example: offset 0.6405 gives (0.6405 - 0.286) / 0.709 = 0.5, so with a basic top of
            // 40px and a delta of 24px the top spacer becomes 52px.
            factor = (slideOffset - TITLE_MARGIN_TOP_SNAP_POINT_1) / (TITLE_MARGIN_TOP_SNAP_POINT_2 - TITLE_MARGIN_TOP_SNAP_POINT_1);
        }

        final int marginTop = Math.round(titleMarginTopBasic + (factor * titleMarginTopExpandedDelta));

        if (titleTopSpace.getLayoutParams().height != marginTop) {
            titleTopSpace.getLayoutParams().height = marginTop;
            titleTopSpace.requestLayout();
        }

        final int marginBottom = Math.round(titleMarginBottomBasic + (factor * titleMarginBottomExpandedDelta));

        if (titleBottomSpace.getLayoutParams().height != marginBottom) {
            titleBottomSpace.getLayoutParams().height = marginBottom;
            titleBottomSpace.requestLayout();
        }
    }

    public final void updateToolbar(final boolean expanded) {
        // Checked before the visibility changes below, so onDraggedBasicToExpanded fires once, on
        // the frame the close button turns from invisible to visible, not on every expanded slide
        // frame.
        final boolean needsPresenterUpdate = closeButton.getVisibility() == View.INVISIBLE && expanded;

        closeButton.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
        // The drag handle and the close button swap places: the handle shows only while not
        // expanded.
        getBottomFlyoutDragger().setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);

        if (needsPresenterUpdate) {
            presenter.onDraggedBasicToExpanded();
        }

        adaptFlyoutState(expanded);
    }

}
