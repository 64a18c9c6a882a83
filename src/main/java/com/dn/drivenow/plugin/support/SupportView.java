/*
 * Support screen view contract: sets info text, replaces the FAQ item list, and shows or hides the
 * top call-support section.
 */
package com.dn.drivenow.plugin.support;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface SupportView extends CollapsibleToolbarView
{
    void updateInfoText(String text);

    void updateFaqs(List<? extends GenericListItem> items);

    void toggleTopCallSupportSection(boolean show);
}
