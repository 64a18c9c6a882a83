/*
 * Holds one piece of subsection content: a kind (header, text or image) and a content string.
 * Parcel writes store the kind as an int followed by the string. The private Parcel constructor
 * reads them back in that order and turns the int back into the enum constant.
 */
package com.dn.drivenow.appkit.model.fueling;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnCarFuelingTutorialSubSectionItem implements Parcelable {

    public SxDnCarFuelingTutorialSubSectionItemType type;
    public String content;

    public SxDnCarFuelingTutorialSubSectionItem() {
    }

    public SxDnCarFuelingTutorialSubSectionItem(SxDnCarFuelingTutorialSubSectionItemType type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public SxDnCarFuelingTutorialSubSectionItemType getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(SxDnCarFuelingTutorialSubSectionItemType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null kind becomes -1; otherwise the ordinal is stored, so HEADER is 0, TEXT is 1 and
        // IMAGE is 2.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.content);
    }

    /**
     * The int is read before the content string, matching the order writeToParcel used.
     */
    private SxDnCarFuelingTutorialSubSectionItem(Parcel in) {
        int tmpType = in.readInt();
        // For example 2 maps back to IMAGE through values()[2], and -1 back to null.
        this.type = tmpType == -1 ? null : SxDnCarFuelingTutorialSubSectionItemType.values()[tmpType];
        this.content = in.readString();
    }

    public static final Parcelable.Creator<SxDnCarFuelingTutorialSubSectionItem> CREATOR = new Parcelable.Creator<SxDnCarFuelingTutorialSubSectionItem>() {
        @Override
        public SxDnCarFuelingTutorialSubSectionItem createFromParcel(Parcel source) {
            return new SxDnCarFuelingTutorialSubSectionItem(source);
        }

        @Override
        public SxDnCarFuelingTutorialSubSectionItem[] newArray(int size) {
            return new SxDnCarFuelingTutorialSubSectionItem[size];
        }
    };
}
