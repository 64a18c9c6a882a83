/*
 * Runs a countdown for a reservation and reports to a listener every 500 ms and once more when it
 * ends. A reserved or payment-unverified reservation counts down to its reserved-until time. A
 * rented one with a live package counts down to the package expiry. Callers pass each new
 * reservation to refreshTimer, which stops any running timer and picks the countdown. The time
 * left is measured from the reservation's system time, which each tick moves forward.
 */
package com.dn.drivenow.plugin.flyout.reservation;

import android.os.CountDownTimer;

import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.util.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;

public class ReservationTimeHelper {
    private static final long RESERVATION_COUNTDOWN_TICK_DURATION = 500;
    private static final int PROGRESS_PERCENTAGE = 100;

    public interface ReservationTimeHelperListener {
        void onTimeUpdated(String timeString, int progress);

        void onTimePassed(String timeString);
    }

    public Reservation reservation;
    /**
     * stopTimer resets this to -2. startTimer sets it to 0 when no time is left, and each tick
     * stores the time remaining.
     */
    public long remainingMilliseconds = -2;
    public CountDownTimer timer;
    public ReservationTimeHelperListener reservationTimeHelperListener;

    public ReservationTimeHelper(ReservationTimeHelperListener timerListener) {
        this.reservationTimeHelperListener = timerListener;
    }

    /**
     * Stopping first keeps an old timer from ticking against the replaced reservation. A rented
     * reservation with no package, or with an expired one, gets no countdown and no listener call.
     */
    public void refreshTimer(Reservation reservation) {
        this.reservation = reservation;
        stopTimer();

        if (reservation.isReserved() || reservation.isPaymentUnverified()) {
            startCountdown();
        } else if (reservation.isRented()) {
            if (reservation.hasPackage() && !reservation.isPackageExpired()) {
                startPackageCountdown();
            }
        }
    }

    /**
     * If the system time or the reserved-until time is missing, the value -1 reaches startTimer,
     * which treats it as no time left.
     */
    public final void startCountdown() {
        if (remainingMilliseconds == -1) {
            reservationTimeHelperListener.onTimePassed(getRemainingTimeString(0));
        } else {
            remainingMilliseconds = getReservationRemainingMilliseconds();
            startTimer();
        }
    }

    public final void startPackageCountdown() {
        if (remainingMilliseconds == -1) {
            reservationTimeHelperListener.onTimePassed(getRemainingTimeString(0));
        } else {
            remainingMilliseconds = getPackageRemainingMilliseconds();
            startTimer();
        }

    }

    /**
     * When no time is left, the listener is told once, with 0 and progress 0, and no
     * CountDownTimer is created.
     */
    public final void startTimer() {
        if (remainingMilliseconds <= 0) {
            remainingMilliseconds = 0;
            reservationTimeHelperListener.onTimeUpdated(getRemainingTimeString(0), 0);
        } else {
            timer = createCountDownTimer();
            timer.start();
        }
    }

    /**
     * This also works when no timer exists, and the remaining time is reset either way.
     */
    public void stopTimer() {
        remainingMilliseconds = -2;
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    /**
     * Example: an expiry at 1,000,000 ms and a system time at 400,000 ms give 600,000. If the
     * order is reversed, the result is clamped to 0.
     */
    public final long getPackageRemainingMilliseconds() {
        Calendar systemTime = reservation.getSystemTime();
        Calendar packageExpirationTime = reservation.getPackageExpirationTime();
        if (packageExpirationTime != null && systemTime != null) {
            long dateRentalTimeDifferenceMilliseconds = packageExpirationTime.getTimeInMillis() - systemTime.getTimeInMillis();
            return getRemainingMillisecondsAboveZero(dateRentalTimeDifferenceMilliseconds);
        }
        return -1;
    }

    public final long getReservationRemainingMilliseconds() {
        Calendar systemTime = reservation.getSystemTime();
        Calendar reservedUntilTime = reservation.getReservedUntil();
        if (reservedUntilTime != null && systemTime != null) {
            long dateRentalTimeDifferenceMilliseconds = reservedUntilTime.getTimeInMillis() - systemTime.getTimeInMillis();
            return getRemainingMillisecondsAboveZero(dateRentalTimeDifferenceMilliseconds);
        }
        return -1;

    }

    public final long getRemainingMillisecondsAboveZero(long milliseconds) {
        return milliseconds < 0 ? 0 : milliseconds;
    }

    /**
     * The timer fires every 500 ms, starting from the time left at the moment it is created.
     */
    public final CountDownTimer createCountDownTimer() {
        return new CountDownTimer(remainingMilliseconds, RESERVATION_COUNTDOWN_TICK_DURATION) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Without a system time the whole tick is skipped, including the listener update.
                if (reservation == null || reservation.getSystemTime() == null) {
                    return;
                }
                // Keep the reservation's system time in step with the countdown
                reservation.getSystemTime().setTimeInMillis(reservation.getSystemTime().getTimeInMillis() + RESERVATION_COUNTDOWN_TICK_DURATION);
                remainingMilliseconds = millisUntilFinished;
                reservationTimeHelperListener.onTimeUpdated(getRemainingTimeString(millisUntilFinished), getProgress(remainingMilliseconds));
            }

            @Override
            public void onFinish() {
                remainingMilliseconds = -1;
                // The finished timer is dropped before the listener hears the zero time string.
                stopTimer();
                reservationTimeHelperListener.onTimePassed(getRemainingTimeString(0));
            }
        };
    }

    /**
     * Gives the percentage of package time still left. Example: rental time 0, expiry 3,600,000
     * and 900,000 ms left give 25. It is 0 whenever canCalculateProgress fails, so a non-rented
     * reservation always reports 0.
     */
    public final int getProgress(long milliseconds) {
        int progress = 0;
        if (canCalculateProgress(reservation)) {
            double totalTime =
                    reservation.getPackageExpirationTime().getTimeInMillis() -
                            reservation.getRentalTime().getTimeInMillis();
            progress = (int) (((double) milliseconds / totalTime) * PROGRESS_PERCENTAGE);
        }
        return progress;
    }

    /**
     * Negative values are clamped to 0 first. Rented reservations use the general time format, and
     * all others a minutes-and-seconds form built from a Date.
     */
    public final String getRemainingTimeString(long milliseconds) {
        milliseconds = getRemainingMillisecondsAboveZero(milliseconds);

        if (reservation.isRented()) {
            return DateTimeUtils.getFormattedTime(milliseconds, false, false);
        } else {
            return DateTimeUtils.formattedMinutesAndSecondsTime(new Date(milliseconds));
        }
    }

    /**
     * Equal rental and expiry times are excluded because they would make the divisor in
     * getProgress zero.
     */
    public static boolean canCalculateProgress(Reservation reservation) {
        return reservation != null && reservation.isRented() &&
                reservation.hasPackage() &&
                reservation.getRentalTime() != null &&
                reservation.getPackageExpirationTime() != null &&
                (reservation.getPackageExpirationTime().getTimeInMillis() !=
                        reservation.getRentalTime().getTimeInMillis());
    }
}
