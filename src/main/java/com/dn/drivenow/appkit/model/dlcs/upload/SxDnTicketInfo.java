/*
 * Pairs a ticket id with an API URL, read by Gson from dlcsTicketID and dlcsApiUrl, and carries
 * both between Android components as a Parcelable.
 */
package com.dn.drivenow.appkit.model.dlcs.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SxDnTicketInfo implements Parcelable {

    @SerializedName("dlcsTicketID")
    public String ticketId;

    @SerializedName("dlcsApiUrl")
    public String dlcsUrl;

    public static Builder builder() {
        return new Builder();
    }

    public SxDnTicketInfo(String ticketId, String dlcsUrl) {
        this.ticketId = ticketId;
        this.dlcsUrl = dlcsUrl;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getDlcsUrl() {
        return dlcsUrl;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setDlcsUrl(String dlcsUrl) {
        this.dlcsUrl = dlcsUrl;
    }

    /**
     * Zero means none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ticketId, then dlcsUrl. The private Parcel constructor reads in the same order, so
     * swapping either side would exchange the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticketId);
        dest.writeString(dlcsUrl);
    }

    /**
     * Reached only through CREATOR, which Android uses to rebuild instances from a Parcel.
     */
    private SxDnTicketInfo(Parcel in) {
        this.ticketId = in.readString();
        this.dlcsUrl = in.readString();
    }

    public static final Creator<SxDnTicketInfo> CREATOR = new Creator<SxDnTicketInfo>() {
        @Override
        public SxDnTicketInfo createFromParcel(Parcel in) {
            return new SxDnTicketInfo(in);
        }

        @Override
        public SxDnTicketInfo[] newArray(int size) {
            return new SxDnTicketInfo[size];
        }
    };

    /**
     * Fluent builder whose setters return the builder for chaining; build passes both values, null
     * when unset, to the public constructor.
     */
    public static class Builder {
        public String ticketId;
        public String dlcsUrl;

        public Builder ticketId(String ticketId) {
            this.ticketId = ticketId;
            return this;
        }

        public Builder dlcsUrl(String dlcsUrl) {
            this.dlcsUrl = dlcsUrl;
            return this;
        }

        public SxDnTicketInfo build() {
            return new SxDnTicketInfo(ticketId, dlcsUrl);
        }
    }
}
