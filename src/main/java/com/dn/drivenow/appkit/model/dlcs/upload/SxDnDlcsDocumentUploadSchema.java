/*
 * Bundles the content for a document upload: a GTC text, an info text, info conditions and a list
 * of SxDnDlcsDocument entries. Gson fills the fields by name, except infos, which is read from
 * infoConditions. The Builder and the Parcel constructor reached through CREATOR are the other
 * ways to create an instance.
 */
package com.dn.drivenow.appkit.model.dlcs.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SxDnDlcsDocumentUploadSchema implements Parcelable {

    public String GTCText;
    public String infoText;
    @SerializedName("infoConditions")
    public List<SxDnDlcsDocumentInfo> infos;
    public List<SxDnDlcsDocument> documents;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * infoText comes first here although GTCText is declared first, so positional callers must
     * mind the order; build passes them in this order.
     */
    public SxDnDlcsDocumentUploadSchema(String infoText, String GTCText, List<SxDnDlcsDocumentInfo> infos,
                                        List<SxDnDlcsDocument> documents) {
        this.infoText = infoText;
        this.GTCText = GTCText;
        this.infos = infos;
        this.documents = documents;
    }

    public List<SxDnDlcsDocumentInfo> getInfos() {
        return infos;
    }

    public List<SxDnDlcsDocument> getDocuments() {
        return documents;
    }

    public String getGTCText() {
        return GTCText;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setGTCText(String GTCText) {
        this.GTCText = GTCText;
    }

    public void setInfos(List<SxDnDlcsDocumentInfo> infos) {
        this.infos = infos;
    }

    public void setDocuments(List<SxDnDlcsDocument> documents) {
        this.documents = documents;
    }

    public static final Creator<SxDnDlcsDocumentUploadSchema> CREATOR = new Creator<SxDnDlcsDocumentUploadSchema>() {
        @Override
        public SxDnDlcsDocumentUploadSchema createFromParcel(Parcel in) {
            return new SxDnDlcsDocumentUploadSchema(in);
        }

        @Override
        public SxDnDlcsDocumentUploadSchema[] newArray(int size) {
            return new SxDnDlcsDocumentUploadSchema[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings come first, infoText before GTCText, then the two typed lists; the Parcel
     * constructor reads them back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoText);
        dest.writeString(GTCText);
        // writeTypedList records a null list as -1, which createTypedArrayList reads back as null,
        // so a missing list stays null after a round trip; each element writes itself through its
        // own writeToParcel.
        dest.writeTypedList(infos);
        dest.writeTypedList(documents);
    }

    private SxDnDlcsDocumentUploadSchema(Parcel in) {
        this.infoText = in.readString();
        this.GTCText = in.readString();
        // Each list is rebuilt through its element type's CREATOR into a new ArrayList, not the
        // instance that was written.
        this.infos = in.createTypedArrayList(SxDnDlcsDocumentInfo.CREATOR);
        this.documents = in.createTypedArrayList(SxDnDlcsDocument.CREATOR);
    }

    /**
     * Unset fields reach the constructor as null.
     */
    public static class Builder {
        public String infoText;
        public String GTCText;
        public List<SxDnDlcsDocumentInfo> infos;
        public List<SxDnDlcsDocument> documents;

        public Builder infoText(String infoText) {
            this.infoText = infoText;
            return this;
        }

        public Builder GTCText(String GTCText) {
            this.GTCText = GTCText;
            return this;
        }

        public Builder infos(List<SxDnDlcsDocumentInfo> infos) {
            this.infos = infos;
            return this;
        }

        public Builder documents(List<SxDnDlcsDocument> documents) {
            this.documents = documents;
            return this;
        }

        public SxDnDlcsDocumentUploadSchema build() {
            return new SxDnDlcsDocumentUploadSchema(infoText, GTCText, infos, documents);
        }
    }
}
