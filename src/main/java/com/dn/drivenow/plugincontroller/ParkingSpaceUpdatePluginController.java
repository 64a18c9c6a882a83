package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.model.SxDnCityCarList;
import com.dn.drivenow.event.ParkingSpaceCarsDoSortEvent;
import com.dn.drivenow.event.ParkingSpaceCarsRequestReturnedEvent;
import com.dn.drivenow.event.ParkingSpaceUpdateRequestDoRunEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.util.wrapper.CarWrapperUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * Loads the cars standing in a parking space when a {@link ParkingSpaceUpdateRequestDoRunEvent} arrives, answers with a
 * {@link ParkingSpaceCarsRequestReturnedEvent} and hands the parking space with its cars on to be sorted
 * ({@link ParkingSpaceCarsDoSortEvent}).
 */
public class ParkingSpaceUpdatePluginController extends SxPluginController {

    public final SxDnCityManager cityManager;
    public Call callGetParkingSpaceCars;
    public ParkingSpace requestedParkingSpace;

    public SxDnCityManager.OnCarsReceivedResponseListener receivedListener = new SxDnCityManager.OnCarsReceivedResponseListener() {
        @Override
        public void onSuccess(final SxDnCityCarList carList) {
            final ParkingSpace parkingSpace = requestedParkingSpace;
            onTransactionComplete();
            post(new ParkingSpaceCarsRequestReturnedEvent(carList));
            onParkingSpaceCarsReceived(parkingSpace, carList);
        }

        @Override
        public void onFailure(final Throwable error) {
            onTransactionComplete();
            post(new ParkingSpaceCarsRequestReturnedEvent(error));
        }

        @Override
        public void onCanceled(final Throwable error) {

        }
    };

    public ParkingSpaceUpdatePluginController(final SxDnCityManager cityManager) {
        this.cityManager = cityManager;
    }

    public final void cancelCallThreadSafe() {
        if (callGetParkingSpaceCars == null) {
            return;
        }

        synchronized (this) {
            if (callGetParkingSpaceCars != null) {
                callGetParkingSpaceCars.cancel();
                callGetParkingSpaceCars = null;
            }
        }
    }

    public final void onParkingSpaceCarsReceived(final ParkingSpace parkingSpace, final SxDnCityCarList carList) {
        if (parkingSpace == null || carList == null) {
            return;
        }

        final List<Car> cars = Collections.synchronizedList(CarWrapperUtils.wrapCarList(carList));
        post(new ParkingSpaceCarsDoSortEvent(new ParkingSpace(parkingSpace.getParkingSpaceData(), false, cars)));
    }

    public final void onTransactionComplete() {
        callGetParkingSpaceCars = null;
        requestedParkingSpace = null;
    }

    @Subscribe
    public void onEvent(final ParkingSpaceUpdateRequestDoRunEvent event) {
        if (event.getParkingSpace() == null) {
            return;
        }

        cancelCallThreadSafe();
        requestedParkingSpace = event.getParkingSpace();
        callGetParkingSpaceCars = cityManager.getParkingSpaceCars(requestedParkingSpace.getIdentifier(), receivedListener);
    }
}
