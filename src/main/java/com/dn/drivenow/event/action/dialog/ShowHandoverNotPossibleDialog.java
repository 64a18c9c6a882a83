package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a dialog informing the user that the handover is not possible.
 */
public class ShowHandoverNotPossibleDialog {
}
