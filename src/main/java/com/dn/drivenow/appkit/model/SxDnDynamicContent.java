/*
 * Content block with text, image, icon, tags, list, link, a Type and an importance flag. The Gson
 * annotations on Type map JSON names such as "pageTitle" to their constants. writeToParcel and the
 * parcel constructor share one fixed field order. The type is sent as its ordinal, with -1
 * standing for null.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SxDnDynamicContent implements Parcelable {

    public static final Creator<SxDnDynamicContent> CREATOR = new Creator<SxDnDynamicContent>() {
        @Override
        public SxDnDynamicContent createFromParcel(Parcel source) {
            return new SxDnDynamicContent(source);
        }

        @Override
        public SxDnDynamicContent[] newArray(int size) {
            return new SxDnDynamicContent[size];
        }
    };

    public String content;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String icon;
    public String tags;
    /**
     * May be null; writeStringList and createStringArrayList carry a null list through a parcel as
     * null.
     */
    public ArrayList<String> listContent;
    public Type type;
    public String link;
    public boolean mostImportant;

    public SxDnDynamicContent() {
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<String> getListContent() {
        return listContent;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public boolean isMostImportant() {
        return mostImportant;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setListContent(ArrayList<String> listContent) {
        this.listContent = listContent;
    }

    public void setMostImportant(boolean mostImportant) {
        this.mostImportant = mostImportant;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public SxDnDynamicContent(Parcel in) {
        this.content = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.imageUrl = in.readString();
        this.icon = in.readString();
        this.tags = in.readString();
        // createStringArrayList builds a new ArrayList, or returns null when a null list was
        // written.
        this.listContent = in.createStringArrayList();
        int tmpType = in.readInt();
        // Maps the ordinal back through Type.values(), so 2 becomes PAGE_TITLE and -1 becomes
        // null. Reordering or inserting constants in Type changes which constant a parcelled
        // ordinal names.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.link = in.readString();
        this.mostImportant = in.readByte() != 0;
    }

    /**
     * Declaration order matters for parcelling because ordinals are written. The SerializedName
     * values matter for JSON, so renaming a constant does not change its JSON name.
     */
    public enum Type {
        @SerializedName("plain") PLAIN,
        @SerializedName("header") HEADER,
        @SerializedName("pageTitle") PAGE_TITLE,
        @SerializedName("pageSubtitle") PAGE_SUB_TITLE,
        @SerializedName("headImage") HEAD_IMAGE,
        @SerializedName("howto") HOWTO,
        @SerializedName("list") LIST,
        @SerializedName("faq") FAQ
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.imageUrl);
        dest.writeString(this.icon);
        dest.writeString(this.tags);
        dest.writeStringList(this.listContent);
        // A null type is written as -1 so the reader can tell it apart from ordinal 0, which is
        // PLAIN.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.link);
        dest.writeByte(this.mostImportant ? (byte) 1 : (byte) 0);
    }

}
