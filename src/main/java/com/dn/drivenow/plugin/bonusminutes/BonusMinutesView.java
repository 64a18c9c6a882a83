package com.dn.drivenow.plugin.bonusminutes;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

/**
 * View layer of the bonus minutes screen.
 */
public interface BonusMinutesView extends CollapsibleToolbarView {

    void setListItems(List<GenericListItem> listItems);

    void setDetailsText(String detailsText);
}
