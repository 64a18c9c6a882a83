package com.dn.drivenow.appkit.model;

import java.util.ArrayList;

/**
 * @see SxDnDynamicContent
 */
public class SxDnDynamicContentList extends ArrayList<SxDnDynamicContent> {
}
