/*
 * Names the type for an ArrayList of tutorial sections; it adds no behavior.
 */
package com.dn.drivenow.appkit.model.fueling;

import java.util.ArrayList;

public class SxDnCarFuelingTutorialSectionList extends ArrayList<SxDnCarFuelingTutorialSection> {
}
