/*
 * Handshake variant of the reserved flyout state: handshake icons on the chronometer and on the
 * sliding button, the pickup fee text as sliding subtitle, and no unlock check.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;

import java.util.Set;

public abstract class BaseReservedHandshakeViewStateStrategy extends BaseReservedViewStateStrategy {

    public BaseReservedHandshakeViewStateStrategy(ReservationFlyoutView view, Set<ReservationChangedEvent.ActionStatus> actionStatus, Reservation reservation) {
        // Passes true as the unlock flag; subclasses may replace it afterwards.
        super(view, actionStatus, reservation, true);
    }

    @Override
    public void setChronometerIcon() {
        view.setChronometerIcon(R.drawable.ic_fastlane_handshake_flag);
    }

    @Override
    public void setSlidingActionState() {
        super.setSlidingActionState();
        view.setSlidingActionIcon(R.drawable.ic_sliding_button_dragger_handshake);
        // Empty when the reservation has no additional pickup fee.
        view.setSlidingActionSubtitle(pickupFeeText);
    }

    @Override
    public boolean shouldCheckIsCarUnlockPossible() {
        return false;
    }
}
