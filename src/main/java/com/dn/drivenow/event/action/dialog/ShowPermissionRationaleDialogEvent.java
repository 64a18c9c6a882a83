/*
 * Permission rationale event that can travel through an Android Parcel. It holds a message plus
 * two nested Parcelable events, one for the granted outcome and one for the denied outcome.
 * writeToParcel stores the message, then the granted event, then the denied event, and CREATOR
 * rebuilds the object through the private Parcel constructor.
 */
package com.dn.drivenow.event.action.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.dn.drivenow.util.ParcelExtensionKt;

/**
 * Triggers for an activity containing a {PermissionRationaleFragment} to show a rationale dialog and re request a certain permission.
 */
public class ShowPermissionRationaleDialogEvent implements Parcelable {

    public final String message;
    public Parcelable onGrantedEvent;
    public Parcelable onDeniedEvent;

    public String getMessage() {
        return message;
    }

    public Parcelable getOnDeniedEvent() {
        return onDeniedEvent;
    }

    public Parcelable getOnGrantedEvent() {
        return onGrantedEvent;
    }

    public ShowPermissionRationaleDialogEvent(String message, Parcelable onGrantedEvent, Parcelable onDeniedEvent) {
        this.message = message;
        this.onGrantedEvent = onGrantedEvent;
        this.onDeniedEvent = onDeniedEvent;
    }

    /**
     * A Parcel is read sequentially, so these reads must follow the write order in writeToParcel
     * exactly; swapping the two event reads would put the granted event into the denied field.
     */
    private ShowPermissionRationaleDialogEvent(Parcel in) {
        this.message = in.readString();
        this.onGrantedEvent = ParcelExtensionKt.readParcelableWithClassName(in);
        this.onDeniedEvent = ParcelExtensionKt.readParcelableWithClassName(in);
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        ParcelExtensionKt.writeParcelableWithClassName(dest, this.onGrantedEvent, flags);
        ParcelExtensionKt.writeParcelableWithClassName(dest, this.onDeniedEvent, flags);
    }

    public static final Creator<ShowPermissionRationaleDialogEvent> CREATOR = new Creator<ShowPermissionRationaleDialogEvent>() {
        @Override
        public ShowPermissionRationaleDialogEvent createFromParcel(Parcel in) {
            return new ShowPermissionRationaleDialogEvent(in);
        }

        @Override
        public ShowPermissionRationaleDialogEvent[] newArray(int size) {
            return new ShowPermissionRationaleDialogEvent[size];
        }
    };
}
