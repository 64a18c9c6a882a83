/*
 * Refreshes both the damage list and the damage pictogram of a car when a CarDamagesDoUpdateEvent
 * arrives and a user token exists. The list is fetched indirectly: this controller posts a
 * CarDamageListRequestDoRunEvent, and the CarDamagesRequestReturnedEvent that results comes back
 * here to become a CarDamagesUpdatedEvent. Picasso downloads the pictogram into pictogramTarget,
 * which posts a sticky CarDamagePictogramUpdatedEvent holding the bitmap or null. Both sticky
 * results are removed when a ReservationRequestDoRunEvent arrives, so they do not carry over into
 * the next reservation.
 */
package com.dn.drivenow.plugincontroller;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.event.CarDamageListRequestDoRunEvent;
import com.dn.drivenow.event.CarDamagesDoUpdateEvent;
import com.dn.drivenow.event.CarDamagesRequestReturnedEvent;
import com.dn.drivenow.event.CarDamagesUpdatedEvent;
import com.dn.drivenow.event.ReservationRequestDoRunEvent;
import com.dn.drivenow.event.sticky.CarDamagePictogramUpdatedEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.util.ResourceFactory;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.greenrobot.eventbus.Subscribe;

/**
 * PluginController to request the update of the pictogram and damages of a car.
 */
public class CarDamagesUpdatePluginController extends SxPluginController {

    public SxDnCarManager carManager;

    /**
     * Built lazily on the first pictogram load and reused after that.
     */
    private Picasso picasso;

    /**
     * Kept in a field because Picasso holds targets only weakly; a target referenced nowhere else
     * could be collected before the bitmap arrives.
     */
    public final Target pictogramTarget = new Target() {
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            postSticky(new CarDamagePictogramUpdatedEvent(bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // On failure a null bitmap is posted, which replaces any earlier pictogram, and a
            // notification with a localized message is requested through ShowNotificationEvent.
            postSticky(new CarDamagePictogramUpdatedEvent(null));

            ResourceFactory resourceFactory = ResourceFactory.getInstance(DnApplication.getInstance());
            String error = resourceFactory.getString(R.string.check_damages_pictogram_error);
            SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(error));
        }
    };

    /**
     * Constructor.
     *
     * @param carManager   the car manager.
     */
    public CarDamagesUpdatePluginController(SxDnCarManager carManager) {
        this.carManager = carManager;
    }

    @Subscribe
    public void onEvent(CarDamagesDoUpdateEvent event) {
        String accessToken = DnApplication.getUserAuthToken();
        if (accessToken == null) {
            return;
        }

        updateCarDamages(event.getCar());
        updateCarDamagePictogram(event.getCar(), accessToken);
    }

    public final void updateCarDamagePictogram(Car car, String accessToken) {
        // create Picasso instance that is aware of the HttpClient used by the sdk
        if (picasso == null) {
            picasso = new Picasso.Builder(DnApplication.getInstance())
                    .downloader(new OkHttp3Downloader(carManager.getHttpClient()))
                    .build();
        }

        // load the pictogram in the background
        // The result is handled via the pictogramTarget instance
        String pictogramUrl = carManager.getCarDamagePictogramUrl(accessToken, car.getIdentifier());
        // The two memory policies skip both reading and writing Picasso's memory cache, so each
        // update fetches a fresh image rather than an earlier damage state.
        picasso.load(pictogramUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(pictogramTarget);
    }

    public final void updateCarDamages(Car car) {
        // request the car damages; the result arrives via CarDamagesRequestReturnedEvent
        post(new CarDamageListRequestDoRunEvent(car));
    }

    @Subscribe
    public void onEvent(CarDamagesRequestReturnedEvent event) {
        if (event.getError() == null && event.getDamages() != null) {
            // Only a successful list is posted sticky; the fallback below uses a plain post.
            postSticky(new CarDamagesUpdatedEvent(event.getDamages()));
        } else {
            // notify without damages on error or empty result
            post(new CarDamagesUpdatedEvent(null));
        }
    }

    @Subscribe
    public void onEvent(ReservationRequestDoRunEvent event) {
        removeStickyEvent(CarDamagePictogramUpdatedEvent.class);
        removeStickyEvent(CarDamagesUpdatedEvent.class);
    }
}
