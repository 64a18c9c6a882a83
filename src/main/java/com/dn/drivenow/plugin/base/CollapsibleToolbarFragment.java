/*
 * Base fragment that builds a screen around a collapsing app bar. onCreateView inflates a shared
 * shell and places subclass layouts into its content, sticky-actions, toolbar-icons and error
 * slots; onViewCreated then wires the toolbar, titles, header image, pull-to-refresh and scroll
 * listeners. Subclasses steer it by overriding getters and hooks, where 0, empty or false switches
 * a feature off. The app bar offset listener and the scroll listener both feed
 * processOffsetChanged, which stores its result in offsetFilterApplied and switches the drop
 * shadow and header image. Loading, error and sticky-action visibility are exposed through the
 * CollapsibleToolbarView methods.
 */
package com.dn.drivenow.plugin.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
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
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

public abstract class CollapsibleToolbarFragment extends DnBaseFragment implements CollapsibleToolbarView, BackButtonSupportFragment {

    @BindView(R.id.collapsible_scroll_content)
    public RelativeLayout contentLayout;

    @BindView(R.id.collapsible_progressbar)
    public ProgressBar progressBar;

    @BindView(R.id.collapsible_errorState)
    public RelativeLayout errorState;

    @BindView(R.id.errorState)
    public RelativeLayout nestedScrollContent;

    @BindView(R.id.collapsible_loadingOverlay)
    public LoadingOverlayView loadingOverlayView;

    @BindView(R.id.collapsible_toolbar_dropShadow)
    public View toolbarDropShadow;

    /**
     * Used twice: subtracted from the drop shadow's top margin before Lollipop, and set as the
     * toolbar's top margin when ViewUtils asks for it.
     */
    @BindDimen(R.dimen.DriveNow_StatusBar_Height)
    public int statusBarHeight;

    @BindView(R.id.collapsible_sticky_bottons_gradient)
    public View stickyActionsGradient;

    @BindView(R.id.dummy_toolbar_content_view)
    public View dummyToolbarContentView;

