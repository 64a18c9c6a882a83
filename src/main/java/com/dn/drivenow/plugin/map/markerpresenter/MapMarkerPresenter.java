/*
 * Generic base for presenters that keep one map marker per item of type T, keyed by the id string
 * that subclasses return from getObjectId. updateMapItems compares a new item list with the
 * current one and posts chunked add and remove events on the event bus; the add events carry a
 * marker descriptor per item, and addMapItem turns one into a tagged marker stored in
 * mapItemsHashMap. Map position changes toggle all markers at the zoom threshold, refresh the
 * padded visible region and may post refresh or regroup events, which come back through the async
 * handlers. Selection is held only as selectedMapItemId: selecting enlarges the icon and raises
 * the z-index, and deselecting undoes both. start must run before map callbacks, and stop clears
 * all item state.
 */
package com.dn.drivenow.plugin.map.markerpresenter;

import android.graphics.Bitmap;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.MapItemsChunkAddEvent;
import com.dn.drivenow.event.MapItemsChunkRemoveEvent;
import com.dn.drivenow.event.MapItemsDoRefreshEvent;
import com.dn.drivenow.event.MapItemsDoRegroupEvent;
import com.dn.drivenow.event.MapItemsRemovedEvent;
import com.dn.drivenow.event.sticky.AppEnvironmentUpdatedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.plugin.map.MapPresenter;
import com.dn.drivenow.plugin.map.MapView;
import com.dn.drivenow.plugin.map.factory.MapMarkerAnimationFactory;
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MapMarkerItemType;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.ApplicationUtils;
import com.dn.drivenow.util.BitmapUtils;
import com.dn.drivenow.util.CollectionUtils;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MapMarkerPresenter<T> extends EventListeningPresenter implements MapPresenter {

    /**
     * Maps object id to the item and its marker; removeAllMarkers nulls the marker side before
     * dropping the entry.
     */
    public Map<String, Pair<T, MapMarker>> mapItemsHashMap = new HashMap<>();
    /**
     * In this class it is only cleared, in updateMapItems, stop and resetAllFields.
     */
    public Set<T> visibleMapItems = Collections.synchronizedSet(new HashSet<T>());
    /**
     * Replaced by a new list on every updateMapItems call.
     */
    public List<T> mapItems = Collections.synchronizedList(new ArrayList<T>());
    public List<T> lowPriorityMapItems = Collections.synchronizedList(new ArrayList<T>());
    public Set<T> removedMapItems = Collections.synchronizedSet(new HashSet<T>());

    public MapView mapView;
    /**
     * Zoom at the last regroup decision; 0 means none yet, which isZoomingIn treats as not zooming
     * in.
     */
    public float storedMapZoomLevel;

    public float currentMapZoomLevel;
    /**
     * Padded visible bounds used by isMapItemMarkerVisible; it is set in start so that it is
     * non-null before any visibility check.
     */
    public LatLngBounds mapVisibleRegion;

    /**
     * Object id of the selected item, or null when nothing is selected.
     */
    public String selectedMapItemId;
    /**
     * Set when splitting in addMapItemsChunks yields more than 200 chunks; fadeInMarker then sets
     * full alpha directly.
     */
    public boolean shouldDisableFadeInAnimation;
    public boolean shouldStopMapItemsRegrouping;
    public boolean mapItemsRegroupingDone;
    public Projection mapProjection;
    /**
     * True while zoom is above the threshold; only showHideMarkers flips it, so show or hide runs
     * once per crossing.
     */
    public boolean mapItemsVisible;

    @Override
    public void start(final MapView mapView) {
        this.mapView = mapView;
        this.mapVisibleRegion = mapView.getVisibleRegionWithExtraPadding();
        startEventListening();
    }

    @Override
    public void onMapPositionChanged(final SxDnMapPosition sxDnMapPosition) {
        if (mapView == null) return;

        mapProjection = mapView.getMapProjection();
        currentMapZoomLevel = sxDnMapPosition.getZoomLevel();

        // Show/hide runs first so that mapItemsVisible is current before the refresh and regroup
        // checks read it.
        showHideMarkers(sxDnMapPosition);
        refreshMapVisibleRegion();
        regroupMapItemsIfNeeded(sxDnMapPosition.getZoomLevel());
    }

    @Override
    public void onMapPaddingChanged() {
        // do nothing.
    }

    @Override
    public void onMapClick(LatLng latLng) {
        deselectMarker();
        // The selection sticky event is removed and a new MapItemSelectedEvent built with no
        // arguments is posted, but only when a sticky one exists.
        if (getSticky(MapItemSelectedEvent.class) == null) {
            return;
        }

        SxEventBus.removeSticky(MapItemSelectedEvent.class);
        post(new MapItemSelectedEvent());
    }

    @Override
    public boolean onMarkerClick(MapMarker markerClicked) {
        // Marker tags hold object ids, so hidden markers and markers this presenter did not create
        // are not consumed.
        if (!markerClicked.isVisible() || !mapItemsHashMap.containsKey(markerClicked.getTag())) {
            return false;
        }

        return onMarkerClick(markerClicked, mapItemsHashMap.get(markerClicked.getTag()).getLeft());
    }

    @Override
    public void stop() {
        MapMarkerAnimationFactory.stopMarkerAnimations();
        mapItems.clear();
        lowPriorityMapItems.clear();
        removedMapItems.clear();
        visibleMapItems.clear();
        mapItemsHashMap.clear();
        mapView = null;
        stopEventListening();
    }

    public synchronized void updateMapItems(List<T> updatedMapItems) {
        // Example: current [A, B], update [B, C]: added is [C], A is posted for removal, mapItems
        // becomes [B, C] and only C gets add events, while B keeps its marker.
        visibleMapItems.clear();

        final List<T> addedMapItems = new ArrayList<>(updatedMapItems);
        // removeAll relies on T.equals, so an item whose fields changed counts as added even if
        // its id is unchanged.
        addedMapItems.removeAll(mapItems);

        // Must run before mapItems is replaced, because obsolete items are computed from the old
        // list.
        removeObsoleteMapItems(updatedMapItems, addedMapItems);

        mapItems = new ArrayList<>(updatedMapItems);
        lowPriorityMapItems = getLowPriorityMapItems(mapItems);

        addVisibleMapItems(addedMapItems, true);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(final MapItemsDoRefreshEvent mapItemsDoRefreshEvent) {
        // Runs on a background thread; items of other marker types ignore the shared event.
        if ((!mapItemsDoRefreshEvent.getMapItemsType().equals(getMapMarkerItemType()) || mapItemsNotVisibleOrEmpty()
                || !shouldRefreshVisibleItems())) {
            return;
        }

        addVisibleMapItems(mapItems, true);
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(MapItemsDoRegroupEvent mapItemsDoRegroupEvent) {
        if ((!mapItemsDoRegroupEvent.getMapItemsType().equals(getMapMarkerItemType()) || mapItemsNotVisibleOrEmpty()
                || !shouldRegroupItems())) {
            return;
        }

        // The flag is set before regroupMapItems, which does nothing here and is meant for
        // subclasses to override.
        shouldStopMapItemsRegrouping = true;
        regroupMapItems(mapItemsDoRegroupEvent.getMapZoomLevel(), mapItemsDoRegroupEvent.isZoomingIn());
    }

    @Subscribe
    public void onEvent(final AppEnvironmentUpdatedEvent appEnvironmentUpdatedEvent) {
        removeAllMarkersFromMap(false);
    }

    public synchronized void removeAllMarkersFromMap(final boolean shouldNotifyRemoval) {
        // Fields are reset on the calling thread and marker removal runs on the main thread; since
        // mapItems is emptied first, that pass removes every marker unless an update has listed
        // its item again in between.
        resetAllFields();
        ApplicationUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                removeAllMarkers();

                if (shouldNotifyRemoval) {
                    post(new MapItemsRemovedEvent());
                }
            }
        });
    }

    /**
     * Get bitmaps from cache
     */
    public Bitmap getIconBitmap(int iconResId, boolean selectedMarker) {
        // Example: icon 42 unselected gives key "420.7" and selected gives "421.0", so both sizes
        // are cached separately.
        final float markerScale = selectedMarker ? 1.0f : 0.7f;
        final String cacheIdentifier = String.format(Locale.US, "%s%s", iconResId, markerScale);
        Bitmap cachedBitmap = DnApplication.getBitmapCache().getBitmap(cacheIdentifier);

        if (cachedBitmap == null) {
            // Selected icons use the full-size resource; unselected ones are scaled to 70 percent.
            cachedBitmap = selectedMarker ? BitmapUtils.getBitmapResource(iconResId) : BitmapUtils.getScaledBitmap(iconResId, markerScale);
            DnApplication.getBitmapCache().addBitmap(cacheIdentifier, cachedBitmap);
        }

        return cachedBitmap;
    }

    public void removeMapItem(T mapItem) {
        final Pair<T, MapMarker> mapItemSetPair = mapItemsHashMap.get(getObjectId(mapItem));

        if (mapItemSetPair == null || mapItemSetPair.getRight() == null) {
            return;
        }

        // Markers on screen fade out over 300 ms; hidden or off-screen ones are removed at once.
        if (isMapItemMarkerVisible(mapItemSetPair.getRight())) {
            MapMarkerAnimationFactory.doMapMarkerFadeOutAnimation(mapView, mapItemSetPair.getRight(), 300, true);
        } else {
            mapView.removeMarker(mapItemSetPair.getRight());
        }
        // The entry is dropped at once, even while a fade-out is still running.
        removeMapItemFromMemory(mapItem);
    }

    public void deselectMarker() {
        if (selectedMapItemId != null && mapItemsHashMap.containsKey(selectedMapItemId)) {
            MapMarker selectedMarker = mapItemsHashMap.get(selectedMapItemId).getRight();
            T previouslySelectedMapItem = mapItemsHashMap.get(selectedMapItemId).getLeft();

            selectedMapItemId = null;

            // Undoes the z-index raise applied by bringMarkerToFront.
            resetMarkerPriorityToDefault(selectedMarker);
            // With keep-selected enabled and zoom below the threshold, the formerly selected
            // marker is hidden like the other markers.
            if (keepingSelectedMapItemEnabled() && currentMapZoomLevel < getMarkerZoomThreshold()) {
                setMarkerVisibility(selectedMarker, false);
            }

            // Hidden or off-screen markers get the small icon directly; visible ones get the
            // shrink animation.
            if (!isMapItemMarkerVisible(selectedMarker)) {
                selectedMarker.setIcon(getIcon(previouslySelectedMapItem, false));
            } else {
                MapMarkerAnimationFactory.doMapMarkerShrinkAnimation(selectedMarker, getIcon(previouslySelectedMapItem, true));
            }
        } else {
            selectedMapItemId = null;
        }
    }

    public boolean isMarkerSelected(T mapItem) {
        if (selectedMapItemId == null) return false;
        return getObjectId(mapItem).equals(selectedMapItemId);
    }

    public boolean isMapItemAlreadyAdded(final T mapItem) {
        // All three conditions must hold: the id is known, the stored item equals this one, and a
        // marker exists; a changed item with the same id therefore counts as not added.
        return mapItemsHashMap.containsKey(getObjectId(mapItem)) && mapItemsHashMap.get(getObjectId(mapItem)).getLeft().equals(mapItem) &&
                mapItemsHashMap.get(getObjectId(mapItem)).getRight() != null;
    }

    public boolean isMapItemMarkerVisible(MapMarker mapItemMarker) {
        // Needs mapVisibleRegion, which start sets.
        return mapItemMarker.isVisible() && mapVisibleRegion.contains(LocationFactory.latLngFrom(mapItemMarker));
    }

    public void addMarkerIfNeeded(T mapItem) {
        // Do nothing.
    }

    public void bringMarkerToFront(MapMarker mapItemMarker) {
        if (mapItemMarker == null) return;

        // With selected priority S, a marker at z 5 becomes 5 + S; resetMarkerPriorityToDefault
        // subtracts S again when z exceeds S, and the check here avoids raising twice.
        if (mapItemMarker.getZindex() < MapMarkerPriorityFactory.priorityOfSelectedItem()) {
            mapItemMarker.setZindex(mapItemMarker.getZindex() + MapMarkerPriorityFactory.priorityOfSelectedItem());
        }
        mapItemMarker.showInfoWindow();
    }

    public void addMapItemsChunks(List<T> mapItemsChunk, final boolean shouldAnimate) {
        // Each resulting chunk is posted as one add event that maps every item to the descriptor
        // built for it.
        final List<List<T>> chunksMultiplier = CollectionUtils.splitList(mapItemsChunk, 3);
        shouldDisableFadeInAnimation = chunksMultiplier.size() > 200;

        for (List<T> chunkList : chunksMultiplier) {
            final Map<T, MarkerDescriptor> mapSegmentVisibleItems = new HashMap<>();
            for (T mapItem : chunkList) {
                mapSegmentVisibleItems.put(mapItem, getMarkerDescriptor(mapItem));
            }

            post(new MapItemsChunkAddEvent<>(getMapMarkerItemType(), mapSegmentVisibleItems, shouldAnimate));
        }
    }

    public boolean zoomLevelAppropriateToKeepSelectedItem() {
        return false;
    }

    public MapMarker getMarkerFromModel(T mapItem) {
        final Pair<T, MapMarker> mapItemMarkerPair = mapItemsHashMap.get(getObjectId(mapItem));
        return mapItemMarkerPair != null ? mapItemMarkerPair.getRight() : null;
    }

    public void selectMarker(final MapMarker mapItemMarker, final T mapItem) {
        if (mapItem == null) {
            return;
        }

        // The id is recorded even when no marker exists yet, so when addMapItem later creates it,
        // applyMarkerVisibility sees it as selected and selects it.
        selectedMapItemId = getObjectId(mapItem);

        if (mapItemMarker == null) {
            addMarkerIfNeeded(mapItem);
            return;
        }

        // A hidden selected marker is shown only when both subclass hooks allow it; both return
        // false here.
        if (!isMapItemMarkerVisible(mapItemMarker) && keepingSelectedMapItemEnabled()
                && zoomLevelAppropriateToKeepSelectedItem()) {
            setMarkerVisibility(mapItemMarker, true);
        }

        bringMarkerToFront(mapItemMarker);
        updateMarkerIcon(mapItemMarker, mapItem);
    }

    public void fadeInMarker(MapMarker mapItemMarker) {
        if (shouldDisableFadeInAnimation || !isMapItemMarkerVisible(mapItemMarker)) {
            // Hidden or off-screen markers skip the animation and become fully opaque at once.
            mapItemMarker.setAlpha(1f);
        } else {
            MapMarkerAnimationFactory.doMapMarkerFadeInAnimation(mapItemMarker, 300);
        }
    }

    public final boolean isZoomingIn(float mapZoomLevel) {
        // Example: stored 14 and new 15 means zooming in; a stored 0 always gives false.
        return storedMapZoomLevel != 0 && mapZoomLevel > storedMapZoomLevel;
    }

    public final boolean isZoomOutRegroupThresholdPassed(float mapZoomLevel) {
        return mapZoomLevel < 13.0f;
    }

    public final boolean zoomLevelChanged(float mapZoomLevel) {
        // Example: 14.0 to 14.15 is not a change, and 14.0 to 14.3 is.
        return Math.abs(mapZoomLevel - storedMapZoomLevel) > 0.2f;
    }

    public final boolean mapItemsNotVisibleOrEmpty() {
        return mapItems == null || mapItems.isEmpty() || !mapItemsVisible;
    }

    public final void regroupMapItemsIfNeeded(float mapZoomLevel) {
        // Zooming in always posts a regroup, while zooming out posts one only below 13. Example:
        // stored 14, new 13.5: changed, not in and not below 13, so no event is posted but 13.5 is
        // stored.
        if (!mapItemsVisible || !shouldRegroupItems()) {
            return;
        }

        final boolean zoomLevelChanged = zoomLevelChanged(mapZoomLevel);

        if (zoomLevelChanged) {
            if (isZoomingIn(mapZoomLevel)) {
                post(new MapItemsDoRegroupEvent(getMapMarkerItemType(), mapZoomLevel, true));
            } else if (isZoomOutRegroupThresholdPassed(mapZoomLevel)) {
                post(new MapItemsDoRegroupEvent(getMapMarkerItemType(), mapZoomLevel));
            }
            storedMapZoomLevel = mapZoomLevel;
        }
    }

    public final synchronized void removeObsoleteMapItems(final List<T> updatedMapItems, final List<T> addedMapItems) {
        final List<T> updatedMapItemsCopy = new ArrayList<>(updatedMapItems);
        final List<T> obsoleteMapItems = new ArrayList<>(mapItems);

        // Obsolete means in the old list but not in the new one, compared with equals.
        obsoleteMapItems.removeAll(updatedMapItemsCopy);
        removedMapItems.removeAll(obsoleteMapItems);
        // Takes off the removal list any obsolete item whose id is also in the added list, so a
        // changed item that keeps its id is not posted for removal.
        ignoreUpdatedItems(addedMapItems, obsoleteMapItems);

        final List<List<T>> chunksMultiplier = CollectionUtils.splitList(obsoleteMapItems, 3);

        for (List<T> chunkList : chunksMultiplier) {
            post(new MapItemsChunkRemoveEvent<>(getMapMarkerItemType(), chunkList));
        }
    }

    public final void ignoreUpdatedItems(final List<T> updatedMapItems, final List<T> obsoleteMapItems) {
        if (obsoleteMapItems.isEmpty()) {
            return;
        }

        for (T updatedMapItem : updatedMapItems) {
            final Iterator<T> iterator = obsoleteMapItems.iterator();
            while (iterator.hasNext()) {
                // The break makes each added item cancel at most one obsolete item.
                if (getObjectId(updatedMapItem).equals(getObjectId(iterator.next()))) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public final void showHideMarkers(SxDnMapPosition sxDnMapPosition) {
        final boolean showMarkers = shouldDisplayMarkers(sxDnMapPosition);
        // Acts only on transitions across the threshold; repeated calls on the same side do
        // nothing.
        if (showMarkers && !mapItemsVisible) {
            showAllMarkers();
            mapItemsVisible = true;
        } else if (!showMarkers && mapItemsVisible) {
            mapItemsVisible = false;

            if (keepingSelectedMapItemEnabled() && zoomLevelAppropriateToKeepSelectedItem()) {
                hideAllMarkersExceptSelected();
            } else {
                hideAllMarkers();
            }
        }
    }

    public final boolean shouldDisplayMarkers(SxDnMapPosition sxDnMapPosition) {
        // Strictly greater, so zoom equal to the threshold hides markers.
        return sxDnMapPosition != null && sxDnMapPosition.getZoomLevel() > getMarkerZoomThreshold();
    }

    public final void showAllMarkers() {
        for (Pair<T, MapMarker> mapItemSetPair : mapItemsHashMap.values()) {
            if (mapItemSetPair.getRight() != null) {
                setMarkerVisibility(mapItemSetPair.getRight(), true);
            }
        }
    }

    public void hideAllMarkers() {
        for (Pair<T, MapMarker> mapItemSetPair : mapItemsHashMap.values()) {
            if (mapItemSetPair.getRight() != null) {
                setMarkerVisibility(mapItemSetPair.getRight(), false);
            }
        }
    }

    public final void hideAllMarkersExceptSelected() {
        for (Pair<T, MapMarker> mapItemSetPair : mapItemsHashMap.values()) {
            if (mapItemSetPair.getRight() == null || mapItemSetPair.getLeft() == null) continue;

            if (!isMarkerSelected(mapItemSetPair.getLeft())) {
                setMarkerVisibility(mapItemSetPair.getRight(), false);
            }
        }
    }

    public final void setMarkerVisibility(MapMarker mapItemMarker, boolean visibility) {
        // Alpha is set along with visibility, so a shown marker is fully opaque even if a fade
        // left it transparent.
        mapItemMarker.setAlpha(visibility ? 1.0f : 0.0f);
        mapItemMarker.setVisible(visibility);
    }

    public final void addVisibleMapItems(final List<T> mapItems, final boolean shouldAnimate) {
        addMapItemsChunks(getVisibleMapItems(mapItems), shouldAnimate);
    }

    public final synchronized void removeAllMarkers() {
        for (Pair<T, MapMarker> mapItemSetPair : mapItemsHashMap.values()) {
            // an item listed again since the removal was asked for keeps its marker
            if (mapItemSetPair.getRight() == null || mapItems.contains(mapItemSetPair.getLeft())) continue;

            // When the selected item's marker is removed, the selection is cleared and an empty
            // selection event is posted.
            mapView.removeMarker(mapItemSetPair.getRight());
            if (isMarkerSelected(mapItemSetPair.getLeft())) {
                selectedMapItemId = null;
                post(new MapItemSelectedEvent());
            }
            // The marker is nulled instead of removing the entry during iteration; removeIf then
            // drops those entries after the loop ends.
            mapItemSetPair.setValue(null);
        }

        mapItemsHashMap.values().removeIf(mapItemSetPair -> mapItemSetPair.getRight() == null);
    }

    public final void removeMapItemFromMemory(T mapItem) {
        mapItemsHashMap.remove(getObjectId(mapItem));
        // The selection is cleared only when the item is no longer listed in mapItems.
        if (isMarkerSelected(mapItem)) {
            if (!mapItems.contains(mapItem)) {
                selectedMapItemId = null;
                post(new MapItemSelectedEvent());
            }
        }
    }

    public final void updateMarkerIcon(MapMarker mapItemMarker, T mapItem) {
        // New markers start at alpha 0, so full alpha is set before the icon changes.
        mapItemMarker.setAlpha(1.0f);
        if (!isMapItemMarkerVisible(mapItemMarker)) {
            mapItemMarker.setIcon(getIcon(mapItem, true));
        } else {
            MapMarkerAnimationFactory.doMapMarkerGrowAnimation(mapItemMarker, getIcon(mapItem, true));
        }
    }

    public final void resetAllFields() {
        shouldDisableFadeInAnimation = false;
        mapItemsRegroupingDone = shouldStopMapItemsRegrouping = false;
        // 0 means the next zoom change is not treated as zooming in.
        storedMapZoomLevel = 0.0f;
        removedMapItems.clear();
        mapItems.clear();
        lowPriorityMapItems.clear();
        visibleMapItems.clear();
    }

    public final void resetMarkerPriorityToDefault(final MapMarker mapItemMarker) {
        if (mapItemMarker == null) return;

        if (mapItemMarker.getZindex() > MapMarkerPriorityFactory.priorityOfSelectedItem()) {
            mapItemMarker.setZindex(mapItemMarker.getZindex() - MapMarkerPriorityFactory.priorityOfSelectedItem());
        }
    }

    public synchronized void addMapItem(T mapItem, MarkerDescriptor markerDescriptor) {
        if (isMapItemAlreadyAdded(mapItem)) return;

        // Only items still in mapItems get markers, so add events that arrive after an item was
        // dropped do nothing.
        if (mapItems.contains(mapItem)) {
            final MapMarker addedMapItemMarker = mapView.addMarker(markerDescriptor);

            if (addedMapItemMarker == null) return;

            addedMapItemMarker.setTag(getObjectId(mapItem));
            // Starts transparent; applyMarkerVisibility then hides it, selects it or fades it in.
            addedMapItemMarker.setAlpha(0.0f);
            mapItemsHashMap.put(addedMapItemMarker.getTag(), new MutablePair<>(mapItem, addedMapItemMarker));

            applyMarkerVisibility(mapItem, addedMapItemMarker);
        }
    }

    public float getMarkerZoomThreshold() {
        return 13.0f;
    }

    public void regroupMapItems(float zoomLevel, boolean isZoomingIn) {
        // Do nothing.
    }

    public void applyMarkerVisibility(T mapItem, MapMarker mapItemMarker) {
        if (!mapItemsVisible) {
            mapItemMarker.setVisible(false);
        } else if (isMarkerSelected(mapItem)) {
            selectMarker(mapItemMarker, mapItem);
        } else {
            fadeInMarker(mapItemMarker);
        }
    }

    public final void refreshMapVisibleRegion() {
        if (mapView == null) {
            return;
        }

        mapVisibleRegion = mapView.getVisibleRegionWithExtraPadding();

        // The refresh event is handled by the async handler in this class, which adds markers
        // again for the visible items.
        if (mapItemsVisible && shouldRefreshVisibleItems()) {
            post(new MapItemsDoRefreshEvent(getMapMarkerItemType()));
        }
    }

    public boolean keepingSelectedMapItemEnabled() {
        return false;
    }

    /**
     * The default passes every item through; subclasses can narrow the list.
     */
    public List<T> getVisibleMapItems(final List<T> updatedMapItems) {
        return updatedMapItems;
    }

    public List<T> getLowPriorityMapItems(List<T> updatedMapItems) {
        return updatedMapItems;
    }

    public abstract Bitmap getIcon(final T mapItem, final boolean selectedMarker);

    public abstract boolean onMarkerClick(final MapMarker mapItemMarker, final T mapItem);

    public abstract MapMarkerItemType getMapMarkerItemType();

    public abstract MarkerDescriptor getMarkerDescriptor(final T mapItem);

    public abstract boolean shouldRefreshVisibleItems();

    public abstract boolean shouldRegroupItems();

    /**
     * The id must stay the same for an item, because it is the map key, the marker tag and the
     * selection id.
     */
    public abstract String getObjectId(final T mapItem);
}
