/*
 * Offers retry or skip after a credit card scan is cancelled. Retry posts CreditCardDoScanEvent
 * and skip posts CreditCardScanSkippedEvent, and each first logs a DLCS analytics event. These
 * events are labelled with the country code, while the other tracking presenters in this package
 * label theirs with the city id. No item is stored, so the behaviour never varies.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.CreditCardDoScanEvent;
import com.dn.drivenow.event.CreditCardScanSkippedEvent;

public class CreditCardScanCanceledPresenter extends TextDialogPresenterResourceBased {

    public CreditCardScanCanceledPresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return R.string.dlcs_documents_cancel_credit_card_scanning_dialog_title;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dlcs_documents_cancel_credit_card_scanning_dialog_message);
    }

    @Override
    public int getPositiveTextResId() {
        // Retry is the positive button and skip is the negative one, matching the rescan and
        // skipped events posted below.
        return R.string.word_retry;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_skip;
    }

    @Override
    public void doPositiveAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCountryCodeAsLabel(
                "DLCS",
                "CardScanTryAgainClick");

        postEvent(new CreditCardDoScanEvent());
    }

    @Override
    public void doNegativeAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCountryCodeAsLabel(
                "DLCS",
                "CardScanSkippedClick");

        postEvent(new CreditCardScanSkippedEvent());
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_credit_card_scan_canceled";
    }
}
