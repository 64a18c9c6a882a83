/*
 * Flyout state while a rental runs. The sliding action ends the rental and shows the end-rental
 * fee. The chronometer is enabled, with progress shown only for a positive package duration. The
 * feature and overflow lists offer park, refuel or charge, and support, and the refuel item is
 * left out whenever charging is disabled.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.util.ReservationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DrivingViewStateStrategy extends BaseRentedViewStateStrategy {

    /**
     * End-rental fee text shown under the sliding action; empty when no additional fee applies.
     */
    public String additionalRentalFee;

    public int packageDuration;

    public DrivingViewStateStrategy(ReservationFlyoutView view, Set<ReservationChangedEvent.ActionStatus> actionStatus, Reservation reservation) {
        super(view, actionStatus, reservation);
        additionalRentalFee = reservation.hasAdditionalEndRentalFee() ? reservation.getEndRentalFeeText() : "";
        // Zero or a negative value hides the chronometer progress in applyStrategy.
        packageDuration = reservation.getPackageDuration();
    }

    @Override
    public void applyStrategy() {
        super.applyStrategy();
        view.setChronometerProgressVisibility(packageDuration > 0);
        view.setChronometerTimeEnabled(true);
    }

    @Override
    public void setFeatureOptionsActionState() {
        List<GenericListItem> featureOptions = new ArrayList<>();
        // Park shows loading while parking is in progress; the list holds three items, or two when
        // charging is disabled.
        featureOptions.add(FeatureActionsFactory.newParkCarItem(isReservedCarParking(), isFeaturesEnabled()));

        if (!ReservationUtils.isChargingDisabled()) {
            featureOptions.add(FeatureActionsFactory.newRefuelCarItem(car, isFeaturesEnabled()));
        }

        featureOptions.add(FeatureActionsFactory.newSupportItem(isFeaturesEnabled()));

        view.modifyFeatureOptionsCount(featureOptions.size());
        view.setFeatureOptionsListItems(featureOptions);
    }

    @Override
    public void setOverflowOptionsActionState() {
        List<GenericListItem> quickOptions = new ArrayList<>();
        quickOptions.add(OverflowActionsFactory.newParkCarItem(isReservedCarParking()));
        if (!ReservationUtils.isChargingDisabled()) {
            quickOptions.add(OverflowActionsFactory.newRefuelCarItem(car));
        }
        quickOptions.add(OverflowActionsFactory.newSupportItem());

        view.setOverflowOptionsListItems(quickOptions, true);
    }

    @Override
    public void setSlidingActionState() {
        super.setSlidingActionState();
        view.setSlidingActionTitle(R.string.reservation_flyout_end_rental_action);
        // Replaces the empty subtitle set by the base class with the end-rental fee text.
        view.setSlidingActionSubtitle(additionalRentalFee);
    }

    @Override
    public int getGreetingsTextResourceId() {
        return R.string.reservation_flyout_rented_greeting_text;
    }
}
