package com.dn.drivenow.event.permission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Event sent to the {@link com.dn.drivenow.event.Bus} to inform listeners about the
 * granted permission for a {@link PermissionType} by user.
 *
 * <p>
 * This event will be delivered to other application components via stickybus, so you don't miss the event
 * if it is arrived too early, before you are able to see it.
 * </p>
 *
 */
public class PermissionGrantedEvent implements Parcelable {

    public static final Creator<PermissionGrantedEvent> CREATOR = new Creator<PermissionGrantedEvent>() {
        @Override
        public PermissionGrantedEvent createFromParcel(Parcel source) {
            return new PermissionGrantedEvent(source);
        }

        @Override
        public PermissionGrantedEvent[] newArray(int size) {
            return new PermissionGrantedEvent[size];
        }
    };

    public final PermissionType type;
    public final String tag;
    /**
     * Free-form payload; it must be a type Parcel.writeValue supports, or writeToParcel throws.
     */
    public final Object extra;

    public PermissionGrantedEvent(PermissionType type, String tag) {

        this(type, tag, null);
    }

    public PermissionGrantedEvent(PermissionType type, String tag, Object extra) {

        this.type = type;
        this.tag = tag;
        this.extra = extra;
    }

    private PermissionGrantedEvent(Parcel in) {
        int tmpType = in.readInt();
        // -1 stands for a null type and other values are PermissionType ordinals; the read order
        // mirrors writeToParcel.
        this.type = tmpType == -1 ? null : PermissionType.values()[tmpType];
        this.tag = in.readString();
        // Uses this class's loader so that a Parcelable extra of an app class can be instantiated.
        this.extra = in.readValue(PermissionGrantedEvent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Object getExtra() {
        return this.extra;
    }

    public String getTag() {
        return this.tag;
    }

    public PermissionType getType() {
        return type;
    }

    /**
     * Identity compare on the enum; passing null matches an event created without a type.
     */
    public boolean isOfType(PermissionType type) {
        return this.type == type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.tag);
        dest.writeValue(this.extra);
    }
}
