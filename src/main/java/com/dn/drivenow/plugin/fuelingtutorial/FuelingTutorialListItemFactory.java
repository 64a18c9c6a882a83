/*
 * Turns fueling tutorial model objects into GenericListItem rows for the two screens. For the
 * master list, each section gives a title row followed by one tappable row per subsection. Each of
 * those rows carries a ShowCarFuelingTutorialSubSectionEvent holding the subsection and its
 * section's fueling info and type. For the details list, there is an optional fuel-info row
 * followed by one row per subsection item. In both lists, rows follow the order of the input
 * collections.
 */
package com.dn.drivenow.plugin.fuelingtutorial;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSection;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionInfo;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionList;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionType;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSubSection;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSubSectionItem;
import com.dn.drivenow.event.action.ShowCarFuelingTutorialSubSectionEvent;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemActionImage;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFuelingSectionInfo;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemImage;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSectionTitle;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemText;
import com.dn.drivenow.util.wrapper.UrlWrapperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the list items displayed in the fueling tutorial.
 */
public class FuelingTutorialListItemFactory {

	/**
	 * Get the pin and fuel type info (if available) and all added {@link SxDnCarFuelingTutorialSubSectionItem}.
	 *
	 * @param subSection  {@link SxDnCarFuelingTutorialSubSection}
	 * @param sectionInfo {@link SxDnCarFuelingTutorialSectionInfo}
	 * @return {@link GenericListItem}s for the info and all items of the {@code subSection}.
	 */
	public static List<GenericListItem> getTutorialDetailSections(SxDnCarFuelingTutorialSubSection subSection,
			SxDnCarFuelingTutorialSectionInfo sectionInfo) {
		List<GenericListItem> sections = new ArrayList<>();

		if (sectionInfo != null) {
			sections.add(newGenericListItemSectionFuelInfo(sectionInfo));
		}

		// Expects a non-null subSection with a non-null item list. For example, section info plus
		// items [IMAGE, TEXT] gives [fuel info, image, text].
		for (SxDnCarFuelingTutorialSubSectionItem item : subSection.getItems()) {
			sections.add(newGenericListItemContent(item));
		}

		return sections;
	}

	/**
	 * Add Header view for each {@link SxDnCarFuelingTutorialSection}, that adds {@link SxDnCarFuelingTutorialSection#getTitle()}.
	 *
	 * @param sectionList {@link SxDnCarFuelingTutorialSectionList}
	 * @return {@link GenericListItem}s containing all supplied {@code subSections}.
	 */
	public static List<GenericListItem> getTutorialMasterSections(SxDnCarFuelingTutorialSectionList sectionList) {
		List<GenericListItem> sectionListItems = new ArrayList<>();

		// Each section adds one title row plus one row per subsection. For example, section A with
		// subsections A1 and A2 and section B with B1 gives [title A, A1, A2, title B, B1].
		for (SxDnCarFuelingTutorialSection section : sectionList) {
			sectionListItems.add(FuelingTutorialListItemFactory.newGenericListItemHeader(section.getTitle()));

			for (SxDnCarFuelingTutorialSubSection subSection : section.getSubSections()) {
				sectionListItems.add(
						FuelingTutorialListItemFactory.newGenericListItemSubSection(subSection, section.getFuelingInfo(), section.getType()));
			}
		}

		return sectionListItems;
	}

	public static GenericListItem newGenericListItemContent(SxDnCarFuelingTutorialSubSectionItem item) {
		// HEADER items become plain text rows, the same as TEXT. Any other type returns null, and
		// getTutorialDetailSections adds that null to its list unchanged.
		switch (item.getType()) {
			case IMAGE:
				return FuelingTutorialListItemFactory.newGenericListItemImage(UrlWrapperUtils.getFuelingTutorialSectionItemImageUrl(item));

			case HEADER:
			case TEXT:
				return FuelingTutorialListItemFactory.newGenericListItemText(item.getContent());
		}

		return null;
	}

	public static GenericListItem newGenericListItemHeader(String title) {
		return new GenericListItemSectionTitle(title, false);
	}

	public static GenericListItemImage newGenericListItemImage(String imageUrl) {
		GenericListItemImage.Builder builder = GenericListItemImage.builder();
		builder.imageUrl(imageUrl);
		builder.placeholderResourceId(R.drawable.ic_fastlane_need_help_start_placeholder);

		return builder.build();
	}

	public static GenericListItem newGenericListItemSectionFuelInfo(SxDnCarFuelingTutorialSectionInfo sectionInfo) {
		// Any fuel type other than DIESEL, including null, gets the petrol text.
		return new GenericListItemFuelingSectionInfo(sectionInfo.getPin(),
				(sectionInfo.getType() == SxDnFuelTypeValue.DIESEL ? R.string.fueling_tutorial_detail_info_fuel_type_diesel_text
						: R.string.fueling_tutorial_detail_info_fuel_type_petrol_text));
	}

	public static GenericListItem newGenericListItemSubSection(SxDnCarFuelingTutorialSubSection subSection,
			SxDnCarFuelingTutorialSectionInfo sectionInfo, SxDnCarFuelingTutorialSectionType sectionType) {
		// The row receives a ShowCarFuelingTutorialSubSectionEvent built from all three arguments.
		return new GenericListItemActionImage(subSection.getTitle(), R.drawable.ic_fastlane_plan_trip_arrow_blue,
				new ShowCarFuelingTutorialSubSectionEvent(subSection, sectionInfo, sectionType));
	}

	public static GenericListItemText newGenericListItemText(String content) {
		return new GenericListItemText(content);
	}

}
