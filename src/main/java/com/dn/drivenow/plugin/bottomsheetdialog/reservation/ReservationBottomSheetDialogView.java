/*
 * Declares the display operations a reservation bottom sheet offers its presenter: header texts,
 * close button and main action controls, an animated image with a caption, a list of check rows,
 * and layout changes to the image and to the sheet height.
 */
package com.dn.drivenow.plugin.bottomsheetdialog.reservation;

import com.dn.drivenow.plugin.bottomsheetdialog.CustomBottomSheetDialogView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface ReservationBottomSheetDialogView extends CustomBottomSheetDialogView {

    void setTitle(int resId);

    void setSubtitle(int resId, Object... args);

    void setMainActionText(int resId);

    void setCloseButtonVisibility(boolean visible);

    void setMainActionVisibility(boolean visible);

    void setGifImage(int resId);

    void setGifImageText(String text);

    void setListItems(List<GenericListItem> checks);

    void setListItemsVisibility(boolean visible);

    /**
     * The presenter passes true only when the end presenter first starts and false on every other
     * path.
     */
    void adjustGifPosition(boolean stayInCenter);

    void setMainActionLoading(boolean isLoading);

    void adjustBottomSheetHeight(boolean fullHeight);

}
