package com.dn.drivenow.plugin.search;

import com.dn.drivenow.plugin.search.base.AddressSearchBaseView;

/**
 * View of an address search screen (the map search, the destination search of a planned trip).
 */
public interface SearchView extends AddressSearchBaseView {
}
