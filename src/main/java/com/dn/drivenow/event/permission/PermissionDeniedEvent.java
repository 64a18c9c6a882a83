/*
 * Immutable record of a denied PermissionType paired with a tag string, which can be written to
 * and rebuilt from an Android Parcel. The parcel holds an int for the type, then the tag, and the
 * private Parcel constructor reads them in that same order.
 */
package com.dn.drivenow.event.permission;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionDeniedEvent implements Parcelable {

    public static final Creator<PermissionDeniedEvent> CREATOR = new Creator<PermissionDeniedEvent>() {
        @Override
        public PermissionDeniedEvent createFromParcel(Parcel source) {
            return new PermissionDeniedEvent(source);
        }

        @Override
        public PermissionDeniedEvent[] newArray(int size) {
            return new PermissionDeniedEvent[size];
        }
    };

    public final PermissionType type;
    public final String tag;

    public PermissionDeniedEvent(PermissionType type, String tag) {

        this.type = type;
        this.tag = tag;
    }

    private PermissionDeniedEvent(Parcel in) {
        int tmpType = in.readInt();
        // -1 marks a null type. Any other value indexes PermissionType.values(), so reordering the
        // enum changes how parcelled events decode.
        this.type = tmpType == -1 ? null : PermissionType.values()[tmpType];
        this.tag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isOfType(PermissionType type) {
        return this.type == type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.tag);
    }
}
