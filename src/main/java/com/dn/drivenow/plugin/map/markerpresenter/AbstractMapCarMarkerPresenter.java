/*
 * Keeps car markers on the map and thins them out by grouping cars that sit close together on
 * screen. Car lists arrive through onCarListUpdated or a MapItemsRemovedEvent, are sorted by
 * distance to the map center and handed to the inherited updateMapItems. regroupMapItems picks a
 * pixel radius from zoom and car count, buckets cars by screen point, hides each bucket's children
 * and shows its parent; hiding and showing travel as chunk remove and add events that this class
 * handles on the main thread. The flag shouldStopMapItemsRegrouping lets getVisibleMapItems abort
 * a grouping pass midway, and removedMapItems records which cars are hidden.
 */
package com.dn.drivenow.plugin.map.markerpresenter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.MapItemsChunkAddEvent;
import com.dn.drivenow.event.MapItemsChunkRemoveEvent;
import com.dn.drivenow.event.MapItemsRemovedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.DistanceComparator;
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory;
import com.dn.drivenow.plugin.map.marker.CarMarkerIconFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MapMarkerIcon;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.ApplicationUtils;
import com.dn.drivenow.util.CollectionUtils;
import com.dn.drivenow.util.MapMarkerPresenterExtensionsKt;
import com.dn.drivenow.util.MathUtils;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.draledor.common.eventbus.SxEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractMapCarMarkerPresenter extends MapMarkerPresenter<Car> {

    /**
     * Descriptors for unselected icons, keyed by drawable resource id, so all cars drawn with the
     * same drawable share one descriptor; emptied in stop.
     */
    public final SparseArray<BitmapDescriptor> mapMarkerIconCache = new SparseArray<>();

    /**
     * Until the first regroup has finished, shows every car outside lowPriorityMapItems, with the
     * flag that lets the add handler drop an older marker held for the same id.
     */
    public final void addHighPriorityCarsIfNeeded() {
        if (mapItemsRegroupingDone) return;

        List<Car> mapItemsList = new ArrayList<>(mapItems);
        mapItemsList.removeAll(lowPriorityMapItems);
        addMapItemsChunks(mapItemsList, true);
    }

    /**
     * Shows a group parent by posting a one-entry add event. Once a regroup has finished, it only
     * proceeds for a regroup request whose car is hidden in removedMapItems, and an aborted pass
     * stops it too; the car leaves removedMapItems before the post.
     */
    public final synchronized void addMapItemsGroupParent(Car car, boolean isRegroupRequest) {

        if (mapItemsRegroupingDone && (!isRegroupRequest || !removedMapItems.contains(car))) return;
        if (shouldStopMapItemsRegrouping) return;

        removedMapItems.remove(car);

        Map<Car, MarkerDescriptor> mapItemsChunk = new HashMap<>();
        mapItemsChunk.put(car, getMarkerDescriptor(car));

        // The chunk is copied into the event, and remove-previous is false, so the handler does
        // not remove an existing marker for the car first.
        MapItemsChunkAddEvent<Car> addEvent = new MapItemsChunkAddEvent<>(getMapMarkerItemType(), new HashMap<>(mapItemsChunk), false);
        post(addEvent);
    }

    /**
     * Buckets cars by screen position: a car joins the group whose key point
     * MathUtils.getClosestPointTo returns for this radius, or else starts a group keyed by its own
     * screen point. Selected cars are skipped so they are never grouped away, and null is returned
     * once a concurrent getVisibleMapItems has set the stop flag.
     */
    public final Map<Point, List<Car>> createMapItemsGroups(List<Car> cars, int radius) {
        Map<Point, List<Car>> mapItemsMap = new HashMap<>();
        for (Car car : cars) {

            if (shouldStopMapItemsRegrouping) return null;
            if (isMarkerSelected(car)) continue;

            Point origin = mapProjection.toScreenLocation(LocationFactory.latLngFrom(car));
            Point closestOrigin = MathUtils.getClosestPointTo(origin, mapItemsMap.keySet(), radius);
            if (closestOrigin == null) {
                List<Car> carList = new ArrayList<>();
                carList.add(car);
                mapItemsMap.put(origin, carList);
            } else {
                int originMarkerY = mapProjection.toScreenLocation(LocationFactory.latLngFrom(car)).y;
                int parentY = closestOrigin.y;

                // Screen y grows downward, so a larger y is lower. The check is against the group
                // key, which is the first car's point, not the current parent: with a key at
                // y=400, a car at 420 goes to the front and a later car at 410 also does, so the
                // parent is the latest car found below the first one, or the first car if there is
                // none.
                if (originMarkerY > parentY) { //the marker lowest on screen becomes the group parent
                    mapItemsMap.get(closestOrigin).add(0, car);
                } else {
                    mapItemsMap.get(closestOrigin).add(car);
                }
            }
        }
        return mapItemsMap;
    }

    /**
     * Builds the unselected bitmap through getIcon(car, false) only on a cache miss for that
     * drawable id.
     */
    public final BitmapDescriptor getBitmapDescriptorIcon(Car car) {
        MapMarkerIcon mapMarkerIcon = CarMarkerIconFactory.createCarMarkerIcon(car);
        int drawableRes = mapMarkerIcon.getActiveIconResId();
        BitmapDescriptor bitmapDescriptor = mapMarkerIconCache.get(drawableRes);
        if (bitmapDescriptor == null) {
            Bitmap markerBitmap = getIcon(car, false);
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markerBitmap);
            mapMarkerIconCache.put(drawableRes, bitmapDescriptor);
        }
        return bitmapDescriptor;
    }

    @Override
    public List<Car> getLowPriorityMapItems(List<Car> mapItems) {
        List<Car> lowPriorityMapItemsList = new ArrayList<>(mapItems);
        Iterator<Car> lowPriorityMapItemsIterator = lowPriorityMapItemsList.iterator();
        while (lowPriorityMapItemsIterator.hasNext()) {
            Car car = lowPriorityMapItemsIterator.next();
            if (isAHighPriorityCar(car)) {
                lowPriorityMapItemsIterator.remove();
            }
        }
        return lowPriorityMapItemsList;
    }

    @Override
    public List<Car> getVisibleMapItems(List<Car> mapItems) {

        if (!shouldRefreshVisibleItems()) {
            return mapItems;
        }

        shouldStopMapItemsRegrouping = true;

        List<Car> visibleMapItemsList = new ArrayList<>(mapItems);

        visibleMapItemsList.removeAll(visibleMapItems);

        Iterator<Car> listToUpdateIterator = visibleMapItemsList.iterator();
        while (listToUpdateIterator.hasNext()) {
            Car car = listToUpdateIterator.next();
            // The contains check also covers duplicates in the input: the first copy joins
            // visibleMapItems, so a second copy is then dropped. Cars already on the map or
            // outside mapVisibleRegion are dropped too.
            if (!visibleMapItems.contains(car) && !isMapItemAlreadyAdded(car) && mapVisibleRegion.contains(LocationFactory.latLngFrom(car))) {
                visibleMapItems.add(car);
            } else {
                listToUpdateIterator.remove();
            }
        }
        return visibleMapItemsList;
    }

    @Override
    public void hideAllMarkers() {
        super.hideAllMarkers();
        // Drops the stored sticky selection, then after 100 ms posts an empty selection event; the
        // selection handler deselects the current marker on any event it gets.
        SxEventBus.removeSticky(MapItemSelectedEvent.class);
        postDelayed(new MapItemSelectedEvent(), 100L);
    }

    /**
     * For a regroup request the candidates are exactly the hidden cars; otherwise high-priority
     * cars are shown first, until a regroup finishes, and the candidates are the low-priority cars
     * not already hidden.
     */
    public final List<Car> identifyCarsToBeGrouped(boolean isRegroupRequest) {
        List<Car> carList;
        if (isRegroupRequest) {
            carList = new ArrayList<>(removedMapItems);
        } else {
            addHighPriorityCarsIfNeeded();
            carList = new ArrayList<>(lowPriorityMapItems);
            carList.removeAll(removedMapItems);
        }
        return carList;
    }

    public final boolean isAHighPriorityCar(Car car) {
        // Cars matching any of these are kept out of lowPriorityMapItems and so out of the
        // non-regroup candidates; isReservedCar returns false here, so reservation adds nothing.
        return car.hasSpecialOffer() || car.canDoHandshake() || isMarkerSelected(car) || isReservedCar(car);
    }

    public final boolean isReservedCar(Car car) {
        return false;
    }

    @Override
    public boolean shouldRegroupItems() {
        return false;
    }

    @Override
    public boolean shouldRefreshVisibleItems() {
        return true;
    }

    /**
     * An empty list clears every marker instead of running an update with no cars.
     */
    public void onCarListUpdated(List<Car> carList) {
        if (carList.isEmpty()) {
            removeAllMarkersFromMap(false);
            return;
        }
        updateCarMarkers(carList);
    }

    /**
     * Flags are checked in the same order as in CarMarkerIconFactory, so the event follows the
     * icon kind, except that electric, MINI and BMW cars all log CarSelect.
     */
    public final void trackCarMarkerClick(Car car) {
        if (car.isCar2GoCar()) {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "CarC2GSelect");
        } else {
            if (car.canDoHandshake()) {
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "CarHandshakeSelect");
            } else if (car.hasSpecialOffer()) {
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "CarReducedSelect");
            } else {
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "CarSelect");
            }
        }
    }

    /**
     * Sorts a copy, so the caller's list keeps its order.
     */
    public void updateCarMarkers(List<Car> mapItems) {
        List<Car> carListToUpdate = new ArrayList<>(mapItems);
        sortCarsByMapCenter(carListToUpdate);
        updateMapItems(carListToUpdate);
    }

    /**
     * Each list's first entry is the parent chosen in createMapItemsGroups; children are hidden
     * before the parent is shown, and the loop ends at the next group once the stop flag is set.
     */
    public final void updateMapWithItemsGroups(boolean isRegroupRequest, Map<Point, List<Car>> mapItemsMap) {
        for (List<Car> carList : mapItemsMap.values()) {
            if (shouldStopMapItemsRegrouping) return;
            Car parent = carList.get(0);
            removeMapItemsGroupChilds(parent, carList);
            addMapItemsGroupParent(parent, isRegroupRequest);
        }
    }

    @Override
    public void addMarkerIfNeeded(final Car car) {
        // Cars no longer in mapItems are ignored; addMapItem is run on the main thread.
        if (!mapItems.contains(car)) return;
        ApplicationUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                addMapItem(car, getMarkerDescriptor(car));
            }
        });
    }

    @Override
    public Bitmap getIcon(Car car, boolean isSelected) {
        // The selected flag goes to getIconBitmap; only the unselected result is cached, in
        // getBitmapDescriptorIcon.
        MapMarkerIcon mapMarkerIcon = CarMarkerIconFactory.createCarMarkerIcon(car);
        int drawableRes = mapMarkerIcon.getActiveIconResId();
        return getIconBitmap(drawableRes, isSelected);
    }

    @Override
    public MarkerDescriptor getMarkerDescriptor(Car car) {
        MarkerDescriptor markerDescriptor = new MarkerDescriptor();
        markerDescriptor.position(LocationFactory.from(car));
        // Anchors the icon at its bottom centre, so that point sits on the car's position.
        markerDescriptor.anchor(0.5f, 1f);
        // The z-index comes from MapMarkerPriorityFactory, with the reserved flag always false
        // here.
        markerDescriptor.zIndex(MapMarkerPriorityFactory.priorityOf(car, isReservedCar(car)));
        markerDescriptor.isCar(true);
        // A selected car gets a newly built, uncached selected bitmap; all others reuse the cached
        // descriptor.
        if (isMarkerSelected(car)) {
            markerDescriptor.icon(getIcon(car, true));
        } else {
            markerDescriptor.icon(getBitmapDescriptorIcon(car));
        }
        return markerDescriptor;
    }

    @Override
    public String getObjectId(Car car) {
        return car.getIdentifier();
    }

    @Override
    public boolean onMarkerClick(MapMarker marker, Car item) {
        // Clicking the car already selected, or clicking while canSelectMapMarkerItem is false,
        // posts nothing; true is returned either way.
        if (MapMarkerPresenterExtensionsKt.canSelectMapMarkerItem() && !isMarkerSelected(item)) {
            trackCarMarkerClick(item);
            // Posted sticky so the selection stays on the bus until hideAllMarkers removes it.
            postSticky(new MapItemSelectedEvent(item));
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapItemsChunkAddEvent<Car> chunkAddEvent) {
        // Events carry an item type; chunks for other types are ignored.
        if (!chunkAddEvent.getMapItemsType().equals(getMapMarkerItemType())) return;

        Iterator mapItemsChunkIterator = chunkAddEvent.getMapItemsChunk().entrySet().iterator();
        while (mapItemsChunkIterator.hasNext()) {
            Map.Entry<Car, MarkerDescriptor> mapItemEntry = (Map.Entry) mapItemsChunkIterator.next();
            Car car = mapItemEntry.getKey();
            // Cars already added are skipped; with the remove-previous flag, an older marker still
            // held in mapItemsHashMap under the same object id is removed before the new one is
            // added.
            if (isMapItemAlreadyAdded(car)) continue;
            if (chunkAddEvent.isShouldRemovePreviousMarkers() && mapItemsHashMap.containsKey(getObjectId(car))) {
                removeMapItem(car);
            }
            MarkerDescriptor markerDescriptor = mapItemEntry.getValue();
            addMapItem(car, markerDescriptor);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapItemsChunkRemoveEvent<Car> chunkRemoveEvent) {
        if (!chunkRemoveEvent.getMapItemsType().equals(getMapMarkerItemType())) return;

        List<Car> carList = chunkRemoveEvent.getMapItemsChunk();
        for (int i = 0; i < carList.size(); i++) {
            Car car = carList.get(i);
            removeMapItem(car);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEvent(MapItemsRemovedEvent mapItemsRemovedEvent) {
        // Runs on a background thread; the subclass supplies the current car list, and null means
        // there is nothing to update.
        List<Car> carList = getCarListFromUpdatedEvent();
        if (carList == null) {
            return;
        }
        updateCarMarkers(carList);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapItemSelectedEvent mapItemSelectedEvent) {
        // The current marker is deselected first, so an event for another car or an empty event
        // leaves nothing selected.
        deselectMarker();
        if (!isCorrespondingCarSelected(mapItemSelectedEvent)) {
            return;
        }
        selectMarker(getMarkerFromModel(mapItemSelectedEvent.getCar()), mapItemSelectedEvent.getCar());
    }


    @Override
    public void regroupMapItems(float currentZoomLevel, boolean isAtMaxZoom) {

        // With refresh off, at max zoom and zoom 13 or more, all hidden cars are shown again
        // instead of computing new groups.
        if (!shouldRefreshVisibleItems() && isAtMaxZoom && (currentZoomLevel >= 13)) { //visible items hadn't been refreshed, so just post groups already identified from lower regional zoom
            resetMapItemsGroups();
            return;
        }

        // The count is the cars not currently hidden: 620 items with 100 hidden gives 520.
        // isAtMaxZoom also serves as the regroup-request flag.
        int groupingDistance = getPxDistanceToBeGrouped(mapItems.size() - removedMapItems.size(), currentZoomLevel, isAtMaxZoom);
        List<Car> mapItemsList = identifyCarsToBeGrouped(isAtMaxZoom);

        // Cleared only after candidates are chosen; a getVisibleMapItems call from here on makes
        // createMapItemsGroups return null, and the pass ends without marking regrouping done.
        shouldStopMapItemsRegrouping = false;
        Map<Point, List<Car>> mapItemsMap = createMapItemsGroups(mapItemsList, groupingDistance);
        if (mapItemsMap == null) return;
        updateMapWithItemsGroups(isAtMaxZoom, mapItemsMap);
        mapItemsRegroupingDone = true;
    }

    /**
     * Hides all but the parent, skipping cars already hidden, marks them in removedMapItems, drops
     * them from visibleMapItems and posts removal chunks split by CollectionUtils.splitList with
     * 3. It changes the given list, which is the group list from createMapItemsGroups.
     */
    public final synchronized void removeMapItemsGroupChilds(Car parent, List<Car> carList) {

        // A group of one has no children to hide.
        if (carList.size() <= 1) return;
        if (shouldStopMapItemsRegrouping) return;

        carList.remove(parent);
        carList.removeAll(removedMapItems);

        removedMapItems.addAll(carList);
        visibleMapItems.removeAll(carList);

        List<List<Car>> groups = CollectionUtils.splitList(carList, 3);

        for (List<Car> group : groups) {
            MapItemsChunkRemoveEvent<Car> removeEvent = new MapItemsChunkRemoveEvent<>(getMapMarkerItemType(), group);
            post(removeEvent);
        }
    }

    /**
     * Shows every hidden car again in chunks with remove-previous set; removedMapItems is emptied
     * first so later groupings start with nothing hidden.
     */
    public final void resetMapItemsGroups() {
        List<Car> carList = new ArrayList<>(removedMapItems);
        removedMapItems.clear();
        addMapItemsChunks(carList, true);
    }

    public final void sortCarsByMapCenter(List<Car> mapItems) {
        // Without a visible region there is no center, so the order is kept.
        if (mapVisibleRegion == null) return;
        Collections.sort(mapItems, new DistanceComparator(mapVisibleRegion.getCenter()));
    }

    @Override
    public void stop() {
        super.stop();
        // Drops the cached descriptors after the base stop.
        mapMarkerIconCache.clear();
    }

    public abstract boolean isCorrespondingCarSelected(MapItemSelectedEvent mapItemSelectedEvent);

    public abstract List<Car> getCarListFromUpdatedEvent();

    /**
     * Maps car count and zoom to a grouping radius in screen pixels, with -1 for no grouping.
     * Traces: max zoom gives 75 for any count; 80 cars off max zoom give -1; at zoom 12.5, 300
     * cars give 25 and 800 fall through to 50; at zoom 11, 800 give 75 and 300 give 50; zoom 13 or
     * more off max zoom gives -1.
     */
    public final int getPxDistanceToBeGrouped(int unclusteredCarsNumber, float currentZoomLevel, boolean isAtMaxZoom) {
        if ((unclusteredCarsNumber < 100) && !isAtMaxZoom) {
            return -1; //we don't actually need to regroup anything
        }

        if (isAtMaxZoom) return 75;

        if (currentZoomLevel < 13 && currentZoomLevel >= 12) {
            if (unclusteredCarsNumber <= 500) {
                return 25;
            }
        } else if (currentZoomLevel < 12) {
            if (unclusteredCarsNumber > 500) {
                return 75;
            } else {
                return 50;
            }
        } else {
            return -1;
        }
        return 50;
    }
}
