/*
 * Carries six text fields describing friend recommendation conditions, which can be filled through
 * setters, the all-fields constructor or the nested Builder, and sent through an Android Parcel.
 * writeToParcel and the Parcel constructor share a fixed field order, headerText first and url
 * last, which differs from the declaration order. builder() returns a fresh Builder whose build()
 * copies its values onto a new instance through the setters.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnRecommendFriendConditions implements Parcelable {

    public String code;
    public String detailsText;
    public String headerText;
    public String legalInfoText;
    public String text;
    public String url;

    public SxDnRecommendFriendConditions() {
    }


    /**
     * Parameter order is header, details, code, text, legal info, url, not the field order;
     * swapping two arguments still compiles because all six are String.
     */
    public SxDnRecommendFriendConditions(String headerText, String detailsText, String code, String text, String legalInfoText, String url) {
        this.headerText = headerText;
        this.detailsText = detailsText;
        this.code = code;
        this.text = text;
        this.legalInfoText = legalInfoText;
        this.url = url;
    }

    /**
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return The detailsText
     */
    public String getDetailsText() {
        return detailsText;
    }

    /**
     * @return The headerText
     */
    public String getHeaderText() {
        return headerText;
    }

    /**
     * @return The legalInfoText
     */
    public String getLegalInfoText() {
        return legalInfoText;
    }

    /**
     * @return The text
     */
    public String getText() {
        return text;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param code The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @param detailsText The detailsText
     */
    public void setDetailsText(String detailsText) {
        this.detailsText = detailsText;
    }

    /**
     * @param headerText The headerText
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * @param legalInfoText The legalInfoText
     */
    public void setLegalInfoText(String legalInfoText) {
        this.legalInfoText = legalInfoText;
    }

    /**
     * @param text The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the Parcel constructor reads the six strings back in
        // exactly this sequence, so moving one line without its counterpart puts a value into the
        // wrong field.
        dest.writeString(this.headerText);
        dest.writeString(this.detailsText);
        dest.writeString(this.code);
        dest.writeString(this.text);
        dest.writeString(this.legalInfoText);
        dest.writeString(this.url);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; any string written as null comes back as
     * null.
     */
    public SxDnRecommendFriendConditions(Parcel in) {
        this.headerText = in.readString();
        this.detailsText = in.readString();
        this.code = in.readString();
        this.text = in.readString();
        this.legalInfoText = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<SxDnRecommendFriendConditions> CREATOR = new Parcelable.Creator<SxDnRecommendFriendConditions>() {
        @Override
        public SxDnRecommendFriendConditions createFromParcel(Parcel source) {
            return new SxDnRecommendFriendConditions(source);
        }

        @Override
        public SxDnRecommendFriendConditions[] newArray(int size) {
            return new SxDnRecommendFriendConditions[size];
        }
    };

    /**
     * Mutable collector for the six values; any left unset stay null and build() passes them on as
     * null. Each setter-style method returns this so calls can be chained.
     */
    public static class Builder {
        public String code;
        public String detailsText;
        public String headerText;
        public String legalInfoText;
        public String text;
        public String url;

        public SxDnRecommendFriendConditions.Builder code(String code) {
            this.code = code;
            return this;
        }

        public SxDnRecommendFriendConditions.Builder detailsText(String detailsText) {
            this.detailsText = detailsText;
            return this;
        }

        public SxDnRecommendFriendConditions.Builder headerText(String headerText) {
            this.headerText = headerText;
            return this;
        }

        public SxDnRecommendFriendConditions.Builder legalInfoText(String legalInfoText) {
            this.legalInfoText = legalInfoText;
            return this;
        }

        public SxDnRecommendFriendConditions.Builder text(String text) {
            this.text = text;
            return this;
        }

        public SxDnRecommendFriendConditions.Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Makes a new instance on every call, so one Builder can produce several independent
         * objects; later changes to the Builder do not touch objects already built.
         */
        public SxDnRecommendFriendConditions build() {
            SxDnRecommendFriendConditions recommendFriendConditions = new SxDnRecommendFriendConditions();
            recommendFriendConditions.setCode(code);
            recommendFriendConditions.setDetailsText(detailsText);
            recommendFriendConditions.setHeaderText(headerText);
            recommendFriendConditions.setText(text);
            recommendFriendConditions.setLegalInfoText(legalInfoText);
            recommendFriendConditions.setUrl(url);

            return recommendFriendConditions;
        }
    }

    /**
     * Example: builder().code(c).url(u).build() gives an object with code and url set and the
     * other four fields null.
     */
    public static SxDnRecommendFriendConditions.Builder builder() {
        return new SxDnRecommendFriendConditions.Builder();
    }
}
