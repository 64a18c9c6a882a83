package com.dn.drivenow.event.action.dialog;

/**
 * EventBus event to show car2go support dialog.
 */
public final class ShowCar2GoSupportDialogEvent {

}
