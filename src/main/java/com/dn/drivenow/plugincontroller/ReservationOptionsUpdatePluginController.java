/*
 * Applies changes to the current reservation's options: insurance, partner package, hourly
 * package, destination, billing account, or cancelling packages, each triggered by its own bus
 * event. The six update handlers each pass through shouldRunRequest, set requestRunning and call
 * the matching manager post method; all but the account update share listener, which clears the
 * flag and posts the returned options as a one-off and a sticky event. Account updates use
 * accountUpdateListener, which can start a 3DS verification dialog. The triggering event is cached
 * so that, when Handle3DSReservationOptionsUpdateAccountEvent reports success, the same event is
 * marked confirmed and re-posted to run the update again.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.exception.SxDnServerSideException;
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnDestinationAddressUpdate;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnPartnerPackagePost;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;
import com.dn.drivenow.event.Handle3DSReservationOptionsUpdateAccountEvent;
import com.dn.drivenow.event.ReservationOptionsDoCancelPackagesEvent;
import com.dn.drivenow.event.ReservationOptionsDoUpdateAccountEvent;
import com.dn.drivenow.event.ReservationOptionsDoUpdateDestinationEvent;
import com.dn.drivenow.event.ReservationOptionsDoUpdateHourlyPackageEvent;
import com.dn.drivenow.event.ReservationOptionsDoUpdateInsuranceEvent;
import com.dn.drivenow.event.ReservationOptionsDoUpdatePartnerPackageEvent;
import com.dn.drivenow.event.ReservationOptionsReturnedEvent;
import com.dn.drivenow.event.action.dialog.ShowVerifyPaymentDialogEvent;
import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent;
import com.dn.drivenow.model.ThreedsOrigin;
import com.dn.drivenow.model.VerifyPaymentDialogPayload;
import com.dn.drivenow.util.DeviceUtils;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.LanguageUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReservationOptionsUpdatePluginController extends SxPluginController {

    private final SxDnReservationManager reservationManager;

    /**
     * One flag covers all six update types, so for example an insurance change is dropped while an
     * account change is still pending.
     */
    private boolean requestRunning = false;
    /**
     * Set only when an account update response asks for 3DS; the 3DS result handler acts only
     * while it is true and resets it before acting, so one result is consumed at most once.
     */
    private boolean threedsFlowForAccountUpdateStarted = false;

    /**
     * Stays set after a failure or a first unconfirmed success, and is cleared by
     * cleanLastUpdateAccountRequestEventIfNeeded once a successful response arrives while its 3DS
     * flag is true.
     */
    private ReservationOptionsDoUpdateAccountEvent lastUpdateAccountRequestEvent;

    public ReservationOptionsUpdatePluginController(SxDnReservationManager reservationManager) {
        this.reservationManager = reservationManager;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ReservationOptionsDoUpdateInsuranceEvent reservationOptionsDoUpdateInsuranceEvent) {
        if (!shouldRunRequest()) return;

        updateInsurance(reservationOptionsDoUpdateInsuranceEvent.isInsurance());
    }

    private void updateInsurance(boolean insurance) {
        requestRunning = true;

        reservationManager.postReservationInsuranceUpdate(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(),
                insurance, listener);
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ReservationOptionsDoUpdatePartnerPackageEvent reservationOptionsDoUpdatePartnerPackageEvent) {
        if (!shouldRunRequest()) return;

        updatePartnerPackage(reservationOptionsDoUpdatePartnerPackageEvent.getPartnerPackage());
    }

    private void updatePartnerPackage(SxDnPartnerPackagePost partnerPackage) {
        requestRunning = true;

        reservationManager.postReservationPartnerPackageUpdate(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(),
                partnerPackage, listener);

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ReservationOptionsDoUpdateHourlyPackageEvent reservationOptionsDoUpdateHourlyPackageEvent) {
        if (!shouldRunRequest()) return;

        updateHourlyPackage(reservationOptionsDoUpdateHourlyPackageEvent.getHourlyPackageId());
    }

    private void updateHourlyPackage(String hourlyPackageId) {
        requestRunning = true;

        reservationManager.postReservationHourlyPackageUpdate(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(),
                hourlyPackageId, listener);
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ReservationOptionsDoUpdateDestinationEvent reservationOptionsDoUpdateDestinationEvent) {
        if (!shouldRunRequest()) return;

        updateDestination(reservationOptionsDoUpdateDestinationEvent.getDestination());
    }

    private void updateDestination(SxDnDestinationAddressUpdate address) {
        requestRunning = true;

        reservationManager.postReservationDestinationUpdate(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(),
                address, listener);

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ReservationOptionsDoUpdateAccountEvent reservationOptionsDoUpdateAccountEvent) {
        if (!shouldRunRequest()) return;

        //cache this event to be fired again in case 3DS was triggered and went through
        lastUpdateAccountRequestEvent = reservationOptionsDoUpdateAccountEvent;
        // The confirmed flag is read from the event, so a copy re-posted by the 3DS handler sends
        // true; device client info goes along with every account update.
        updateAccount(reservationOptionsDoUpdateAccountEvent.getAccountType(), reservationOptionsDoUpdateAccountEvent.is3DSConfirmed());
    }

    private void updateAccount(SxDnAccountType accountType, boolean is3DSConfirmed) {
        requestRunning = true;

        // Uses accountUpdateListener rather than listener so the response can be checked for a 3DS
        // challenge.
        reservationManager.postReservationAccountUpdate(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(),
                accountType, is3DSConfirmed,
                DeviceUtils.INSTANCE.getDeviceClientInfo(DnApplication.getResourceFactory()),
                accountUpdateListener);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(Handle3DSReservationOptionsUpdateAccountEvent event) {
        // Results are ignored when nothing is cached or no 3DS flow was started here; a failed
        // result still resets the started flag but leaves the cached event unconfirmed, so nothing
        // is re-sent.
        if (lastUpdateAccountRequestEvent != null && threedsFlowForAccountUpdateStarted) {
            threedsFlowForAccountUpdateStarted = false;
            if (!event.isSuccess()) {
                return;
            }
            // Mutates the cached object itself, then posts it back on the bus, where this class's
            // own account handler receives it and repeats the request; the following success
            // response then clears the cache.
            lastUpdateAccountRequestEvent.set3DSConfirmed(true);

            SxEventBus.postEvent(lastUpdateAccountRequestEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ReservationOptionsDoCancelPackagesEvent reservationOptionsDoCancelPackagesEvent){
        if (!shouldRunRequest()) return;

        cancelPackages();
    }

    private void cancelPackages() {
        requestRunning = true;

        reservationManager.postReservationPackagesCancel(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(), listener);
    }

    //drop the cached event once it has been resent with 3DS confirmed
    private void cleanLastUpdateAccountRequestEventIfNeeded() {
        // Called on each successful account response; a first attempt that is not yet confirmed
        // keeps the event so the 3DS handler can re-send it.
        if (lastUpdateAccountRequestEvent != null && lastUpdateAccountRequestEvent.is3DSConfirmed()) {
            lastUpdateAccountRequestEvent = null;
        }
    }

    private final SxDnReservationManager.OnReservationOptionsReceivedListener listener = new SxDnReservationManager.OnReservationOptionsReceivedListener() {

        @Override
        public void onSuccess(SxDnReservationOptions reservationOptions) {
            // Clearing the flag before posting means a request started in reaction to these events
            // is not rejected by the guard.
            onTransactionComplete();
            post(new ReservationOptionsReturnedEvent(reservationOptions));
            postSticky(new ReservationOptionsChangedEvent(reservationOptions));
        }

        @Override
        public void onFailure(Throwable throwable) {
            onRequestFailure(throwable);
        }

        @Override
        public void onCanceled(Throwable throwable) {

        }
    };

    private final SxDnReservationManager.OnReservationOptionsReceivedListener accountUpdateListener = new SxDnReservationManager.OnReservationOptionsReceivedListener() {

        @Override
        public void onSuccess(SxDnReservationOptions reservationOptions) {
            onTransactionComplete();

            // The started flag is set before the dialog event goes out, so a result coming back
            // from the dialog finds it set; the options are posted afterwards whether or not 3DS
            // was requested.
            if (reservationOptions.has3DS()) {
                threedsFlowForAccountUpdateStarted = true;
                AnalyticsHelper.trackSimpleAnalyticsEvent("SCA", "FlowStarted", ThreedsOrigin.SWITCHBILLINGACCOUNT.toString());
                SxEventBus.postEvent(new ShowVerifyPaymentDialogEvent(new VerifyPaymentDialogPayload(reservationOptions.getPaymentToken(), ThreedsOrigin.SWITCHBILLINGACCOUNT)));
            }

            cleanLastUpdateAccountRequestEventIfNeeded();

            post(new ReservationOptionsReturnedEvent(reservationOptions));
            postSticky(new ReservationOptionsChangedEvent(reservationOptions));
        }

        @Override
        public void onFailure(Throwable throwable) {
            onRequestFailure(throwable);
        }

        @Override
        public void onCanceled(Throwable throwable) {

        }
    };

    /**
     * Otherwise the triggering event is silently dropped.
     */
    private boolean shouldRunRequest() {
        return !requestRunning && DnApplication.hasAuthToken();
    }

    /**
     * Builds a generic error carrying the throwable and replaces it with the server's own error
     * only for a server-side exception whose error is readable. Unlike the get controller, no
     * sticky failure event is posted, so the last sticky options stay in place.
     */
    private void onRequestFailure(Throwable throwable) {
        SxDnError error = new SxDnError();
        error.setErrorMessage(ErrorUtils.getDefaultErrorString());
        error.setException(throwable);
        if(throwable != null && ErrorUtils.isServerSideException(throwable)){
            SxDnServerSideException serverSideException = (SxDnServerSideException) throwable;
            if(ErrorUtils.isReadableException(serverSideException.getServerError())) {
                error = serverSideException.getServerError();
            }
        }
        post(new ReservationOptionsReturnedEvent(error));
        // Cleared after the error event is posted, the reverse of the success order.
        onTransactionComplete();
    }

    private void onTransactionComplete() {
        requestRunning = false;
    }
}
