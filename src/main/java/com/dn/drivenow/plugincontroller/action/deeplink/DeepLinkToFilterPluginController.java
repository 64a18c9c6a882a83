/*
 * Opens the car filter for a filter deep link, whichever comes second: the link event or the
 * sticky CarFilterReadyEvent. Each handler checks for the other event and consumes the link only
 * when it opens the filter.
 */
package com.dn.drivenow.plugincontroller.action.deeplink;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.action.ShowCarFilterEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToFilterDashboardEvent;
import com.dn.drivenow.event.sticky.CarFilterReadyEvent;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

public class DeepLinkToFilterPluginController extends SxPluginController {

  @Subscribe
  public void onEvent(DeepLinkToFilterDashboardEvent event) {
    AnalyticsHelper.trackSimpleAnalyticsEvent("Deeplink", "Filter");
    // If the filter is not ready, the link stays pending for the CarFilterReadyEvent handler.
    // Analytics is tracked on every arrival, including this early return.
    if (SxEventBus.getSticky(CarFilterReadyEvent.class) == null) {
      return;
    }
    SxEventBus.postEvent(new ShowCarFilterEvent());
    removeStickyEvent(event);
  }

  @Subscribe
  public void onEvent(CarFilterReadyEvent event) {
    // The filter is ready, but without a pending filter link there is nothing to open.
    if (getStickyEvent(DeepLinkToFilterDashboardEvent.class) == null) {
      return;
    }
    SxEventBus.postEvent(new ShowCarFilterEvent());
    removeStickyEvent(DeepLinkToFilterDashboardEvent.class);
  }
}