    @BindView(R.id.collapsible_appbarlayout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.collapsible_sectionHeaderImage)
    public ImageView sectionHeaderImage;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.collapsible_toolbar_close_button)
    public ImageButton backButton;

    @BindView(R.id.collapsible_toolbar_expanded_title_textview)
    public TextView toolbarExpandedTitleTextView;

    @BindView(R.id.collapsible_toolbar_expanded_chronometer_textview)
    public Chronometer toolbarExpandedChronometer;

    @BindView(R.id.collapsible_toolbar_collapsed_title_textview)
    public TextView toolbarCollapsedTitleTextView;

    @BindView(R.id.collapsible_nested_scroll_view)
    public NestedScrollView nestedScrollView;

    @BindView(R.id.collapsible_pull_to_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.collapsible_sticky_bottons_holder)
    public RelativeLayout stickyActionsLayout;

    /**
     * Cached in onCreate from getBackButtonResourceId and applied to the back button by
     * updateBackButton.
     */
    public int backResourceId;

    /**
     * Starts true and holds the last result of processOffsetChanged; the scroll listener and the
     * offset listener both read and overwrite it.
     */
    public boolean offsetFilterApplied = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, before any view exists; a later change to the icon shows only if
        // backResourceId is reassigned and updateBackButton is called.
        backResourceId = getBackButtonResourceId();
    }

    /**
     * Returns resIdNotInBackStack when ViewManager reports an empty back stack, otherwise
     * resIdInBackStack.
     */
    public int getBackStackAdaptedResourceIfNecessary(int resIdInBackStack, int resIdNotInBackStack) {
        return ViewManager.isBackStackEmpty() ?
                resIdNotInBackStack : resIdInBackStack;
    }

    public int getDefaultBackStackAdaptedResourceId() {
        // Gives the left arrow when the back stack has entries and the close icon when it is
        // empty.
        return getBackStackAdaptedResourceIfNecessary(R.drawable.ic_navigation_arrow_left_black, R.drawable.ic_navigation_close_black);
    }

    /**
     * A null return leaves the collapsed title text untouched; this empty default sets it to empty
     * text.
     */
    public String getCollapsedTitle() {
        return "";
    }

    public String getExpandedTitle() {
        return "";
    }

    /**
     * 0 means no icon, and initTitle skips the drawable setup.
     */
    public int getExpandedTitleIconResourceId() {
        return 0;
    }

    /**
     * A nonzero id is set on the header image; if getSectionHeaderImageUrl is also non-empty, the
     * Picasso load that follows replaces it.
     */
    public int getSectionHeaderImageId() {
        return 0;
    }

    public String getSectionHeaderImageUrl() {
        return "";
    }

    /**
     * Here and in the two getters below, a nonzero layout id is inflated into its container by
     * onCreateView, and 0 leaves the container empty.
     */
    public int getToolbarIconsLayoutResourceId() {
        return 0;
    }

    public int getErrorStateResourceId() {
        return 0;
    }

    public int getActionButtonsLayoutResourceId(){
        return 0;
    }

    /**
     * When true, the Chronometer takes the place of the expanded title TextView in initTitle.
     */
    public boolean isExpandedTitleInChronometerMode() {
        return false;
    }

    /**
     * Returning false makes adaptToolbarState return without touching the drop shadow or header
     * image.
     */
    public boolean toolbarShadowEnabled() {
        return true;
    }

    public boolean shouldRemoveExpandedTitleMargin() {
        return false;
    }

    public abstract int getBackButtonResourceId();

    /**
     * Always inflated into collapsible_scroll_content, so it must be a valid layout id.
     */
    public abstract int getContentResourceId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shell is not attached here; the returned view is what the fragment host attaches.
        View view = inflater.inflate(
                R.layout.fragment_collapsible, container, false);
        ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.collapsible_scroll_content);
        // attachToRoot is true, so the subclass layout becomes a child of the scroll content
        // container.
        inflater.inflate(getContentResourceId(), contentContainer, true);

        // The getter is called twice, so it must return the same id each time.
        if(getActionButtonsLayoutResourceId() != 0) {
            ViewGroup actionButtonsContainer = (ViewGroup) view.findViewById(R.id.collapsible_sticky_bottons_holder);
            inflater.inflate(getActionButtonsLayoutResourceId(), actionButtonsContainer, true);
        }

        if (getToolbarIconsLayoutResourceId() != 0) {
            ViewGroup toolbarIconsContainer = (ViewGroup) view.findViewById(R.id.collapsible_toolbar_icons_container);
            inflater.inflate(getToolbarIconsLayoutResourceId(), toolbarIconsContainer, true);
        }

        if (getErrorStateResourceId() != 0) {
            ViewGroup errorContainer = (ViewGroup) view.findViewById(R.id.collapsible_errorState);
            inflater.inflate(getErrorStateResourceId(), errorContainer, true);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Both removals are null-safe; removeScrollChangeListener also nulls nestedScrollView, so
        // a repeated call returns early.
        removeScrollChangeListener();
        removeLayoutChangeListener();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeToolbar();
    }

    /**
     * Final, and run from onViewCreated after binding, since every step reads bound views.
     */
    public final void initializeToolbar() {
        // Before Lollipop the drop shadow's top margin is reduced by the status bar height.
        if (!SxUIUtils.hasLollipop()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbarDropShadow.getLayoutParams();
            params.topMargin = params.topMargin - statusBarHeight;
            toolbarDropShadow.setLayoutParams(params);
        }
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        // Registers the one-shot global layout listener that makes the app bar's behavior refuse
        // drags.
        setAppBarLayoutBehaviorCanDrag();
        updateBackButton();
        // Initial swipe state; the scroll listener later narrows it to when the content is
        // scrolled to the top.
        setSwipeRefreshEnabled(canPullToRefresh());
        swipeRefreshLayout.setOnRefreshListener(pullToRefreshListener);
        initTitle();

        if (getSectionHeaderImageId() != 0) {
            sectionHeaderImage.setImageResource(getSectionHeaderImageId());
        }
        // Loaded after the resource image, so a URL wins over a resource id; the placeholder shows
        // while loading and on error.
        if (!StringUtils.isEmpty(getSectionHeaderImageUrl())) {
            Picasso.with(getActivity())
                    .load(getSectionHeaderImageUrl())
                    .placeholder(R.drawable.ic_fastlane_placeholder)
                    .error(R.drawable.ic_fastlane_placeholder)
                    .into(sectionHeaderImage);
        }

        nestedScrollView.setOnScrollChangeListener(onScrollChangeListener);
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the scroll view does not scroll while
                // isNotScrollable is true.
                return isNotScrollable();
            }
        });

        adjustToolbarMarginIfNeeded();
        removeDummyToolbarContentViewIfNeeded();
        stickCenteredItemsToAppbarBehaviourIfNeeded();
    }

    public boolean isNotScrollable() {
        return false;
    }

    /**
     * Runs on every scroll of the nested content and also drives the toolbar state when the app
     * bar cannot collapse.
     */
    public NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Guards against callbacks arriving after the bound views were cleared.
            if (appBarLayout == null) {
                return;
            }
            // without a collapsible range, derive the collapsed state from the scroll position
            if (appBarLayout.getTotalScrollRange() == 0) {
                // For example scrollY 120 passes 1, which takes the expanded-state branch of
                // processOffsetChanged, while scrollY 0 passes 0.
                offsetFilterApplied = processOffsetChanged(offsetFilterApplied, scrollY > 0 ? 1 : 0);
            }

            processScrollChange(scrollY, oldScrollY);
            // Pull-to-refresh is offered only at the very top, and only if the subclass allows it.
            setSwipeRefreshEnabled(canPullToRefresh() && scrollY == 0);
        }
    };

    /**
     * Converts the app bar's vertical offset into a fraction of its scroll range.
     */
    public AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout layout, int i) {
            // With a zero range the division below would be by zero; that case is handled by the
            // scroll listener instead.
            if (appBarLayout == null || appBarLayout.getTotalScrollRange() == 0) {
                return;
            }

            // For example a range of 400 and an offset of -380 give 0.95, past the 0.90 threshold
            // in processOffsetChanged.
            float percentage = (float) Math.abs(i) / appBarLayout.getTotalScrollRange();

            offsetFilterApplied = processOffsetChanged(offsetFilterApplied, percentage);
        }
    };

    /**
     * Waits for a layout pass before reading the app bar's behavior, then installs a drag callback
     * that always refuses.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener appbarLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Requires the app bar's CoordinatorLayout params to carry an AppBarLayout.Behavior by
            // the time of this layout pass.
            AppBarLayout.Behavior behavior =
                    (AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return false;
                }
            });

            // Unregisters itself, so the callback is installed once per registration.
            removeLayoutChangeListener();
        }
    };

    public SwipeRefreshLayout.OnRefreshListener pullToRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pullToRefreshTriggered();
        }
    };

    @OnClick(R.id.collapsible_toolbar_close_button)
    public void closeFragmentClicked() {
        // The presenter's default posts a BackButtonDoPressEvent on the event bus.
        getPresenter().onCloseButtonClicked();
    }

    public boolean canPullToRefresh() {
        return false;
    }

    public void pullToRefreshTriggered() {
    }

    public abstract CollapsibleToolbarPresenter getPresenter();

    /**
     * Passes !isCollapsed for the drop shadow and isCollapsed for the header image to
     * ViewUtils.animateViewWithFadeAnimation, so the two always get opposite flags.
     */
    public void adaptToolbarState(Drawable drawable, boolean isCollapsed) {

        if (!toolbarShadowEnabled()) {
            return;
        }

        ViewUtils.animateViewWithFadeAnimation(toolbarDropShadow, !isCollapsed);
        ViewUtils.animateViewWithFadeAnimation(sectionHeaderImage, isCollapsed);
    }

    public abstract void processScrollChange(int scrollY, int oldScrollY);

    /**
     * Returns the new filter state for the caller to store. Below 0.90, when the flag is already
     * true nothing happens; when it is false, adaptToolbarState(true) runs once and the flag
     * becomes true. At 0.90 or above, adaptToolbarState(false) runs on every call and false is
     * returned. For example 0.5 with false calls adaptToolbarState(true) and returns true, a
     * second 0.5 does nothing, and 0.95 returns false.
     */
    public boolean processOffsetChanged(boolean offsetFilterApplied, float percentage) {

        boolean status;
        if (percentage < 0.90F) {
            status = true;
        } else {
            status = false;
        }

        boolean filterApplied;
        if (status && offsetFilterApplied) {
            filterApplied = offsetFilterApplied;
        } else if (status) {
            adaptToolbarState(backButton.getDrawable(), true);
            filterApplied = true;
        } else {
            adaptToolbarState(backButton.getDrawable(), false);
            filterApplied = false;
        }
        return filterApplied;
    }

    public void updateBackButton() {
        backButton.setImageResource(backResourceId);
    }

    /**
     * Sets the top margin to statusBarHeight and resets the other three margins to 0; the
     * toolbar's params must be CollapsingToolbarLayout.LayoutParams.
     */
    public void adjustToolbarMarginIfNeeded() {
        if (!ViewUtils.toolbarMarginShouldBeAdjusted()) {
            return;
        }

        CollapsingToolbarLayout.LayoutParams m = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        m.setMargins(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(m);
    }

    public void removeDummyToolbarContentViewIfNeeded() {
        if(shouldRemoveExpandedTitleMargin()) {
            // GONE removes the dummy view from layout, so it takes no space in the expanded title
            // area.
            dummyToolbarContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the progress bar and error state ScrollingViewBehavior, which places them below the
     * app bar; both must sit directly in a CoordinatorLayout for the casts to hold.
     */
    public void stickCenteredItemsToAppbarBehaviourIfNeeded() {

        if (!shouldStickCenteredItemsToAppbarBehaviour()) {
            return;
        }

        ((CoordinatorLayout.LayoutParams) progressBar.getLayoutParams())
                .setBehavior(new AppBarLayout.ScrollingViewBehavior());

        ((CoordinatorLayout.LayoutParams) errorState.getLayoutParams())
                .setBehavior(new AppBarLayout.ScrollingViewBehavior());

        nestedScrollContent.requestLayout();
    }

    public boolean shouldStickCenteredItemsToAppbarBehaviour() {
        return false;
    }

    /**
     * Chronometer extends TextView, so both branches satisfy the return type.
     */
    public TextView getToolbarExpandedTitleTextView() {
        if(isExpandedTitleInChronometerMode()) {
            return this.toolbarExpandedChronometer;
        } else {
            return this.toolbarExpandedTitleTextView;
        }
    }

    public void initTitle() {

        if(getCollapsedTitle() != null) {
            this.toolbarCollapsedTitleTextView.setText(getCollapsedTitle());
        }

        // The same choice that isExpandedTitleInChronometerMode makes is used for the text and the
        // icon below.
        final TextView toolbarExpandedTitleTextView = getToolbarExpandedTitleTextView();

        toolbarExpandedTitleTextView.setVisibility(View.VISIBLE);

        if(getExpandedTitle() != null) {
            toolbarExpandedTitleTextView.setText(getExpandedTitle());
        }

        if(getExpandedTitleIconResourceId() != 0) {
            // The icon is decoded and wrapped in ViewUtils.TopGravityDrawable with the view's top
            // and bottom padding, then set as the left compound drawable; the gap to the text
            // equals the view's left padding.
            Bitmap bitmap = BitmapFactory.decodeResource(toolbarExpandedTitleTextView.getResources(), getExpandedTitleIconResourceId());
            Drawable drawable = new ViewUtils.TopGravityDrawable(toolbarExpandedTitleTextView.getResources(), bitmap, toolbarExpandedTitleTextView.getPaddingTop(), toolbarExpandedTitleTextView.getPaddingBottom());
            toolbarExpandedTitleTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            toolbarExpandedTitleTextView.setCompoundDrawablePadding(toolbarExpandedTitleTextView.getPaddingLeft());
        }
    }

    /**
     * Null-safe because it runs from onDestroyView and from the layout listener itself.
     */
    public final void removeLayoutChangeListener() {
        if (appBarLayout == null) {
            return;
        }

        appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(appbarLayoutChangeListener);
    }

    public final void removeScrollChangeListener() {
        if (nestedScrollView == null) {
            return;
        }
        // Clears the listener and drops the reference, which also makes later calls return early.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        nestedScrollView = null;
    }

    /**
     * Adds the listener that disables dragging rather than enabling it.
     */
    public final void setAppBarLayoutBehaviorCanDrag() {
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(appbarLayoutChangeListener);
    }

    public final void setSwipeRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void startBlockingLoading() {
        loadingOverlayView.startLoading();
    }

    @Override
    public void finishBlockingLoading(boolean showError) {
        loadingOverlayView.finishLoading(showError);
    }

    @Override
    public void finishBlockingLoading(boolean success, int delay, OnFinishLoadingListener onFinishLoadingListener) {
        loadingOverlayView.finishLoading(success, delay, onFinishLoadingListener);
    }

    @Override
    public boolean isBlockingLoading() {
        return loadingOverlayView.isLoading();
    }

    @Override
    public void setPullToRefreshLoading(boolean enabled) {
        swipeRefreshLayout.setRefreshing(enabled);
    }

    @Override
    public void setNonBlockingLoading(boolean loading) {
        // Loading shows only the progress bar and disables pull-to-refresh; when it ends, both
        // content and error state become visible, and toggleContentOrError chooses between them.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
        errorState.setVisibility(loading ? View.GONE : View.VISIBLE);
        setSwipeRefreshEnabled(!loading && canPullToRefresh());
    }

    @Override
    public void toggleContentOrError(boolean error) {
        // Content and error state always get opposite visibility here.
        ViewUtils.setViewVisibility(contentLayout, !error);
        ViewUtils.setViewVisibility(errorState, error);
    }

    @Override
    public void setStickyActionsVisibility(boolean visible) {
        // The gradient follows the sticky actions so they show and hide together.
        ViewUtils.setViewVisibility(stickyActionsLayout, visible);
        ViewUtils.setViewVisibility(stickyActionsGradient, visible);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true while the blocking overlay is loading, and false otherwise.
        return loadingOverlayView.isLoading();
    }

    public void toggleBackButtonVisibility(boolean visible) {
        ViewUtils.setViewVisibility(backButton, visible);
        // Keeps the collapsed title's left margin in step with the back button's visibility.
        adjustCollapsedTitleMargin(visible);
    }

    public final void adjustCollapsedTitleMargin(boolean visible) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbarCollapsedTitleTextView.getLayoutParams();
        // Only the left margin changes, taken from the resource factory's dimension for the with-
        // or without-back-button case; top, right and bottom keep their values.
        params.setMargins(
                DnApplication.getResourceFactory().getDimension(visible ?
                        R.dimen.DriveNow_CollapsingToolbar_CollapsedTitle_WithBackButton_marginLeft :
                        R.dimen.DriveNow_CollapsingToolbar_CollapsedTitle_WithoutBackButton_marginLeft),
                params.topMargin,
                params.rightMargin,
                params.bottomMargin);
        toolbarCollapsedTitleTextView.setLayoutParams(params);
    }
}
