/*
 * Contract for image dialog views, whose only required operation is dismissing the dialog.
 */
package com.dn.drivenow.plugin.imagedialog.base;

public interface ImageDialogView {

    void dismiss();

}
