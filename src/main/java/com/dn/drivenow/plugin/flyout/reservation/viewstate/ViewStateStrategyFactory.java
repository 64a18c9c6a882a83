/*
 * Maps a reservation's status to the strategy that drives the flyout for it, creating a new
 * instance on each call. Several statuses share a strategy. Two cases split further on the
 * reservation itself: pending and active reservations on handshake, and driving ones on whether
 * there is a package. isSchufaPrecheckEnabled reaches only the handshake-reserved, reserved and
 * paid reserved strategies.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView;

import java.util.Set;

public class ViewStateStrategyFactory {
    
    public ViewStateStrategy createViewStateStrategy(final ReservationFlyoutView view, final Reservation reservation,
            final Set<ReservationChangedEvent.ActionStatus> actionStatuses, final boolean isSchufaPrecheckEnabled) {
        // A null status would make this switch throw NullPointerException before any case is
        // tested.
        switch (reservation.getStatus()) {

            case RESERVATION_PENDING:
            case RESERVATION_ACTIVE:
                // A pending or active reservation with handshake gets the same strategy as
                // HANDSHAKE_RESERVED.
                if (reservation.isHandshake()) {
                    return new HandshakeReservedViewStateStrategy(view, actionStatuses, reservation, isSchufaPrecheckEnabled);
                } else {
                    return new ReservedViewStateStrategy(view, actionStatuses, reservation, isSchufaPrecheckEnabled);
                }

            case HANDSHAKE_RESERVED:
                return new HandshakeReservedViewStateStrategy(view, actionStatuses, reservation, isSchufaPrecheckEnabled);

            case TAKEOVER_RESERVED:
                return new TakeoverReservedViewStateStrategy(view, actionStatuses, reservation);

            case RESERVATION_PENDING_PAID:
            case RESERVATION_ACTIVE_PAID:
                return new PaidReservedViewStateStrategy(view, actionStatuses, reservation, isSchufaPrecheckEnabled);

            case RESERVATION_RENTAL_READY:
            case RESERVATION_RENTAL_READY_PAID:
                return new ReadyForRentalViewStateStrategy(view, actionStatuses, reservation);

            case PRE_DRIVING:
            case DRIVING:
                // For example, a DRIVING reservation with a package gets
                // PackageDrivingViewStateStrategy, and one without a package gets the plain
                // DrivingViewStateStrategy.
                if (reservation.hasPackage()) {
                    return new PackageDrivingViewStateStrategy(view, actionStatuses, reservation);
                } else {
                    return new DrivingViewStateStrategy(view, actionStatuses, reservation);
                }

            case HANDSHAKE_DRIVING:
            case HANDOVER_DRIVING:
                return new HandshakeDrivingViewStateStrategy(view, actionStatuses, reservation);

            case PARKED:
                return new ParkedReservationViewStateStrategy(view, actionStatuses, reservation);
            // No strategy is built for these statuses, so callers must handle a null result.
            case RESERVATION_NONE:
            case RESERVATION_CANCEL_SEND:
                return null;
            case PAYMENT_UNVERIFIED:
                return new PaymentUnverifiedViewStateStrategy(view, actionStatuses, reservation);
            case PAID_PAYMENT_UNVERIFIED:
                return new PaidPaymentUnverifiedViewStateStrategy(view, actionStatuses, reservation);
            case HANDSHAKE_PAYMENT_UNVERIFIED:
                return new HandshakePaymentUnverifiedViewStateStrategy(view, actionStatuses, reservation);
            // Any status without a case throws IllegalArgumentException, with the status named in
            // the message.
            default:
                throw new IllegalArgumentException("Unrecognized reservation status (" + reservation.getStatus() + ")");
        }
    }
}
