/*
 * Presenter for a single subsection. When started, it sets the toolbar title from the subsection
 * and then fills the list from the subsection's items, with a fuel-info row first if section info
 * is present. Everything it shows comes from its constructor arguments.
 */
package com.dn.drivenow.plugin.fuelingtutorial;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionInfo;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSubSection;
import com.dn.drivenow.event.CarFuelingTutorialRequestReturnedEvent;

import org.greenrobot.eventbus.Subscribe;

public class FuelingTutorialDetailsPresenter extends BaseFuelingTutorialPresenter<FuelingTutorialDetailsView> {

	public SxDnCarFuelingTutorialSubSection subSection;
	public SxDnCarFuelingTutorialSectionInfo sectionInfo;

	public FuelingTutorialDetailsPresenter(SxDnCarFuelingTutorialSubSection subSection, SxDnCarFuelingTutorialSectionInfo sectionInfo) {
		this.subSection = subSection;
		this.sectionInfo = sectionInfo;
	}

	public final void createSections() {
		// A null subsection, a null item list and an empty item list all show the fallback text
		// instead of a list.
		if (subSection == null || subSection.getItems() == null || subSection.getItems().size() == 0) {
			view.setEmptyState(DnApplication.getResourceFactory().getString(R.string.fueling_tutorial_fallback_text));
			return;
		}

		view.setListItems(FuelingTutorialListItemFactory.getTutorialDetailSections(subSection, sectionInfo));
	}

	public final void createTitle() {
		if (subSection == null) {
			return;
		}

		view.setTitle(subSection.getTitle(), null);
	}

	@Subscribe
	public void onEvent(CarFuelingTutorialRequestReturnedEvent event) {

	}

	@Override
	public void start(FuelingTutorialDetailsView view) {
		super.start(view);

		// Both steps rely on the view attached by super.start. The title is set before the list is
		// filled.
		createTitle();
		createSections();
	}

}
