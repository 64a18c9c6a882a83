/*
 * Shows the car filter screen for a ShowCarFilterEvent, using a fragment that takes no event data.
 * Instead, the display check depends on a sticky CityFilterOptionsRequestReturnedEvent, so the
 * screen is only allowed once that event has been posted as sticky. Only the enter and pop-exit
 * animations are overridden, sliding in from the bottom and out to the bottom.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.CityFilterOptionsRequestReturnedEvent;
import com.dn.drivenow.event.action.ShowCarFilterEvent;
import com.dn.drivenow.plugin.carfilter.CarFilterFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowCarFilterPluginController
        extends SxDnSingleFragmentPluginController<ShowCarFilterEvent, CarFilterFragment> {

    public ShowCarFilterPluginController() {
        super(CarFilterFragment.class);
    }

    @Subscribe
    public void onEvent(ShowCarFilterEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public CarFilterFragment createFragment(ShowCarFilterEvent event) {
        return CarFilterFragment.newInstance();
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowCarFilterEvent event) {
        // Returns false until a sticky CityFilterOptionsRequestReturnedEvent exists. The event's
        // contents are not inspected.
        return getStickyEvent(CityFilterOptionsRequestReturnedEvent.class) != null;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowCarFilterEvent event) {
        return R.anim.slide_in_bottom;
    }

    @Override
    public int createPopExitAnimationResId(ShowCarFilterEvent event) {
        return R.anim.slide_out_bottom;
    }
}
