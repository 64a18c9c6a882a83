/*
 * Concrete, non-generic list type for tutorial chapters, adding no behavior.
 */
package com.dn.drivenow.appkit.model;

import java.util.ArrayList;

public class SxDnCarTutorialChapterList extends ArrayList<SxDnCarTutorialChapter> {
}
