package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnCarTutorialSectionItem implements Parcelable {

    /** "text" or "image" */
    public String type;
    /** The text, or the url of the image */
    public String content;

    public SxDnCarTutorialSectionItem() {
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.content);
    }

    private SxDnCarTutorialSectionItem(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<SxDnCarTutorialSectionItem> CREATOR = new Parcelable.Creator<SxDnCarTutorialSectionItem>() {
        @Override
        public SxDnCarTutorialSectionItem createFromParcel(Parcel source) {
            return new SxDnCarTutorialSectionItem(source);
        }

        @Override
        public SxDnCarTutorialSectionItem[] newArray(int size) {
            return new SxDnCarTutorialSectionItem[size];
        }
    };
}
