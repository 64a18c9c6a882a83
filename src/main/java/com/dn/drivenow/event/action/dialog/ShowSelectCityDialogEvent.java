package com.dn.drivenow.event.action.dialog;

/**
 * EventBus event to show the activity a dialog to select another city.
 */
public final class ShowSelectCityDialogEvent {
}
