/*
 * Shapes the flyout for a parked rental, reusing the package-driving base but adding a car signal
 * action whenever the car has no handshake info. Feature options are built in full and then passed
 * through reduceWithOverflowItemIfNeeded together with an overflow item. The size of the reduced
 * list is what the view receives as the count. Overflow menus are built twice: a collapsed list of
 * support plus the optional signal, and an expanded list that puts end rental and the optional
 * refuel before those collapsed entries. The collapsed button's loading state combines blinking
 * and rental ending.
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

public class ParkedReservationViewStateStrategy extends PackageDrivingViewStateStrategy {

    public ParkedReservationViewStateStrategy(final ReservationFlyoutView view, final Set<ReservationChangedEvent.ActionStatus> actionStatuses,
            final Reservation reservation) {
        super(view, actionStatuses, reservation);
    }

    @Override
    public void setFeatureOptionsActionState() {
        final List<GenericListItem> featureOptions = new ArrayList<>();
        featureOptions.add(FeatureActionsFactory.newEndRentalItem(this.isFeaturesEnabled(), this.isRentalEnding()));
        if (!ReservationUtils.isChargingDisabled()) {
            featureOptions.add(FeatureActionsFactory.newRefuelCarItem(this.car, this.isFeaturesEnabled()));
        }
        // Unlike the other entries, support receives the constant true rather than
        // isFeaturesEnabled().
        featureOptions.add(FeatureActionsFactory.newSupportItem(true));

        // Without handshake info the car can still be signalled.
        if (car.getHandshakeInfo() == null) {
            featureOptions.add(FeatureActionsFactory.newSignalToCarItem(this.isBlinking()));
        }

        // The overflow item receives the features-enabled and blinking flags, the same inputs used
        // for the entries it may stand in for.
        final List<GenericListItem> reducedFeatureOptions = this
                .reduceWithOverflowItemIfNeeded(featureOptions, FeatureActionsFactory.newOverflowItem(isFeaturesEnabled(), isBlinking()));

        this.view.modifyFeatureOptionsCount(reducedFeatureOptions.size());
        this.view.setFeatureOptionsListItems(reducedFeatureOptions);
    }

    @Override
    public void setOverflowOptionsActionState() {
        final List<GenericListItem> collapsedOverflow = new ArrayList<>();
        collapsedOverflow.add(OverflowActionsFactory.newSupportItem());
        if (car.getHandshakeInfo() == null) {
            collapsedOverflow.add(OverflowActionsFactory.newSignalToCarItem(this.isBlinking()));
        }

        this.view.setOverflowOptionsListItems(collapsedOverflow, false);

        final List<GenericListItem> expandedOverflow = new ArrayList<>();
        expandedOverflow.add(OverflowActionsFactory.newEndRentalItem(this.isRentalEnding()));
        if (!ReservationUtils.isChargingDisabled()) {
            expandedOverflow.add(OverflowActionsFactory.newRefuelCarItem(this.car));
        }
        // Appending the collapsed items keeps support and signal last. With charging allowed and
        // no handshake info, the expanded list reads end rental, refuel, support, signal.
        expandedOverflow.addAll(collapsedOverflow);

        this.view.setOverflowOptionsListItems(expandedOverflow, true);
        this.view.setCollapsedOverflowOptionsButtonLoading(this.isOverflowLoading());
    }

    @Override
    public void setSlidingActionState() {
        super.setSlidingActionState();
        view.setSlidingActionTitle(R.string.reservation_flyout_unlock_action);
        view.setSlidingActionSubtitle("");
        view.setSlidingActionIcon(R.drawable.ic_sliding_button_dragger_unlock);
    }

    @Override
    public int getGreetingsTextResourceId() {
        return R.string.reservation_flyout_parked_greeting_text;
    }

    /**
     * True if either flag is set; for example, blinking while the rental is not ending still gives
     * true.
     */
    public final boolean isOverflowLoading() {
        return this.isBlinking() || this.isRentalEnding();
    }

}
