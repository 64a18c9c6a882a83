/*
 * Drives the flyout while a rental with a package is in progress. It replaces the feature and
 * overflow lists of DrivingViewStateStrategy with a shorter set built from the end-rental, refuel
 * and support actions. The refuel entry appears only when ReservationUtils reports that charging
 * is not disabled.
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

public class PackageDrivingViewStateStrategy extends DrivingViewStateStrategy {

    public PackageDrivingViewStateStrategy(final ReservationFlyoutView view, final Set<ReservationChangedEvent.ActionStatus> actionStatuses,
            final Reservation reservation) {
        super(view, actionStatuses, reservation);
    }

    @Override
    public void setFeatureOptionsActionState() {
        final List<GenericListItem> featureOptions = new ArrayList<>();
        // End rental comes first, then the optional refuel, then support, so the feature list
        // holds two or three items; the count is reported to the view before the items are set.
        featureOptions.add(FeatureActionsFactory.newEndRentalItem(isFeaturesEnabled(), this.isRentalEnding()));
        if (!ReservationUtils.isChargingDisabled()) {
            featureOptions.add(FeatureActionsFactory.newRefuelCarItem(this.car, isFeaturesEnabled()));
        }
        featureOptions.add(FeatureActionsFactory.newSupportItem(isFeaturesEnabled()));

        this.view.modifyFeatureOptionsCount(featureOptions.size());
        this.view.setFeatureOptionsListItems(featureOptions);
    }

    @Override
    public void setOverflowOptionsActionState() {
        final List<GenericListItem> expandedOverflowOptions = new ArrayList<>();

        expandedOverflowOptions.add(OverflowActionsFactory.newEndRentalItem(this.isRentalEnding()));
        if (!ReservationUtils.isChargingDisabled()) {
            expandedOverflowOptions.add(OverflowActionsFactory.newRefuelCarItem(this.car));
        }
        expandedOverflowOptions.add(OverflowActionsFactory.newSupportItem());

        // Only the expanded list is set here; the collapsed button only mirrors the rental-ending
        // state as its loading indicator.
        view.setOverflowOptionsListItems(expandedOverflowOptions, true);
        view.setCollapsedOverflowOptionsButtonLoading(this.isRentalEnding());
    }

    @Override
    public void setSlidingActionState() {
        // super runs first so that the title and the empty subtitle set below replace the ones
        // DrivingViewStateStrategy chose.
        super.setSlidingActionState();
        view.setSlidingActionTitle(R.string.reservation_flyout_park_action);
        view.setSlidingActionSubtitle("");
    }
}
