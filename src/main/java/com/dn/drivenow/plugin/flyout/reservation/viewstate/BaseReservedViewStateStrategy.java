/*
 * Common flyout state while a car is reserved. The constructor stores the car, the unlock flag
 * chosen by the subclass and the pickup fee text. The setters then fill the view with cancel,
 * check-damages and find-car buttons, an overflow menu, the prolong loading state and the visible
 * reservation options, with loading flags taken from the action status set.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class BaseReservedViewStateStrategy extends BaseViewStateStrategy {

    /**
     * Sliding subtitle used by the handshake subclasses; empty when the reservation has no
     * additional pickup fee.
     */
    public final String pickupFeeText;

    public BaseReservedViewStateStrategy(ReservationFlyoutView view, Set<ReservationChangedEvent.ActionStatus> actionStatus, Reservation reservation, boolean isCarUnlockPossible) {
        super(view, actionStatus, reservation.getCar(), isCarUnlockPossible);
        pickupFeeText = reservation.hasAdditionalPickupFee() ? reservation.getPickupFeeText() : "";
    }

    @Override
    public void applyFlyoutDefaultState() {
        // A collapsed flyout is left untouched.
        if (view.isCollapsed()) return;
        view.setBottomFlyoutState(5);
    }

    @Override
    public void setChronometerDescriptionText() {
        view.setChronometerDescriptionText(R.string.reservation_flyout_reserved_timer_description_text);
    }

    @Override
    public void setFeatureOptionsActionState() {
        List<GenericListItem> featureOptions = new ArrayList<>();
        featureOptions.add(FeatureActionsFactory.newCancelReservationItem(isReservationCanceling(), isFeaturesEnabled()));
        featureOptions.add(FeatureActionsFactory.newCheckDamagesItem(car, isFeaturesEnabled()));
        // Find car is always enabled here and shows loading while the car is blinking; this
        // factory method takes (enabled, loading), in that order.
        featureOptions.add(FeatureActionsFactory.newFindCarItem(true, isBlinking()));

        // The count passed equals the list size, three here.
        view.modifyFeatureOptionsCount(featureOptions.size());
        view.setFeatureOptionsListItems(featureOptions);
    }

    @Override
    public void setOverflowOptionsActionState() {
        List<GenericListItem> quickOptions = new ArrayList<>();
        quickOptions.add(OverflowActionsFactory.newNavigateToCarItem());
        // The signal item is offered only when the car has no handshake info.
        if (car.getHandshakeInfo() == null) {
            quickOptions.add(OverflowActionsFactory.newSignalToCarItem(isBlinking()));
        }

        // The first call passes false with the quick items. The second passes true with cancel and
        // check damages followed by the same quick items, so it holds up to four.
        view.setOverflowOptionsListItems(quickOptions, false);

        List<GenericListItem> moreOptions = new ArrayList<>();
        moreOptions.add(OverflowActionsFactory.newCancelReservationItem(isReservationCanceling()));
        moreOptions.add(OverflowActionsFactory.newCheckDamagesItem(car));
        moreOptions.addAll(quickOptions);

        view.setOverflowOptionsListItems(moreOptions, true);
        // The collapsed overflow button shows loading while a blink or a cancellation is in
        // progress.
        view.setCollapsedOverflowOptionsButtonLoading(isBlinking() || isReservationCanceling());
    }

    @Override
    public void setProlongButtonState() {
        view.setProlongReservationLoading(isReservationProlonging());
    }

    @Override
    public void setReservationOptionsState() {
        view.setExpandedDetailsExplanationTextVisibility(false);
        view.setReservationOptionsVisibility(true);
    }

    @Override
    public void setSlidingActionState() {
        super.setSlidingActionState();
        view.setSlidingButtonVisibility(true);
        view.setNonSlidingButtonVisibility(false);
    }

    @Override
    public int getGreetingsTextResourceId() {
        return R.string.reservation_flyout_reserved_greeting_text;
    }

    @Override
    public boolean shouldCheckIsCarUnlockPossible() {
        return true;
    }
}
