/*
 * Shows one marker per favorite on top of the shared MapMarkerPresenter logic for adding, removing
 * and selecting map items. The sticky favorite list goes to updateMapItems, and an empty or null
 * list clears all markers instead; chunk events of the favorite type then add or remove markers on
 * the main thread. Selection follows the sticky MapItemSelectedEvent: a tap posts it, and its
 * handler deselects the current marker before selecting the favorite's marker. Icons come from one
 * resource, at full size when selected and at 0.7 scale otherwise, with each scale cached
 * separately.
 */
package com.dn.drivenow.plugin.map.markerpresenter;

import android.graphics.Bitmap;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.MapItemsChunkAddEvent;
import com.dn.drivenow.event.MapItemsChunkRemoveEvent;
import com.dn.drivenow.event.sticky.UserFavoriteActiveListUpdatedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MapMarkerItemType;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.BitmapUtils;
import com.dn.drivenow.util.MapMarkerPresenterExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFavoriteMarkerPresenter extends MapMarkerPresenter<Favorite> {

  @Override
  public MapMarkerItemType getMapMarkerItemType() {
    return MapMarkerItemType.FAVORITE;
  }

  @Override
  public Bitmap getIcon(Favorite favorite, boolean isSelected) {
    return getFavoriteIconBitmap(isSelected);
  }

  public final Bitmap getFavoriteIconBitmap(boolean isSelected) {
    float scale = isSelected ? 1f : 0.7f;
    // The cache key is the resource id followed by the scale, as "1.0" or "0.7"; Locale.US keeps
    // the decimal point stable.
    String key = String.format(Locale.US, "%s%s", R.drawable.ic_map_marker_favorite_selected, scale);
    Bitmap bitmap = DnApplication.getBitmapCache().getBitmap(key);
    if (bitmap == null) {
      // The selected icon uses the resource as is, and the unselected one asks for a copy scaled
      // to 0.7.
      bitmap = isSelected ? BitmapUtils.getBitmapResource(R.drawable.ic_map_marker_favorite_selected) :  BitmapUtils.getScaledBitmap(R.drawable.ic_map_marker_favorite_selected, scale);
      DnApplication.getBitmapCache().addBitmap(key, bitmap);
    }
    return bitmap;
  }

  // Keeps only new favorites inside the visible region and marks them as visible
  @Override
  public List<Favorite> getVisibleMapItems(List<Favorite> mapItems) {
    // Works on a copy, so the caller's list is untouched. A favorite is kept only if it is not yet
    // visible or added as a marker and lies in mapVisibleRegion, and kept ones join
    // visibleMapItems so the next call skips them.
    List<Favorite> filteredFavoritesList = new ArrayList<>(mapItems);
    filteredFavoritesList.removeAll(visibleMapItems);
    Iterator<Favorite> iterator = filteredFavoritesList.iterator();
    while (iterator.hasNext()) {
      Favorite favorite = iterator.next();
      if (!visibleMapItems.contains(favorite) && !isMapItemAlreadyAdded(favorite)
          && mapVisibleRegion.contains(LocationFactory.latLngFrom(favorite))) {
        visibleMapItems.add(favorite);
      } else {
        iterator.remove();
      }
    }
    return filteredFavoritesList;
  }

  @Override
  public MarkerDescriptor getMarkerDescriptor(Favorite favorite) {
    MarkerDescriptor markerDescriptor = new MarkerDescriptor();
    markerDescriptor.position(LocationFactory.from(favorite));
    boolean markerSelected = isMarkerSelected(favorite);
    markerDescriptor.icon(getIcon(favorite, markerSelected));
    // Bottom-centre anchoring puts the pin's tip on the location.
    markerDescriptor.anchor(0.5f, 1f);
    markerDescriptor.zIndex(MapMarkerPriorityFactory.priorityOf(favorite));
    return markerDescriptor;
  }

  @Override
  public boolean onMarkerClick(MapMarker marker, Favorite item) {
    // Tapping an already selected favorite posts nothing, and the tap is reported as handled
    // either way.
    if(MapMarkerPresenterExtensionsKt.canSelectMapMarkerItem() && !isMarkerSelected(item)) {
      postSticky(new MapItemSelectedEvent(item));
    }
    return true;
  }

  @Override
  public boolean shouldRefreshVisibleItems() {
    return true;
  }

  @Override
  public boolean shouldRegroupItems() {
    return false;
  }

  @Override
  public String getObjectId(Favorite item) {
    return String.valueOf(item.getId());
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(MapItemSelectedEvent mapItemSelectedEvent) {
    // Any selection event, including one for another item type, first clears this presenter's
    // selected marker.
    deselectMarker();
    if (mapItemSelectedEvent.isFavoriteSelected() && MapMarkerPresenterExtensionsKt.canSelectMapMarkerItem()) {
      Favorite favorite = mapItemSelectedEvent.getFavorite();
      MapMarker markerFromModel = getMarkerFromModel(favorite);
      selectMarker(markerFromModel, favorite);
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
  public void onEvent(UserFavoriteActiveListUpdatedEvent activeListUpdatedEvent) {
    // With the ASYNC thread mode this runs on a background thread, and the list is copied before
    // it is handed to updateMapItems.
    boolean isEmptyList = activeListUpdatedEvent.getFavoriteList() == null
        || activeListUpdatedEvent.getFavoriteList().isEmpty();

    if(isEmptyList) {
      removeAllMarkersFromMap(false);
    } else {
      List<Favorite> mapItems = new ArrayList<>(activeListUpdatedEvent.getFavoriteList());
      updateMapItems(mapItems);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MapItemsChunkAddEvent mapItemsChunkAddEvent) {
    // Chunk events are shared across marker types, and only favorite chunks are handled here.
    if (!mapItemsChunkAddEvent.getMapItemsType().equals(getMapMarkerItemType())) {
      return;
    }
    Map<Favorite, MarkerDescriptor> mapItemsChunk = mapItemsChunkAddEvent.getMapItemsChunk();
    for (Map.Entry<Favorite, MarkerDescriptor> mapItemEntry:mapItemsChunk.entrySet()) {
      Favorite favorite = mapItemEntry.getKey();
      // With the remove flag set, an existing marker with the same id is replaced rather than
      // duplicated.
      if (mapItemsChunkAddEvent.isShouldRemovePreviousMarkers() && mapItemsHashMap.containsKey(getObjectId(favorite))) {
        removeMapItem(favorite);
      }
      addMapItem(favorite, mapItemEntry.getValue());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MapItemsChunkRemoveEvent mapItemsChunkRemoveEvent) {
    if (!mapItemsChunkRemoveEvent.getMapItemsType().equals(getMapMarkerItemType())) {
      return;
    }
    List<Favorite> mapItemsChunk = mapItemsChunkRemoveEvent.getMapItemsChunk();
    for (int i = 0; i < mapItemsChunk.size(); ++i) {
      Favorite favorite = mapItemsChunk.get(i);
      removeMapItem(favorite);
    }
  }
}
