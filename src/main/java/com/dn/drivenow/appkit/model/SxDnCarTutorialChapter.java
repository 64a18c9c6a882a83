/*
 * Car tutorial chapter with an id, a title and an ordered list of sections. It is parcelled by
 * writing id, title and then the sections list, and the private constructor reads them back in
 * that order.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SxDnCarTutorialChapter implements Parcelable {

    public String id;
    public String title;
    public List<SxDnCarTutorialSection> sections;

    public SxDnCarTutorialChapter() {

    }

    private SxDnCarTutorialChapter(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // A fresh list is created before readList fills it, so sections is a non-null list after
        // unparceling.
        this.sections = new ArrayList<SxDnCarTutorialSection>();
        // Each section is rebuilt by its own Parcelable code, located through the class loader
        // passed here.
        in.readList(this.sections, SxDnCarTutorialSection.class.getClassLoader());
    }

    public String getId() {
        return this.id;
    }

    public List<SxDnCarTutorialSection> getSections() {
        return this.sections;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSections(List<SxDnCarTutorialSection> sections) {
        this.sections = sections;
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
        // writeList tags each section with its type, which the matching readList needs to rebuild
        // it.
        dest.writeList(this.sections);
    }

    public static final Parcelable.Creator<SxDnCarTutorialChapter> CREATOR = new Parcelable.Creator<SxDnCarTutorialChapter>() {
        @Override
        public SxDnCarTutorialChapter createFromParcel(Parcel source) {
            return new SxDnCarTutorialChapter(source);
        }

        @Override
        public SxDnCarTutorialChapter[] newArray(int size) {
            return new SxDnCarTutorialChapter[size];
        }
    };
}
