/*
 * View contract for plan-trip screens under a collapsible toolbar that display a list of generic
 * list items.
 */
package com.dn.drivenow.plugin.plantrip;

import androidx.annotation.NonNull;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface PlanTripView extends CollapsibleToolbarView {

  void setListItems(@NonNull List<GenericListItem> listItems);
}
