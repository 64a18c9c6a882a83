/*
 * Draws a business area on the map in two layers: one translucent polygon covering the whole
 * world, with holes cut out for allowed and pickup-bonus parking placemarks, and a separately
 * styled polygon for each named placemark. A sticky BusinessAreaUpdatedEvent clears the old
 * placemark polygons and redraws from the new area. BusinessAreaDoClearEvent also removes the
 * world overlay itself. The overlay is created once and reused across updates by replacing its
 * holes, while placemark polygons are recreated each time and tracked in a list so they can be
 * removed. The zoom level reported by map position changes decides whether all of it is shown.
 */
package com.dn.drivenow.plugin.map;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.appkit.model.businessarea.SxDnBusinessArea;
import com.dn.drivenow.appkit.model.businessarea.SxDnPlacemark;
import com.dn.drivenow.event.BusinessAreaDoClearEvent;
import com.dn.drivenow.event.BusinessAreaUpdatedEvent;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapBusinessAreaPresenter extends EventListeningPresenter implements MapPresenter {
    public MapView mapView;
    /**
     * Last zoom level from onMapPositionChanged. It stays 0 until the first position arrives, and
     * the drawing methods treat 0 as "not known yet" and draw visible polygons.
     */
    public float mapZoomLevel;
    /**
     * World-covering polygon. It is null before the first draw and after a clear event, and
     * onMapPositionChanged uses its null state to tell whether anything is drawn.
     */
    public Polygon mapOverlayArea;
    /**
     * Placemark polygons currently on the map, kept so clearShownBusinessArea can remove each one.
     */
    public final List<Polygon> businessAreaPolygons = new ArrayList<>();
    /**
     * Colors are resolved once in the constructor; later resource changes are not picked up by an
     * existing presenter.
     */
    public final int allowedParkingAreaStrokeColor, pickupBonusParkingAreaStrokeColor,
            forbiddenParkingAreaFillColor, forbiddenParkingAreaStrokeColor, extendedParkingAreaFillColor, extendedParkingAreaStrokeColor;
    public final int areaStrokeWidth;
    public final int mapOverlayAreaFillColor, mapOverlayStrokeColor;

    public MapBusinessAreaPresenter() {
        allowedParkingAreaStrokeColor = DnApplication.getResourceFactory().getColor(R.color.MapAllowedParkingAreaStroke_color);
        pickupBonusParkingAreaStrokeColor = DnApplication.getResourceFactory().getColor(R.color.MapPickupBonusParkingAreaStroke_color);
        forbiddenParkingAreaFillColor = DnApplication.getResourceFactory().getColor(R.color.MapForbiddenParkingAreaFill_color);
        forbiddenParkingAreaStrokeColor = DnApplication.getResourceFactory().getColor(R.color.MapForbiddenParkingAreaStroke_color);
        extendedParkingAreaFillColor = DnApplication.getResourceFactory().getColor(R.color.MapExtendedParkingAreaFill_color);
        extendedParkingAreaStrokeColor = DnApplication.getResourceFactory().getColor(R.color.MapExtendedParkingAreaStroke_color);
        mapOverlayAreaFillColor = DnApplication.getResourceFactory().getColor(R.color.MapOverlayAreaFill_color);
        mapOverlayStrokeColor = DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_transparent);
        areaStrokeWidth = DnApplication.getResourceFactory().getDimension(R.dimen.Android_Design_rhythmTwoTwelfth);
    }

    /**
     * Removes every placemark polygon and empties the list, but keeps the overlay and only empties
     * its holes. Until the next draw, the overlay therefore covers the whole world with no
     * cut-outs.
     */
    public final void clearShownBusinessArea() {
        for (Polygon polygon : businessAreaPolygons) {
            polygon.remove();
        }
        businessAreaPolygons.clear();
        if(mapOverlayArea != null) {
            mapOverlayArea.setHoles(new ArrayList<>());
        }
    }

    public final void drawBusinessArea(SxDnBusinessArea businessArea) {
        drawWorldOverlay(businessArea);
        drawPlacemarks(businessArea);
    }

    public final void drawPlacemarks(SxDnBusinessArea businessArea) {
        for (SxDnPlacemark placemark : businessArea.getPlacemarks()) {
            // Placemarks without a polygon or with an empty or null name are skipped. This also
            // keeps a null name away from the string switch in getBusinessAreaPolygonOptions,
            // which would throw on null.
            if (placemark.getPolygon() != null && !StringUtils.isEmpty(placemark.getName())) {
                PolygonOptions polygonOptions = getBusinessAreaPolygonOptions(placemark);
                // Same visibility rule as the overlay: zoom 0 (unknown) or above 13 shows the
                // polygon. For example, 14.5 shows it and 13.0 hides it.
                polygonOptions.visible(mapZoomLevel == 0 || mapZoomLevel > 13.0F);
                businessAreaPolygons.add(mapView.addPolygon(polygonOptions));
            }
        }
    }

    public final void drawWorldOverlay(SxDnBusinessArea businessArea) {
        // The overlay is built only on the first draw after creation or a clear; later draws reuse
        // it.
        if (mapOverlayArea == null) {
            PolygonOptions worldOverlayPolygonOptions = getWorldOverlayPolygonOptions();
            worldOverlayPolygonOptions.visible(mapZoomLevel == 0 || mapZoomLevel > 13.0F);
            mapOverlayArea = mapView.addPolygon(worldOverlayPolygonOptions);
        }
        // Holes are recomputed on every draw, so a new area fully replaces the previous cut-outs.
        mapOverlayArea.setHoles(getHoles(businessArea));
    }

    public final PolygonOptions getBusinessAreaPolygonOptions(SxDnPlacemark placemark) {
        PolygonOptions polygonOptions = new PolygonOptions().addAll(placemark.getPoints());

        // Names other than the two listed keep PolygonOptions' own default styling, with only the
        // points set.
        switch (placemark.getName()) {
            case "allowedParkingAreas":
                setAllowedParkingAreaStyle(placemark, polygonOptions);
                break;
            case "forbiddenParkingAreas":
                setForbiddenParkingAreaStyle(polygonOptions);
                break;
            default:
                break;
        }
        return polygonOptions;
    }

    /**
     * Collects the outline points of allowed (#dn_allowed) and pickup-bonus placemarks as overlay
     * holes, so those regions show the map without the overlay fill. Allowed areas with the
     * #dn_extended style are not holes; they get their own fill in setExtendedParkingAreaStyle
     * instead.
     */
    public final List<List<LatLng>> getHoles(SxDnBusinessArea businessArea) {
        List<List<LatLng>> holes = new ArrayList<>();
        for (SxDnPlacemark placemark : businessArea.getPlacemarks()) {
            if (isAllowedParkingArea(placemark) || isPickupBonusParkingArea(placemark)) {
                holes.add(placemark.getPoints());
            }
        }
        return holes;
    }

    /**
     * Twelve vertices trace a rectangle at ±85° latitude and ±179.9° longitude. Intermediate
     * points keep neighbouring vertices at most 90° of longitude apart, so no edge spans half the
     * globe. 85° stays inside the latitude range a Web Mercator map displays.
     */
    public final LatLng[] getWholeWorldCoordinates() {
        return new LatLng[]{
                new LatLng(85.0, 90.0),
                new LatLng(85.0, 0.1),
                new LatLng(85.0, -90.0),
                new LatLng(85.0, -179.9),
                new LatLng(0.0, -179.9),
                new LatLng(-85.0, -179.9),
                new LatLng(-85.0, -90.0),
                new LatLng(-85.0, 0.1),
                new LatLng(-85.0, 90.0),
                new LatLng(-85.0, 179.9),
                new LatLng(0.0, 179.9),
                new LatLng(85.0, 179.9),
        };
    }

    public final PolygonOptions getWorldOverlayPolygonOptions() {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.add(getWholeWorldCoordinates());
        polygonOptions.fillColor(mapOverlayAreaFillColor);
        polygonOptions.strokeColor(mapOverlayStrokeColor);
        // A near-zero stroke width keeps the outline of the world rectangle from showing.
        polygonOptions.strokeWidth(0.01f);
        return polygonOptions;
    }

    /**
     * Same polygon and name checks as drawPlacemarks, plus the name must be "allowedParkingAreas"
     * and the style exactly "#dn_allowed".
     */
    public final boolean isAllowedParkingArea(SxDnPlacemark placemark) {
        return placemark.getPolygon() != null && !org.apache.commons.lang3.StringUtils.isEmpty(placemark.getName())
                && "allowedParkingAreas".equals(placemark.getName())
                && "#dn_allowed".equals(placemark.getStyle());
    }

    /**
     * Same checks as isAllowedParkingArea, but the style must be "#dn_pickup_bonus".
     */
    public final boolean isPickupBonusParkingArea(SxDnPlacemark placemark) {
        return placemark.getPolygon() != null && !org.apache.commons.lang3.StringUtils.isEmpty(placemark.getName())
                && "allowedParkingAreas".equals(placemark.getName())
                && "#dn_pickup_bonus".equals(placemark.getStyle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusinessAreaDoClearEvent businessAreaDoClearEvent) {
        // Clearing first leaves the overlay with no holes; removing it and setting the field to
        // null afterwards makes the next draw build a fresh overlay and stops onMapPositionChanged
        // from toggling visibility.
        clearShownBusinessArea();
        if(mapOverlayArea != null) {
            mapOverlayArea.remove();
            mapOverlayArea = null;
        }
    }

    @Override
    public void onMapClick(LatLng position) {
        //No action here
    }

    @Override
    public void onMapPaddingChanged() {
        //No action here
    }

    @Override
    public void onMapPositionChanged(SxDnMapPosition mapPosition) {
        // The zoom level is stored even when nothing is drawn, so a later draw uses it for initial
        // visibility.
        mapZoomLevel = mapPosition.getZoomLevel();
        if (mapOverlayArea == null) {
            return;
        }

        // A strict threshold: zoom 13.0 hides everything. Unlike the drawing path, zoom 0 also
        // hides here.
        boolean shouldBusinessAreaBeShown = mapZoomLevel > 13.0F;
        setBusinessAreaVisibility(shouldBusinessAreaBeShown);
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        return false;
    }

    /**
     * Chooses a style by the style string. #dn_extended gets fill and stroke at z-index 1,
     * #dn_pickup_bonus gets a stroke only at z-index 1, and any other style gets a stroke only at
     * z-index 5. Forbidden areas use z-index 10, so they draw above all of these.
     */
    public final void setAllowedParkingAreaStyle(SxDnPlacemark placemark, PolygonOptions options) {

        if ("#dn_extended".equals(placemark.getStyle())) {
            setExtendedParkingAreaStyle(options);

        } else if ("#dn_pickup_bonus".equals(placemark.getStyle())) {
            setPickupBonusParkingAreaStyle(options);

        } else {
            options.strokeColor(allowedParkingAreaStrokeColor)
                    .strokeWidth(areaStrokeWidth)
                    .zIndex(5);
        }
    }

    public final void setBusinessAreaVisibility(boolean visible) {
        // The overlay's state stands for all polygons, since drawing gives them the same
        // visibility. Callers must ensure mapOverlayArea is not null; onMapPositionChanged checks
        // this.
        if (visible == mapOverlayArea.isVisible()) return;

        for (Polygon polygon : businessAreaPolygons) {
            polygon.setVisible(visible);
        }
        mapOverlayArea.setVisible(visible);
    }

    public final void setExtendedParkingAreaStyle(PolygonOptions options) {
        options.fillColor(extendedParkingAreaFillColor)
                .strokeColor(extendedParkingAreaStrokeColor)
                .strokeWidth(areaStrokeWidth)
                .zIndex(1);
    }

    public final void setForbiddenParkingAreaStyle(PolygonOptions options) {
        options.fillColor(forbiddenParkingAreaFillColor)
                .strokeColor(forbiddenParkingAreaStrokeColor)
                .strokeWidth(areaStrokeWidth)
                .zIndex(10);
    }

    public final void setPickupBonusParkingAreaStyle(PolygonOptions options) {
        options.strokeColor(pickupBonusParkingAreaStrokeColor)
                .strokeWidth(areaStrokeWidth)
                .zIndex(1);
    }

    @Override
    public void start(MapView view) {
        // mapView is set before listening starts, because a sticky BusinessAreaUpdatedEvent
        // received once listening begins draws through mapView.addPolygon.
        this.mapView = view;
        super.startEventListening();
    }

    @Override
    public void stop() {
        // Polygons already drawn stay on the map; only the clear or update events remove them.
        mapView = null;
        super.stopEventListening();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BusinessAreaUpdatedEvent businessAreaUpdatedEvent) {
        // Clearing happens before the null checks, so an empty update still removes the old
        // placemark polygons and empties the overlay's holes.
        clearShownBusinessArea();
        if (businessAreaUpdatedEvent == null) {
            return;
        }
        SxDnBusinessArea businessArea = businessAreaUpdatedEvent.getBusinessArea();

        if (businessArea != null && isBusinessAreaMapOptionActive()) {
            drawBusinessArea(businessArea);
        }
    }

    /**
     * Always returns true, so whether onEvent(BusinessAreaUpdatedEvent) draws depends only on the
     * area being non-null.
     */
    public final boolean isBusinessAreaMapOptionActive() {
        return true;
    }
}
