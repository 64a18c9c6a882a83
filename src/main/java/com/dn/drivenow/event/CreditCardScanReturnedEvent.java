/*
 * Pairs a scanned CreditCard result with its captured Bitmap; the constructor takes the card
 * first, then the image, and stores both unchecked.
 */
package com.dn.drivenow.event;

import android.graphics.Bitmap;

import io.card.payment.CreditCard;

public class CreditCardScanReturnedEvent {

    public final Bitmap scannedImage;
    public final CreditCard creditCard;

    public CreditCardScanReturnedEvent(CreditCard creditCard, Bitmap scannedImage) {
        this.creditCard = creditCard;
        this.scannedImage = scannedImage;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public Bitmap getScannedImage() {
        return scannedImage;
    }
}
