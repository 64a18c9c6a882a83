package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a dialog where the user can decide if he wants to use the camera or the gallery to select a photo for the dlcs upload.
 */
public class ShowImageAcquireMethodDialogEvent {
}
