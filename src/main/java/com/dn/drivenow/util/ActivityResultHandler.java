package com.dn.drivenow.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dn.drivenow.event.CreditCardScanCanceledEvent;
import com.dn.drivenow.event.CreditCardScanReturnedEvent;
import com.dn.drivenow.event.GoogleApiClientResolvedEvent;
import com.dn.drivenow.event.ImageAcquireReturnedEvent;
import com.draledor.common.eventbus.SxEventBus;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/**
 * Turns the results of the activities the app starts for a result into events:
 * <ul>
 * <li>an image picked from the gallery for a document upload,</li>
 * <li>a credit card scanned with card.io,</li>
 * <li>the resolution of a Google Play services connection problem.</li>
 * </ul>
 */
public class ActivityResultHandler {
    /** The request codes the activities are started with (see ImageAcquirePluginController and GoogleApiResolutionPluginController). */
    public static final int REQUEST_CODE_IMAGE_PICK = 101;
    public static final int REQUEST_CODE_CREDIT_CARD_SCAN = 102;
    public static final int REQUEST_CODE_GOOGLE_API_RESOLUTION = 10001;

    /**
     * @return {@code true} if the result was one of the app's requests and has been handled
     */
    public boolean handleActivityResultIfNecessary(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICK:
                onImagePicked(resultCode, data);
                return true;
            case REQUEST_CODE_CREDIT_CARD_SCAN:
                onCreditCardScanned(data);
                return true;
            case REQUEST_CODE_GOOGLE_API_RESOLUTION:
                SxEventBus.postEvent(new GoogleApiClientResolvedEvent(resultCode == Activity.RESULT_OK));
                return true;
            default:
                return false;
        }
    }

    /**
     * The picked image is handed on sticky, since the screen that asked for it is only resumed after the result.
     * A cancelled pick hands on no image, so that the screen forgets the document it was for.
     */
    public final void onImagePicked(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            SxEventBus.postStickyEvent(new ImageAcquireReturnedEvent(data.getData(), ImageAcquireMethod.CHOOSE_FROM_GALLERY));
        } else {
            SxEventBus.postStickyEvent(new ImageAcquireReturnedEvent(null, ImageAcquireMethod.CHOOSE_FROM_GALLERY));
        }
    }

    /**
     * card.io returns the card's data and, as asked for, the image of the card; without them the scan was cancelled.
     */
    public final void onCreditCardScanned(Intent data) {
        if (data == null || !data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            SxEventBus.postEvent(new CreditCardScanCanceledEvent());
            return;
        }
        CreditCard creditCard = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
        Bitmap cardImage = CardIOActivity.getCapturedCardImage(data);
        SxEventBus.postEvent(new CreditCardScanReturnedEvent(creditCard, cardImage));
    }
}
