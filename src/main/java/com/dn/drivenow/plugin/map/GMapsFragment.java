/*
 * Hosts a map SDK SupportMapFragment as a child fragment, implements MapView so a MapViewPresenter
 * can draw markers, overlays, circles, polygons and routes, move the camera and change padding,
 * and forwards button clicks, map clicks, camera events and marker taps back to that presenter.
 * onCreateView inflates the layout and commits the child map fragment under TAG. onStart calls
 * createMap, which asks for the map asynchronously once per created view. onMapReady stores
 * googleMap, sets layouts, padding, the initial camera and listeners, and only then starts the
 * presenter. Many map-facing methods use googleMap without a null check, so they rely on
 * onMapReady having run; setMapPadding and updateMapSettings do check it.
 */
package com.dn.drivenow.plugin.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.appkit.model.SxDnMapSettings;
import com.dn.drivenow.custom.view.CarRadarView;
import com.dn.drivenow.custom.view.FloatingActionsMenu;
import com.dn.drivenow.event.MapLoadedEvent;
import com.dn.drivenow.event.MapLoadingTriggeredEvent;
import com.dn.drivenow.event.MapPositionChangedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.location.provider.DefaultLocationProvider;
import com.dn.drivenow.model.CarRadarRadiusConverter;
import com.dn.drivenow.model.map.MapArea;
import com.dn.drivenow.model.map.MapOption;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.plugin.map.factory.MapGroundOverlayOptionsFactory;
import com.dn.drivenow.plugin.map.factory.MapMarkerOptionsFactory;
import com.dn.drivenow.plugin.map.factory.MapPositionFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MapMarkerProxy;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.DeepLinkUtils;
import com.dn.drivenow.util.MapUtils;
import com.dn.drivenow.util.ViewUtils;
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
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draledor.common.eventbus.SxEventBus;

/**
 * Acts as the view half of a presenter pair: it holds the map, the overlay buttons and the layout
 * state, while the presenter owns the decisions and calls back through the MapView methods below.
 */
