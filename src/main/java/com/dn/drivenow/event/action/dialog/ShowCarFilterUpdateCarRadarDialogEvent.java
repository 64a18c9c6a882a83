package com.dn.drivenow.event.action.dialog;

/**
 * EventBus event to show update car radar dialog.
 */
public final class ShowCarFilterUpdateCarRadarDialogEvent {
}
