/*
 * Forwards padding requests from sticky MapPaddingDoUpdateEvent to the attached MapView. Map
 * padding is always applied, together with the event's flags for updating the position and showing
 * the overlay. The paddings of the map's own views are also set when the event asks for it. Events
 * arriving with no view attached are dropped.
 */
package com.dn.drivenow.plugin.map;

import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapPaddingDoUpdateEvent;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.google.android.gms.maps.model.LatLng;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapPaddingPresenter extends EventListeningPresenter implements MapPresenter {
    public MapView mapView;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapPaddingDoUpdateEvent mapPaddingUpdateEvent) {
        // Without a view the event is ignored; because it is sticky, it is delivered again when
        // listening restarts in start.
        if (mapView == null) return;
        mapView.setMapPadding(mapPaddingUpdateEvent.getPaddingLeft(), mapPaddingUpdateEvent.getPaddingTop(), mapPaddingUpdateEvent.getPaddingRight(), mapPaddingUpdateEvent.getPaddingBottom(), mapPaddingUpdateEvent.isShouldUpdateMapPosition(), mapPaddingUpdateEvent.isShouldDisplayMapOverlay());
        // View paddings use the same four values as the map padding, and are applied only when the
        // event's flag is set.
        if (mapPaddingUpdateEvent.isShouldUpdateMapViewsPadding()) {
            mapView.setMapViewsPadding(mapPaddingUpdateEvent.getPaddingLeft(), mapPaddingUpdateEvent.getPaddingTop(), mapPaddingUpdateEvent.getPaddingRight(), mapPaddingUpdateEvent.getPaddingBottom());
        }
    }


    @Override
    public void onMapClick(LatLng position) {
        //Not implemented
    }

    @Override
    public void onMapPaddingChanged() {
        //Not implemented
    }

    @Override
    public void onMapPositionChanged(SxDnMapPosition mapPosition) {
        //Not implemented
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        return false;
    }

    @Override
    public void start(MapView view) {
        mapView = view;
        super.startEventListening();
    }

    @Override
    public void stop() {
        super.stopEventListening();
        mapView = null;
    }
}
