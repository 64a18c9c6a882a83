/*
 * Holds no fields, so its type alone carries meaning to any subscriber.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

public final class ShowRateMeDialogEvent {

    public ShowRateMeDialogEvent() {

    }

}
