/*
 * Operations a presenter calls to close a bottom sheet and to control whether the user may dismiss
 * it.
 */
package com.dn.drivenow.plugin.bottomsheetdialog;

public interface CustomBottomSheetDialogView {

    void dismissDialog();

    void dismissDialogWithDelay(long delay);

    void forceDismissDialog();

    void setDismissible(boolean dismissible);

}
