/*
 * Root of the reservation flyout strategies; it holds the view, the action status set, the car and
 * the unlock flag. The is-methods turn membership in the action status set into loading flags and
 * treat a null set as empty. The unlock flag picks the sliding thresholds and the active display.
 * Equality uses only the action status set and the unlock flag.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;
import java.util.Set;

public abstract class BaseViewStateStrategy extends ViewStateStrategy {

    public ReservationFlyoutView view;
    public Set<ReservationChangedEvent.ActionStatus> actionStatus;
    public SxDnCar car;
    /**
     * Public and not final; HandshakeReservedViewStateStrategy reassigns it after the constructor
     * runs.
     */
    public boolean isCarUnlockPossible;

    public BaseViewStateStrategy(ReservationFlyoutView view, Set<ReservationChangedEvent.ActionStatus> actionStatus, SxDnCar car, boolean isCarUnlockPossible) {
        this.view = view;
        this.actionStatus = actionStatus;
        this.car = car;
        this.isCarUnlockPossible = isCarUnlockPossible;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a subclass instance never equals a parent instance.
        if (o == null || getClass() != o.getClass()) return false;

        BaseViewStateStrategy that = (BaseViewStateStrategy) o;

        if (isCarUnlockPossible != that.isCarUnlockPossible) return false;
        return actionStatus != null ? actionStatus.equals(that.actionStatus) : that.actionStatus == null;
    }

    /**
     * With unlock possible the dragger threshold is 1 and the trigger threshold 0.9; otherwise the
     * dragger is 0.5 and the trigger 1.
     */
    public float getSlidingActionDraggerThreshold() {
        if (isCarUnlockPossible)
            return 1f;
        else
            return 0.5f;
    }

    public float getSlidingActionTriggerThreshold() {
        if (isCarUnlockPossible)
            return 0.9f;
        else
            return 1f;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so the two stay consistent; car and
        // view are left out of both.
        int result = actionStatus != null ? actionStatus.hashCode() : 0;
        result = 31 * result + (isCarUnlockPossible ? 1 : 0);
        return result;
    }

    public abstract int getGreetingsTextResourceId();

    public boolean isBlinking() {
        return actionStatus != null && actionStatus.contains(ReservationChangedEvent.ActionStatus.BLINKING);
    }

    public boolean isFeaturesEnabled() {
        return true;
    }

    public boolean isRentalEnding() {
        return actionStatus != null && actionStatus.contains(ReservationChangedEvent.ActionStatus.ENDING);
    }

    public boolean isReservationCanceling() {
        return actionStatus != null && actionStatus.contains(ReservationChangedEvent.ActionStatus.CANCELING);
    }

    public boolean isReservationProlonging() {
        return actionStatus != null && actionStatus.contains(ReservationChangedEvent.ActionStatus.PROLONGING);
    }

    public boolean isReservedCarParking() {
        return actionStatus != null && actionStatus.contains(ReservationChangedEvent.ActionStatus.PARKING);
    }

    /**
     * Lists of up to three items are returned as given. Longer ones keep the first two items and
     * then the overflow item, so five items become two plus overflow. The result is a subList view
     * backed by the input list.
     */
    public List<GenericListItem> reduceWithOverflowItemIfNeeded(List<GenericListItem> featureOptions, GenericListItem overflowItem) {
        if (featureOptions.size() <= 3) {
            return featureOptions;
        } else {
            List<GenericListItem> collapsedOptionsItems = featureOptions.subList(0, 2);
            collapsedOptionsItems.add(overflowItem);
            return collapsedOptionsItems;
        }
    }

    @Override
    public void setChronometerIcon() {
        view.setChronometerIcon(0);
    }

    @Override
    public void setCountDownVisibility() {
        view.setCountDownVisibility(true);
    }

    @Override
    public void setGreetingsText() {
        // The greeting resource is a format string filled with the car name; the small variant
        // shows the name alone.
        view.setGreetingText(String.format(DnApplication.getResourceFactory().getString(getGreetingsTextResourceId()), car.getName()));
        view.setGreetingTextSmall(car.getName());
    }

    @Override
    public void setSlidingActionState() {
        // Every shown override calls this first and then replaces the icon, title or subtitle.
        view.setSlidingActionActiveDisplay(isCarUnlockPossible);
        view.setSlidingActionThresholds(getSlidingActionTriggerThreshold(), getSlidingActionDraggerThreshold());
        view.setSlidingActionIcon(R.drawable.ic_sliding_button_dragger_lock);
        view.setSlidingActionSubtitle("");
    }
}
