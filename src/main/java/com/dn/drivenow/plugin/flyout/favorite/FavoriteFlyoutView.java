package com.dn.drivenow.plugin.flyout.favorite;

import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutView;

/**
 * Swipeable flyout view for Favorite items, with no methods of its own.
 */
public interface FavoriteFlyoutView extends SwipeableFlyoutView<Favorite> {

}
