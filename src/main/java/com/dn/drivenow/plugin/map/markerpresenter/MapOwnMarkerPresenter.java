/*
 * Shows the device's own location on the map as a marker with a circular accuracy ground overlay,
 * kept in step with location events. Location, mock-location and location-status events all funnel
 * into updateOwnLocationIfNecessary. That method removes the marker and overlay when there is no
 * current location, creates both on the first fix, or moves the existing marker, and then restarts
 * the pulse animation. The marker, its descriptor and the overlay are shared state. The
 * descriptor's position doubles as the last shown location, used as the start of move animations
 * and as the accuracy source for the pulse.
 */
package com.dn.drivenow.plugin.map.markerpresenter;

import android.graphics.Bitmap;
import android.location.Location;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.sticky.LocationChangedEvent;
import com.dn.drivenow.event.sticky.LocationStatusChangedEvent;
import com.dn.drivenow.event.sticky.MockLocationDetectedEvent;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.plugin.map.MapItemView;
import com.dn.drivenow.plugin.map.MapPresenter;
import com.dn.drivenow.plugin.map.MapView;
import com.dn.drivenow.plugin.map.factory.MapMarkerAnimationFactory;
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.BitmapUtils;
import com.dn.drivenow.util.CarRadarExtensionsKt;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This map marker presenter is used to display the own location in the map.
 */
public class MapOwnMarkerPresenter extends EventListeningChildPresenter<MapView> implements MapPresenter
{
    /**
     * Resolved once when the class loads. The inner color fills the centre of the static icon and
     * is also handed to the pulse animation.
     */
    public static final int MARKER_INNER_COLOR = DnApplication.getResourceFactory().getColor(
            R.color.DriveNow_Design_black);
    public static final int GROUND_OVERLAY_COLOR = DnApplication.getResourceFactory().getColor(
            R.color.DriveNow_Design_greyDark25);
    public static final int GROUND_OVERLAY_STROKE_COLOR = DnApplication.getResourceFactory().getColor(
            R.color.DriveNow_Design_greyDark40);

    /**
     * Last zoom reported through onMapPositionChanged, read by onMarkerClick to choose the target
     * zoom; it is 0 until the first position change arrives.
     */
    public float zoomLevel;

    /**
     * A non-null marker means the own location is currently on the map;
     * updateOwnLocationIfNecessary uses this to choose between adding and moving.
     */
    public MapMarker mapOwnMarker;
    public MapItemView mapItemView;
    /**
     * Its position is the location currently shown, so updateOwnLocationMarker compares against it
     * and animateOwnLocationMarkerToLocation starts from it.
     */
    public MarkerDescriptor mapOwnMarkerDescriptor;
    public GroundOverlay accuracyGroundOverlay;

    /**
     * Base bitmap is cached under a fixed key, so only the resource loaded on the first cache miss
     * is used afterwards.
     */
    public int getMarkerIconResourceId()
    {
        return R.drawable.ic_map_own_location;
    }

    /**
     * Sticky, so a location already posted is delivered when the presenter registers and the
     * marker appears without waiting for a new fix.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(LocationChangedEvent locationChangedEvent)
    {
        updateOwnLocationIfNecessary();
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
        // nothing to do here
    }

    @Override
    public void onMapPaddingChanged()
    {
        // nothing to do here
    }

    @Override
    public void onMapPositionChanged(SxDnMapPosition position)
    {
        zoomLevel = position.getZoomLevel();
    }

    @Override
    public boolean onMarkerClick(MapMarker mapMarker)
    {
        // When the car radar extension has already zoomed to this position, the click is consumed
        // without moving the camera or tracking.
        if(CarRadarExtensionsKt.didZoomToLocationWithCarRadar(mapMarker.getPosition()))
        {
            return true;
        }

        float zoomLevel;
        // Two-step zoom: at zoom 12 the camera goes to 14.5; at 14.5 or above, for example 15, it
        // goes to 16.
        if(this.zoomLevel < 14.5f)
        {
            zoomLevel = 14.5f;
        }
        else
        {
            zoomLevel = 16.0f;
        }
        SxDnMapPosition position = new SxDnMapPosition(mapMarker.getPosition(), zoomLevel);
        SxEventBus.postEvent(new MapDoPositionEvent(position, false));

        trackOwnLocationSelected();
        // Returning true marks the click as handled.
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MockLocationDetectedEvent mockLocationDetectedEvent)
    {
        updateOwnLocationIfNecessary();
    }

    /**
     * Not sticky, unlike the other two location events, so only status changes posted while
     * registered trigger a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(LocationStatusChangedEvent locationStatusChangedEvent)
    {
        updateOwnLocationIfNecessary();
    }

    @Override
    public void start(MapView mapView)
    {
        // The view is stored before super.start, so it is already set for anything that start
        // triggers.
        this.mapItemView = mapView;
        super.start(mapView);
    }

    @Override
    public void stop()
    {
        super.stop();

        // Stopped before the null check, so a running animation is halted even when the view was
        // never set.
        MapMarkerAnimationFactory.stopOwnMarkerAnimation();

        if(mapItemView == null)
        {
            return;
        }

        removeMapMarker();
        removeGroundOverlay();

        mapItemView = null;
    }

    /**
     * Lazily loaded and kept in the application-wide bitmap cache, so repeated calls reuse one
     * bitmap.
     */
    public final Bitmap getOwnMarkerBaseIcon()
    {
        Bitmap baseIcon = DnApplication.getBitmapCache().getBitmap("base_icon");
        if(baseIcon == null)
        {
            baseIcon = DnApplication.getResourceFactory().getBitmap(getMarkerIconResourceId());
            DnApplication.getBitmapCache().addBitmap("base_icon", baseIcon);
        }

        return baseIcon;
    }

