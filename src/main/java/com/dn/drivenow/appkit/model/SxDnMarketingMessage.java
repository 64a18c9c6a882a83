/*
 * Holds a marketing message's identifier, content, title, title image URL, and a footer link with
 * its label. Gson reads the identifier from the JSON key "id". All six fields are strings, so
 * writeToParcel and the private parcel constructor move them with writeString and readString in
 * one fixed order. The no-arg constructor leaves every field null for Gson or the setters to fill.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SxDnMarketingMessage implements Parcelable {
    @SerializedName("id")
    public String identifier;
    public String content;
    public String title;
    public String titleImageUrl;
    public String footerUrlLabel;
    public String footerUrl;

    public SxDnMarketingMessage() {
        super();
    }

    /**
     * The order must match writeToParcel: identifier, content, title, titleImageUrl,
     * footerUrlLabel, footerUrl. Since every value is a string, a swapped read would not fail; it
     * would put text into the wrong field.
     */
    private SxDnMarketingMessage(Parcel parcel) {
        this.identifier = parcel.readString();
        this.content = parcel.readString();
        this.title = parcel.readString();
        this.titleImageUrl = parcel.readString();
        this.footerUrlLabel = parcel.readString();
        this.footerUrl = parcel.readString();
    }

    /**
     * Required field for Parcelable
     */
    public static final Parcelable.Creator<SxDnMarketingMessage> CREATOR = new Parcelable.Creator<SxDnMarketingMessage>() {

        @Override
        public SxDnMarketingMessage createFromParcel(Parcel source) {
            return new SxDnMarketingMessage(source);
        }

        @Override
        public SxDnMarketingMessage[] newArray(int size) {
            return new SxDnMarketingMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getFooterUrl() {
        return footerUrl;
    }

    public String getFooterUrlLabel() {
        return footerUrlLabel;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFooterUrl(String footerUrl) {
        this.footerUrl = footerUrl;
    }

    public void setFooterUrlLabel(String footerUrlLabel) {
        this.footerUrlLabel = footerUrlLabel;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so fields that were never set come back as null after the
        // round trip.
        dest.writeString(this.identifier);
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeString(this.titleImageUrl);
        dest.writeString(this.footerUrlLabel);
        dest.writeString(this.footerUrl);
    }
}
