/*
 * Confirms ending a reservation in one of three forms: a plain confirmation, a variant mentioning
 * an extra end-rental fee, or a warning that much of a booked package is still unused. setItem
 * stores the Reservation and computes the unused-package flag once. The title, message, tracking
 * name and analytics labels therefore reflect the moment the item was set. The fee check is read
 * from the reservation on every call and drives the positive label, the small text and the fee
 * confirmation sent in ReservationDoEndEvent. Several getters read the reservation directly, so
 * setItem must run first.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationDoEndEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.flyout.reservation.ReservationTimeHelper;

import java.util.Calendar;

public class EndReservationPresenter extends TextDialogPresenterResourceBased {

    public Reservation reservation;
    /**
     * Holds the cached result of shouldShowUnusedPackageWarning taken in setItem. It is not
     * recomputed while the dialog stays open.
     */
    public boolean isShowUnusedPackageWarning;

    public EndReservationPresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        if (isShowUnusedPackageWarning) {
            return R.string.reservation_flyout_package_confirm_end_title_text;
        } else {
            return R.string.reservation_flyout_confirm_end_title_text;
        }
    }

    @Override
    public String getMainText() {
        if (isShowUnusedPackageWarning) {
            return getStringResource(R.string.reservation_flyout_package_confirm_end_subtitle_text);
        } else {
            // The warning text takes priority over the fee message. Even with the warning,
            // getSmallText still returns the fee text when a fee applies.
            return reservation.hasAdditionalEndRentalFee() ?
                    getStringResource(R.string.reservation_flyout_confirm_end_additional_fee_message_text) :
                    getStringResource(R.string.reservation_flyout_confirm_end_message_text);
        }
    }

    @Override
    public String getSmallText() {
        // Returns an empty string when no additional fee applies.
        return reservation.hasAdditionalEndRentalFee() ? reservation.getEndRentalFeeText() : "";
    }

    @Override
    public int getPositiveTextResId() {
        return reservation.hasAdditionalEndRentalFee() ? R.string.reservation_flyout_confirm_accept_action : R.string.reservation_flyout_confirm_end_action;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_cancel;
    }

    @Override
    public void doNegativeAction() {
        if (isShowUnusedPackageWarning) {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
                    "Dialog",
                    "EndRentalWithPackageDialogCancelClick");
        }
        // Only the warning variant logs a cancel click here, and the base handling runs in both
        // cases.
        super.doNegativeAction();
    }

    @Override
    public void doPositiveAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
                "Reservation",
                isShowUnusedPackageWarning ? "EndRentalWithPackageDialogConfirmClick" : "EndRentalFeatureClick");

        // The fee flag echoes hasAdditionalEndRentalFee, so the end request confirms a fee exactly
        // when getSmallText returned the fee text.
        postEvent(ReservationDoEndEvent.builder().isEndRentalFeeConfirmed(reservation.hasAdditionalEndRentalFee()).build());
    }

    @Override
    public void setItem(Parcelable item) {
        if (item instanceof Reservation) {
            this.reservation = (Reservation) item;
            isShowUnusedPackageWarning = shouldShowUnusedPackageWarning();
        }
    }

    /**
     * Divides the time left until the package expires by the full span from rental start to
     * expiry, and warns when more than 20 percent remains. For example, with a rental start at
     * 10:00, expiry at 12:00 and now 11:00, the ratio is 60/120 = 0.5, so it warns. At 11:40 the
     * ratio is 20/120 ≈ 0.17, so it does not. After expiry the remainder is negative, which also
     * gives false.
     */
    public final boolean shouldShowUnusedPackageWarning() {
        // Returns false whenever ReservationTimeHelper cannot calculate progress, before the
        // package and rental times are read.
        if (!ReservationTimeHelper.canCalculateProgress(reservation)) {
            return false;
        }

        long packageExpirationTimeInMilliSeconds = reservation.getPackageExpirationTime().getTimeInMillis();
        long unusedTimeInMilliSeconds = packageExpirationTimeInMilliSeconds - Calendar.getInstance().getTimeInMillis();
        double remainingPackageTimePercentage = (double) unusedTimeInMilliSeconds / (packageExpirationTimeInMilliSeconds - reservation.getRentalTime().getTimeInMillis());
        return remainingPackageTimePercentage > .2;
    }

    @Override
    public String getViewTrackingName() {
        return isShowUnusedPackageWarning ? "/dialog_end_rental_with_package" : "/dialog_end_reservation";
    }
}
