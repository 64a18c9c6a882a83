/*
 * Shows a permission rationale whose message and outcome events all come from a
 * ShowPermissionRationaleDialogEvent passed to setItem. Each button forwards that event's granted
 * or denied event on the bus. A PermissionDoRequestEvent is posted as a sticky event, and any
 * other event is posted as a normal one. If no denied event is given, cancelling falls back to the
 * parent's negative action.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.action.dialog.ShowPermissionRationaleDialogEvent;
import com.dn.drivenow.event.sticky.PermissionDoRequestEvent;
import com.draledor.common.eventbus.SxEventBus;

public class PermissionRationalePresenter extends TextDialogPresenterResourceBased {

    /**
     * This field must be set through setItem before the message or either button handler is used;
     * otherwise each access throws NullPointerException.
     */
    public ShowPermissionRationaleDialogEvent permissionRationaleDialogEvent;

    public PermissionRationalePresenter(DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_permission_title_text;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_ok;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_cancel;
    }

    @Override
    public String getMainText() {
        return permissionRationaleDialogEvent.getMessage();
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_permission_rationale";
    }

    @Override
    public void setItem(final Parcelable item) {
        if (item instanceof ShowPermissionRationaleDialogEvent) {
            permissionRationaleDialogEvent = (ShowPermissionRationaleDialogEvent) item;
        }
    }

    @Override
    public void doPositiveAction() {
        // A null granted event fails the instanceof test and is handed to postEvent unchanged.
        Parcelable positiveEvent = permissionRationaleDialogEvent.getOnGrantedEvent();

        if (positiveEvent instanceof PermissionDoRequestEvent) {
            SxEventBus.postStickyEvent(positiveEvent);
        } else {
            postEvent(positiveEvent);
        }
    }

    @Override
    public void doNegativeAction() {
        Parcelable negativeEvent = permissionRationaleDialogEvent.getOnDeniedEvent();

        // no negative event -> use default behaviour
        if (negativeEvent == null){
            super.doNegativeAction();
            return;
        }

        if (negativeEvent instanceof PermissionDoRequestEvent) {
            SxEventBus.postStickyEvent(negativeEvent);
        } else {
            postEvent(negativeEvent);
        }
    }
}
