/*
 * Bundles a fueling-tutorial subsection with the info and type of the section it belongs to, so
 * one posted object carries all three. The constructor stores each value as given, without null
 * checks.
 */
package com.dn.drivenow.event.action;

import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionInfo;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionType;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSubSection;

/**
 * This class represents an event which signals that a subsection of the car
 * fueling tutorial should be shown.
 */
public class ShowCarFuelingTutorialSubSectionEvent
{
	/**
	 * Public and not final, like the two fields below, so any holder of the event can replace
	 * these values after construction.
	 */
	public SxDnCarFuelingTutorialSubSection subSection;

	public SxDnCarFuelingTutorialSectionInfo sectionInfo;

	public SxDnCarFuelingTutorialSectionType sectionType;

	public ShowCarFuelingTutorialSubSectionEvent(SxDnCarFuelingTutorialSubSection subSection,
			SxDnCarFuelingTutorialSectionInfo sectionInfo,
			SxDnCarFuelingTutorialSectionType sectionType)
	{
		this.subSection = subSection;
		this.sectionInfo = sectionInfo;
		this.sectionType = sectionType;
	}

	public SxDnCarFuelingTutorialSectionInfo getSectionInfo()
	{
		return sectionInfo;
	}

	public SxDnCarFuelingTutorialSectionType getSectionType()
	{
		return sectionType;
	}

	public SxDnCarFuelingTutorialSubSection getSubSection()
	{
		return subSection;
	}
}
