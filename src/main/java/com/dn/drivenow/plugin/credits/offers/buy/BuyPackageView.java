/*
 * Contract for the buy-package screen: title texts, detail list items, buy button state and
 * loading, and the terms-and-conditions line with its link.
 */
package com.dn.drivenow.plugin.credits.offers.buy;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface BuyPackageView extends CollapsibleToolbarView {

    void setTitles(final String expandedTitle, final String collapsedTitle);

    void setListItems(final List<? extends GenericListItem> listItems);

    void setBuyPackageEnabled(final boolean enabled);

    void setBuyPackageLoading(final boolean loading);

    void setGtcVisibility(final boolean visible);

    /**
     * The link text is built from a template and a title, with the link type passed as an untyped
     * Object.
     */
    void setGtcLinkText(final String template, final String termsAndConditionsTitle, final Object termAndConditionsLinkType);
}
