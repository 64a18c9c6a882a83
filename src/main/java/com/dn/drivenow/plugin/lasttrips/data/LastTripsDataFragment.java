/*
 * Shows one account's trips as a paged RecyclerView list, with a progress bar and an empty state.
 * The presenter is started in onViewCreated with the account and whether the adapter is still
 * empty. It pushes the first page through updateList and later pages through addToList. Scrolling
 * to the end increments currentPage and asks the presenter for that page. isLoading, isLastPage
 * and currentPage are shared by the scroll listener, the page-loading callbacks and onStop, which
 * rolls the page back when a load is interrupted.
 */
package com.dn.drivenow.plugin.lasttrips.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.custom.view.EmptyStateView;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.util.ViewUtils;

import java.util.List;

public class LastTripsDataFragment extends DnBaseFragment implements LastTripsDataView {

    /**
     * Arguments key for the account type that onViewCreated reads back.
     */
    private static final String KEY_ACCOUNT = "user_account";

    /**
     * Length of a full page: a shorter page marks the end of the list, and scrolling loads more
     * only once at least this many items exist.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_state_view)
    EmptyStateView emptyStateView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private GenericListItemAdapter adapter;
    private LastTripsDataPresenter presenter;

    private LinearLayoutManager layoutManager;

    /**
     * Index of the last page requested. It is incremented before each request and decremented when
     * that load fails or is cut off by onStop.
     */
    private int currentPage = 0;
    /**
     * First visible position captured in onStop and scrolled back to in onResume.
     */
    private int scrollPosition = 0;
    /**
     * True from startPageLoading until finishPageLoading or onStop, and blocks further page
     * requests from the scroll listener.
     */
    private boolean isLoading = false;
    /**
     * Set when a page returns fewer than PAGE_SIZE items, and cleared only by resetInitialLoading.
     */
    private boolean isLastPage = false;

