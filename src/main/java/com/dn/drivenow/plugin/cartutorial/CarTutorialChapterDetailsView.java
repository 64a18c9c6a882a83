/*
 * Interface the chapter details presenter uses to pass its built list items to the screen, on top
 * of the collapsible toolbar view.
 */
package com.dn.drivenow.plugin.cartutorial;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface CarTutorialChapterDetailsView extends CollapsibleToolbarView {
  void setListItems(List<GenericListItem> carTutorialOverview);
}
