/*
 * Wraps a fueling-tutorial section list. It answers whether the list is empty, or holds exactly
 * one section with exactly one sub-section. The two getFirst accessors return that section's info
 * and sub-section only in that single-item case, and null otherwise.
 */
package com.dn.drivenow.model;

import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionInfo;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionList;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSubSection;

public class FuelingTutorial {
    public SxDnCarFuelingTutorialSectionList sections;

    public FuelingTutorial(SxDnCarFuelingTutorialSectionList sections) {
        this.sections = sections;
    }

    public SxDnCarFuelingTutorialSectionInfo getFirstSectionFuelingInfo() {
        if(!isOnlyOneSubSectionAvailable()) return null;
        return sections.get(0).getFuelingInfo();
    }

    public SxDnCarFuelingTutorialSubSection getFirstSubSection() {
        if(!isOnlyOneSubSectionAvailable()) return null;
        return sections.get(0).getSubSections().get(0);
    }

    public boolean isOnlyOneSubSectionAvailable() {
        // The null checks come first, so the size and get(0) calls never run on a null list or
        // null sub-sections.
        return sections != null && sections.size() == 1 &&
                sections.get(0).getSubSections() != null &&
                sections.get(0).getSubSections().size() == 1;
    }

    public boolean isEmpty() {
        // A null list counts as empty.
        return sections == null || sections.size() == 0;
    }

    public SxDnCarFuelingTutorialSectionList getSections() {
        return sections;
    }
}
