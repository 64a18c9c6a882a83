/*
 * Models one tutorial subsection: a string id from JSON "id", a title and an ordered list of
 * content items. Its Parcelable methods write the two strings and then the item list, and each
 * item writes itself. The private Parcel constructor reads the same sequence back and rebuilds the
 * items through the item CREATOR.
 */
package com.dn.drivenow.appkit.model.fueling;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SxDnCarFuelingTutorialSubSection implements Parcelable {

    /**
     * Gson fills this from the JSON key "id", so this string holds that value.
     */
    @SerializedName("id")
    public String identifier;
    public String title;
    public List<SxDnCarFuelingTutorialSubSectionItem> items;

    public SxDnCarFuelingTutorialSubSection() {
    }

    public SxDnCarFuelingTutorialSubSection(String identifier, String title, List<SxDnCarFuelingTutorialSubSectionItem> items) {
        this.identifier = identifier;
        this.title = title;
        this.items = items;
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<SxDnCarFuelingTutorialSubSectionItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setItems(List<SxDnCarFuelingTutorialSubSectionItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.title);
        // The items are written as a count followed by each item's own fields; a null list
        // survives the round trip as null.
        dest.writeTypedList(this.items);
    }

    /**
     * The two strings must be read in the same order they were written, identifier then title, or
     * their values swap.
     */
    private SxDnCarFuelingTutorialSubSection(Parcel in) {
        this.identifier = in.readString();
        this.title = in.readString();
        // The item list is rebuilt through SxDnCarFuelingTutorialSubSectionItem.CREATOR, one item
        // per written entry.
        this.items = in.createTypedArrayList(SxDnCarFuelingTutorialSubSectionItem.CREATOR);
    }

    public static final Parcelable.Creator<SxDnCarFuelingTutorialSubSection> CREATOR = new Parcelable.Creator<SxDnCarFuelingTutorialSubSection>() {
        @Override
        public SxDnCarFuelingTutorialSubSection createFromParcel(Parcel source) {
            return new SxDnCarFuelingTutorialSubSection(source);
        }

        @Override
        public SxDnCarFuelingTutorialSubSection[] newArray(int size) {
            return new SxDnCarFuelingTutorialSubSection[size];
        }
    };
}
