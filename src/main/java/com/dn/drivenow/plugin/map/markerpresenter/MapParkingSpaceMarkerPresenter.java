/*
 * Displays parking spaces and mobility stations as map markers on top of the generic
 * MapMarkerPresenter machinery. Full lists arrive on a background thread and go to updateMapItems;
 * type-filtered chunk add and remove events then change individual markers on the main thread.
 * Clicks post a sticky MapItemSelectedEvent whose handler deselects and reselects, so icons switch
 * between the 0.7-scaled and full-size variants. Icons are a blank provider or station bitmap with
 * the car count drawn on it, cached at two levels in the application bitmap cache. Car-count
 * updates that arrive while a marker is animating are held until that marker's animation-ended
 * event.
 */
package com.dn.drivenow.plugin.map.markerpresenter;

import android.graphics.Bitmap;
import android.util.Pair;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.SxDnProvider;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.MapItemsChunkAddEvent;
import com.dn.drivenow.event.MapItemsChunkRemoveEvent;
import com.dn.drivenow.event.MapMarkerAnimationEndedEvent;
import com.dn.drivenow.event.ParkingSpaceCarsUpdatedEvent;
import com.dn.drivenow.event.ParkingSpaceListUpdatedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.plugin.map.factory.MapMarkerAnimationFactory;
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MapMarkerItemType;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.BitmapUtils;
import com.dn.drivenow.util.MapMarkerPresenterExtensionsKt;
import com.draledor.common.eventbus.SxEventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This map marker presenter is used to display parking spaces in a map view.
 */
@SuppressWarnings("WeakerAccess")
public class MapParkingSpaceMarkerPresenter extends MapMarkerPresenter<ParkingSpace>
{
    /**
     * Holds one deferred update only: a second update during an animation replaces the first, and
     * it is applied only when the ended event names this same marker.
     */
    public Pair<MapMarker, ParkingSpace> pendingMarkerToUpdate;

    @Override
    public MapMarkerItemType getMapMarkerItemType()
    {
        return MapMarkerItemType.PARKING;
    }

    @Override
    public List<ParkingSpace> getVisibleMapItems(List<ParkingSpace> allMapItems)
    {
        // Returns only items that have newly become visible: a copy minus those already visible,
        // keeping items that are not yet added and lie inside the visible region. For example,
        // with all = [A, B, C], visible = [A], B inside the region and C outside, it returns [B]
        // and visible becomes [A, B].
        List<ParkingSpace> filteredMapItems = new ArrayList<>(allMapItems);
        filteredMapItems.removeAll(visibleMapItems);

        for(Iterator<ParkingSpace> i = filteredMapItems.iterator(); i.hasNext(); )
        {
            ParkingSpace parkingSpace = i.next();
            if(!visibleMapItems.contains(parkingSpace) && !isMapItemAlreadyAdded(parkingSpace)
                    && mapVisibleRegion.contains(LocationFactory.latLngFrom(parkingSpace)))
            {
                // Kept items are recorded as visible here, so a later call will not return them
                // again.
                visibleMapItems.add(parkingSpace);
            }
            else
            {
                i.remove();
            }
        }

        return filteredMapItems;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapItemSelectedEvent mapItemSelectedEvent)
    {
        // Deselection always comes first, so selecting a non-parking item also clears any
        // highlighted parking space.
        deselectMarker();
        if(!mapItemSelectedEvent.isParkingSpaceSelected())
        {
            return;
        }

        selectMarker(getMarkerFromModel(mapItemSelectedEvent.getParkingSpace()), mapItemSelectedEvent.getParkingSpace());
    }

