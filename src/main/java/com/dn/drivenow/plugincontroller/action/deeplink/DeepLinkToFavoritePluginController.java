/*
 * Resolves a pending deep link to one of the user's saved favorites. An incoming
 * DeepLinkToFavoriteEvent is dropped during a migration, leads to the login section when nobody is
 * logged in, or triggers a request for the favorites. When a favorites list arrives, the handler
 * looks for the favorite whose id matches the link. It shows home, marks and selects that
 * favorite, and moves the map to it. The pending sticky DeepLinkToFavoriteEvent is the shared
 * state: every handler other than the city-list one reads it, and only the list handler and
 * clearDeepLinkToFavorite remove it.
 */
package com.dn.drivenow.plugincontroller.action.deeplink;

import android.location.Location;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.UserFavoritesDoGetEvent;
import com.dn.drivenow.event.action.ShowHomeEvent;
import com.dn.drivenow.event.action.ShowUserLoginSectionEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToFavoriteEvent;
import com.dn.drivenow.event.sticky.CityListUpdatedEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteActiveListUpdatedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteListUpdatedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.util.DeepLinkUtils;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.MigrationUtilKt;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

public class DeepLinkToFavoritePluginController extends SxPluginController {

  /**
   * Static, so code outside this controller can discard a pending favorite link; after this, the
   * list and user-change handlers find nothing pending and do nothing.
   */
  public static void clearDeepLinkToFavorite() {
    SxEventBus.removeSticky(DeepLinkToFavoriteEvent.class);
  }

  /**
   * The login state comes from the application's stored preferences on every call, not from a
   * cached field.
   */
  public final boolean isUserLoggedIn() {
    return DnApplication.getInstance().isUserLoggedInPreferences();
  }

  @Subscribe
  public void onEvent(DeepLinkToFavoriteEvent event) {
    // While a migration runs, the link is discarded at once and no analytics event is tracked.
    if (MigrationUtilKt.isAnyMigrationActive()) {
      clearDeepLinkToFavorite();
    } else {
      AnalyticsHelper.trackSimpleAnalyticsEvent("Deeplink", "Favorite");
      // -- Check if user is logged in
      if (!isUserLoggedIn()) {
        // The deep link is not removed here, so it stays pending; after a login, the
        // UserChangedEvent handler requests the favorites and the link is resolved then.
        post(new ShowUserLoginSectionEvent());
      } else {
        // Matching against the link happens later, when a UserFavoriteListUpdatedEvent arrives.
        SxEventBus.postEvent(new UserFavoritesDoGetEvent());
      }
    }
  }

  @Subscribe
  public void onEvent(UserFavoriteListUpdatedEvent event) {
    // Favorites lists also arrive without any deep link, and in that case this handler leaves
    // everything untouched.
    DeepLinkToFavoriteEvent deepLinkEvent = getStickyEvent(DeepLinkToFavoriteEvent.class);
    // check if deep link is set
    if (deepLinkEvent == null) {
      return;
    }
    boolean isFavFound = false;
    for (Favorite fav : event.getUserFavorites()) {
      // check for Fav match
      if (fav.getId().equals(deepLinkEvent.getFavId())) {
        SxEventBus.postEvent(new ShowHomeEvent());
        // do marker selection and center the favorite
        SxEventBus.postStickyEvent(new UserFavoriteActiveListUpdatedEvent(Arrays.asList(fav)));
        // During a migration, the marker selection alone is skipped; navigation and map centering
        // still happen.
        if (!MigrationUtilKt.isAnyMigrationActive()) {
          SxEventBus.postStickyEvent(new MapItemSelectedEvent(fav));
        }
        EventUtils.clearSearchedAddress();
        DeepLinkUtils.updateMapPosition(LocationFactory.from(fav));
        // The link is consumed here, so a later list update cannot navigate a second time.
        removeStickyEvent(DeepLinkToFavoriteEvent.class);
        isFavFound = true;
        break;
      }
    }
    // -- no matching favorite: drop the deep link
    if (!isFavFound) {
      // An empty list or a missing id also drops the link, so it never stays pending after this
      // handler. For example, with favorites A and B and a link to C, nothing is shown and the
      // link is removed.
      removeStickyEvent(DeepLinkToFavoriteEvent.class);
    }
  }

  /**
   * This covers the logged-out path. Once a user is set and a link is still pending, fetching the
   * favorites again lets the list handler resolve it.
   */
  @Subscribe
  public void onEvent(UserChangedEvent event) {
    // -- Check if user is set and a deep link is pending
    if (event.getUser() != null && getStickyEvent(DeepLinkToFavoriteEvent.class) != null) {
      // -- Trigger Favs again
      SxEventBus.postEvent(new UserFavoritesDoGetEvent());
    }
  }

  @Subscribe
  public void onEvent(CityListUpdatedEvent event) {
    // re-center the map on a pending deep link location
    Location location = DeepLinkUtils.getDeepLinkLocationIfAny();
    // A null location means no deep-link location is pending, so the map is left where it is.
    if (location == null) {
      return;
    }
    DeepLinkUtils.updateMapPosition(location);
  }
}
