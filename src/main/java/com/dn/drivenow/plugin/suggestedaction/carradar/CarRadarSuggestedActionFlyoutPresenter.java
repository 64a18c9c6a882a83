/*
 * Handles a click on the car radar suggestion by recording a tracking event, then posting a
 * request to show the car radar flyout, then posting an event to detach this suggestion's
 * fragment.
 */
package com.dn.drivenow.plugin.suggestedaction.carradar;

import com.dn.drivenow.plugin.suggestedaction.SuggestedActionFlyoutPresenter;
import com.dn.drivenow.plugincontroller.action.ShowCarRadarFlyoutEvent;
import com.dn.drivenow.tracking.CarRadarTracking;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

public final class CarRadarSuggestedActionFlyoutPresenter extends SuggestedActionFlyoutPresenter {

    @Override
    public void onActionClicked() {
        CarRadarTracking.INSTANCE.suggestedActionClick();
        post(new ShowCarRadarFlyoutEvent());
        post(new DetachFragmentEvent(CarRadarSuggestedActionFlyoutFragment.class));
    }
}
