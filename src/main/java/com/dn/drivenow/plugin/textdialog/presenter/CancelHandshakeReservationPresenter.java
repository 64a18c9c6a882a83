/*
 * Builds the confirm-cancel dialog for a handshake reservation. When setItem has supplied an
 * SxDnError, the title and message switch to failure texts. The positive button posts
 * ReservationDoCancelHandshakeEvent in both modes, so after a failure the same button posts the
 * cancel event again.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationDoCancelHandshakeEvent;

public class CancelHandshakeReservationPresenter extends TextDialogPresenterResourceBased {

    /**
     * Null selects the confirmation texts, and any non-null error selects the failure texts.
     * setItem never clears this field, so once an error is stored the failure texts stay until
     * another SxDnError replaces it.
     */
    public SxDnError error;

    public CancelHandshakeReservationPresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return error == null ? R.string.reservation_handover_overlay_confirm_cancel_handshake_title_text : R.string.reservation_handover_overlay_cancel_handshake_failure_title_text;
    }

    @Override
    public String getMainText() {
        return getStringResource(error == null ? R.string.reservation_handover_overlay_confirm_cancel_handshake_message_text : R.string.reservation_handover_overlay_cancel_handshake_failure_message_text);
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.reservation_handover_overlay_confirm_cancel_handshake_action;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_cancel;
    }

    @Override
    public void doPositiveAction() {
        postEvent(new ReservationDoCancelHandshakeEvent());
    }

    @Override
    public void setItem(Parcelable item) {
        if (item instanceof SxDnError) {
            error = (SxDnError) item;
        }
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_cancel_handshake_reservation";
    }
}
