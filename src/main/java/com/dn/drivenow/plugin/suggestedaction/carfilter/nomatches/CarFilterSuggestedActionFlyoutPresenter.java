/*
 * Adds nothing to the base car-filter presenter and inherits all of its behaviour.
 */
package com.dn.drivenow.plugin.suggestedaction.carfilter.nomatches;

import com.dn.drivenow.plugin.suggestedaction.carfilter.base.CarFilterBaseSuggestedActionFlyoutPresenter;

public final class CarFilterSuggestedActionFlyoutPresenter extends CarFilterBaseSuggestedActionFlyoutPresenter {
}
