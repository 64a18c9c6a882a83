package com.dn.drivenow.appkit.model.dlcs.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One condition of the driving licence check that the overview lists (a title and its text).
 */
public class SxDnDlcsDocumentInfo implements Parcelable {

    public String title;
    public String text;

    public SxDnDlcsDocumentInfo(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public static final Creator<SxDnDlcsDocumentInfo> CREATOR = new Creator<SxDnDlcsDocumentInfo>() {
        @Override
        public SxDnDlcsDocumentInfo createFromParcel(Parcel in) {
            return new SxDnDlcsDocumentInfo(in);
        }

        @Override
        public SxDnDlcsDocumentInfo[] newArray(int size) {
            return new SxDnDlcsDocumentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
    }

    private SxDnDlcsDocumentInfo(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
    }
}
