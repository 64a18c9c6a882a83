/*
 * Handshake reserved state whose unlock flag comes from the caller. It sets its own chronometer
 * description and the take-over title on the sliding action, and it reports that the unlock check
 * is needed.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;

import java.util.Set;

public class HandshakeReservedViewStateStrategy extends BaseReservedHandshakeViewStateStrategy {

    public HandshakeReservedViewStateStrategy(ReservationFlyoutView view, Set<ReservationChangedEvent.ActionStatus> actionStatus, Reservation reservation, boolean isCarUnlockPossible) {
        super(view, actionStatus, reservation);
        // The parent passes true to the base constructor, so the caller's flag is written
        // afterwards; it also decides the sliding thresholds and takes part in equality.
        this.isCarUnlockPossible = isCarUnlockPossible;
    }

    @Override
    public void setChronometerDescriptionText() {
        view.setChronometerDescriptionText(R.string.reservation_flyout_handshake_reserved_timer_description_text);
    }

    @Override
    public void setSlidingActionState() {
        super.setSlidingActionState();
        view.setSlidingActionTitle(R.string.reservation_flyout_take_over_action);
    }

    @Override
    public boolean shouldCheckIsCarUnlockPossible() {
        return true;
    }
}
