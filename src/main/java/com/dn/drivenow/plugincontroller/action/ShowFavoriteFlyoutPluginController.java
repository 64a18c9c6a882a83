/*
 * Shows the favorite flyout when a map selection concerns a favorite. Each MapItemSelectedEvent
 * from the event bus is handed to the inherited single-fragment controller, and the overrides
 * below tell it whether to show the flyout, how to build it and which bottom slide animations to
 * use.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.plugin.flyout.favorite.FavoriteFlyoutFragment;
import com.dn.drivenow.util.MapMarkerPresenterExtensionsKt;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowFavoriteFlyoutPluginController extends SxSingleFragmentPluginController<MapItemSelectedEvent, FavoriteFlyoutFragment> {

    public ShowFavoriteFlyoutPluginController() {
        super(FavoriteFlyoutFragment.class);
    }

    @Subscribe
    public void onEvent(MapItemSelectedEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        // Kept off the back stack, so the back action does not return to this flyout.
        return false;
    }

    @Override
    public boolean shouldDisplayFragment(MapItemSelectedEvent fragmentEvent) {
        // Both conditions must hold. The event must mark a favorite, and map marker selection must
        // be allowed right now. Otherwise no flyout is built for this event.
        return fragmentEvent.isFavoriteSelected() && MapMarkerPresenterExtensionsKt.canSelectMapMarkerItem();
    }

    @Override
    public FavoriteFlyoutFragment createFragment(MapItemSelectedEvent fragmentEvent) {
        return FavoriteFlyoutFragment.newInstance();
    }

    @Override
    public int createEnterAnimationResId(MapItemSelectedEvent fragmentEvent) {
        return R.anim.slide_in_bottom;
    }

    @Override
    public int createPopExitAnimationResId(MapItemSelectedEvent fragmentEvent) {
        return R.anim.slide_out_bottom;
    }
}
