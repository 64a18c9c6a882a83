/*
 * Carries an asset identifier, read by Gson from the key assetID, and passes it between Android
 * components as a Parcelable.
 */
package com.dn.drivenow.appkit.model.dlcs.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SxDnAsset implements Parcelable {

    @SerializedName("assetID")
    public String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public static final Creator<SxDnAsset> CREATOR = new Creator<SxDnAsset>() {
        @Override
        public SxDnAsset createFromParcel(Parcel in) {
            return new SxDnAsset(in);
        }

        @Override
        public SxDnAsset[] newArray(int size) {
            return new SxDnAsset[size];
        }
    };

    public SxDnAsset(String assetId) {
        this.assetId = assetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only assetId; the private Parcel constructor, reached through CREATOR, reads that
     * single string back, so both sides must change together if fields are added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetId);
    }

    private SxDnAsset(Parcel in) {
        this.assetId = in.readString();
    }

}
