/*
 * Immutable event wrapping a list of recent destination addresses. The list is stored by reference
 * without copying or null checks and is returned as is by its getter.
 */
package com.dn.drivenow.event.sticky;

import com.dn.drivenow.appkit.model.SxDnDestinationRecentAddress;

import java.util.List;

public class UserRecentDestinationListUpdatedEvent {

    public final List<SxDnDestinationRecentAddress> userRecentDestinations;

    public UserRecentDestinationListUpdatedEvent(
        List<SxDnDestinationRecentAddress> recentDestinations) {
        this.userRecentDestinations = recentDestinations;
    }

    public List<SxDnDestinationRecentAddress> getUserRecentDestinations() {
        return this.userRecentDestinations;
    }

}
