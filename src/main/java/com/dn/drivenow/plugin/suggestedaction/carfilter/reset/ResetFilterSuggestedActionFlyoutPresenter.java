/*
 * Car-filter presenter that closes the reset-filter section after performing the inherited
 * clear-filter handling.
 */
package com.dn.drivenow.plugin.suggestedaction.carfilter.reset;

import com.dn.drivenow.event.action.ToggleResetFilterSuggestedActionFlyoutEvent;
import com.dn.drivenow.plugin.suggestedaction.carfilter.base.CarFilterBaseSuggestedActionFlyoutPresenter;

public final class ResetFilterSuggestedActionFlyoutPresenter extends CarFilterBaseSuggestedActionFlyoutPresenter {

    @Override
    public void onClearFilterAction() {
        super.onClearFilterAction();
        // Runs after the base clearing, so the section closes only once the filter has been
        // cleared.
        closeSection();
    }

    public final void closeSection() {
        // Posting false asks for the section to be hidden.
        post(new ToggleResetFilterSuggestedActionFlyoutEvent(false));
    }
}
