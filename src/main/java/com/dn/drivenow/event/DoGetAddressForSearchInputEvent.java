package com.dn.drivenow.event;

/**
 Event used to indicate that address search should start with specify input
 */
public class DoGetAddressForSearchInputEvent {

    public final String searchInput;
    public final String searchSessionToken;

    /**
     * Both strings are stored unchecked, so an empty or null input reaches the receiver as it is.
     */
    public DoGetAddressForSearchInputEvent(String searchInput, String searchSessionToken) {
        this.searchInput = searchInput;
        this.searchSessionToken = searchSessionToken;
    }

    public String getSearchInput() {
        return searchInput;
    }

    public String getSearchSessionToken() {
        return searchSessionToken;
    }
}
