package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a dialog where the user can decide if he wants or don't wants to cancel the driving licence upload.
 */
public class ShowDlcsUploadDocumentsCancelDialogEvent {
}
