package com.dn.drivenow.plugin.flyout.swipeable;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment;
import com.dn.drivenow.util.ViewUtils;

import java.util.List;

/**
 * A bottom flyout that swipes through a list of items (cars, stations, favorites): a ViewPager2 shows one page per
 * item ({@link #getItemViewType()} is its layout), two arrows go to the previous and next item.
 * A swipe binds the item ({@link #bindData(int, Object)}) and tells the presenter.
 *
 * @param <T> the type of the items.
 */
public abstract class SwipeableFlyoutFragment<T> extends BottomFlyoutFragment implements SwipeableFlyoutView<T> {

    @BindView(R.id.bottom_flyout_car_view_page)
    public ViewPager2 viewPager;

    @BindView(R.id.bottom_flyout_car_swipe_left_button)
    public ImageView swipeLeftButton;

    @BindView(R.id.bottom_flyout_car_swipe_right_button)
    public ImageView swipeRightButton;

    public SwipeableContentAdapter<T> adapter;

    public int currentPosition;

    public boolean forcedSwipe = false;

    public final ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (forcedSwipe) {
                return;
            }
            selectItemAtPosition(position);
        }
    };

    /**
     * The layout of a page (it decides the view holder that shows the item).
     */
    public abstract int getItemViewType();

    /**
     * Shows the item (swiped to or set) in the flyout around the pages.
     */
    public abstract void bindData(int position, T item);

    public SwipeableFlyoutPresenter getSwipeablePresenter() {
        return (SwipeableFlyoutPresenter) getPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupItemsAdapter();
    }

    @Override
    public void onDestroyView() {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
            viewPager.setAdapter(null);
        }
        super.onDestroyView();
    }

    public void setupItemsAdapter() {
        adapter = new SwipeableContentAdapter<>(getItemViewType());
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);
        updateArrowsVisibility(currentPosition);
    }

    @Override
    public void setItemList(List<T> itemList) {
        forcedSwipe = true;
        adapter.setItems(itemList);
        forcedSwipe = false;
        updateArrowsVisibility(viewPager.getCurrentItem());
    }

    @Override
    public void setItem(T item, int position) {
        if (item == null || position < 0) {
            return;
        }
        forceSwipingToPosition(position);
        bindData(position, item);
        updateArrowsVisibility(position);
    }

    public final void forceSwipingToPosition(int position) {
        forcedSwipe = true;
        viewPager.setCurrentItem(position, false);
        currentPosition = position;
        forcedSwipe = false;
    }

    public final void selectItemAtPosition(int position) {
        currentPosition = position;

        T item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        updateArrowsVisibility(position);
        bindData(position, item);
        getSwipeablePresenter().onItemSwiped(item);
    }

    public final View findCurrentPageView() {
        return viewPager != null ? viewPager.findViewWithTag(String.valueOf(currentPosition)) : null;
    }

    public void updateArrowsVisibility(int position) {
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        ViewUtils.setViewVisibility(swipeLeftButton, position > 0 && itemCount > 1);
        ViewUtils.setViewVisibility(swipeRightButton, position < itemCount - 1);
    }

    @OnClick(R.id.bottom_flyout_car_swipe_left_button)
    public void swipeLeft() {
        int pageIndex = viewPager.getCurrentItem() - 1;
        if (pageIndex < 0) {
            return;
        }
        viewPager.setCurrentItem(pageIndex, true);
        getSwipeablePresenter().onPreviousClicked();
    }

    @OnClick(R.id.bottom_flyout_car_swipe_right_button)
    public void swipeRight() {
        int pageIndex = viewPager.getCurrentItem() + 1;
        if (pageIndex >= adapter.getItemCount()) {
            return;
        }
        viewPager.setCurrentItem(pageIndex, true);
        getSwipeablePresenter().onNextClicked();
    }
}
