/*
 * Tutorial section with an id, a title and a list of items. Parcelling writes id, title and items,
 * and the private constructor reads them back in the same order.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SxDnCarTutorialSection implements Parcelable {

    public String id;
    public String title;
    public List<SxDnCarTutorialSectionItem> items;

    public SxDnCarTutorialSection() {}

    private SxDnCarTutorialSection(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // The list is created here and then filled by readList, so items is non-null after
        // unparceling.
        this.items = new ArrayList<SxDnCarTutorialSectionItem>();
        // Item classes are resolved with this class loader when their tagged entries are read.
        in.readList(this.items, SxDnCarTutorialSectionItem.class.getClassLoader());
    }

    public String getId() {
        return this.id;
    }


    public List<SxDnCarTutorialSectionItem> getItems() {
        return this.items;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<SxDnCarTutorialSectionItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int describeContents(){
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.id);
        dest.writeString(this.title);
        // writeList stores each item with its type tag, so every item must be a value a Parcel can
        // write, such as a Parcelable.
        dest.writeList(this.items);
    }

    public static final Parcelable.Creator<SxDnCarTutorialSection> CREATOR = new Parcelable.Creator<SxDnCarTutorialSection>() {
        @Override
        public SxDnCarTutorialSection createFromParcel(Parcel source) {
            return new SxDnCarTutorialSection(source);
        }

        @Override
        public SxDnCarTutorialSection[] newArray(int size) {
            return new SxDnCarTutorialSection[size];
        }
    };
}
