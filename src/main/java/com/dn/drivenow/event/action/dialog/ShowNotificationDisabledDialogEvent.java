package com.dn.drivenow.event.action.dialog;

/**
 * EventBus event to show in the activity, a dialog when the push notification is disabled on the device.
 */
public final class ShowNotificationDisabledDialogEvent {
}
