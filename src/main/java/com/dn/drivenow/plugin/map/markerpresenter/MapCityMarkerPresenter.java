/*
 * Keeps one map marker per city, keyed by the city identifier as a string, and shows the markers
 * only while the map zoom is 13 or less. A sticky city-list event rebuilds every marker. Each
 * marker starts with a placeholder icon and is updated once Picasso delivers the city image, which
 * is framed on a marker background and stored in the shared bitmap cache under "city_<id>".
 * Tapping a marker either posts a sticky CitySelectedEvent or zooms into the city already
 * selected, and that sticky event also decides which icon is drawn enlarged. Goodbye-step events
 * drive staged animations: a delayed tap on city 4604, then the other cities growing onto the map
 * one after another.
 */
package com.dn.drivenow.plugin.map.markerpresenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.action.goodbye.DoRestartGoodbyeAnimationEvent;
import com.dn.drivenow.event.action.goodbye.GoToGoodbyeStepEvent;
import com.dn.drivenow.event.sticky.CityListUpdatedEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.plugin.map.MapItemView;
import com.dn.drivenow.plugin.map.MapPresenter;
import com.dn.drivenow.plugin.map.MapView;
import com.dn.drivenow.plugin.map.factory.MapMarkerAnimationFactory;
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.BitmapUtils;
import com.dn.drivenow.util.CarRadarExtensionsKt;
import com.dn.drivenow.util.GoodbyeAnimationConstantsKt;
import com.dn.drivenow.util.GoodbyeExtensionsKt;
import com.google.android.gms.maps.model.LatLng;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapCityMarkerPresenter extends EventListeningPresenter implements MapPresenter {
  /**
   * Set by start and cleared by stop; adding markers and handling loaded images both return early
   * while it is null.
   */
  public MapItemView mapItemView;
  public Picasso picasso = Picasso.with(DnApplication.getInstance().getApplicationContext());
  /**
   * Holds each marker with its city, keyed by getCityMarkerId; the marker's tag holds the same
   * key, which is how onMarkerClick maps a tapped marker back to its city.
   */
  public final Map<String, Pair<MapMarker, SxDnCity>> mapMarkers = new HashMap<>();
  /**
   * Pending Picasso targets keyed by city name. Picasso holds targets weakly, so keeping them here
   * keeps each load's callback alive, and a second request for the same name is skipped until its
   * entry is removed.
   */
  public Map<String, CityMarkerImageCallback> mapCityToCityMarkerImageCallback = new HashMap<>();
  /**
   * Image URLs, or resource names during the goodbye flow, whose load is in flight; the callback
   * removes both forms when a load ends.
   */
  public final Set<String> requestingBitmapUrls = new HashSet<>();
  /**
   * Last visibility applied to all markers, so position changes only touch markers when the zoom
   * crosses the threshold.
   */
  public boolean mapMarkersVisible;

  @Override
  public void start(MapView mapItemView) {
    this.mapItemView = mapItemView;
    startEventListening();
  }

  @Override
  public void stop() {
    // Unsubscribes before clearing the view, so event handlers stop running before the view
    // becomes null.
    stopEventListening();
    this.mapItemView = null;
  }

  @Override public void onMapClick(LatLng latLng) {

  }

  @Override public void onMapPaddingChanged() {

  }

  @Override
  public void onMapPositionChanged(SxDnMapPosition mapPosition) {
    boolean shouldDisplayMarkers = shouldDisplayMarkers(mapPosition);
    // Acts only when visibility flips: zooming from 12 to 13 keeps markers shown and does nothing,
    // while zooming from 13 to 13.5 hides them all.
    if ((shouldDisplayMarkers && !mapMarkersVisible)
        || (!shouldDisplayMarkers && mapMarkersVisible)) {
      for (Pair<MapMarker, SxDnCity> markerCityPair: this.mapMarkers.values()) {
        MapMarker marker = markerCityPair.first;
        SxDnCity city = markerCityPair.second;
        if (marker != null && city != null) {
          marker.setVisible(shouldDisplayMarkers);
          // The icon is re-read as well, so the marker picks up any image cached or selection
          // changed while it was hidden.
          Bitmap cityIcon = getAppropriateCityIcon(city);
          marker.setIcon(cityIcon);
        }
      }
      mapMarkersVisible = shouldDisplayMarkers;
    }
  }

  public final boolean shouldDisplayMarkers(SxDnMapPosition mapPosition) {
    // A null position counts as zoomed in and hides the markers, while a zoom of exactly 13.0
    // still shows them.
    return mapPosition != null && mapPosition.getZoomLevel() <= 13.0f;
  }

  @Override
  public boolean onMarkerClick(MapMarker marker) {
    // Returning false reports the tap as not handled by this presenter.
    if (!mapMarkersVisible) {
      return false;
    }
    if (mapMarkers.containsKey(marker.getTag())) {
      SxDnCity city = mapMarkers.get(marker.getTag()).second;
      if (city == null) {
        return false;
      }
      trackCitySelected(city);
      // Tapping the city that is already selected zooms to it at level 14.5, unless the car-radar
      // helper has already moved the camera.
      if (isCurrentSelectedCity(city)) {
        Location locationToZoomIn = LocationFactory.from(city);
        boolean didZoomToCarRadar = CarRadarExtensionsKt.didZoomToLocationWithCarRadar(locationToZoomIn);
        if (!didZoomToCarRadar) {
          post(new MapDoPositionEvent(new SxDnMapPosition(locationToZoomIn, 14.5f)));
        }
      } else {
        // Deselection must run while the old sticky selection is still in place, because it reads
        // that event; posting the new event afterwards replaces it.
        deselectPreviousCityIfNeeded(city);
        doMarkerSelectAnimation(marker, city);
        SxEventBus.postStickyEvent(new CitySelectedEvent(city));
      }
    } else {
      return false;
    }
    return true;
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(CityListUpdatedEvent cityListUpdatedEvent) {
    // Rebuilds from scratch: old markers are removed, and each city's cached image is dropped so
    // that a fresh one gets fetched.
    removeAllMapMarkers();
    List<SxDnCity> cityList = cityListUpdatedEvent.getCityList();
    for (SxDnCity city:cityList) {
      DnApplication.getBitmapCache().removeBitmap(getCityIconId(city));
      // The placeholder marker is added first, so the city shows before its image arrives.
      addEmptyCityMarker(city);
      loadCityBitmap(city);
    }
  }

  public final void trackCitySelected(SxDnCity city) {
    // Posts an analytics event carrying "Map", "CitySelect" and the city id through the template's
    // execute.
    new AnalyticsTemplate() {
      @Override
      public void doExecute() {
        SxEventBus.postEvent(new AnalyticsEventTrackingEvent("Map", "CitySelect", String.valueOf(city.getIdentifier())));
      }
    }.execute();
  }

  public final void removeAllMapMarkers() {
    for (Pair<MapMarker, SxDnCity> markerCityPair: mapMarkers.values()) {
      mapItemView.removeMarker(markerCityPair.first);
    }
    mapMarkers.clear();
  }

  /**
   * If a stored pair holds a marker, that marker is updated in place; otherwise the view creates a
   * new marker, which is tagged with the id and recorded. A null marker from the view is not
   * stored.
   */
  public final void addCityMarker(SxDnCity city, String cityMarkerId) {
    if (mapItemView == null) {
      return;
    }
    if (mapMarkers.containsKey(cityMarkerId)) {
      boolean isMarkerChanged = updateCityMarker(city, cityMarkerId);
      if (isMarkerChanged) {
        return;
      }
    }
    MapMarker marker = mapItemView.addMarker(getMarkerDescriptor(city));
    if (marker == null) {
      return;
    }
    marker.setTag(cityMarkerId);
    // A new marker follows the current zoom-based visibility.
    marker.setVisible(mapMarkersVisible);
    mapMarkers.put(cityMarkerId, new Pair<>(marker, city));
  }

  public final void addEmptyCityMarker(SxDnCity city) {
    String cityMarkerId = getCityMarkerId(city);
    // Skips cities that already have a marker, so an id repeated in the list yields only one
    // marker.
    boolean cityMarkerFutureCallbackExists = mapMarkers.containsKey(cityMarkerId);
    if (cityMarkerFutureCallbackExists) {
      return;
    }
    addCityMarker(city, cityMarkerId);
  }

  public final String getCityMarkerId(SxDnCity city) {
    return String.valueOf(city.getIdentifier());
  }

  /**
   * The marker is centre-anchored, takes its alpha from getDefaultMarkerAlpha and its z-index from
   * the priority factory; every city gets the same fixed title.
   */
  public MarkerDescriptor getMarkerDescriptor(SxDnCity city) {
    MarkerDescriptor markerDescriptor = new MarkerDescriptor();
    markerDescriptor.title("title_city_marker");
    markerDescriptor.position(LocationFactory.from(city));
    markerDescriptor.icon(getAppropriateCityIcon(city));
    markerDescriptor.anchor(0.5f, 0.5f);
    markerDescriptor.alpha(getDefaultMarkerAlpha(city));
    markerDescriptor.zIndex(MapMarkerPriorityFactory.priorityOf(city));
    return markerDescriptor;
  }

  /**
   * Without a cached image the icon is a placeholder chosen by hasDriveNowCars. With one, the
   * selected city gets the image scaled by a factor of 1.4, and every other city gets it as
   * cached.
   */
  public final Bitmap getAppropriateCityIcon(SxDnCity city) {
    Bitmap cityBitmap = DnApplication.getBitmapCache().getBitmap(getCityIconId(city));
    if (cityBitmap == null) {
      int drawableResourceId;
      boolean hasDriveNowCars = city.hasDriveNowCars();
      if (hasDriveNowCars) {
        drawableResourceId = R.drawable.ic_map_city_dn_placeholder;
      }
      else {
        drawableResourceId = R.drawable.ic_map_city_sharenow_placeholder;
      }
      cityBitmap = BitmapUtils.getBitmapResource(drawableResourceId);
    }
    else {
      boolean isCityCurrentSelected = isCurrentSelectedCity(city);
      if (isCityCurrentSelected) {
        cityBitmap = BitmapUtils.getScaledBitmap(cityBitmap, 1.4f);
      }
    }
    return cityBitmap;
  }

  public final boolean isCurrentSelectedCity(SxDnCity city) {
    // Selection lives only in the sticky CitySelectedEvent, and cities are compared by identifier.
    CitySelectedEvent citySelectedEvent = SxEventBus.getSticky(CitySelectedEvent.class);
    boolean isCityCurrentSelected =
        citySelectedEvent != null && citySelectedEvent.getCity().getIdentifier() == city.getIdentifier();
    return isCityCurrentSelected;
  }

  // During the goodbye animation only Munich (id 4604) is initially visible
  public final float getDefaultMarkerAlpha(SxDnCity city) {
    // Cities other than 4604 start at alpha 0 and are made opaque later by the mushroom animation.
    return !SxDnSession.isStartGoodbye() ? 1.0f : city.getIdentifier() != 4604L ? 0.0f : 1.0f;
  }

  /**
   * Returns false when the stored pair has no marker, which makes addCityMarker create one.
   * Otherwise it refreshes icon, position, alpha and z-index and returns true.
   */
  public final boolean updateCityMarker(SxDnCity city, String cityMarkerId) {
    Pair<MapMarker, SxDnCity> markerCityPair = mapMarkers.get(cityMarkerId);
    MapMarker marker = markerCityPair.first;
    if (marker == null) {
      return false;
    }
    Bitmap appropriateCityIcon = getAppropriateCityIcon(city);
    marker.setIcon(appropriateCityIcon);
    marker.setPosition(LocationFactory.from(city));
    marker.setAlpha(getDefaultMarkerAlpha(city));
    marker.setZindex(MapMarkerPriorityFactory.priorityOf(city));
    return true;
  }

  public final void loadCityBitmap(SxDnCity city) {
    // During the goodbye flow images come from bundled resources named "city_<id>" instead of from
    // the city's URL.
    String imageUrl = SxDnSession.isStartGoodbye() ? getCityIconId(city) : city.getImageDecodedUrl();
    Bitmap cachedBitmap = DnApplication.getBitmapCache().getBitmap(getCityIconId(city));
    // A cached image updates the marker right away; the request below is still made unless one for
    // the same key is already in flight.
    if (cachedBitmap != null) {
      onBitmapLoaded(city);
    }
    if (!TextUtils.isEmpty(imageUrl)) {
      // The in-flight set and the per-name callback map together stop duplicate loads for the same
      // key or the same city name.
      if(!requestingBitmapUrls.contains(imageUrl)) {
        requestingBitmapUrls.add(imageUrl);
        sendImageRequestIfNecessary(city, imageUrl);
      }
    }
  }

  public final void sendImageRequestIfNecessary(SxDnCity city, String imageUrl) {
    boolean isFutureCallbackAlreadyAdded = mapCityToCityMarkerImageCallback.containsKey(city.getName());
    if (isFutureCallbackAlreadyAdded) {
      return;
    }
    CityMarkerImageCallback imageLoadCallback = new CityMarkerImageCallback(city);
    // The callback is registered before the load starts, because Picasso can deliver a
    // memory-cached bitmap synchronously and the callback then removes this entry.
    mapCityToCityMarkerImageCallback.put(city.getName(), imageLoadCallback);
    if (!imageUrl.isEmpty()) {
      if (SxDnSession.isStartGoodbye()) {
        picasso.load(DnApplication.getResourceFactory()
            .getImageResourceByName(imageUrl, DnApplication.getInstance().getPackageName())).into(imageLoadCallback);
      } else {
        picasso.load(imageUrl).into(imageLoadCallback);
      }
    }
  }

  public final void onBitmapLoaded(SxDnCity city) {
    if (mapItemView == null) {
      return;
    }
    // Goes through addCityMarker, which finds the existing marker and updates its icon with the
    // cached image.
    String cityIdentifier = String.valueOf(getCityMarkerId(city));
    addCityMarker(city, cityIdentifier);
    mapCityToCityMarkerImageCallback.remove(city.getName());
  }

  public final String getCityIconId(SxDnCity city) {
    return "city_" + city.getIdentifier();
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DoRestartGoodbyeAnimationEvent event) {
    deselectMunichIfNeeded();
  }

  /**
   * Clears the selection whatever city it is, then scales that city's marker back down if both the
   * marker and its cached image exist.
   */
  public final void deselectMunichIfNeeded() {
    CitySelectedEvent citySelectedEvent = SxEventBus.getSticky(CitySelectedEvent.class);
    SxDnCity selectedCity = citySelectedEvent == null ? null : citySelectedEvent.getCity();
    if (selectedCity == null) {
      return;
    }
    // The sticky event is removed first, so later icon lookups no longer treat this city as
    // selected.
    SxEventBus.removeSticky(CitySelectedEvent.class);
    String selectedCityMarkerId = getCityMarkerId(selectedCity);
    Pair<MapMarker, SxDnCity> markerCityPair = mapMarkers.get(selectedCityMarkerId);
    if (markerCityPair == null) {
      return;
    }
    doMarkerDeselectAnimation(markerCityPair.first, selectedCity);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GoToGoodbyeStepEvent event) {
    // Steps not listed here are ignored by this presenter.
    switch (event.getStep()) {
      case CITIES_MUNICH_ZOOM:
        zoomIntoMunich();
        break;
      case DRIVENOW_CITY_EXPANSION:
        mushroomDriveNowCities();
        break;
      case SHARENOW_JOIN:
        mushroomShareNowCities();
        break;
      default:
        break;
    }
  }

  /**
   * After the configured delay it simulates a tap on city 4604's marker, which selects the city
   * or, if it is already selected, zooms in; then it loads or reposts that city's cars. Nothing
   * happens if the list or the marker is missing.
   */
  public final void zoomIntoMunich() {
    SxDnCity city = findMunichInCityList();
    Pair<MapMarker, SxDnCity> markerCityPair = city == null ? null : mapMarkers.get(getCityMarkerId(city));
    if (markerCityPair == null) {
      return;
    }
    Handler handler = new Handler(Looper.getMainLooper());
    // onMarkerClick ignores the tap while markers are hidden by zoom, but the car loading still
    // runs.
    handler.postDelayed(() -> {
      MapMarker marker = markerCityPair.first;
      onMarkerClick(marker);
      GoodbyeExtensionsKt.loadLocalMunichCarsOrRepostExisting(DnApplication.getInstance());
    }, GoodbyeAnimationConstantsKt.getGoodbyeCitiesMunichZoomInDelay());
  }

  public final SxDnCity findMunichInCityList() {
    // Reads the last sticky city list rather than mapMarkers, so it returns null before any list
    // has arrived.
    CityListUpdatedEvent cityListUpdatedEvent = getSticky(CityListUpdatedEvent.class);
    if(cityListUpdatedEvent == null) {
      return null;
    }
    List<SxDnCity> cityList = cityListUpdatedEvent.getCityList();
    for (SxDnCity city:cityList) {
      if(city.getIdentifier() == 4604L) {
        return city;
      }
    }
    return null;
  }

  /**
   * Staggers the grow animation over cities with hasDriveNowCars except 4604, which is already
   * visible. The index counts only matching cities, so the k-th one starts at the initial delay
   * plus k times the delta, in HashMap iteration order.
   */
  public final void mushroomDriveNowCities() {
    Handler handler = new Handler(Looper.getMainLooper());
    int index = 0;
    for (Pair<MapMarker, SxDnCity> markerCityPair:mapMarkers.values()) {
      MapMarker marker = markerCityPair.first;
      SxDnCity city = markerCityPair.second;
      if (city.hasDriveNowCars() && city.getIdentifier() != 4604L) {
        doCityMushroomAnimationWithDelay(marker, city, handler, GoodbyeAnimationConstantsKt.getGoodbyeCityDriveNowMushroomInitialDelay(), index);
        index++;
      }
    }
  }

  /**
   * Applies the same staggering to cities without hasDriveNowCars, using their own initial delay.
   */
  public final void mushroomShareNowCities() {
    Handler handler = new Handler(Looper.getMainLooper());
    int index = 0;
    for (Pair<MapMarker, SxDnCity> markerCityPair:mapMarkers.values()) {
      MapMarker marker = markerCityPair.first;
      SxDnCity city = markerCityPair.second;
      if (!city.hasDriveNowCars()) {
        doCityMushroomAnimationWithDelay(marker, city, handler, GoodbyeAnimationConstantsKt.getGoodbyeCityShareNowMushroomInitialDelay(), index);
        index++;
      }
    }
  }

  /**
   * For example, an initial delay of 500, a delta of 100 and index 3 make the animation start
   * after 800 ms.
   */
  public final void doCityMushroomAnimationWithDelay(MapMarker marker, SxDnCity city, Handler handler, Long initialDelay, int index) {
    handler.postDelayed(() -> {
      // The marker is hidden while it is moved and shrunk to zero scale, then made opaque, so it
      // never flashes at full size before the animation grows it.
      marker.setAlpha(0f);
      marker.setPosition(LocationFactory.from(city));
      setMarkerZeroScale(marker, city);
      marker.setAlpha(1f);
      doMarkerMushroomAnimation(marker, city);
    }, initialDelay + (GoodbyeAnimationConstantsKt.getGoodbyeCityMushroomAnimationDelta() * index));
  }

  public final void setMarkerZeroScale(MapMarker marker, SxDnCity city) {
    Bitmap iconBitmap = getAppropriateCityIcon(city);
    MapMarkerAnimationFactory.setCityZeroScale(marker, iconBitmap);
  }

  public final void doMarkerMushroomAnimation(MapMarker marker, SxDnCity city) {
    Bitmap iconBitmap = getAppropriateCityIcon(city);
    MapMarkerAnimationFactory.doCityMushroomAnimation(marker, iconBitmap);
  }

  public final void deselectPreviousCityIfNeeded(SxDnCity selectedCity) {
    CitySelectedEvent citySelectedEvent = SxEventBus.getSticky(CitySelectedEvent.class);
    SxDnCity previousSelectedCity = citySelectedEvent == null ? null : citySelectedEvent.getCity();
    // Nothing is done when there is no selection or the same city is tapped again; this check uses
    // equals rather than the identifier comparison.
    if (previousSelectedCity == null || previousSelectedCity.equals(selectedCity)) {
      return;
    }
    String previousSelectedCityMarkerId = getCityMarkerId(previousSelectedCity);
    boolean isMapContainsCity = mapMarkers.containsKey(previousSelectedCityMarkerId);
    if (isMapContainsCity) {
      Pair<MapMarker, SxDnCity> previousSelectedCityMarker = mapMarkers.get(getCityMarkerId(previousSelectedCity));
      doMarkerDeselectAnimation(previousSelectedCityMarker.first, previousSelectedCity);
    }
  }

  public final void doMarkerSelectAnimation(MapMarker marker, SxDnCity city) {
    // Runs before the new CitySelectedEvent is posted, so the icon it gets is the unscaled cached
    // image or the placeholder that the animation then grows.
    Bitmap appropriateCityIcon = getAppropriateCityIcon(city);
    MapMarkerAnimationFactory.doCityScaleUpAnimation(marker, appropriateCityIcon);
  }

  public final void doMarkerDeselectAnimation(MapMarker marker, SxDnCity city) {
    String markerDefaultIconId = getCityIconId(city);
    Bitmap markerDefaultIcon = DnApplication.getBitmapCache().getBitmap(markerDefaultIconId);
    // Without a cached image the marker keeps its current icon and is not animated.
    if (markerDefaultIcon == null) {
      return;
    }
    marker.setIcon(markerDefaultIcon);
    MapMarkerAnimationFactory.doCityScaleDownAnimation(marker, markerDefaultIcon);
  }


  /**
   * A Picasso target bound to one city. Both outcomes clear its in-flight keys and its callback
   * entry, and a usable bitmap is framed and cached before the marker is refreshed.
   */
  public class CityMarkerImageCallback implements Target {
    public final SxDnCity city;

    public CityMarkerImageCallback(SxDnCity city) {
      this.city = city;
    }

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
      String imageUrl = city.getImageDecodedUrl();
      requestingBitmapUrls.remove(imageUrl);
      requestingBitmapUrls.remove(getCityIconId(city));
      // An empty or zero-sized bitmap is treated like a failure, so the placeholder stays.
      if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
        mapCityToCityMarkerImageCallback.remove(city.getName());
        return;
      }
      String idImageCache = getCityIconId(city);
      boolean isBitmapExists = DnApplication.getBitmapCache().getBitmap(idImageCache) != null;
      // An image already cached under this key is kept, and the newly loaded one is not stored.
      if (!isBitmapExists) {
        Bitmap overlayedBitmap = getOverlayedCityMarker(bitmap);
        DnApplication.getBitmapCache().addBitmap(idImageCache, overlayedBitmap);
      }
      // The qualified call reaches the presenter's method, which this class's own onBitmapLoaded
      // would otherwise shadow.
      MapCityMarkerPresenter.this.onBitmapLoaded(city);
    }

    public final Bitmap getOverlayedCityMarker(Bitmap bitmap) {
      int resourceId;
      if (city.hasDriveNowCars()) {
        resourceId = R.drawable.ic_map_city_dn;
      } else {
        resourceId = R.drawable.ic_map_city_sharenow;
      }
      Bitmap cityMarkerBitmap = BitmapUtils.getBitmapResource(resourceId);
      // The loaded image is centred on a background chosen by hasDriveNowCars.
      return BitmapUtils.overlayBitmapToCenter(cityMarkerBitmap, bitmap);
    }


    @Override public void onBitmapFailed(final Drawable errorDrawable) {
      requestingBitmapUrls.remove(city.getImageDecodedUrl());
      requestingBitmapUrls.remove(getCityIconId(city));
      mapCityToCityMarkerImageCallback.remove(city.getName());
    }

    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
  }
}
