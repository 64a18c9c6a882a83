/*
 * Asks the user to confirm holding a valid driving licence. On confirm it posts a
 * ReservationRequestDoUpdateEvent whose ReservationRequestConfirmations is built with
 * isValidDrivingLicenseConfirmed(true) as its only builder call. setItem stores the
 * ShowConfirmValidDrivingLicenseDialogEvent, and that event's contents are never read; it only
 * decides whether the confirm action runs. Both buttons log click analytics under the Dialog
 * category.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.ReservationRequestConfirmations;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationRequestDoUpdateEvent;
import com.dn.drivenow.event.action.dialog.ShowConfirmValidDrivingLicenseDialogEvent;

public class ConfirmDrivingLicenseDialogPresenter extends TextDialogPresenterResourceBased {

    /**
     * This field is used only as a null check in doPositiveAction; none of the event's fields are
     * read.
     */
    public ShowConfirmValidDrivingLicenseDialogEvent event;

    public ConfirmDrivingLicenseDialogPresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_confirm_driver_license_title_text;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_confirm_driver_license_desctiption_text);
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_confirm;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_cancel;
    }

    @Override
    public void doPositiveAction() {
        // Without a stored event, the confirm click neither tracks nor posts anything. The cancel
        // click is tracked regardless.
        if(event == null) {
            return;
        }
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "ConfirmDriverLicenseDialogConfirmClick");
        postEvent(
                new ReservationRequestDoUpdateEvent(new ReservationRequestConfirmations.Builder()
                        .isValidDrivingLicenseConfirmed(true)
                        .build()));

    }

    @Override
    public void doNegativeAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "ConfirmDriverLicenseDialogCancelClick");
    }

    @Override
    public void setItem(Parcelable item) {
        if (item instanceof ShowConfirmValidDrivingLicenseDialogEvent) {
            this.event = (ShowConfirmValidDrivingLicenseDialogEvent) item;
        }
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_confirm_driver_license";
    }
}
