/*
 * Shared flyout behaviour once a car is rented. It passes true as the unlock flag, keeps the
 * flyout from expanding, hides the prolong button and the reservation options, and shows only the
 * sliding action button. Subclasses supply the feature items, the overflow items and the greeting
 * text.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;

import java.util.Set;

public abstract class BaseRentedViewStateStrategy extends BaseViewStateStrategy {

    public BaseRentedViewStateStrategy(ReservationFlyoutView view, Set<ReservationChangedEvent.ActionStatus> actionStatus, Reservation reservation) {
        super(view, actionStatus, reservation.getCar(), true);
    }

    @Override
    public void applyFlyoutDefaultState() {
        // A collapsed flyout is left as it is; only an open one is reset to the basic layout.
        if (view.isCollapsed()) return;
        view.showBasic();
    }

    @Override
    public void applyStrategy() {
        super.applyStrategy();
        // Runs after the inherited application, so this is the last expandable value set on the
        // view.
        view.setExpandable(false);
    }

    @Override
    public void setChronometerDescriptionText() {
    }

    @Override
    public void setProlongButtonState() {
        view.setProlongReservationVisibility(false);
    }

    @Override
    public void setReservationOptionsState() {
        view.setReservationOptionsVisibility(false);
        view.setExpandedDetailsExplanationTextVisibility(false);
        view.setReservationOptionsReadOnlyMode();
    }

    @Override
    public void setSlidingActionState() {
        super.setSlidingActionState();
        view.setSlidingButtonVisibility(true);
        view.setNonSlidingButtonVisibility(false);
    }

    @Override
    public boolean shouldCheckIsCarUnlockPossible() {
        return false;
    }
}
