package com.dn.drivenow.plugin.flyout.swipeable;

import com.dn.drivenow.plugin.flyout.base.BottomFlyoutView;

import java.util.List;

/**
 * A bottom flyout that swipes through a list of items.
 *
 * @param <T> the type of the items.
 */
public interface SwipeableFlyoutView<T> extends BottomFlyoutView {

    void setItemList(List<T> itemList);

    void setItem(T item, int position);
}
