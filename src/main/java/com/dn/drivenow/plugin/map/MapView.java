/*
 * Defines what the map screen offers to presenters: camera moves to positions and areas, map and
 * button padding, projection and visible size or region queries, and control of buttons, the
 * options menu and the car radar overlay. addRoute and addMarker, which MapRoutePresenter calls,
 * are inherited from MapItemView.
 */
package com.dn.drivenow.plugin.map;

import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.appkit.model.SxDnMapSettings;
import com.dn.drivenow.model.CarRadarRadiusConverter;
import com.dn.drivenow.model.map.MapArea;
import com.dn.drivenow.model.map.MapOption;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLngBounds;

public interface MapView extends MapItemView {

    Projection getMapProjection();

    /**
     * The parameter order here is top, sidesY, bottom, sidesX. This differs from setMapPadding, so
     * check the order at call sites.
     */
    void setMapViewsPadding(int top, int sidesY, int bottom, int sidesX);

    void adaptOptionsMenuStateIfNeeded(int buttonIcon, int buttonLabel);

    /**
     * This returns the same position type that presenters receive in onMapPositionChanged.
     * MapRoutePresenter reads its zoom level to decide route visibility.
     */
    SxDnMapPosition getCurrentMapPosition();

    boolean menuHasOverlayWithFlyout();

    void setTopLeftButtonState(boolean activated);

    void resetCarFilterButtonLabelShown();

    void setCarRadarOptionButtonEnabled(boolean enabled);

    void setCarFilterOptionButtonEnabled(boolean enabled);

    void setMapButtonsVisibility(boolean visible);

    void hideMapShadowOverlay();

    void setCarRadarVisibility(boolean visible);

    void setCarRadarRadiusConverter(CarRadarRadiusConverter radiusConverter);

    void setMenuOptionsButtonIcon(int iconResId);

    void setMenuOptionsButtonsState(boolean enabled, MapOption mapOption);

    void setCarRadarDraggerVisibility(boolean visible);

    void setOwnLocationButtonIcon(int iconResId);

    void dismissMenuOptions();

    void updateOptionsMenuLabel(int labelResId);

    void animateCarRadarDiameter(int radiusInMeters);

    boolean isFullyVisible();

    void shiftButtonsOverlayTop(int amount);

    void goToPosition(SxDnMapPosition position, boolean animate, int visibleArea);

    void goToArea(MapArea mapArea, boolean animate);

    int getMapVisibleWidth();

    int getMapVisibleHeight();

    LatLngBounds getVisibleRegionWithExtraPadding();

    void animateMapCamera(CameraUpdate cameraUpdate);

    void setLastKnowMapBottomPadding(int lastKnowMapBottomPadding);

    /**
     * The parameter order here is top, bottom, left, right. The two flags choose whether the
     * padding change is animated and whether the camera then moves to the default position.
     */
    void setMapPadding(int top, int bottom, int left, int right, boolean withAnimation, boolean goToDefaultPosition);

    void updateMapButtonsPadding(double size);

    void updateMapSettings(SxDnMapSettings settings);
}