public class GMapsFragment extends DnBaseFragment
        implements MapView, OnMapReadyCallback {

    /**
     * Also the fragment tag under which onCreateView commits the child SupportMapFragment and
     * under which createMap looks it up again.
     */
    public static final String TAG = GMapsFragment.class.getName();

    /**
     * Built together with the fragment; started in onMapReady once the map is configured, and
     * stopped in onDestroy.
     */
    public final MapViewPresenter presenter = new MapViewPresenter();

    /**
     * Stays null until onMapReady delivers the map.
     */
    public GoogleMap googleMap;
    /**
     * Lets createMap call getMapAsync only once per created view; onCreateView sets it back to
     * false for each new view.
     */
    private boolean isMapRequested;
    /**
     * Created in onCreateView; its last known passive location picks the initial camera target and
     * drives hasUserLocation.
     */
    public DefaultLocationProvider defaultLocationProvider;

    /**
     * Root of the inflated layout and the basis of all height and width math below; set to null in
     * onDestroy.
     */
    public View mapView;

    /**
     * Visible map size after presenter padding, written only by setMapPadding; zero until then,
     * which isFullyVisible treats as fully visible.
     */
    public int mapVisibleHeight = 0;
    public int mapVisibleWidth = 0;
    /**
     * True while a camera animation started by animateMapCamera, goToArea or goToPosition runs;
     * their callbacks clear it on finish or cancel, and any request that arrives meanwhile is
     * dropped, not queued.
     */
    public boolean mapAnimationRunning = false;

    /**
     * Set by hideOptionsMenuLabel; once true, updateMenuOptionsButtonLabel and
     * updateOptionsMenuLabel keep the label hidden.
     */
    public boolean menuOptionsAlreadyWasExpanded;
    /**
     * Set when the label cross-fade starts, so later active options do not show it again until
     * resetCarFilterButtonLabelShown clears it.
     */
    public boolean menuOptionsButtonLabelShown;

    /**
     * Last bottom padding passed in by the presenter; menuHasOverlayWithFlyout measures against
     * it.
     */
    public int lastKnowMapBottomPadding;

    // Set once the camera has been moved programmatically, so the initial position is not applied anymore
    public boolean mapPositionManipulated;

    /**
     * Bound by ButterKnife; base top margin of the top-left buttons before the status bar height
     * and any shift are added in shiftButtonsOverlayTop.
     */
    @BindDimen(R.dimen.DriveNow_Button_marginTop)
    public int mapButtonsMarginTop;

    /**
     * The default paddings are subtracted in getMapHeight and getMapWidth and added on top of the
     * presenter's values in setMapPadding, so the presenter always works in offsets relative to
     * them.
     */
    @BindDimen(R.dimen.DriveNow_Button_Map_paddingBottom)
    public int mapDefaultPaddingBottom;

    @BindDimen(R.dimen.DriveNow_Map_Default_paddingTop)
    public int mapDefaultPaddingTop;

    @BindDimen(R.dimen.DriveNow_Map_Default_paddingLeft)
    public int mapDefaultPaddingLeft;

    @BindDimen(R.dimen.DriveNow_Map_Default_paddingRight)
    public int mapDefaultPaddingRight;

    /**
     * Pixels by which getVisibleRegionWithExtraPadding pushes each screen corner outward before
     * projecting it to coordinates.
     */
    @BindDimen(R.dimen.DriveNow_Map_View_Padding)
    public int mapVisibleRegionExtraPadding;

    @BindView(R.id.fragment_pbom_btn_menu)
    public AppCompatImageButton mainMenuButton;

    @BindView(R.id.fragment_pbom_btn_profile)
    public AppCompatImageButton profileMenuButton;

    @BindView(R.id.fragment_pbom_btn_search)
    public AppCompatImageButton searchButton;

    @BindView(R.id.fragment_pbom_btn_car_filter)
    public AppCompatImageButton carFilterButton;

    @BindView(R.id.fragment_gmap_car_radar_view)
    public CarRadarView carRadarView;

    @BindView(R.id.fragment_pbom_btn_car_radar)
    public AppCompatImageButton carRadarButton;

    @BindView(R.id.fragment_pbom_btn_menu_options)
    public AppCompatImageButton optionsMenuButton;

    /**
     * Expandable options menu; its update listener is attached in registerListeners.
     */
    @BindView(R.id.fragment_pbom_btn_menu_options_multiple)
    public FloatingActionsMenu optionsMenu;

    /**
     * Holds the hint label next to the options button; shown by cross-fade and hidden for good
     * once the menu was expanded.
     */
    @BindView(R.id.fragment_pbom_ll_menu_options_label_container)
    public ViewGroup optionsMenuLabelContainer;

    @BindView(R.id.fragment_pbom_btn_menu_options_label)
    public TextView optionsMenuLabel;

    @BindView(R.id.fragment_pbom_ll_top_left_buttons_container)
    public RelativeLayout topLeftButtonContainer;

    @BindView(R.id.fragment_gmap_btn_own_location)
    public FloatingActionButton ownLocationButton;

    /**
     * The first holds the margins from the layout as a fixed base; the second is rebuilt from that
     * base plus offsets in setMapViewsPadding.
     */
    public RelativeLayout.LayoutParams ownLocationButtonLayoutParams;
    public RelativeLayout.LayoutParams ownLocationButtonUpdatedLayoutParams;

    /**
     * Lives in the activity layout rather than in this fragment's view, and is looked up in
     * initMapShadowOverlay.
     */
    public View mapShadowOverlay;

    /**
     * May stay null when setupCompassButton cannot find the view; shiftCompassButton then does
     * nothing.
     */
    public View compassButton;

    /**
     * Forwards expand and collapse to the presenter; a click that expands the menu also hides the
     * hint label for good.
     */
    public FloatingActionsMenu.OnFloatingActionsMenuUpdateListener floatingActionsMenuUpdateListener
            = new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
        @Override
        public void onMenuExpanded() {
            presenter.onMenuExpanded();
        }

        @Override
        public void onMenuCollapsed() {
            presenter.onMenuCollapsed();
        }

        @Override
        public void onMenuClicked(boolean isClicked) {
            if (isClicked) {
                onOptionsMenuClickedToExpand();
            }
        }
    };

    /**
     * Hands the tapped coordinates straight to the presenter.
     */
    public GoogleMap.OnMapClickListener onMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            presenter.onMapClick(latLng);
        }
    };

    /**
     * Fires once the camera stops, whether moved by the user or by code, so the presenter gets
     * every settled position built from the camera and its visible region.
     */
    public GoogleMap.OnCameraIdleListener onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            presenter.onMapPositionChange(MapPositionFactory.from(googleMap.getCameraPosition(),
                    googleMap.getProjection().getVisibleRegion()));
        }
    };

    /**
     * Passes the map SDK's move-start reason code through unchanged, so the presenter can tell
     * gestures from programmatic moves.
     */
    public GoogleMap.OnCameraMoveStartedListener onCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int reason) {
            presenter.onCameraMoveStarted(reason);
        }
    };

    /**
     * A null marker returns false, letting the map run its default tap handling; otherwise the
     * presenter's result decides, and true marks the tap as consumed so the map skips its default
     * behaviour.
     */
    public GoogleMap.OnMarkerClickListener onMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
            return marker != null && presenter.onMarkerClick(new MapMarkerProxy(marker));
        }
    };

    /**
     * Creates the fragment without an arguments bundle; everything it needs is set up in its
     * lifecycle callbacks.
     */
    public static GMapsFragment newInstance() {
        GMapsFragment fragment = new GMapsFragment();
        return fragment;
    }

    /**
     * Collapses an expanded menu when a touch at screen coordinates x,y falls outside its global
     * visible rect: with a rect of (900,1200)-(1080,1800), a touch at (500,700) collapses it and
     * one at (1000,1500) keeps it open.
     */
    @Override
    public void adaptOptionsMenuStateIfNeeded(int x, int y) {
        if (!optionsMenu.isExpanded()) {
            return;
        }

        Rect optionsMenuGlobalRect = new Rect();
        optionsMenu.getGlobalVisibleRect(optionsMenuGlobalRect);
        if (!optionsMenuGlobalRect.contains(x, y)) {
            optionsMenu.collapse();
        }
    }

    @Override
    public Circle addCircle(CircleOptions circleOptions) {
        return googleMap.addCircle(circleOptions);
    }

    /**
     * Options come from the descriptor and the bitmap through MapGroundOverlayOptionsFactory.
     */
    @Override
    public GroundOverlay addGroundOverlay(MarkerDescriptor markerDescriptor, Bitmap bitmap) {
        GroundOverlayOptions groundOverlayOptions = MapGroundOverlayOptionsFactory.from(markerDescriptor, bitmap);
        return googleMap.addGroundOverlay(groundOverlayOptions);
    }

    /**
     * The presenter hears about the descriptor before the marker exists; a null marker from the
     * map gives null, otherwise it is wrapped so callers only see MapMarker.
     */
    @Override
    public MapMarker addMarker(MarkerDescriptor markerDescriptor) {
        presenter.onAddMarker(markerDescriptor);
        MarkerOptions markerOptions = MapMarkerOptionsFactory.from(markerDescriptor);
        Marker marker = googleMap.addMarker(markerOptions);
        return (marker == null) ? null : new MapMarkerProxy(marker);
    }

    @Override
    public Polygon addPolygon(PolygonOptions polygonOptions) {
        return googleMap.addPolygon(polygonOptions);
    }

    @Override
    public Polyline addRoute(PolylineOptions polylineOptions) {
        return googleMap.addPolyline(polylineOptions);
    }

    /**
     * The view converts the meters itself through the radius converter set in
     * setCarRadarRadiusConverter.
     */
    @Override
    public void animateCarRadarDiameter(int diameterInMeters) {
        carRadarView.animateShrinkToDiameter(diameterInMeters);
    }

    /**
     * Runs for 500 ms and is dropped while another tracked animation runs; unlike goToArea and
     * goToPosition it neither sets mapPositionManipulated nor notifies the presenter when done.
     */
    @Override
    public void animateMapCamera(CameraUpdate cameraUpdate) {
        if (mapAnimationRunning) {
            return;
        }

        mapAnimationRunning = true;
        googleMap.animateCamera(cameraUpdate,
                500,
                new GoogleMap.CancelableCallback() {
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

    /**
     * Both the filter button and the options hint label open the car filter.
     */
    @OnClick({R.id.fragment_pbom_btn_car_filter, R.id.fragment_pbom_btn_menu_options_label})
    public void carFilterButtonClicked() {
        presenter.onCarFilterButtonClicked();
    }

    @OnClick(R.id.fragment_pbom_btn_car_radar)
    public void carRadarButtonClicked() {
        presenter.onCarRadarButtonClicked();
    }

    /**
     * Called from each onStart; the flag keeps later starts from requesting the map again, and the
     * child fragment is found by the TAG used in onCreateView.
     */
    public final void createMap() {
        if (isMapRequested) {
            return;
        }
        isMapRequested = true;

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(TAG);
        mapFragment.getMapAsync(this);

        // Every first request also schedules a MapLoadingTriggeredEvent 15 seconds later.
        triggerMapLoadingRetry();
    }

    /**
     * Does nothing when the menu is already collapsed.
     */
    @Override
    public void dismissMenuOptions() {
        if (optionsMenu.isExpanded()) {
            optionsMenu.collapse();
        }
    }

    /**
     * Combines the current camera position with the visible region, the same way
     * onCameraIdleListener reports positions.
     */
    @Override
    public SxDnMapPosition getCurrentMapPosition() {
        return MapPositionFactory.from(googleMap.getCameraPosition(),
                googleMap.getProjection().getVisibleRegion());
    }

    /**
     * Target priority: a deep link location at zoom 16, then the last known passive location at
     * zoom 16, then the stored default city at zoom 14.5 if one is set, or the stored coordinates
     * at zoom 4, a much wider view.
     */
    public final CameraUpdate getInitialCameraUpdate() {
        if (DeepLinkUtils.hasDeepLinkLocation()) {
            Location deepLinkLocation = DeepLinkUtils.getDeepLinkLocationIfAny();
            return CameraUpdateFactory.newLatLngZoom(
                    new LatLng(deepLinkLocation.getLatitude(), deepLinkLocation.getLongitude()),
                    16.0F);

        } else if (hasUserLocation()) {
            Location lastKnownPassiveLocation = defaultLocationProvider.retrieveLastKnownPassiveLocation();
            return CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lastKnownPassiveLocation.getLatitude(), lastKnownPassiveLocation.getLongitude()),
                    16.0F);
        } else {
            DnCustomerPreferences prefs = DnCustomerPreferences.getInstance(DnApplication.getInstance());
            return CameraUpdateFactory.newLatLngZoom(
                    new LatLng(prefs.getDefaultCityLatitude(), prefs.getDefaultCityLongitude()),
                    prefs.isDefaultCitySet() ? 14.5F : 4.0F);
        }
    }

    /**
     * Used by goToArea and goToPosition: both outcomes clear mapAnimationRunning, and only a
     * finished animation reports the padding change to the presenter with the given flag.
     */
    public final GoogleMap.CancelableCallback getMapCancelableCallback(boolean optimizeMapVisibility) {
        return new GoogleMap.CancelableCallback() {
            @Override
            public void onCancel() {
                mapAnimationRunning = false;
            }

            @Override
            public void onFinish() {
                mapAnimationRunning = false;
                presenter.onMapPaddingChanged(optimizeMapVisibility);
            }
        };
    }

    /**
     * View height minus the default top and bottom padding: a 1920 px view with 100 top and 200
     * bottom gives 1620.
     */
    public final int getMapHeight() {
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

    /**
     * Fraction of the view height not covered by bottomPadding: height 2000 and padding 1500 give
     * 0.25.
     */
    public final float getMapVisiblePercentage(int bottomPadding) {
        return ((float) (mapView.getHeight() - bottomPadding)) / mapView.getHeight();
    }

    @Override
    public int getMapVisibleWidth() {
        return mapVisibleWidth;
    }

    /**
     * Same as getMapHeight, using the left and right default padding.
     */
    public final int getMapWidth() {
        return mapView.getWidth() - mapDefaultPaddingRight - mapDefaultPaddingLeft;
    }

    /**
     * Returns the screen y of the menu's bottom edge rather than a height;
     * menuHasOverlayWithFlyout compares it with screen positions.
     */
    public final int getMenuButtonHeight() {
        Rect menuButtonGlobalRect = new Rect();
        optionsMenu.getGlobalVisibleRect(menuButtonGlobalRect);
        return menuButtonGlobalRect.bottom;
    }

    /**
     * Uses the raw view size, not the padded one, and pushes all four corners outward: width 1080
     * and extra padding 100 project x from -100 to 1180 before the bounds are built.
     */
    @Override
    public LatLngBounds getVisibleRegionWithExtraPadding() {
        Projection projection = getMapProjection();

        int mapWidth = mapView.getWidth();
        int mapHeight = mapView.getHeight();

        int mapHeightWithExtraPadding = mapHeight + mapVisibleRegionExtraPadding;
        int mapWidthWithExtraPadding = mapWidth + mapVisibleRegionExtraPadding;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(projection.fromScreenLocation(new Point(-mapVisibleRegionExtraPadding, -mapVisibleRegionExtraPadding)));
        builder.include(projection.fromScreenLocation(new Point(mapWidthWithExtraPadding, -mapVisibleRegionExtraPadding)));
        builder.include(projection.fromScreenLocation(new Point(mapWidthWithExtraPadding, mapHeightWithExtraPadding)));
        builder.include(projection.fromScreenLocation(new Point(-mapVisibleRegionExtraPadding, mapHeightWithExtraPadding)));

        return builder.build();
    }

    /**
     * The flag is set before the busy check, so even a dropped request stops
     * setInitialCameraPositionIfNecessary from moving the camera later; the animation lasts 1000
     * ms.
     */
    @Override
    public void goToArea(MapArea mapArea, boolean optimizeMapVisibility) {
        mapPositionManipulated = true;

        if (mapAnimationRunning) {
            return;
        }

        CameraUpdate cameraUpdate = MapUtils.from(mapArea);
        mapAnimationRunning = true;
        googleMap.animateCamera(cameraUpdate, 1000, getMapCancelableCallback(optimizeMapVisibility));
    }

    /**
     * Same as goToArea, but the caller picks the animation duration in milliseconds.
     */
    @Override
    public void goToPosition(SxDnMapPosition mapPosition, boolean optimizeMapVisibility, int duration) {
        mapPositionManipulated = true;

        if (mapAnimationRunning) {
            return;
        }

        CameraUpdate cameraUpdate = MapUtils.from(mapPosition);
        mapAnimationRunning = true;
        googleMap.animateCamera(cameraUpdate, duration, getMapCancelableCallback(optimizeMapVisibility));
    }

    /**
     * Asks the provider on every call; getInitialCameraUpdate asks again right after a true
     * result.
     */
    public final boolean hasUserLocation() {
        return defaultLocationProvider.retrieveLastKnownPassiveLocation() != null;
    }

    @Override
    public void hideMapShadowOverlay() {
        mapShadowOverlay.setVisibility(View.GONE);
        mapShadowOverlay.setClickable(false);
    }

    /**
     * clearAnimation stops a running cross-fade so the hide is not undone by it; the flag keeps
     * the label hidden from now on.
     */
    public final void hideOptionsMenuLabel() {
        optionsMenuLabelContainer.clearAnimation();
        optionsMenuLabelContainer.setVisibility(View.GONE);
        menuOptionsAlreadyWasExpanded = true;
    }

    /**
     * Needs getActivity to be non-null, since it is called from onCreateView; the overlay starts
     * hidden and its clicks go to the presenter.
     */
    public final void initMapShadowOverlay() {
        mapShadowOverlay = getActivity().findViewById(R.id.activity_main_view_map_shadow);

        mapShadowOverlay.setVisibility(View.GONE);
        mapShadowOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onMapShadowOverlayClicked();
            }
        });
    }

    /**
     * True before any padding was set (visible height 0) or when the presenter's top and bottom
     * padding sum to zero.
     */
    @Override
    public boolean isFullyVisible() {
        return getMapVisibleHeight() == 0 || getMapVisibleHeight() == getMapHeight();
    }

    /**
     * True when less than a quarter of the view height stays uncovered: height 2000 with padding
     * 1600 leaves 400 < 500, true; padding 1400 leaves 600, false.
     */
    public final boolean isVisibleThresholdPassed(int bottomPadding) {
        return mapView.getHeight() - bottomPadding < mapView.getHeight() * 0.25F;
    }

    @OnClick(R.id.fragment_pbom_btn_menu)
    public void menuButtonClicked() {
        presenter.onMenuButtonClicked();
    }

    /**
     * Screen height minus the bottom padding gives the top edge of the bottom area; a negative gap
     * to the menu's bottom edge means they overlap: screen 2000, padding 1200 and menu bottom 900
     * give -100, so true.
     */
    @Override
    public boolean menuHasOverlayWithFlyout() {
        int buttonHeight = getMenuButtonHeight();
        int mapViewHeight = ViewUtils.getScreenHeight(getActivity());
        return mapViewHeight - lastKnowMapBottomPadding - buttonHeight < 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the request flag so this new view gets its own getMapAsync in createMap.
        mapView = inflater.inflate(R.layout.fragment_gmaps, container, false);
        isMapRequested = false;
        defaultLocationProvider = new DefaultLocationProvider(getContext());

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        // The map lives in a child fragment added through the child fragment manager, and the
        // transaction is put on the child back stack.
        transaction.replace(R.id.fragment_gmaps_container, SupportMapFragment.newInstance(), TAG);
        transaction.commit();

        initMapShadowOverlay();

        return mapView;
    }

    /**
     * The presenter is stopped before the superclass tears the fragment down.
     */
    @Override
    public void onDestroy() {
        mapView = null;

        presenter.stop();
        super.onDestroy();
    }

    /**
     * The loaded event goes out first; the map is stored and set up before presenter.start, so the
     * presenter finds listeners, padding and the initial camera already in place.
     */
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        SxEventBus.postEvent(new MapLoadedEvent());
        MapUtils.setDefaultMapUiSettings(googleMap);
        MapUtils.setMapStyle(googleMap);

        this.googleMap = googleMap;

        setupMapAttributesAndListeners();
        presenter.start(this);
    }

    /**
     * Expanding through the menu click hides the hint label permanently.
     */
    public final void onOptionsMenuClickedToExpand() {
        hideOptionsMenuLabel();
    }

    @Override
    public void onStart() {
        super.onStart();
        createMap();
    }

    @OnClick(R.id.fragment_gmap_btn_own_location)
    public void ownLocationButtonClicked() {
        presenter.onOwnLocationButtonClicked();
    }

    @OnClick(R.id.fragment_pbom_btn_profile)
    public void profileButtonClicked() {
        presenter.onProfileButtonClicked();
    }

    /**
     * Must run after googleMap is set, which is why only setupMapAttributesAndListeners calls it.
     */
    public final void registerListeners() {
        optionsMenu.setOnFloatingActionsMenuUpdateListener(floatingActionsMenuUpdateListener);
        googleMap.setOnMapClickListener(onMapClickListener);
        googleMap.setOnCameraMoveStartedListener(onCameraMoveStartedListener);
        googleMap.setOnMarkerClickListener(onMarkerClickListener);
        googleMap.setOnCameraIdleListener(onCameraIdleListener);
    }

    @Override
    public void removeGroundOverlay(GroundOverlay groundOverlay) {
        groundOverlay.remove();
    }

    /**
     * The presenter hears about the marker before it leaves the map, mirroring addMarker.
     */
    @Override
    public void removeMarker(MapMarker mapMarker) {
        presenter.onRemoveMarker(mapMarker);
        mapMarker.remove();
    }

    /**
     * Lets the label show again the next time the car filter or radar becomes active, unless the
     * menu was already expanded once.
     */
    @Override
    public void resetCarFilterButtonLabelShown() {
        menuOptionsButtonLabelShown = false;
    }

    @OnClick(R.id.fragment_pbom_btn_search)
    public void searchButtonClicked() {
        presenter.onSearchButtonClicked();
    }

    @Override
    public void setCarFilterOptionButtonEnabled(boolean enabled) {
        ViewUtils.setImageButtonDrawableAlpha(carFilterButton, enabled);
    }

    @Override
    public void setCarRadarDraggerVisibility(boolean visible) {
        carRadarView.animateDraggerAndCalloutVisibility(visible);
    }

    @Override
    public void setCarRadarOptionButtonEnabled(boolean enabled) {
        ViewUtils.setImageButtonDrawableAlpha(carRadarButton, enabled);
    }

    @Override
    public void setCarRadarRadiusConverter(CarRadarRadiusConverter carRadarRadiusConverter) {
        carRadarView.setRadiusConverter(carRadarRadiusConverter);
    }

    /**
     * The radius goes back to its default each time the radar is shown, before the view becomes
     * visible.
     */
    @Override
    public void setCarRadarVisibility(boolean visible) {
        if (visible) {
            carRadarView.resetRadiusToDefault();
        }

        ViewUtils.setViewVisibility(carRadarView, visible);
    }

    /**
     * Skipped once goToArea or goToPosition has run; moveCamera jumps without animation and leaves
     * mapAnimationRunning untouched.
     */
    public final void setInitialCameraPositionIfNecessary() {
        if (mapPositionManipulated) {
            return;
        }

        googleMap.moveCamera(getInitialCameraUpdate());
    }

    /**
     * Applies only the default paddings; shifting the compass by 0 places it just below the status
     * bar.
     */
    public final void setInitialMapPadding() {
        googleMap.setPadding(mapDefaultPaddingLeft, mapDefaultPaddingTop, mapDefaultPaddingRight, mapDefaultPaddingBottom);
        shiftCompassButton(0);
    }

    @Override
    public void setLastKnowMapBottomPadding(int bottomPadding) {
        lastKnowMapBottomPadding = bottomPadding;
    }

    /**
     * Slides the container up by its own height to hide it and back to 0 to show it, as a view
     * property animation.
     */
    @Override
    public void setMapButtonsVisibility(boolean visible) {
        topLeftButtonContainer
                .animate()
                .translationY((visible) ? 0 : -topLeftButtonContainer.getHeight());
    }

    /**
     * The overlay is updated first, even when the threshold check then returns without applying
     * the padding; in that case mapVisibleHeight and mapVisibleWidth keep their old values.
     * Example: view height 2000, default top 100 and bottom 200 give map height 1700; top 0 and
     * bottom 800 give visible height 900 and map padding top 100, bottom 1000.
     */
    @Override
    public void setMapPadding(int left, int top, int right, int bottom, boolean optimizeMapVisibility, boolean showOverlay) {
        if (googleMap == null) {
            return;
        }

        // Despite the name, this sums top and bottom, so both edges count as covered height.
        int bottomPadding = top + bottom;
        setMapShadowOverlayIfNeeded(showOverlay, bottomPadding);
        if (isVisibleThresholdPassed(bottomPadding)) {
            return;
        }

        mapVisibleHeight = getMapHeight() - top - bottom;
        mapVisibleWidth = getMapWidth() - left - right;

        left += mapDefaultPaddingLeft;
        top += mapDefaultPaddingTop;
        right += mapDefaultPaddingRight;
        bottom += mapDefaultPaddingBottom;

        googleMap.setPadding(left, top, right, bottom);
        presenter.onMapPaddingChanged(optimizeMapVisibility);
    }

    /**
     * The overlay's alpha follows the visible fraction through ViewUtils; it only takes clicks
     * once less than a quarter of the map stays visible.
     */
    public final void setMapShadowOverlayIfNeeded(boolean showOverlay, int bottomPadding) {
        if (!showOverlay) {
            hideMapShadowOverlay();
            return;
        }

        float mapVisiblePercentage = getMapVisiblePercentage(bottomPadding);
        ViewUtils.setAlphaPowerFuncValueFor(mapShadowOverlay, mapVisiblePercentage);
        mapShadowOverlay.setClickable(isVisibleThresholdPassed(bottomPadding));
    }

    /**
     * Keeps the layout's own params as a fixed base and builds the replacement params anchored
     * bottom-right; compass lookup runs here too, so setInitialMapPadding can shift it.
     */
    public final void setMapViewsLayouts() {
        ownLocationButtonLayoutParams = (RelativeLayout.LayoutParams) ownLocationButton.getLayoutParams();
        ownLocationButtonUpdatedLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ownLocationButtonUpdatedLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ownLocationButtonUpdatedLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        setupCompassButton();
    }

    /**
     * Margins are always base plus offset, never plus the previous value, so repeated calls do not
     * add up.
     */
    @Override
    public void setMapViewsPadding(int left, int top, int right, int bottom) {
        ownLocationButtonUpdatedLayoutParams.leftMargin = left + ownLocationButtonLayoutParams.leftMargin;
        ownLocationButtonUpdatedLayoutParams.topMargin = top + ownLocationButtonLayoutParams.topMargin;
        ownLocationButtonUpdatedLayoutParams.rightMargin = right + ownLocationButtonLayoutParams.rightMargin;
        ownLocationButtonUpdatedLayoutParams.bottomMargin = bottom + ownLocationButtonLayoutParams.bottomMargin;
        ownLocationButton.setLayoutParams(ownLocationButtonUpdatedLayoutParams);
    }

    @Override
    public void setMenuOptionsButtonIcon(int resId) {
        optionsMenuButton.setImageResource(resId);
    }

    /**
     * The main button icon only changes while the menu is collapsed; a null option updates just
     * that icon.
     */
    @Override
    public void setMenuOptionsButtonsState(boolean isActive, MapOption mapOption) {
        if (!optionsMenu.isExpanded()) {
            optionsMenuButton.setImageResource(
                    isActive ? R.drawable.ic_menu_options_active : R.drawable.ic_menu_options);
        }

        if (mapOption == null) {
            return;
        }

        // Types other than the three listed leave the buttons unchanged.
        switch (mapOption.getType()) {
            case CAR_FILTER:

                carFilterButton.setImageResource(mapOption.isActive() ?
                        R.drawable.ic_options_filter_active : R.drawable.ic_options_filter);

                // The first time the filter becomes active the hint label shows, unless it was
                // already shown or the menu was expanded.
                if (!menuOptionsButtonLabelShown && mapOption.isActive()) {
                    updateMenuOptionsButtonLabel();
                }

                break;
            case SEARCH:
                searchButton.setImageResource(mapOption.isActive() ?
                        R.drawable.ic_options_search_active : R.drawable.ic_options_search);
                break;

            case CAR_RADAR:

                carRadarButton.setImageResource(mapOption.isActive() ?
                        R.drawable.ic_options_car_radar_active : R.drawable.ic_options_car_radar);

                if (!menuOptionsButtonLabelShown && mapOption.isActive()) {
                    updateMenuOptionsButtonLabel();
                }

                break;
        }
    }

    @Override
    public void setOwnLocationButtonIcon(int resId) {
        ownLocationButton.setImageResource(resId);
    }

    /**
     * Exactly one of the two top-left buttons is visible at a time.
     */
    @Override
    public void setTopLeftButtonState(boolean profile) {
        mainMenuButton.setVisibility((profile) ? View.GONE : View.VISIBLE);
        profileMenuButton.setVisibility((profile) ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks the view up twice by the same id; child index 4 of its parent is taken, and
     * compassButton is null whenever a step fails.
     */
    public final void setupCompassButton() {
        if (mapView != null && mapView.findViewById(Integer.parseInt("1")) != null) {
            // The compass is the fifth child of the parent of the view with id 1
            ViewGroup compassLayout = (ViewGroup) mapView.findViewById(Integer.parseInt("1")).getParent();
            compassButton = compassLayout != null ? compassLayout.getChildAt(4) : null;
        } else {
            compassButton = null;
        }
    }

    /**
     * The order matters: setMapViewsLayouts finds the compass that setInitialMapPadding shifts,
     * and the listeners are attached last.
     */
    public final void setupMapAttributesAndListeners() {
        setMapViewsLayouts();
        setInitialMapPadding();
        setInitialCameraPositionIfNecessary();
        registerListeners();
    }

    /**
     * A positive top means a panel already covers the status bar, so its height is left out:
     * margin 16 and status bar 24 give 40 at top 0 and 116 at top 100; the compass shifts by the
     * same top.
     */
    @Override
    public void shiftButtonsOverlayTop(int top) {
        if (topLeftButtonContainer == null) {
            return;
        }

        RelativeLayout.LayoutParams buttonsOverlayParams = (RelativeLayout.LayoutParams) topLeftButtonContainer.getLayoutParams();

        int statusbarHeight = (top > 0) ? 0 : ViewUtils.getStatusbarHeight();
        int updatedMarginTop = mapButtonsMarginTop + statusbarHeight;

        buttonsOverlayParams.setMargins(
                buttonsOverlayParams.leftMargin,
                updatedMarginTop + top,
                buttonsOverlayParams.rightMargin,
                buttonsOverlayParams.bottomMargin);

        topLeftButtonContainer.setLayoutParams(buttonsOverlayParams);

        shiftCompassButton(top);
    }

    public final void shiftCompassButton(int compassTop) {
        if (compassButton == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) compassButton.getLayoutParams();

        // With no shift the compass sits just below the status bar; with a shift it sits exactly
        // at that offset.
        int statusbarHeight = (compassTop > 0) ? 0 : ViewUtils.getStatusbarHeight();

        layoutParams.setMargins(
                layoutParams.leftMargin,
                statusbarHeight + compassTop,
                layoutParams.rightMargin,
                layoutParams.bottomMargin);
        compassButton.setLayoutParams(layoutParams);
    }

    public final void triggerMapLoadingRetry() {
        // The event is posted 15000 ms later, whether or not the map has loaded by then.
        SxEventBus.postEventDelayed(new MapLoadingTriggeredEvent(), 15000L);
    }

    /**
     * Sets the translation directly without animation, unlike setMapButtonsVisibility.
     */
    @Override
    public void updateMapButtonsPadding(double value) {
        topLeftButtonContainer.setTranslationY((float) (value));
    }

    /**
     * Only when rotation is disabled: keeps center and zoom but animates bearing and tilt back to
     * 0 over 600 ms, without touching mapAnimationRunning.
     */
    public final void updateMapPositionIfNecessary(SxDnMapSettings mapSettings) {
        SxDnMapPosition mapPosition = getCurrentMapPosition();

        if (mapSettings.getRotation() || mapPosition == null) {
            return;
        }

        CameraPosition newCameraPosition =
                new CameraPosition.Builder().target(LocationFactory.from(mapPosition.getCenter()))
                        .zoom(mapPosition.getZoomLevel()).bearing(0).tilt(0).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), 600, null);
    }

    /**
     * Gesture switches are applied first; a camera that is already flat and facing north just
     * reports its position by event, otherwise updateMapPositionIfNecessary may flatten it.
     */
    @Override
    public void updateMapSettings(SxDnMapSettings mapSettings) {
        if (googleMap == null || mapSettings == null) {
            return;
        }

        CameraPosition cameraPosition = googleMap.getCameraPosition();
        googleMap.getUiSettings().setRotateGesturesEnabled(mapSettings.getRotation());
        googleMap.getUiSettings().setTiltGesturesEnabled(mapSettings.getTilt());
        googleMap.getUiSettings().setZoomGesturesEnabled(mapSettings.getZoom());

        // tilt and bearing are at their defaults
        if (cameraPosition.tilt == 0 && cameraPosition.bearing == 0) {
            SxEventBus.postEvent(new MapPositionChangedEvent(getCurrentMapPosition()));
            return;
        }

        updateMapPositionIfNecessary(mapSettings);
    }

    /**
     * Cross-fades the label with 5000 and 500 ms timings only while the menu is collapsed and was
     * never expanded; otherwise it hides the label for good.
     */
    public final void updateMenuOptionsButtonLabel() {
        if (!optionsMenu.isExpanded()
                && !menuOptionsAlreadyWasExpanded) {
            ViewUtils.crossFadeView(optionsMenuLabelContainer, 5000, 500);
            menuOptionsButtonLabelShown = true;
        } else {
            hideOptionsMenuLabel();
        }
    }

    /**
     * Once the menu was expanded, the text is not updated and the label stays hidden.
     */
    @Override
    public void updateOptionsMenuLabel(int stringId) {
        if (menuOptionsAlreadyWasExpanded) {
            hideOptionsMenuLabel();
            return;
        }

        optionsMenuLabel.setText(stringId);
    }

    /**
     * Fixed name this screen reports to the base fragment's tracking.
     */
    @Override
    public String getViewTrackingName() {
        return "/map";
    }
}