    public final Bitmap getOwnMarkerStaticIcon()
    {
        Bitmap staticIcon = DnApplication.getBitmapCache().getBitmap("static_icon");
        if(staticIcon == null)
        {
            // Static icon is the base icon with a centred circle in MARKER_INNER_COLOR, using
            // factor 0.7, cached under its own key.
            staticIcon = BitmapUtils.overlayCenteredCircle(getOwnMarkerBaseIcon(), MARKER_INNER_COLOR, 0.7f);
            DnApplication.getBitmapCache().addBitmap("static_icon", staticIcon);
        }

        return staticIcon;
    }

    public final void updateOwnLocationIfNecessary()
    {
        Location location = LocationUtils.getCurrentLocation();
        // Without a current location everything is torn down; the next fix goes through
        // addOwnLocation again because mapOwnMarker is null.
        if(location == null)
        {
            MapMarkerAnimationFactory.stopOwnMarkerAnimation();
            removeMapMarker();
            removeGroundOverlay();
            return;
        }

        if(mapOwnMarker == null)
        {
            addOwnLocation(location);
        }
        else
        {
            updateOwnLocation(location);
        }

        // Runs after both add and update, so each handled event restarts the pulse.
        pulseAnimateOwnLocationMarker();
    }

    public final void updateOwnLocation(Location location)
    {
        updateOwnLocationMarker(location);
    }

    public final void addOwnLocation(Location location)
    {
        // The marker must be added first, since the overlay is placed with the descriptor that
        // addOwnLocationMarker creates.
        addOwnLocationMarker(location);
        addOwnLocationGroundOverlay();
    }

    public final void removeMapMarker()
    {
        if(mapOwnMarker == null)
        {
            return;
        }

        mapItemView.removeMarker(mapOwnMarker);
        mapOwnMarker = null;
    }

    public final void removeGroundOverlay()
    {
        if(accuracyGroundOverlay == null)
        {
            return;
        }

        mapItemView.removeGroundOverlay(accuracyGroundOverlay);
        accuracyGroundOverlay = null;
    }

    public final void addOwnLocationGroundOverlay()
    {
        Bitmap bitmap = BitmapUtils.createCircularBitmap(500, GROUND_OVERLAY_COLOR, GROUND_OVERLAY_STROKE_COLOR, 1);
        // The overlay is positioned from the marker descriptor, so it starts at the same location
        // as the marker.
        accuracyGroundOverlay = mapItemView.addGroundOverlay(mapOwnMarkerDescriptor, bitmap);
    }

    public final void addOwnLocationMarker(Location location)
    {
        mapOwnMarkerDescriptor = new MarkerDescriptor();
        mapOwnMarkerDescriptor.anchor(0.5f, 0.5f);
        mapOwnMarkerDescriptor.icon(getOwnMarkerStaticIcon());
        mapOwnMarkerDescriptor.position(location);
        mapOwnMarkerDescriptor.visible(true);
        // Z-index comes from the shared priority factory so the own marker stacks consistently
        // with other marker types.
        mapOwnMarkerDescriptor.zIndex(MapMarkerPriorityFactory.priorityOf(location));
        mapOwnMarker = mapItemView.addMarker(mapOwnMarkerDescriptor);
    }

    public final void updateOwnLocationMarker(Location location)
    {
        if(mapOwnMarker == null || mapOwnMarkerDescriptor == null)
        {
            return;
        }

        // Skips the move animation when the reported location equals the one already shown.
        if(location.equals(mapOwnMarkerDescriptor.getPosition()))
        {
            return;
        }

        // The animation reads the descriptor's old position as its start point, so the descriptor
        // must be updated only afterwards; reversing the two would animate from the new point to
        // itself.
        animateOwnLocationMarkerToLocation(location);
        mapOwnMarkerDescriptor.setPosition(location);
    }

    public final void animateOwnLocationMarkerToLocation(Location location)
    {
        MapMarkerAnimationFactory.doMapOwnMarkerMoveAnimationWithOverlay(mapOwnMarker, accuracyGroundOverlay,
                mapOwnMarkerDescriptor.getPosition(), location);
    }

    public final void pulseAnimateOwnLocationMarker()
    {
        if(accuracyGroundOverlay == null || mapOwnMarker == null || mapOwnMarkerDescriptor == null)
        {
            return;
        }

        // Transparency is reset before each pulse so the animation starts from the same state
        // every time.
        accuracyGroundOverlay.setTransparency(1.0f);
        Bitmap baseIcon = getOwnMarkerBaseIcon();
        // Accuracy radius is capped at 300 m: an accuracy of 850 m pulses to 300, one of 40 m
        // pulses to 40.
        float accuracyDistanceInMeters = Math.min(300.0f, mapOwnMarkerDescriptor.getPosition().getAccuracy());
        MapMarkerAnimationFactory.doMapOwnMarkerPulseAnimation(mapOwnMarker, baseIcon, MARKER_INNER_COLOR,
                accuracyGroundOverlay, accuracyDistanceInMeters);
    }

    public final void trackOwnLocationSelected()
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "OwnLocationSelect");
    }
}
