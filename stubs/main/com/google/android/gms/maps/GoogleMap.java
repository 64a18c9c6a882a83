// Stand-in for Google Play services' GoogleMap (the Maps SDK is a renderer that cannot run here): keeps the map's markers, shapes, camera, padding and listeners; camera changes apply at once and their listeners run on the main looper; tests tap through the perform* methods.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NONE = 0;
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private View view;

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<>();
	private final List<Circle> circles = new ArrayList<>();
	private final List<Polygon> polygons = new ArrayList<>();
	private final List<Polyline> polylines = new ArrayList<>();
	private final List<GroundOverlay> groundOverlays = new ArrayList<>();
	private int nextId;

	private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), Mercator.MIN_ZOOM, 0.0f, 0.0f);
	private final int[] padding = new int[4];
	private float minZoom = Mercator.MIN_ZOOM;
	private float maxZoom = Mercator.MAX_ZOOM;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private boolean buildingsEnabled = true;
	private boolean indoorEnabled = true;
	private boolean trafficEnabled;
	private MapStyleOptions mapStyle;

	private OnMapClickListener onMapClickListener;
	private OnMapLongClickListener onMapLongClickListener;
	private OnMarkerClickListener onMarkerClickListener;
	private OnCameraMoveStartedListener onCameraMoveStartedListener;
	private OnCameraMoveListener onCameraMoveListener;
	private OnCameraMoveCanceledListener onCameraMoveCanceledListener;
	private OnCameraIdleListener onCameraIdleListener;

	private Runnable pendingCameraRunnable;
	private CancelableCallback pendingCameraCallback;

	GoogleMap(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	void setView(View view) {
		this.view = view;
	}

	// --- shapes

	public Marker addMarker(MarkerOptions options) {
		final Marker[] holder = new Marker[1];
		holder[0] = new Marker("m" + nextId++, options, new Runnable() {
			@Override
			public void run() {
				markers.remove(holder[0]);
			}
		});
		markers.add(holder[0]);
		return holder[0];
	}

	public Circle addCircle(CircleOptions options) {
		final Circle[] holder = new Circle[1];
		holder[0] = new Circle("ci" + nextId++, options, new Runnable() {
			@Override
			public void run() {
				circles.remove(holder[0]);
			}
		});
		circles.add(holder[0]);
		return holder[0];
	}

	public Polygon addPolygon(PolygonOptions options) {
		final Polygon[] holder = new Polygon[1];
		holder[0] = new Polygon("pg" + nextId++, options, new Runnable() {
			@Override
			public void run() {
				polygons.remove(holder[0]);
			}
		});
		polygons.add(holder[0]);
		return holder[0];
	}

	public Polyline addPolyline(PolylineOptions options) {
		final Polyline[] holder = new Polyline[1];
		holder[0] = new Polyline("pl" + nextId++, options, new Runnable() {
			@Override
			public void run() {
				polylines.remove(holder[0]);
			}
		});
		polylines.add(holder[0]);
		return holder[0];
	}

	public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
		if (options.getImage() == null) {
			throw new IllegalArgumentException("Options doesn't specify an image");
		}
		final GroundOverlay[] holder = new GroundOverlay[1];
		holder[0] = new GroundOverlay("go" + nextId++, options, new Runnable() {
			@Override
			public void run() {
				groundOverlays.remove(holder[0]);
			}
		});
		groundOverlays.add(holder[0]);
		return holder[0];
	}

	public void clear() {
		for (Marker marker : new ArrayList<>(markers)) {
			marker.remove();
		}
		for (Circle circle : new ArrayList<>(circles)) {
			circle.remove();
		}
		for (Polygon polygon : new ArrayList<>(polygons)) {
			polygon.remove();
		}
		for (Polyline polyline : new ArrayList<>(polylines)) {
			polyline.remove();
		}
		for (GroundOverlay overlay : new ArrayList<>(groundOverlays)) {
			overlay.remove();
		}
	}

	/** The markers on the map (not in the real GoogleMap; for tests). */
	public List<Marker> getMarkers() {
		return new ArrayList<>(markers);
	}

	/** The circles on the map (not in the real GoogleMap; for tests). */
	public List<Circle> getCircles() {
		return new ArrayList<>(circles);
	}

	/** The polygons on the map (not in the real GoogleMap; for tests). */
	public List<Polygon> getPolygons() {
		return new ArrayList<>(polygons);
	}

	/** The polylines on the map (not in the real GoogleMap; for tests). */
	public List<Polyline> getPolylines() {
		return new ArrayList<>(polylines);
	}

	/** The ground overlays on the map (not in the real GoogleMap; for tests). */
	public List<GroundOverlay> getGroundOverlays() {
		return new ArrayList<>(groundOverlays);
	}

	// --- camera

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public Projection getProjection() {
		return new Projection(camera, viewport());
	}

	public void moveCamera(CameraUpdate update) {
		changeCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
	}

	public void animateCamera(CameraUpdate update) {
		changeCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
	}

	public void animateCamera(CameraUpdate update, CancelableCallback callback) {
		changeCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
	}

	/** The duration is not waited for: the camera changes at once and the callback's onFinish runs on the main looper. */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		if (durationMs <= 0) {
			throw new IllegalArgumentException("durationMs must be positive");
		}
		changeCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
	}

	public void stopAnimation() {
		cancelPendingCameraChange();
	}

	public void setPadding(int left, int top, int right, int bottom) {
		padding[0] = left;
		padding[1] = top;
		padding[2] = right;
		padding[3] = bottom;
	}

	/** The padding last set, as left, top, right, bottom (not in the real GoogleMap; for tests). */
	public int[] getPadding() {
		return padding.clone();
	}

	public float getMinZoomLevel() {
		return minZoom;
	}

	public float getMaxZoomLevel() {
		return maxZoom;
	}

	public void setMinZoomPreference(float minZoomPreference) {
		minZoom = Math.max(Mercator.MIN_ZOOM, minZoomPreference);
		if (maxZoom < minZoom) {
			maxZoom = minZoom;
		}
	}

	public void setMaxZoomPreference(float maxZoomPreference) {
		maxZoom = Math.min(Mercator.MAX_ZOOM, maxZoomPreference);
		if (minZoom > maxZoom) {
			minZoom = maxZoom;
		}
	}

	public void resetMinMaxZoomPreference() {
		minZoom = Mercator.MIN_ZOOM;
		maxZoom = Mercator.MAX_ZOOM;
	}

	private void changeCamera(CameraUpdate update, final int reason, CancelableCallback callback) {
		cancelPendingCameraChange();
		CameraPosition next = update.apply(camera, viewport());
		float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
		float tilt = Math.max(0.0f, Math.min(90.0f, next.tilt));
		camera = new CameraPosition(next.target, zoom, tilt, next.bearing);
		pendingCameraCallback = callback;
		pendingCameraRunnable = new Runnable() {
			@Override
			public void run() {
				if (pendingCameraRunnable != this) {
					return;
				}
				CancelableCallback finished = pendingCameraCallback;
				pendingCameraRunnable = null;
				pendingCameraCallback = null;
				if (onCameraMoveStartedListener != null) {
					onCameraMoveStartedListener.onCameraMoveStarted(reason);
				}
				if (onCameraMoveListener != null) {
					onCameraMoveListener.onCameraMove();
				}
				if (finished != null) {
					finished.onFinish();
				}
				if (onCameraIdleListener != null) {
					onCameraIdleListener.onCameraIdle();
				}
			}
		};
		handler.post(pendingCameraRunnable);
	}

	private void cancelPendingCameraChange() {
		if (pendingCameraRunnable == null) {
			return;
		}
		handler.removeCallbacks(pendingCameraRunnable);
		CancelableCallback canceled = pendingCameraCallback;
		pendingCameraRunnable = null;
		pendingCameraCallback = null;
		if (onCameraMoveCanceledListener != null) {
			onCameraMoveCanceledListener.onCameraMoveCanceled();
		}
		if (canceled != null) {
			canceled.onCancel();
		}
	}

	private Viewport viewport() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = view != null ? view.getWidth() : 0;
		int height = view != null ? view.getHeight() : 0;
		if (width <= 0 || height <= 0) {
			width = metrics.widthPixels;
			height = metrics.heightPixels;
		}
		return new Viewport(width, height, padding[0], padding[1], padding[2], padding[3], metrics.density);
	}

	// --- settings

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public boolean setMapStyle(MapStyleOptions style) {
		mapStyle = style;
		return true;
	}

	/** The style last set (not in the real GoogleMap; for tests). */
	public MapStyleOptions getMapStyle() {
		return mapStyle;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isBuildingsEnabled() {
		return buildingsEnabled;
	}

	public void setBuildingsEnabled(boolean enabled) {
		buildingsEnabled = enabled;
	}

	public boolean isIndoorEnabled() {
		return indoorEnabled;
	}

	public boolean setIndoorEnabled(boolean enabled) {
		indoorEnabled = enabled;
		return true;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	// --- listeners

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		onMapLongClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
		onCameraMoveStartedListener = listener;
	}

	public void setOnCameraMoveListener(OnCameraMoveListener listener) {
		onCameraMoveListener = listener;
	}

	public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
		onCameraMoveCanceledListener = listener;
	}

	public void setOnCameraIdleListener(OnCameraIdleListener listener) {
		onCameraIdleListener = listener;
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		if (callback == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	// --- test hooks (not in the real GoogleMap)

	/**
	 * Test hook: taps a marker. Calls the marker-click listener; if there is none or it does not consume the tap, shows the
	 * marker's info window and moves the camera to it (as the map does by default). Returns whether the listener consumed it.
	 */
	public boolean performMarkerClick(Marker marker) {
		if (marker == null || marker.isRemoved()) {
			return false;
		}
		boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
		if (!consumed) {
			marker.showInfoWindow();
			changeCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), OnCameraMoveStartedListener.REASON_API_ANIMATION, null);
		}
		return consumed;
	}

	/** Test hook: taps the map at that point; calls the map-click listener. */
	public void performMapClick(LatLng point) {
		for (Marker marker : markers) {
			marker.hideInfoWindow();
		}
		if (onMapClickListener != null) {
			onMapClickListener.onMapClick(point);
		}
	}

	/** Test hook: long-presses the map at that point; calls the map-long-click listener. */
	public void performMapLongClick(LatLng point) {
		if (onMapLongClickListener != null) {
			onMapLongClickListener.onMapLongClick(point);
		}
	}

	/** Test hook: moves the camera as a user's drag or pinch would (the move-started listener gets REASON_GESTURE). */
	public void performCameraGesture(CameraUpdate update) {
		changeCamera(update, OnCameraMoveStartedListener.REASON_GESTURE, null);
	}

	// --- listener types

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraMoveStartedListener {
		int REASON_GESTURE = 1;
		int REASON_API_ANIMATION = 2;
		int REASON_DEVELOPER_ANIMATION = 3;

		void onCameraMoveStarted(int reason);
	}

	public interface OnCameraMoveListener {
		void onCameraMove();
	}

	public interface OnCameraMoveCanceledListener {
		void onCameraMoveCanceled();
	}

	public interface OnCameraIdleListener {
		void onCameraIdle();
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}
}
