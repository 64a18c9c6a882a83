/*
 * Shows a dialog offering to call a city's customer service number, using a
 * CallHotlineDialogPayload that setItem unpacks. The main text inserts
 * city.getCallCenterPhoneNumber() into a string resource. OK posts a CallPhoneNumberEvent with
 * that same number, so the number shown is the number posted. Both buttons log an analytics event
 * under the payload's tracking category. city and trackingCategory stay unset until setItem
 * receives a payload.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.CallPhoneNumberEvent;
import com.dn.drivenow.model.CallHotlineDialogPayload;

public class CallHotlinePresenter extends TextDialogPresenterResourceBased {
    /**
     * The payload is kept alongside the two fields copied from it. The other methods read only
     * city and trackingCategory.
     */
    public CallHotlineDialogPayload payloadModel;
    public SxDnCity city;
    public String trackingCategory;

    public CallHotlinePresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_call_customer_service_title_text;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_call_customer_service_description_text, city.getCallCenterPhoneNumber());
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_ok;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_cancel;
    }

    @Override
    public void doPositiveAction() {
        // The click is logged under the category supplied by the payload before the call event is
        // posted.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(trackingCategory, "CallServiceDialogOkClick");
        postEvent(new CallPhoneNumberEvent(city.getCallCenterPhoneNumber()));
    }

    @Override
    public void doNegativeAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(trackingCategory, "CallServiceDialogCancelClick");
    }

    @Override
    public void setItem(Parcelable item) {
        if (item instanceof CallHotlineDialogPayload) {
            this.payloadModel = (CallHotlineDialogPayload) item;
            this.city = payloadModel.getCity();
            this.trackingCategory = payloadModel.getTrackingCategory();
        }
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_call_support";
    }
}
