/*
 * Describes one document entry of an upload schema: an id, an error text, a label and four flags
 * (selfie, gallery, card scanner, skip upload). Instances come from the full constructor, the
 * fluent Builder, or a Parcel through CREATOR; writeToParcel and the private Parcel constructor
 * must keep the same field order. Identity rests on the id alone: equals compares ids ignoring
 * case, and hashCode hashes only the id.
 */
package com.dn.drivenow.appkit.model.dlcs.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.dn.drivenow.appkit.util.HashCodeBuilderUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class SxDnDlcsDocument implements Parcelable {

    public String id;
    public String error;
    public String label;
    public boolean isSelfie;
    public boolean useGallery;
    public boolean useCardScanner;
    public boolean skipUpload;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Stores all seven values as given without checks, so null strings are accepted.
     */
    public SxDnDlcsDocument(String id, String error, String label, boolean isSelfie, boolean useGallery,
                            boolean useCardScanner, boolean skipUpload) {
        this.id = id;
        this.error = error;
        this.label = label;
        this.isSelfie = isSelfie;
        this.useGallery = useGallery;
        this.useCardScanner = useCardScanner;
        this.skipUpload = skipUpload;
    }

    public String getId() {
        return id;
    }

    public String getError() {
        return error;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelfie() {
        return isSelfie;
    }

    public boolean isUseGallery() {
        return useGallery;
    }

    public boolean isUseCardScanner() {
        return useCardScanner;
    }

    public boolean isSkipUpload() {
        return skipUpload;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelfie(boolean selfie) {
        isSelfie = selfie;
    }

    public void setUseGallery(boolean useGallery) {
        this.useGallery = useGallery;
    }

    public void setUseCardScanner(boolean useCardScanner) {
        this.useCardScanner = useCardScanner;
    }

    public void setSkipUpload(boolean skipUpload) {
        this.skipUpload = skipUpload;
    }

    public static final Creator<SxDnDlcsDocument> CREATOR = new Creator<SxDnDlcsDocument>() {
        @Override
        public SxDnDlcsDocument createFromParcel(Parcel in) {
            return new SxDnDlcsDocument(in);
        }

        @Override
        public SxDnDlcsDocument[] newArray(int size) {
            return new SxDnDlcsDocument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is three strings, then four bytes. The Parcel constructor reads in exactly this
     * order, so a mismatch would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(error);
        dest.writeString(label);
        // Each flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(isSelfie ? (byte) 1 : 0);
        dest.writeByte(useGallery ? (byte) 1 : 0);
        dest.writeByte(useCardScanner ? (byte) 1 : 0);
        dest.writeByte(skipUpload ? (byte) 1 : 0);
    }

    private SxDnDlcsDocument(Parcel in) {
        this.id = in.readString();
        this.error = in.readString();
        this.label = in.readString();
        this.isSelfie = in.readByte() != 0;
        this.useGallery = in.readByte() != 0;
        this.useCardScanner = in.readByte() != 0;
        this.skipUpload = in.readByte() != 0;
    }

    /**
     * Seeded with the two numbers from HashCodeBuilderUtils, which HashCodeBuilder requires to be
     * odd. Only the id is appended, so documents that differ in other fields share a hash, and a
     * null id still hashes without throwing.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(HashCodeBuilderUtils.getFirstOddNumber(), HashCodeBuilderUtils.getSecondOddNumber());
        hashCodeBuilder.append(getId());
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also returns false for null, so a null argument needs no separate check;
        // subclass instances pass this test.
        if (!(obj instanceof SxDnDlcsDocument)) {
            return false;
        }
        if (obj == SxDnDlcsDocument.this) {
            return true;
        }
        SxDnDlcsDocument rhs = (SxDnDlcsDocument) obj;
        // A null id never equals anything but the same instance, not even another document with a
        // null id. Otherwise ids match ignoring case, so id1 equals ID1.
        return id != null && id.equalsIgnoreCase(rhs.id);
    }

    /**
     * Mutable fluent builder: each setter returns the builder for chaining, and any field left
     * unset reaches the constructor as null or false.
     */
    public static class Builder {
        public String id;
        public String error;
        public String label;
        public boolean isSelfie;
        public boolean useGallery;
        public boolean useCardScanner;
        public boolean skipUpload;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder error(String error) {
            this.error = error;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder isSelfie(boolean isSelfie) {
            this.isSelfie = isSelfie;
            return this;
        }

        public Builder useGallery(boolean useGallery) {
            this.useGallery = useGallery;
            return this;
        }

        public Builder useCardScanner(boolean useCardScanner) {
            this.useCardScanner = useCardScanner;
            return this;
        }

        public Builder skipUpload(boolean skipUpload) {
            this.skipUpload = skipUpload;
            return this;
        }

        public SxDnDlcsDocument build() {
            return new SxDnDlcsDocument(id, error, label, isSelfie, useGallery, useCardScanner, skipUpload);
        }
    }

}
