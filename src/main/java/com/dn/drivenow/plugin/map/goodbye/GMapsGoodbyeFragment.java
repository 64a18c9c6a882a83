/*
 * Hosts a Google map as a child SupportMapFragment and forwards its camera events to a
 * GoodbyeMapViewPresenter, which starts once the map is ready. onCreateView inflates the layout
 * and puts a new map fragment under TAG, onStart calls createMap to request the map
 * asynchronously, and onMapReady stores the map, locks scroll, rotate, tilt and zoom gestures,
 * sets the first camera position, registers camera listeners and then starts the presenter.
 * goToArea, goToPosition and animateMapCamera share the mapAnimationRunning flag, so a new request
 * is dropped while one animation runs. Many MapView methods are empty here or return null.
 */
package com.dn.drivenow.plugin.map.goodbye;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindDimen;
import butterknife.OnClick;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.appkit.model.SxDnMapSettings;
import com.dn.drivenow.event.MapLoadedEvent;
import com.dn.drivenow.event.MapLoadingTriggeredEvent;
import com.dn.drivenow.event.MapPositionChangedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.CarRadarRadiusConverter;
import com.dn.drivenow.model.map.MapArea;
import com.dn.drivenow.model.map.MapOption;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.plugin.map.MapView;
import com.dn.drivenow.plugin.map.factory.MapMarkerOptionsFactory;
import com.dn.drivenow.plugin.map.factory.MapPositionFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MapMarkerProxy;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.MapUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.draledor.common.eventbus.SxEventBus;

public class GMapsGoodbyeFragment extends DnBaseFragment implements MapView, OnMapReadyCallback {

    /**
     * Used both when addMap adds the child map fragment and when createMap looks it up again, so
     * the two must match.
     */
    public static final String TAG = GMapsGoodbyeFragment.class.getName();

    /**
     * Built with the fragment, started in onMapReady and stopped in onDestroy.
     */
    public final GoodbyeMapViewPresenter presenter = new GoodbyeMapViewPresenter();
    /**
     * Null until onMapReady; only setMapPadding and updateMapSettings check for null, so the other
     * map methods need the map to be ready first.
     */
    public GoogleMap googleMap;
    /**
     * Makes createMap request the map once per view; onCreateView sets it back to false so a new
     * view requests a new map.
     */
    private boolean isMapRequested;

    /**
     * Filled in pixels by the generated view binding; setMapPadding adds these to the caller's
     * padding, and getMapHeight and getMapWidth subtract them.
     */
    @BindDimen(R.dimen.DriveNow_Map_Default_paddingLeft) public int mapDefaultPaddingLeft;
    @BindDimen(R.dimen.DriveNow_Map_Default_paddingRight) public int mapDefaultPaddingRight;
    @BindDimen(R.dimen.DriveNow_Map_Default_paddingTop) public int mapDefaultPaddingTop;
    @BindDimen(R.dimen.DriveNow_Button_Map_paddingBottom) public int mapDefaultPaddingBottom;
    /**
     * How far, in pixels, getVisibleRegionWithExtraPadding reaches beyond each edge of the view.
     */
    @BindDimen(R.dimen.DriveNow_Map_View_Padding) public int mapVisibleRegionExtraPadding;

    /**
     * Stay 0 until setMapPadding accepts padding; isFullyVisible reads a height of 0 as fully
     * visible.
     */
    public int mapVisibleHeight = 0;
    public int mapVisibleWidth = 0;

    public View mapView;
    /**
     * Set by goToArea and goToPosition, even when their animation is dropped, and never cleared,
     * so after such a call setInitialCameraPositionIfNecessary stops moving the camera.
     */
    public boolean mapPositionManipulated;
    /**
     * Cleared only by the animation callbacks, on finish or on cancel.
     */
    public boolean mapAnimationRunning = false;

