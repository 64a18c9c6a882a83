/*
 * Handshake variant of the running-rental state. Besides park, it offers ending the rental
 * directly. Its third button is the overflow button when charging is enabled and the support
 * button otherwise. The overflow button and the collapsed overflow menu show loading while parking
 * or ending is in progress. The sliding action becomes a handover with the handshake icon and no
 * subtitle.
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

public class HandshakeDrivingViewStateStrategy extends DrivingViewStateStrategy {

    public HandshakeDrivingViewStateStrategy(ReservationFlyoutView view, Set<ReservationChangedEvent.ActionStatus> actionStatus, Reservation reservation) {
        super(view, actionStatus, reservation);
    }

    /**
     * True while parking or ending is in progress; both the overflow button and the collapsed
     * overflow menu use it.
     */
    public final boolean isOverflowLoading() {
        return isReservedCarParking() || isRentalEnding();
    }

    @Override
    public void setFeatureOptionsActionState() {
        List<GenericListItem> featureOptions = new ArrayList<>();
        featureOptions.add(FeatureActionsFactory.newParkCarItem(isReservedCarParking(), isFeaturesEnabled()));
        featureOptions.add(FeatureActionsFactory.newEndRentalItem(isFeaturesEnabled(), isRentalEnding()));

        if (!ReservationUtils.isChargingDisabled()) {
            featureOptions.add(FeatureActionsFactory.newOverflowItem(isFeaturesEnabled(), isOverflowLoading()));
        } else {
            // Support here is always enabled, unlike the other buttons, which follow
            // isFeaturesEnabled.
            featureOptions.add(FeatureActionsFactory.newSupportItem(true));
        }

        view.modifyFeatureOptionsCount(featureOptions.size());
        view.setFeatureOptionsListItems(featureOptions);
    }

    @Override
    public void setOverflowOptionsActionState() {
        List<GenericListItem> quickOptions = new ArrayList<>();
        if (!ReservationUtils.isChargingDisabled()) {
            quickOptions.add(OverflowActionsFactory.newRefuelCarItem(car));
        }
        quickOptions.add(OverflowActionsFactory.newSupportItem());

        // The first call passes false with refuel and support. The second passes true with park
        // and end rental placed before them.
        view.setOverflowOptionsListItems(quickOptions, false);

        List<GenericListItem> featureOptions = new ArrayList<>();
        featureOptions.add(OverflowActionsFactory.newParkCarItem(isReservedCarParking()));
        featureOptions.add(OverflowActionsFactory.newEndRentalItem(isRentalEnding()));
        featureOptions.addAll(quickOptions);

        view.setOverflowOptionsListItems(featureOptions, true);
        view.setCollapsedOverflowOptionsButtonLoading(isOverflowLoading());
    }

    @Override
    public void setSlidingActionState() {
        super.setSlidingActionState();
        view.setSlidingActionTitle(R.string.reservation_flyout_handover_action);
        // Clears the end-rental fee subtitle set by DrivingViewStateStrategy; the icon is also
        // replaced after the base call.
        view.setSlidingActionSubtitle("");
        view.setSlidingActionIcon(R.drawable.ic_sliding_button_dragger_handshake);
    }
}
