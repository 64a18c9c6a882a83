/*
 * Operations the thumbnails presenter calls on its screen: per-item refresh, the thumbnail list,
 * the submit button state and the GTC text and switch.
 */
package com.dn.drivenow.plugin.dlcs.thumbnails;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemThumbnail;

import java.util.List;

public interface DlcsThumbnailsView extends CollapsibleToolbarView {

    void notifyItemChanged(int position);
    boolean isGtcVisibleAndUnChecked();
    void setSubmitEnabled(boolean submitEnabled);
    void setThumbnails(List<GenericListItemThumbnail> items);
    void updateGtc(String text);
}