    public GoogleMap.OnCameraIdleListener onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            // Builds the position from the camera and the visible region each time the camera
            // stops; the presenter passes it on to its marker presenters.
            SxDnMapPosition mapPosition = MapPositionFactory.from(googleMap.getCameraPosition(), googleMap.getProjection().getVisibleRegion());
            presenter.onMapPositionChange(mapPosition);
        }
    };

    public GoogleMap.OnCameraMoveStartedListener onCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int reason) {
            // Passes the raw reason through; the presenter decides which reasons count as
            // triggered.
            presenter.onCameraMoveStarted(reason);
        }
    };

    public static GMapsGoodbyeFragment newInstance() {
        return new GMapsGoodbyeFragment();
    }

    @Override
    public MapMarker addMarker(MarkerDescriptor markerDescriptor) {
        // The descriptor is turned into native marker options; a null native marker gives null to
        // the caller, otherwise it is wrapped in a MapMarkerProxy.
        final Marker nativeMarker = googleMap.addMarker(MapMarkerOptionsFactory.from(markerDescriptor));
        if (nativeMarker == null) {
            return null;
        }

        return new MapMarkerProxy(nativeMarker);
    }

    @Override
    public void adaptOptionsMenuStateIfNeeded(int optionsMenuHeight, int heightChanged) {
    }

    @Override
    public void animateCarRadarDiameter(int diameter) {

    }

    @Override
    public void animateMapCamera(CameraUpdate cameraUpdate) {
        // A call made while another animation runs is dropped, not queued.
        if (mapAnimationRunning) {
            return;
        }

        mapAnimationRunning = true;
        // Runs for 500 ms; unlike goToArea and goToPosition, it does not mark the position as
        // manipulated and does not notify the presenter when it finishes.
        googleMap.animateCamera(cameraUpdate, 500, new GoogleMap.CancelableCallback() {
            @Override
            public void onCancel() {
                mapAnimationRunning = false;
            }

            @Override
            public void onFinish() {
                mapAnimationRunning = false;
            }
        });
    }

    public final void createMap() {
        // onStart calls this on every start, so the flag stops a second getMapAsync call and a
        // second delayed retry event.
        if (isMapRequested) {
            return;
        }
        isMapRequested = true;
        // Finds the map fragment that addMap put under TAG; getMapAsync later calls onMapReady on
        // this fragment.
        SupportMapFragment map = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(TAG);
        map.getMapAsync(this);
        triggerMapLoadingRetry();
    }

    @Override
    public void dismissMenuOptions() {

    }

    @Override
    public Circle addCircle(CircleOptions circleOptions) {
        // Shapes, overlays and routes are not drawn on this map, so callers get null back.
        return null;
    }

    @Override
    public Polygon addPolygon(PolygonOptions polygonOptions) {
        return null;
    }

    @Override
    public GroundOverlay addGroundOverlay(MarkerDescriptor marker, Bitmap groundOverlayImage) {
        return null;
    }

    @Override
    public Polyline addRoute(PolylineOptions polylineOptions) {
        return null;
    }

    @Override
    public void removeGroundOverlay(GroundOverlay groundOverlay) {

    }

    @Override
    public SxDnMapPosition getCurrentMapPosition() {
        final CameraPosition cameraPosition = googleMap.getCameraPosition();
        return MapPositionFactory.from(cameraPosition, googleMap.getProjection().getVisibleRegion());
    }

    public final CameraUpdate getInitialCameraUpdate() {
        // Moved to directly with moveCamera, at zoom level 4.
        return CameraUpdateFactory.newLatLngZoom(new LatLng(50.33731460571289, 8.590697288513184), 4f);
    }

    /**
     * Both outcomes clear the animation flag, but only a finished animation tells the presenter
     * about padding, so a cancelled one never starts visibility optimisation.
     */
    public final GoogleMap.CancelableCallback getMapCancelableCallback(final boolean shouldOptimizeMapVisibility) {
        return new GoogleMap.CancelableCallback() {
            @Override
            public void onCancel() {
                mapAnimationRunning = false;
            }

            @Override
            public void onFinish() {
                mapAnimationRunning = false;
                presenter.onMapPaddingChanged(shouldOptimizeMapVisibility);
            }
        };
    }

    public final int getMapHeight() {
        // Height inside the default top and bottom padding; for example a 1000 px view with 50 px
        // top and 150 px bottom gives 800.
        return mapView.getHeight() - mapDefaultPaddingBottom - mapDefaultPaddingTop;
    }

    @Override
    public Projection getMapProjection() {
        return googleMap.getProjection();
    }

    @Override
    public int getMapVisibleHeight() {
        return mapVisibleHeight;
    }

    @Override
    public int getMapVisibleWidth() {
        return mapVisibleWidth;
    }

    public final int getMapWidth() {
        return mapView.getWidth() - mapDefaultPaddingRight - mapDefaultPaddingLeft;
    }

    @Override
    public String getViewTrackingName() {
        return "/map_goodbye";
    }

    @Override
    public LatLngBounds getVisibleRegionWithExtraPadding() {
        // Turns four screen points that lie outside the view by the extra padding into coordinates
        // and returns the smallest bounds holding all four. With 20 px padding and a 1080 x 1920
        // view the points are (-20,-20), (-20,1940), (1100,-20) and (1100,1940). The full view
        // size is used here, not the padded size.
        Projection projection = getMapProjection();

        int mapHeight = mapView.getHeight();
        int mapWidth = mapView.getWidth();

        int sizeWithPaddingY = mapVisibleRegionExtraPadding + mapHeight;
        int sizeWithPaddingX = mapVisibleRegionExtraPadding + mapWidth;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng upperLeftPoint = projection.fromScreenLocation(new Point(-mapVisibleRegionExtraPadding, -mapVisibleRegionExtraPadding));
        LatLng lowerLeftPoint = projection.fromScreenLocation(new Point(-mapVisibleRegionExtraPadding, sizeWithPaddingY));
        LatLng upperRightPoint = projection.fromScreenLocation(new Point(sizeWithPaddingX, -mapVisibleRegionExtraPadding));
        LatLng lowerRightPoint = projection.fromScreenLocation(new Point(sizeWithPaddingX, sizeWithPaddingY));
        builder.include(upperLeftPoint);
        builder.include(upperRightPoint);
        builder.include(lowerRightPoint);
        builder.include(lowerLeftPoint);

        return builder.build();
    }

    @Override
    public void goToArea(MapArea mapArea, boolean shouldOptimizeMapVisibility) {
        // Set before the animation check, so even a dropped request keeps the initial camera
        // position from being applied later.
        mapPositionManipulated = true;
        if (mapAnimationRunning) {
            return;
        }

        mapAnimationRunning = true;
        // Runs for 1000 ms; the callback notifies the presenter only if
        // shouldOptimizeMapVisibility is true.
        googleMap.animateCamera(MapUtils.from(mapArea), 1000, getMapCancelableCallback(shouldOptimizeMapVisibility));
    }

    @Override
    public void goToPosition(SxDnMapPosition dnMapPosition, boolean shouldOptimizeMapVisibility, int animationSpeed) {
        mapPositionManipulated = true;
        if (mapAnimationRunning) {
            return;
        }

        mapAnimationRunning = true;
        // Same as goToArea, but the caller chooses the duration in milliseconds.
        googleMap.animateCamera(MapUtils.from(dnMapPosition), animationSpeed, getMapCancelableCallback(shouldOptimizeMapVisibility));
    }

    @Override
    public void hideMapShadowOverlay() {

    }

    @Override
    public boolean isFullyVisible() {
        // True before any padding is accepted, while the value is still 0, or when the accepted
        // top and bottom padding add up to 0, since the visible height then equals getMapHeight.
        return getMapVisibleHeight() == 0 ||
                getMapVisibleHeight() == getMapHeight();
    }

    // True when the remaining visible height would drop below a quarter of the map view
    public final boolean isVisibleThresholdPassed(int mapViewSizeChange) {
        float mapVisibilityThreshold = mapView.getHeight() * 0.25f;
        // For a 1000 px view the threshold is 250, so a change of 800 leaves 200 and passes it,
        // while a change of 700 leaves 300 and does not.
        return mapView.getHeight() - mapViewSizeChange < mapVisibilityThreshold;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before addMap, because the map fragment goes into a container from this layout.
        mapView = inflater.inflate(R.layout.fragment_gmaps_goodbye, container, false);
        isMapRequested = false;
        addMap();
        return mapView;
    }

    @Override
    public void onDestroy() {
        mapView = null;
        // Stopping the presenter also clears its reference to this view and ends its event
        // listening.
        presenter.stop();
        super.onDestroy();
    }

    /**
     * The generated view binding wires this click through a debounced listener; the presenter then
     * posts a ShowGoodbyeOverflowEvent.
     */
    @OnClick(R.id.dn_goodbye_overflow_button)
    public void onGoodbyeOverflowButtonClick() {
        presenter.onGoodbyeOverflowButtonClicked();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The field is set before setupMapAttributesAndListeners because that method reads it, and
        // the presenter starts last, when the map is fully set up. The gesture locks come after
        // MapUtils' default settings, so they win.
        SxEventBus.postEvent(new MapLoadedEvent());
        MapUtils.setDefaultMapUiSettings(googleMap);
        MapUtils.setMapStyle(googleMap);
        this.googleMap = googleMap;
        setupMapAttributesAndListeners();
        presenter.start(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        createMap();
    }

    public final void registerListeners() {
        // These listeners feed the presenter on every camera move start and every camera idle.
        googleMap.setOnCameraMoveStartedListener(onCameraMoveStartedListener);
        googleMap.setOnCameraIdleListener(onCameraIdleListener);
    }

    @Override
    public void removeMarker(MapMarker mapMarker) {
        mapMarker.remove();
    }

    @Override
    public void resetCarFilterButtonLabelShown() {

    }

    @Override
    public void setCarFilterOptionButtonEnabled(boolean isEnabled) {

    }

    @Override
    public void setCarRadarDraggerVisibility(boolean isVisible) {

    }

    @Override
    public void setCarRadarOptionButtonEnabled(boolean isEnabled) {

    }

    @Override
    public void setCarRadarRadiusConverter(CarRadarRadiusConverter converter) {

    }

    @Override
    public void setCarRadarVisibility(boolean isVisible) {

    }

    @Override
    public void setLastKnowMapBottomPadding(int padding) {

    }

    @Override
    public void setMapButtonsVisibility(boolean isVisible) {

    }

    @Override
    public void setMapViewsPadding(int left, int top, int right, int bottom) {

    }

    @Override
    public void setMenuOptionsButtonIcon(int resourceId) {

    }

    @Override
    public void setMenuOptionsButtonsState(boolean menuIsVisible, MapOption mapOption) {

    }

    @Override
    public void setOwnLocationButtonIcon(int resourceId) {

    }

    public final void setInitialCameraPositionIfNecessary() {
        if (!mapPositionManipulated) {
            // Jumps without animation, so no callback runs and the animation flag stays unchanged.
            googleMap.moveCamera(getInitialCameraUpdate());
        }
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom, boolean shouldOptimizeMapVisibility, boolean automatedMapMovement) {
        // Padding set before the map is ready is dropped, not stored.
        if (googleMap == null) {
            return;
        }

        // Padding that would leave less than a quarter of the view height is ignored completely.
        if (isVisibleThresholdPassed(top + bottom)) {
            return;
        }

        // The visible size subtracts only the caller's padding from the default-padded size, while
        // the native padding adds the defaults. For example, with a 1000 px view, default padding
        // of 50 px top and 150 px bottom, and caller padding of 100 top and 300 bottom: the check
        // sees 600 px left, the visible height becomes 800 - 400 = 400, and the native top and
        // bottom padding become 150 and 450.
        mapVisibleHeight = getMapHeight() - top - bottom;
        mapVisibleWidth = getMapWidth() - left - right;
        googleMap.setPadding(left + mapDefaultPaddingLeft, top + mapDefaultPaddingTop, right + mapDefaultPaddingRight, bottom + mapDefaultPaddingBottom);

        presenter.onMapPaddingChanged(shouldOptimizeMapVisibility);
    }

    public final void setupMapAttributesAndListeners() {
        // Scroll gestures stay off: updateMapSettings can turn rotate, tilt and zoom gestures back
        // on, but nothing in this class turns scrolling on again.
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);

        setInitialCameraPositionIfNecessary();
        registerListeners();
    }

    @Override
    public void shiftButtonsOverlayTop(int padding) {

    }

    @Override
    public void setTopLeftButtonState(boolean isVisible) {

    }

    @Override
    public void updateMapButtonsPadding(double menuHeight) {

    }

    @Override
    public void updateMapSettings(SxDnMapSettings mapSettings) {
        if (googleMap != null && mapSettings != null) {
            // Read before the gesture changes; a flat, north-facing camera only announces its
            // position, and any other camera may be reset.
            final CameraPosition cameraPosition = googleMap.getCameraPosition();

            googleMap.getUiSettings().setRotateGesturesEnabled(mapSettings.getRotation());
            googleMap.getUiSettings().setTiltGesturesEnabled(mapSettings.getTilt());
            googleMap.getUiSettings().setZoomGesturesEnabled(mapSettings.getZoom());

            if (cameraPosition.tilt == 0 && cameraPosition.bearing == 0) {
                SxEventBus.postEvent(new MapPositionChangedEvent(getCurrentMapPosition()));
            } else {
                updateMapPositionIfNecessary(mapSettings);
            }
        }
    }

    @Override
    public boolean menuHasOverlayWithFlyout() {
        return false;
    }

    private void addMap() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The new SupportMapFragment replaces whatever the container holds; createMap later finds
        // it by TAG.
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.dn_map_goodbye, SupportMapFragment.newInstance(), TAG);
        fragmentTransaction.commit();
    }

    public final void triggerMapLoadingRetry() {
        // Scheduled for 15000 ms after each map request.
        SxEventBus.postEventDelayed(new MapLoadingTriggeredEvent(), 15000L);
    }

    public final void updateMapPositionIfNecessary(SxDnMapSettings mapSettings) {
        SxDnMapPosition currentMapPosition = getCurrentMapPosition();
        // Runs only when the new settings turn rotation off; it keeps the centre and zoom but
        // animates to bearing 0 and tilt 0 over 600 ms. It has no callback and does not touch
        // mapAnimationRunning.
        if (!mapSettings.getRotation() && currentMapPosition != null) {
            CameraPosition newCameraPosition = new CameraPosition.Builder()
                    .target(LocationFactory.from(currentMapPosition.getCenter()))
                    .zoom(currentMapPosition.getZoomLevel())
                    .bearing(0)
                    .tilt(0)
                    .build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), 600, null);
        }
    }

    @Override
    public void updateOptionsMenuLabel(int resourceId) {

    }
}
