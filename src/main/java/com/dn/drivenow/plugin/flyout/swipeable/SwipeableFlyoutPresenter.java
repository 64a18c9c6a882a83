package com.dn.drivenow.plugin.flyout.swipeable;

import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter;

/**
 * Presenter of a bottom flyout that swipes through a list of items: keeps the item the flyout was opened with and the
 * item swiped to.
 *
 * @param <T> the type of the items.
 * @param <V> the view.
 */
public abstract class SwipeableFlyoutPresenter<T, V extends SwipeableFlyoutView<T>> extends BottomFlyoutPresenter<V> {

    public T initialSelectedItem;
    public T swipedItem;

    public T getInitialSelectedItem() {
        return initialSelectedItem;
    }

    public void setInitialSelectedItem(T initialSelectedItem) {
        this.initialSelectedItem = initialSelectedItem;
    }

    public T getSwipedItem() {
        return swipedItem;
    }

    public void setSwipedItem(T swipedItem) {
        this.swipedItem = swipedItem;
    }

    /**
     * The user swiped (or tapped an arrow) to the item.
     */
    public abstract void onItemSwiped(T item);

    /**
     * The user tapped the arrow to the previous item.
     */
    public abstract void onPreviousClicked();

    /**
     * The user tapped the arrow to the next item.
     */
    public abstract void onNextClicked();
}
