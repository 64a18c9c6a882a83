/*
 * Builds a screen that inflates subclass layouts into one shared collapsing-toolbar layout: the
 * content, plus optional sticky action buttons, toolbar icons and a sticky header, each chosen by
 * a hook that returns a layout id where zero means none. After the views are bound in
 * onViewCreated, initializeToolbar registers three listeners: a one-shot global layout listener
 * that pads the spinner by the app bar height, an offset listener that cross-fades the expanded
 * and collapsed titles as the bar scrolls, and the pull-to-refresh listener. The
 * offsetFilterApplied flag carries the filter result from one offset callback to the next, and
 * that result decides when the toolbar drop shadow is faded. Loading and error display go to the
 * bound overlay, spinner and text views, back-button clicks go to the presenter, and onDestroyView
 * detaches both app bar listeners before the views are released.
 */
package com.dn.drivenow.plugin.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.util.ViewManager;
import com.dn.drivenow.util.ViewUtils;
import com.dn.drivenow.viewkit.LoadingOverlayView;
import com.dn.drivenow.viewkit.listener.OnFinishLoadingListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.draledor.common.util.SxUIUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class CollapsibleToolbarWithStickyHeaderFragment extends DnBaseFragment implements CollapsibleToolbarView, BackButtonSupportFragment {

    /**
     * Used to pull the toolbar drop shadow up on pre-Lollipop devices, and as the toolbar's top
     * margin when ViewUtils asks for that adjustment.
     */
    @BindDimen(R.dimen.DriveNow_StatusBar_Height) public int statusBarHeight;

    @BindView(R.id.am_fragment_collapsible_app_bar_layout) public AppBarLayout appBarLayout;
    @BindView(R.id.am_fragment_collapsible_toolbar) public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.main_toolbar) public Toolbar toolbar;
    @BindView(R.id.loadingSpinner) public ProgressBar progressBar;
    @BindView(R.id.am_fragment_collapsible_empty_text) public TextView emptyTextView;
    @BindView(R.id.am_fragment_collapsible_content_layout) public RelativeLayout contentLayout;
    @BindView(R.id.am_fragment_collapsible_toolbar_expanded_title_text_view) public TextView toolbarExpandedTitleTextView;
    @BindView(R.id.am_fragment_collapsible_toolbar_expanded_sub_title_text_view) public TextView toolbarExpandedSubTitleTextView;
    @BindView(R.id.am_fragment_collapsible_toolbar_collapsed_title_text_view) public TextView toolbarCollapsedTitleTextView;
    @BindView(R.id.back_button) public ImageButton backButton;
    @BindView(R.id.am_fragment_collapsible_swipe_refresh) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.sticky_actions_layout) public RelativeLayout stickyActionsLayout;
    @BindView(R.id.sticky_actions_gradient) public View stickyActionsGradient;
    @BindView(R.id.am_fragment_collapsible_blocking_loading_layout) public LoadingOverlayView loadingOverlayView;
    @BindView(R.id.sticky_header_drop_shadow) public View stickyHeaderDropShadow;
    @BindView(R.id.collapsing_toolbar_layout_drop_shadow) public View toolbarDropShadow;

    /**
     * Holds the result of the last processOffsetChanged call and is fed back as its filterApplied
     * argument, so adaptToolbarState(true) runs only when the filter switches on; starting at true
     * means the first filtered offset does not trigger it.
     */
    public boolean offsetFilterApplied = true;
    /**
     * Captured in onCreate and applied by updateBackButton; a subclass can change it and then call
     * updateBackButton again.
     */
    public int backResourceId;

    /**
     * Receives the back-button clicks from closeFragmentClicked.
     */
    public abstract CollapsibleToolbarPresenter getPresenter();

    public abstract int getBackButtonResourceId();

    /**
     * Receives the collapse fraction, from 0 when fully expanded to 1 when fully collapsed; true
     * marks the toolbar as filtered, which fades the drop shadow with a false flag.
     */
    public abstract boolean shouldApplyFilter(float percentageExpanded);

    public abstract int getContentResourceId();

    public abstract boolean isToolbarDropShadowEnabled();

    /**
     * The returned id is inflated into the collapsed header container; the default 0 skips
     * inflation, and the same holds for the two layout hooks below.
     */
    public int getStickyHeaderResourceId() {
        return 0;
    }

    public int getActionButtonsLayoutResourceId() {
        return 0;
    }

    public int getToolbarIconsLayoutResourceId() {
        return 0;
    }

    /**
     * Checked at init and again each time non-blocking loading ends, to decide whether the swipe
     * gesture is enabled.
     */
    public boolean canPullToRefresh() {
        return false;
    }

    public void pullToRefreshTriggered() {
        // for subclasses
    }

    /**
     * Empty strings leave the title views blank; initTitle skips only null, while initSubTitle
     * also skips empty values.
     */
    public String getExpandedTitle() {
        return "";
    }

    public String getCollapsedTitle() {
        return "";
    }

    public String getExpandedSubTitle() {
        return "";
    }

    /**
     * A non-zero drawable id is decoded and drawn to the left of the expanded title, aligned to
     * its top.
     */
    public int getExpandedTitleIconResourceId() {
        return 0;
    }

    /**
     * Needs bound views: backButton is null before onViewCreated and after unbind.
     */
    public void updateBackButton() {
        backButton.setImageResource(backResourceId);
    }

    @OnClick(R.id.back_button)
    public void closeFragmentClicked() {
        getPresenter().onCloseButtonClicked();
    }

    /**
     * One-shot: it waits for the app bar to have a measured height, applies the padding once, then
     * unregisters itself while leaving the offset listener attached.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener appbarLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateCenteredItemsBottomPadding();
            removeAppBarLayoutListeners(false);
        }
    };

    /**
     * The null check covers calls made after the views were unbound; passing true also detaches
     * the offset listener, as onDestroyView does.
     */
    public final void removeAppBarLayoutListeners(boolean removeOffsetChangedListener) {
        if (appBarLayout == null) {
            return;
        }
        ViewTreeObserver viewTreeObserver = appBarLayout.getViewTreeObserver();
        viewTreeObserver.removeOnGlobalLayoutListener(appbarLayoutChangeListener);
        if (removeOffsetChangedListener) {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
    }

    /**
     * Adds to the existing padding rather than setting it, so every call shifts the spinner
     * further; e.g. a bottom padding of 16 with a 300 px app bar becomes 316.
     */
    public final void updateCenteredItemsBottomPadding() {
        int appBarLayoutHeight = appBarLayout.getHeight();

        // move the progress bar up by adding the app bar height to its bottom padding
        progressBar.setPadding(progressBar.getPaddingLeft(), progressBar.getPaddingTop(), progressBar.getPaddingRight(),
                progressBar.getPaddingBottom() + appBarLayoutHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view exists, so updateBackButton already has an id when
        // initializeToolbar runs.
        backResourceId = getBackButtonResourceId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the container adds the returned view itself.
        View parent = inflater.inflate(R.layout.fragment_collapsible_with_sticky_header, container, false);
        ViewGroup contentLayout = parent.findViewById(R.id.am_fragment_collapsible_content_layout);
        // Subclass content goes inside the shared content layout, which setNonBlockingLoading and
        // toggleContentOrError show and hide as a whole.
        inflater.inflate(getContentResourceId(), contentLayout, true);

        if (getActionButtonsLayoutResourceId() != 0) {
            ViewGroup actionsLayout = parent.findViewById(R.id.sticky_actions_layout);
            inflater.inflate(getActionButtonsLayoutResourceId(), actionsLayout, true);
        }

        if (getToolbarIconsLayoutResourceId() != 0) {
            ViewGroup toolbarIconsLayout = parent.findViewById(R.id.am_fragment_toolbar_icons_frame_layout);
            inflater.inflate(getToolbarIconsLayoutResourceId(), toolbarIconsLayout, true);
        }

        if (getStickyHeaderResourceId() != 0) {
            ViewGroup headerContainer = parent.findViewById(R.id.am_fragment_collapsed_header_layout);
            inflater.inflate(getStickyHeaderResourceId(), headerContainer, true);
        }

        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call binds the annotated fields, so initializeToolbar must come after it.
        super.onViewCreated(view, savedInstanceState);
        initializeToolbar();

    }

    public final void initializeToolbar() {
        // Before Lollipop the shadow's top margin is reduced by the status bar height; e.g. a
        // margin of 80 with a 24 px status bar becomes 56.
        if (!SxUIUtils.hasLollipop()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbarDropShadow.getLayoutParams();
            layoutParams.topMargin -= statusBarHeight;
            toolbarDropShadow.setLayoutParams(layoutParams);
        }
        toolbar.setBackgroundColor(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_white));
        // The layout listener removes itself after its first pass, while the offset listener stays
        // until onDestroyView.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(appbarLayoutChangeListener);
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        updateBackButton();
        setSwipeRefreshEnabled(canPullToRefresh());
        swipeRefreshLayout.setOnRefreshListener(pullToRefreshListener);
        initTitle();
        initSubTitle();
        adjustToolbarMarginIfNeeded();
    }

    public void enableStickyHeaderShadow(boolean enableDropShadow) {
        ViewUtils.setViewVisibility(stickyHeaderDropShadow, enableDropShadow);
    }

    /**
     * The first argument is returned when the back stack has entries, the second when it is empty.
     */
    public int getBackStackAdaptedResourceIfNecessary(int resourcePointingToWhenBackStackIsNotEmpty, int resourcePointingToWhenBackStackIsEmpty) {
        return ViewManager.isBackStackEmpty() ? resourcePointingToWhenBackStackIsEmpty : resourcePointingToWhenBackStackIsNotEmpty;
    }

    /**
     * Gives the arrow-left icon when there is a back stack and the close icon when there is none.
     */
    public int getDefaultBackStackAdaptedResourceId() {
        return getBackStackAdaptedResourceIfNecessary(R.drawable.ic_navigation_arrow_left_black, R.drawable.ic_navigation_close_black);
    }

    public void adjustToolbarMarginIfNeeded() {
        if (!ViewUtils.toolbarMarginShouldBeAdjusted()) {
            return;
        }
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // Replaces all four margins, so any left, right or bottom toolbar margin set in the layout
        // is reset to 0.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(layoutParams);
    }

    public final void initTitle() {
        // Null keeps the text set in the layout; the getter is called again for setText, so it
        // must return the same value both times.
        if (getCollapsedTitle() != null) {
            toolbarCollapsedTitleTextView.setText(getCollapsedTitle());
        }
        // The expanded title is made visible even when no text or icon is applied to it.
        toolbarExpandedTitleTextView.setVisibility(View.VISIBLE);
        if (getExpandedTitle() != null) {
            toolbarExpandedTitleTextView.setText(getExpandedTitle());
        }

        if (getExpandedTitleIconResourceId() != 0) {
            // The icon is decoded as a bitmap and wrapped with the title's top and bottom padding;
            // the title's left padding doubles as the gap between icon and text.
            Bitmap myBitmap = BitmapFactory.decodeResource(toolbarExpandedTitleTextView.getResources(), getExpandedTitleIconResourceId());
            ViewUtils.TopGravityDrawable drawable = new ViewUtils.TopGravityDrawable(toolbarExpandedTitleTextView.getResources(), myBitmap, toolbarExpandedTitleTextView.getPaddingTop(), toolbarExpandedTitleTextView.getPaddingBottom());
            toolbarExpandedTitleTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            toolbarExpandedTitleTextView.setCompoundDrawablePadding(toolbarExpandedTitleTextView.getPaddingLeft());
        }
    }

    public final void initSubTitle() {
        // The subtitle is only ever made visible here, never hidden, so a null or empty value
        // keeps the visibility set in the layout.
        if (!StringUtils.isEmpty(getExpandedSubTitle())) {
            toolbarExpandedSubTitleTextView.setVisibility(View.VISIBLE);
            toolbarExpandedSubTitleTextView.setText(getExpandedSubTitle());
        }
    }

    /**
     * verticalOffset is 0 when expanded and turns negative as the bar collapses, so its absolute
     * value over the scroll range gives the collapse fraction; e.g. an offset of -150 with a range
     * of 300 yields 0.5.
     */
    public AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int totalScrollRange = appBarLayout.getTotalScrollRange();

            // A zero range means nothing can collapse and would divide by zero, so such callbacks
            // are ignored.
            if (totalScrollRange == 0) {
                return;
            }

            float percentage = (float) Math.abs(verticalOffset) / (float) totalScrollRange;
            offsetFilterApplied = processOffsetChanged(percentage, offsetFilterApplied);
        }
    };

    /**
     * Does nothing when the subclass turns the drop shadow off; otherwise fades the shadow using
     * the inverse of the filter state.
     */
    public void adaptToolbarState(boolean offsetFilterApplied) {
        if (!isToolbarDropShadowEnabled()) {
            return;
        }
        ViewUtils.animateViewWithFadeAnimation(toolbarDropShadow, !offsetFilterApplied);
    }

    /**
     * Returns the new filter state, which the caller stores in offsetFilterApplied.
     */
    public boolean processOffsetChanged(float percentage, boolean filterApplied) {

        // The title views are null after unbind and offset callbacks can still arrive; returning
        // false then clears the stored filter flag.
        if (toolbarCollapsedTitleTextView == null || toolbarExpandedTitleTextView == null) {
            return false;
        }

        // The 0.1 power makes the expanded title fade early: at 0.5 collapsed, 0.5^0.1 is about
        // 0.93, giving alpha about 0.07, while the collapsed title sits at 0.5.
        toolbarExpandedTitleTextView.setAlpha(1 - (float) Math.pow(percentage, 0.1));
        toolbarCollapsedTitleTextView.setAlpha(percentage);

        if (!shouldApplyFilter(percentage)) {
            // Runs on every unfiltered offset, not only on a change, so the shadow fade is
            // requested again on each scroll step in this range.
            adaptToolbarState(false);
            return false;
        }


        // Only a switch from unfiltered to filtered starts the animation; staying filtered does
        // nothing further.
        if (!filterApplied) {
            adaptToolbarState(true);
        }

        return true;
    }

    /**
     * Forwards the swipe gesture to the subclass hook; the spinner keeps showing until
     * setPullToRefreshLoading(false) is called.
     */
    public SwipeRefreshLayout.OnRefreshListener pullToRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pullToRefreshTriggered();
        }
    };

    public void startBlockingLoading() {
        loadingOverlayView.startLoading();
    }

    public void finishBlockingLoading(boolean finishedLoadedOk) {
        loadingOverlayView.finishLoading(finishedLoadedOk);
    }

    public void finishBlockingLoading(boolean finishedLoadedOk, int duration, OnFinishLoadingListener onFinishLoadingListener) {
        loadingOverlayView.finishLoading(finishedLoadedOk, duration, onFinishLoadingListener);
    }

    public boolean isBlockingLoading() {
        return loadingOverlayView.isLoading();
    }

    @Override
    public void setNonBlockingLoading(boolean enabled) {
        // Showing the spinner hides the content and blocks swipe refresh; hiding it restores the
        // content and re-enables the swipe only if canPullToRefresh allows it.
        progressBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
        setSwipeRefreshEnabled(!enabled && canPullToRefresh());
    }

    @Override
    public void setPullToRefreshLoading(boolean enabled) {
        swipeRefreshLayout.setRefreshing(enabled);
    }

    @Override
    public void toggleContentOrError(boolean error) {
        ViewUtils.setViewVisibility(contentLayout, !error);
        ViewUtils.setViewVisibility(emptyTextView, error);
    }

    @Override
    public void setStickyActionsVisibility(boolean enabled) {
        ViewUtils.setViewVisibility(stickyActionsLayout, enabled);
        ViewUtils.setViewVisibility(stickyActionsGradient, enabled);

    }

    public final void setSwipeRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super, because super unbinds and nulls appBarLayout, after
        // which the null check would skip the removal.
        removeAppBarLayoutListeners(true);
        super.onDestroyView();

    }

    @Override
    public boolean onBackPressed() {
        // Reports true only while the blocking overlay is loading.
        return loadingOverlayView.isLoading();
    }

    public void disableHeaderScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // Zero flags pin the collapsing toolbar in place; isHeaderScrollEnabled treats any
        // non-zero flag set as enabled.
        params.setScrollFlags(0);
        collapsingToolbarLayout.setLayoutParams(params);
    }

    public void enableHeaderScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // Scroll plus exit-until-collapsed lets the header scroll away until it reaches its
        // collapsed height.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        collapsingToolbarLayout.setLayoutParams(params);
    }

    public boolean isHeaderScrollEnabled() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        return params.getScrollFlags() != 0;
    }

    /**
     * Returns early when the header is already in the requested state; otherwise it switches the
     * flags, then expands the toolbar and resets the title fade.
     */
    public void updateHeaderScroll(boolean isScrollEnabled) {
        if (isScrollEnabled) {
            if (isHeaderScrollEnabled()) {
                return;
            }
            enableHeaderScroll();
        } else {
            if (!isHeaderScrollEnabled()) {
                return;
            }
            disableHeaderScroll();
        }
        expandToolbar();
    }

    public void expandToolbar() {
        // Running the offset logic at 0 gives the expanded title alpha 1 - 0^0.1 = 1 and the
        // collapsed title 0, so the titles and shadow match the expanded state even if no offset
        // callback follows the unanimated expand.
        offsetFilterApplied = processOffsetChanged(0, false);
        appBarLayout.setExpanded(true, false);
    }
}