    @Override
    public boolean onMarkerClick(MapMarker mapMarker, ParkingSpace parkingSpace)
    {
        // Posts a selection only when selection is currently allowed and this space is not already
        // selected; the click is consumed either way.
        if(MapMarkerPresenterExtensionsKt.canSelectMapMarkerItem() && !isMarkerSelected(parkingSpace))
        {
            trackParkingSpaceSelected(parkingSpace);
            postSticky(new MapItemSelectedEvent(parkingSpace));
        }
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    @SuppressWarnings("unused")
    public void onEvent(ParkingSpaceListUpdatedEvent parkingSpaceListUpdatedEvent)
    {
        // An empty list clears every parking marker at once instead of diffing against the current
        // markers.
        if(parkingSpaceListUpdatedEvent.getParkingSpaceList().isEmpty())
        {
            removeAllMarkersFromMap(false);
            return;
        }

        // Runs on a background thread (ASYNC), so the list is handed to the base class's update
        // path rather than touching markers here.
        updateMapItems(parkingSpaceListUpdatedEvent.getParkingSpaceList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(ParkingSpaceCarsUpdatedEvent parkingSpaceCarsUpdatedEvent)
    {
        MapMarker markerToUpdate = getMarkerFromModel(parkingSpaceCarsUpdatedEvent.getParkingSpace());
        // Spaces that have no marker on the map are ignored.
        if(markerToUpdate == null)
        {
            return;
        }

        ParkingSpace newParkingSpaceModel = parkingSpaceCarsUpdatedEvent.getParkingSpace();
        // Changing the icon mid-animation is deferred; the new model is applied in the
        // MapMarkerAnimationEndedEvent handler.
        if(MapMarkerAnimationFactory.isMarkerAnimationInProgress(markerToUpdate))
        {
            pendingMarkerToUpdate = new Pair<>(markerToUpdate, newParkingSpaceModel);
        }
        else
        {
            updateMarker(markerToUpdate, newParkingSpaceModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapMarkerAnimationEndedEvent mapMarkerAnimationEndedEvent)
    {
        // Markers are compared by identity, so only the animation of the deferred marker releases
        // the pending update.
        if(pendingMarkerToUpdate != null && pendingMarkerToUpdate.first == mapMarkerAnimationEndedEvent.getMarker())
        {
            updateMarker(pendingMarkerToUpdate.first, pendingMarkerToUpdate.second);
            pendingMarkerToUpdate = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapItemsChunkAddEvent<ParkingSpace> mapItemsChunkAddEvent)
    {
        // Chunk events are shared across item types, so only PARKING chunks are handled here.
        if(!mapItemsChunkAddEvent.getMapItemsType().equals(getMapMarkerItemType()))
        {
            return;
        }

        for(Map.Entry<ParkingSpace, MarkerDescriptor> currentChunkEntry : mapItemsChunkAddEvent.getMapItemsChunk()
                .entrySet())
        {
            ParkingSpace currentMapItem = currentChunkEntry.getKey();
            // When the chunk asks to replace markers, an existing marker with the same identifier
            // is removed first, so addMapItem creates a fresh one.
            if(mapItemsChunkAddEvent.isShouldRemovePreviousMarkers() && mapItemsHashMap
                    .containsKey(getObjectId(currentMapItem)))
            {
                removeMapItem(currentMapItem);
            }

            addMapItem(currentMapItem, currentChunkEntry.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapItemsChunkRemoveEvent mapItemsChunkRemoveEvent)
    {
        if(!mapItemsChunkRemoveEvent.getMapItemsType().equals(getMapMarkerItemType()))
        {
            return;
        }

        List<ParkingSpace> mapItemsChunk = mapItemsChunkRemoveEvent.getMapItemsChunk();
        for(int i = 0; i < mapItemsChunk.size(); i++)
        {
            removeMapItem(mapItemsChunk.get(i));
        }
    }

    public final void trackParkingSpaceSelected(final ParkingSpace parkingSpace)
    {
        new AnalyticsTemplate()
        {
            @Override
            public void doExecute()
            {
                String action;
                // A single CAR2GO provider gives the C2G action and a single DRIVE_NOW gives the
                // plain one; every other list, including multiple or empty ones, counts as shared.
                if(isCar2GoOnly(parkingSpace.getProviders()))
                {
                    action = "ParkingSpaceC2GSelect";
                }
                else if(isDriveNowOnly(parkingSpace.getProviders()))
                {
                    action = "ParkingSpaceSelect";
                }
                else
                {
                    action = "ParkingSpaceSharedSelect";
                }
                SxEventBus.postEvent(new AnalyticsEventTrackingEvent("Map", action, parkingSpace.getIdentifier()));
            }
        }.execute();
    }

    public final void updateMarker(MapMarker markerToUpdate, ParkingSpace newParkingSpaceModel)
    {
        // Only the icon changes; position and z-index stay as created.
        markerToUpdate.setIcon(getIcon(newParkingSpaceModel, isMarkerSelected(newParkingSpaceModel)));
    }

    @Override
    public MarkerDescriptor getMarkerDescriptor(ParkingSpace parkingSpace)
    {
        MarkerDescriptor markerDescriptor = new MarkerDescriptor();
        markerDescriptor.position(LocationFactory.from(parkingSpace));
        markerDescriptor.icon(getIcon(parkingSpace, isMarkerSelected(parkingSpace)));
        // Anchored at bottom centre so the bottom of the icon sits on the location.
        markerDescriptor.anchor(0.5f, 1.0f);
        markerDescriptor.zIndex(MapMarkerPriorityFactory.priorityOf(parkingSpace));
        return markerDescriptor;
    }

    @Override
    public String getObjectId(ParkingSpace parkingSpace)
    {
        // Identifier is the key under which mapItemsHashMap holds this space's marker, as checked
        // in the chunk-add handler.
        return parkingSpace.getIdentifier();
    }

    @Override
    public Bitmap getIcon(ParkingSpace parkingSpace, boolean selected)
    {
        // Icon lookup has two cache levels: the finished icon by kind, count, provider and scale,
        // then the blank base by kind and provider. For example, an unselected non-station space
        // with 5 cars uses key parkingspace_5_<provider>_0.7, built from blank key
        // parkingspace_<provider>.
        float scaleFactor = selected ? 1.0f : 0.7f;
        String iconKey = getParkingSpaceKey(parkingSpace, scaleFactor);
        Bitmap parkingSpaceIcon = DnApplication.getBitmapCache().getBitmap(iconKey);
        if(parkingSpaceIcon == null)
        {
            String parkingSpaceBlankIconKey = getParkingSpaceBlankIconKey(parkingSpace);
            Bitmap parkingSpaceBlankIcon = DnApplication.getBitmapCache().getBitmap(parkingSpaceBlankIconKey);
            if(parkingSpaceBlankIcon == null)
            {
                parkingSpaceBlankIcon = DnApplication.getResourceFactory().getBitmap(getParkingSpaceIconResourceId(parkingSpace));
                DnApplication.getBitmapCache().addBitmap(parkingSpaceBlankIconKey, parkingSpaceBlankIcon);
            }

            // The drawn count is clamped while the cache key uses the raw count, so 1200 and 1500
            // cars are cached separately but both show 999.
            String carsAmount = String.valueOf(normalizedParkingSpaceCarsAmount(parkingSpace.getNumberOfCars()));
            parkingSpaceIcon = getParkingSpaceOrMobilityStationIcon(parkingSpace, parkingSpaceBlankIcon, carsAmount);
            // Selected icons stay at full size; unselected ones are scaled to 0.7 before caching.
            if(!selected)
            {
                parkingSpaceIcon = BitmapUtils.getScaledBitmap(parkingSpaceIcon, scaleFactor);
            }

            DnApplication.getBitmapCache().addBitmap(iconKey, parkingSpaceIcon);
        }

        return parkingSpaceIcon;
    }

    public final String getParkingSpaceBlankIconKey(ParkingSpace parkingSpace)
    {
        if(parkingSpace.isMobilityStation())
        {
            return "mobilitystation";
        }

        // Every non-station space maps to one of two provider names, so there are only two blank
        // parking-space bitmaps.
        return String.format(Locale.US, "%s_%s", "parkingspace", getProvidersName(parkingSpace.getProviders()));
    }

    public final String getParkingSpaceKey(ParkingSpace parkingSpace, float scaleFactor)
    {
        if(parkingSpace.isMobilityStation())
        {
            return String.format(Locale.US, "%s_%s_%s", "mobilitystation", parkingSpace.getNumberOfCars(), scaleFactor);
        }

        return String.format(Locale.US, "%s_%s_%s_%s", "parkingspace", parkingSpace.getNumberOfCars(),
                getProvidersName(parkingSpace.getProviders()), scaleFactor);
    }

    @Override
    public boolean shouldRegroupItems()
    {
        return false;
    }

    @Override
    public boolean shouldRefreshVisibleItems()
    {
        return true;
    }

    public final int getParkingSpaceIconResourceId(ParkingSpace parkingSpace)
    {
        // The mobility-station check comes first, so a station never uses a provider icon
        // regardless of its providers.
        if(parkingSpace.isMobilityStation())
        {
            return R.drawable.ic_map_marker_mobility_station;
        }
        else if(isCar2GoOnly(parkingSpace.getProviders()))
        {
            return getCar2GoOrShareNowParkingSpaceMarkerIcon();
        }
        else
        {
            return R.drawable.ic_map_marker_parkingspace_dn;
        }
    }

    public final int getCar2GoOrShareNowParkingSpaceMarkerIcon()
    {
        return R.drawable.ic_map_marker_parkingspace_sharenow;
    }

    public final String getProvidersName(List<SxDnProvider> providers)
    {
        // Anything other than exactly one CAR2GO provider, including shared or empty lists, maps
        // to the DRIVE_NOW value.
        if(isCar2GoOnly(providers))
        {
            return SxDnProvider.CAR2GO.getValue();
        }

        return SxDnProvider.DRIVE_NOW.getValue();
    }

    public final int normalizedParkingSpaceCarsAmount(int carsAmount)
    {
        // Clamps to 0..999: -3 becomes 0, 1200 becomes 999 and 42 stays 42.
        return Math.max(0, Math.min(999, carsAmount));
    }

    public final Bitmap getParkingSpaceOrMobilityStationIcon(ParkingSpace parkingSpace, Bitmap baseIcon, String carsAmount)
    {
        if(parkingSpace.isMobilityStation())
        {
            return BitmapUtils.createMobilityStationIconWithText(baseIcon, carsAmount);
        }

        return BitmapUtils.createParkingSpaceIconWithText(baseIcon, carsAmount);
    }

    public final boolean isCar2GoOnly(List<SxDnProvider> providers)
    {
        // True only for a list with exactly one entry that is CAR2GO; an empty list gives false.
        return providers.size() == 1 && providers.get(0) == SxDnProvider.CAR2GO;
    }

    public final boolean isDriveNowOnly(List<SxDnProvider> providers)
    {
        return providers.size() == 1 && providers.get(0) == SxDnProvider.DRIVE_NOW;
    }
}
