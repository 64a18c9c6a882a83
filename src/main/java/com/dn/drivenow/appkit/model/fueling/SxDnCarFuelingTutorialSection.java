/*
 * Models one fueling or charging tutorial section: its kind, a title, optional fuel info and a
 * list of subsections. Gson fills it from JSON. The Parcelable methods let the whole tree go into
 * an Android Parcel and come back out: the nested info and subsections are written by their own
 * writeToParcel and rebuilt through their CREATORs.
 */
package com.dn.drivenow.appkit.model.fueling;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SxDnCarFuelingTutorialSection implements Parcelable {

    /**
     * Gson reads the JSON key "id" into this enum, matching "fueling" or "charging" through the
     * enum's SerializedName values.
     */
    @SerializedName("id")
    public SxDnCarFuelingTutorialSectionType type;
    public String title;
    public SxDnCarFuelingTutorialSectionInfo fuelingInfo;
    public List<SxDnCarFuelingTutorialSubSection> subSections;

    public SxDnCarFuelingTutorialSection() {
    }

    public SxDnCarFuelingTutorialSection(SxDnCarFuelingTutorialSectionType type, String title, SxDnCarFuelingTutorialSectionInfo fuelingInfo, List<SxDnCarFuelingTutorialSubSection> subSections) {
        this.type = type;
        this.title = title;
        this.fuelingInfo = fuelingInfo;
        this.subSections = subSections;
    }

    public SxDnCarFuelingTutorialSectionInfo getFuelingInfo() {
        return fuelingInfo;
    }

    public List<SxDnCarFuelingTutorialSubSection> getSubSections() {
        return subSections;
    }

    public String getTitle() {
        return title;
    }

    public SxDnCarFuelingTutorialSectionType getType() {
        return type;
    }

    public void setFuelingInfo(SxDnCarFuelingTutorialSectionInfo fuelingInfo) {
        this.fuelingInfo = fuelingInfo;
    }

    public void setSubSections(List<SxDnCarFuelingTutorialSubSection> subSections) {
        this.subSections = subSections;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(SxDnCarFuelingTutorialSectionType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null kind is written as -1 and anything else as its ordinal, so FUELING goes out as 0
        // and CHARGING as 1. Reordering the enum constants changes these numbers.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.title);
        // writeParcelable records the class name with the data, so readParcelable needs a class
        // loader to rebuild it; a null info round-trips as null.
        dest.writeParcelable(this.fuelingInfo, flags);
        // writeTypedList writes a count followed by each subsection's own writeToParcel; a null
        // list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.subSections);
    }

    /**
     * This reads the values in exactly the order writeToParcel wrote them (kind, title, info,
     * subsections); any change to one side must be mirrored in the other.
     */
    private SxDnCarFuelingTutorialSection(Parcel in) {
        int tmpType = in.readInt();
        // -1 is turned back into null; any other value indexes values(), so CHARGING's 1 gives
        // values()[1].
        this.type = tmpType == -1 ? null : SxDnCarFuelingTutorialSectionType.values()[tmpType];
        this.title = in.readString();
        this.fuelingInfo = in.readParcelable(SxDnCarFuelingTutorialSectionInfo.class.getClassLoader());
        this.subSections = in.createTypedArrayList(SxDnCarFuelingTutorialSubSection.CREATOR);
    }

    /**
     * Parcel readers such as readParcelable and createTypedArrayList find this CREATOR by its name
     * and use it to rebuild sections.
     */
    public static final Parcelable.Creator<SxDnCarFuelingTutorialSection> CREATOR = new Parcelable.Creator<SxDnCarFuelingTutorialSection>() {
        @Override
        public SxDnCarFuelingTutorialSection createFromParcel(Parcel source) {
            return new SxDnCarFuelingTutorialSection(source);
        }

        @Override
        public SxDnCarFuelingTutorialSection[] newArray(int size) {
            return new SxDnCarFuelingTutorialSection[size];
        }
    };
}
