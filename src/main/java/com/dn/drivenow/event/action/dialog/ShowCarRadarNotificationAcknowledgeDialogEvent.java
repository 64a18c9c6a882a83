package com.dn.drivenow.event.action.dialog;

/**
 * EventBus event to show car radar acknowledge dialog.
 */
public final class ShowCarRadarNotificationAcknowledgeDialogEvent {
}
