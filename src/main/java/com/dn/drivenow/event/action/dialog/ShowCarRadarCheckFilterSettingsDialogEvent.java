package com.dn.drivenow.event.action.dialog;

/**
 * EventBus event to show the check filter settings dialog.
 */
public final class ShowCarRadarCheckFilterSettingsDialogEvent {
}
