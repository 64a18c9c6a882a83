/*
 * Shows a yes/cancel dialog about switching account type. setItem stores the SxDnAccountType that
 * the positive button later sends in a ReservationOptionsDoUpdateAccountEvent. Cancelling or
 * dismissing posts an UpdatePlanTripItemsEvent instead. setItem has to run before the positive
 * action, or the event is built with a null account type.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationOptionsDoUpdateAccountEvent;
import com.dn.drivenow.event.UpdatePlanTripItemsEvent;

public class AccountSwitchPresenter extends TextDialogPresenterResourceBased {

    /**
     * Only setItem assigns this field. An item of any other type leaves the previous value in
     * place, which is null if nothing was set.
     */
    public SxDnAccountType accountType;

    public AccountSwitchPresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_account_switch_title_text;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_account_switch_maintext);
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_yes;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_cancel;
    }

    @Override
    public void doNegativeAction() {
        postEvent(new UpdatePlanTripItemsEvent());
    }

    @Override
    public void doPositiveAction() {
        // The account type goes out exactly as setItem stored it, together with a fixed false as
        // the second argument.
        postEvent(new ReservationOptionsDoUpdateAccountEvent(accountType, false));
    }

    @Override
    public void onDismissAction() {
        // dismissing the dialog is treated like the negative choice
        doNegativeAction();
    }

    @Override
    public void setItem(Parcelable item) {
        if (item instanceof SxDnAccountType) {
            accountType = (SxDnAccountType) item;
        }
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_account_switch";
    }
}
