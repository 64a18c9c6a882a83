/*
 * Maps a dialog type, given either as an enum constant or as its name, to a new presenter for
 * ending, parking or handing over a reservation.
 */
package com.dn.drivenow.plugin.bottomsheetdialog.reservation;

import com.dn.drivenow.plugin.bottomsheetdialog.reservation.end.ReservationEndDialogPresenter;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.handover.ReservationHandoverDialogPresenter;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.park.ReservationParkDialogPresenter;

public class ReservationDialogPresenterFactory {

    public static ReservationBottomSheetDialogPresenter
    createReservationBottomSheetDialogPresenter(String bottomSheetDialogTypeName) {
        // Type.valueOf needs the exact, case-sensitive constant name; any other name throws
        // IllegalArgumentException, and null throws NullPointerException.
        return createReservationBottomSheetDialogPresenter(Type.valueOf(bottomSheetDialogTypeName));
    }

    public static ReservationBottomSheetDialogPresenter
    createReservationBottomSheetDialogPresenter(Type bottomSheetDialogType) {

        ReservationBottomSheetDialogPresenter rentPresenter;

        // Each call builds a new presenter instance; a null type makes the switch throw
        // NullPointerException.
        switch (bottomSheetDialogType) {
            case RESERVATION_END:
                rentPresenter = new ReservationEndDialogPresenter();
                break;
            case RESERVATION_PARK:
                rentPresenter = new ReservationParkDialogPresenter();
                break;
            case RESERVATION_HANDOVER:
                rentPresenter = new ReservationHandoverDialogPresenter();
                break;
            // None of the three current constants reaches this branch; it catches any constant
            // that has no case.
            default:
                throw new IllegalArgumentException("Unrecognized type");
        }
        return rentPresenter;
    }

    /**
     * These names are the strings that the String overload accepts.
     */
    public enum Type {
        RESERVATION_PARK, RESERVATION_END, RESERVATION_HANDOVER
    }
}
