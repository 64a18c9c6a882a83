/*
 * Wraps one action id string that is fixed at construction and can be sent through an Android
 * Parcel; writeToParcel and the private Parcel constructor carry only that string, so a null id
 * survives the round trip.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnPendingAction implements Parcelable {

    public String getActionId() {
        return this.actionId;
    }

    /**
     * Final with no setter, so changing the id needs a new instance.
     */
    public final String actionId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actionId);
    }

    public SxDnPendingAction(String actionId) {
        this.actionId = actionId;
    }

    private SxDnPendingAction(Parcel in) {
        this.actionId = in.readString();
    }

    public static final Parcelable.Creator<SxDnPendingAction> CREATOR = new Parcelable.Creator<SxDnPendingAction>() {
        @Override
        public SxDnPendingAction createFromParcel(Parcel source) {
            return new SxDnPendingAction(source);
        }

        @Override
        public SxDnPendingAction[] newArray(int size) {
            return new SxDnPendingAction[size];
        }
    };
}