    public static LastTripsDataFragment newInstance(SxDnAccountType accountType) {
        LastTripsDataFragment fragment = new LastTripsDataFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ACCOUNT, accountType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LastTripsDataPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_last_trips_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        // After the root is laid out, pads the progress bar and the empty state by the root's
        // hidden height, then unregisters so later layouts do not add the padding again.
        rootLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        updateCenteredItemsBottomPadding();
                        // Removing a listener from a dead observer throws, so the observer is
                        // checked first.
                        if (!rootLayout.getViewTreeObserver().isAlive()) {
                            return;
                        }
                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // Without arguments the presenter receives a null account.
        SxDnAccountType accountType = getArguments() != null ? getArguments().<SxDnAccountType>getParcelable(KEY_ACCOUNT) : null;
        // The third argument is true when the adapter holds no items, as on first creation. A view
        // recreated with a kept, filled adapter passes false.
        presenter.start(this, accountType, adapter.getItemCount() == 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        restoreScrollPosition();
    }

    @Override
    public void onStop() {
        super.onStop();
        // An unfinished page load counts as abandoned, so the counter is rolled back. For example,
        // currentPage 2 becomes 1, and the next scroll asks for page 2 again.
        if (isLoading) {
            isLoading = false;
            resetLoadingPage();
        }
        saveScrollPosition();
    }

    @Override
    public void onDestroyView() {
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void updateList(List<GenericListItem> list) {
        finishInitialLoading();

        // A null or empty first page shows the empty state and hides the list. Otherwise the list
        // is shown, filled, and the presenter is told once it is laid out.
        if (list == null || list.size() == 0) {
            toggleEmptyStateView(true);
            recyclerView.setVisibility(View.GONE);
        } else {
            // The listener is registered before setItems so that the layout pass caused by the new
            // items reaches it.
            addGlobalLayoutListener();
            toggleEmptyStateView(false);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(list);
        }
    }

    @Override
    public void addToList(List<GenericListItem> list) {
        if (list == null) {
            return;
        }

        // A short page ends paging. For example, 7 items with PAGE_SIZE 10 sets isLastPage, so the
        // scroll listener stops requesting; an empty page does the same.
        if (list.size() < getPageSize()) {
            isLastPage = true;
        }

        adapter.addItems(list);
    }

    @Override
    public void startInitialLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void finishInitialLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void resetInitialLoading() {
        // After this, the next scroll-triggered request asks for page 1 again.
        currentPage = 0;
        isLastPage = false;
    }

    @Override
    public void startPageLoading() {
        isLoading = true;
        adapter.startPageLoading();
    }

    @Override
    public void finishPageLoading(boolean failed) {
        isLoading = false;
        // On failure the counter is decremented, so the next scroll asks for the same page.
        if (failed) {
            resetLoadingPage();
        }
        adapter.finishPageLoading();
    }

    @Override
    public String getViewTrackingName() {
        return null;
    }

    @Override
    public boolean isPageLoading() {
        return adapter.isPageLoading();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    void toggleEmptyStateView(boolean visible) {
        ViewUtils.setViewVisibility(emptyStateView, visible);
    }

    public boolean isScrollable() {
        // The list counts as scrollable if it can move up (-1) or down (1); it returns false once
        // the binding has cleared the view.
        return recyclerView != null && (
                recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1));
    }

    private void addGlobalLayoutListener() {
        // One-shot listener: on the next layout of the list it tells the presenter the list
        // changed, then removes itself.
        recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        presenter.listUpdated();
                        removeGlobalLayoutListener();
                    }

                    private void removeGlobalLayoutListener() {
                        // This guards against the binding having already cleared recyclerView.
                        if (recyclerView == null) {
                            return;
                        }
                        final ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
                        if (!viewTreeObserver.isAlive()) {
                            return;
                        }
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                    }
                });
    }

    private void updateCenteredItemsBottomPadding() {
        // Adds the height ViewUtils reports as not visible to both views' existing bottom padding.
        // For example, 120 px hidden and 16 px padding gives 136 px.
        int offset = ViewUtils.getNotVisibleHeight(rootLayout);
        progressBar.setPadding(progressBar.getPaddingLeft(),
                progressBar.getPaddingTop(),
                progressBar.getPaddingRight(),
                progressBar.getPaddingBottom() + offset);
        emptyStateView.setPadding(emptyStateView.getPaddingLeft(),
                emptyStateView.getPaddingTop(),
                emptyStateView.getPaddingRight(),
                emptyStateView.getPaddingBottom() + offset);
    }

    private void restoreScrollPosition() {
        // layoutManager is set only in initAdapter, so before the first view exists there is
        // nothing to restore.
        if (layoutManager == null) {
            return;
        }
        recyclerView.scrollToPosition(scrollPosition);
    }

    private void saveScrollPosition() {
        if (layoutManager == null) {
            return;
        }
        scrollPosition = layoutManager.findFirstVisibleItemPosition();
    }

    private void resetLoadingPage() {
        // Undoes the increment the scroll listener made before its request.
        --currentPage;
    }

    private void initAdapter() {
        // An adapter kept from an earlier view is reused, with a one-shot listener that tells the
        // presenter after the next layout. Otherwise a new, empty adapter is created.
        if (adapter != null) {
            addGlobalLayoutListener();
        } else {
            adapter = new GenericListItemAdapter();
        }

        // A layout manager can be attached to only one RecyclerView, so each new view gets a fresh
        // one.
        layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        ViewUtils.disableRecyclerViewChangeAnimations(recyclerView);
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // No request is made while a page is loading or after the last page.
            if (!isLoading && !isLastPage) {
                int visibleItemCount = (layoutManager).getChildCount();
                int totalItemCount = (layoutManager).getItemCount();
                int firstVisibleItemPosition = (layoutManager).findFirstVisibleItemPosition();
                // Requests the next page when the end of the list is visible, the first visible
                // position is valid and at least one full page exists. For example, 10 items,
                // first visible 4 and 6 visible give 4+6=10 >= 10, so currentPage goes from 0 to 1
                // and page 1 is requested.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= getPageSize()) {
                    ++currentPage;
                    presenter.requestLastTrips(currentPage);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

}
