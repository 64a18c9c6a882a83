/*
 * Drives the chapter details screen from the chapter given at construction. On start it either
 * closes the screen by posting a DetachFragmentEvent when no chapter was supplied, or turns the
 * chapter into list items for the view and posts an analytics event. List items come from
 * flattening every section's items, in order, through CarTutorialListItemFactory.
 */
package com.dn.drivenow.plugin.cartutorial;

import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.SxDnCarTutorialChapter;
import com.dn.drivenow.appkit.model.SxDnCarTutorialSection;
import com.dn.drivenow.appkit.model.SxDnCarTutorialSectionItem;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CarTutorialChapterDetailsPresenter extends CollapsibleToolbarPresenter<CarTutorialChapterDetailsView> {

  public SxDnCarTutorialChapter carTutorialChapter;

  public CarTutorialChapterDetailsPresenter(SxDnCarTutorialChapter chapter) {
    this.carTutorialChapter = chapter;
  }

  public void start(CarTutorialChapterDetailsView carTutorialChapterDetailsView) {
    // super.start runs first, before loadCarTutorialChapter uses the view.
    super.start(carTutorialChapterDetailsView);
    if (carTutorialChapter == null) {
      exitCarTutorialChapterDetails();
    } else {
      loadCarTutorialChapter();
      trackCarTutorialChapter();
    }
  }

  @Subscribe
  public void onEvent(ReservationChangedEvent event) {
    // Ignore
  }

  public final void exitCarTutorialChapterDetails() {
    post(new DetachFragmentEvent(CarTutorialChapterDetailsFragment.class));
  }

  public String getCarTutorialChapterTitle() {
    return carTutorialChapter.getTitle();
  }

  public final List<GenericListItem> getGenericList(SxDnCarTutorialChapter chapter) {
    // The capacity is sized by section count only as a starting hint; the list grows as items are
    // added.
    final List<GenericListItem> carTutorials = new ArrayList<>(chapter.getSections().size());
    for (SxDnCarTutorialSection carTutorialSection : chapter.getSections()) {
      for (SxDnCarTutorialSectionItem item : carTutorialSection.getItems()) {
        final GenericListItem genericListItem = CarTutorialListItemFactory.newGenericListItem(item);
        // Items the factory turns into null are skipped, so the list can be shorter than the item
        // total. Two sections with three items each, one of them unsupported, give five entries.
        if (genericListItem == null) {
          continue;
        }
        carTutorials.add(genericListItem);
      }
    }
    return carTutorials;
  }

  public final void loadCarTutorialChapter() {
    view.setListItems(getGenericList(carTutorialChapter));
  }

  public final void trackCarTutorialChapter() {
    new AnalyticsTemplate() {
      @Override
      public void doExecute() {
        // Reports the chapter id under category CarTutorial with action ItemClick.
        post(new AnalyticsEventTrackingEvent("CarTutorial", "ItemClick", carTutorialChapter.getId()));
      }
    }.execute();
  }
}
