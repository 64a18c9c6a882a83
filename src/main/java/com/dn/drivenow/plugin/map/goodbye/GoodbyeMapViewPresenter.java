/*
 * Connects the goodbye map fragment to a hierarchy of five sub-presenters for markers, zoom,
 * padding and visibility. start stores the MapView, starts the hierarchy and begins event
 * listening. stop undoes all three steps. Between those calls, camera moves, padding changes and
 * position changes from the fragment go to the hierarchy, while MapSettingsChangedEvent goes back
 * to the view. Button clicks and camera move starts become events posted on the bus.
 */
package com.dn.drivenow.plugin.map.goodbye;

import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.CameraMoveStartedEvent;
import com.dn.drivenow.event.MapSettingsChangedEvent;
import com.dn.drivenow.event.ShowGoodbyeOverflowEvent;
import com.dn.drivenow.plugin.map.MapOptimalVisibilityPresenter;
import com.dn.drivenow.plugin.map.MapPaddingPresenter;
import com.dn.drivenow.plugin.map.MapPresenterHierarchy;
import com.dn.drivenow.plugin.map.MapView;
import com.dn.drivenow.plugin.map.MapZoomPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapCityMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapDriveNowCarMarkerPresenter;
import com.google.android.gms.maps.GoogleMap;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodbyeMapViewPresenter extends EventListeningPresenter {

    /**
     * Built once per presenter; start and stop pass through to every sub-presenter.
     */
    public MapPresenterHierarchy mapMarkerPresenterHierarchy = new MapPresenterHierarchy(
            new MapCityMarkerPresenter(),
            new MapDriveNowCarMarkerPresenter(),
            new MapZoomPresenter(),
            new MapPaddingPresenter(),
            new MapOptimalVisibilityPresenter());

    public boolean isStarted;
    public MapView mapView;

    public void onCameraMoveStarted(int reason) {
        // Gestures and API animations count as triggered; any other reason, such as a developer
        // animation, posts false.
        final boolean isTriggered = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE || reason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION;
        post(new CameraMoveStartedEvent(isTriggered));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MapSettingsChangedEvent event) {
        // start stores mapView before event listening begins, and stop clears it.
        mapView.updateMapSettings(event.getMapSettings());
    }

    public void onGoodbyeOverflowButtonClicked() {
        post(new ShowGoodbyeOverflowEvent());
    }

    public void onMapPaddingChanged(boolean shouldOptimizeMapVisibility) {
        // Without optimisation the hierarchy is not told, so padding alone never moves the
        // markers.
        if (!shouldOptimizeMapVisibility) {
            return;
        }
        mapMarkerPresenterHierarchy.onMapPaddingChanged();
    }

    public void onMapPositionChange(SxDnMapPosition mapPosition) {
        mapMarkerPresenterHierarchy.onMapPositionChanged(mapPosition);
    }

    public void start(MapView mapView) {
        // A second start is ignored until stop runs; the hierarchy gets the view before this
        // presenter stores it and starts listening.
        if (isStarted) {
            return;
        }

        isStarted = true;
        mapMarkerPresenterHierarchy.start(mapView);

        this.mapView = mapView;
        startEventListening();
    }

    public void stop() {
        // Not guarded by isStarted, so it runs even when start never ran; afterwards start works
        // again.
        isStarted = false;
        mapMarkerPresenterHierarchy.stop();

        mapView = null;
        stopEventListening();
    }
}
