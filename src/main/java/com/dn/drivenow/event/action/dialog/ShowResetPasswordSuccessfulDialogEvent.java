/*
 * Marker event with no data; its type alone is the signal.
 */
package com.dn.drivenow.event.action.dialog;

public class ShowResetPasswordSuccessfulDialogEvent {
}
