/*
 * Reports an image upload outcome: the asset constructor nulls error and the throwable constructor
 * nulls asset, so checking error for null tells which case arrived.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.dlcs.upload.SxDnAsset;

/**
 Event to denote a completed document upload.
 */
public class DlcsImageUploadCompletedEvent {

    public final SxDnAsset asset;
    public final Throwable error;

    public DlcsImageUploadCompletedEvent(SxDnAsset asset) {
        this.asset = asset;
        this.error = null;
    }

    public DlcsImageUploadCompletedEvent(Throwable error) {
        this.asset = null;
        this.error = error;
    }

    public SxDnAsset getAsset() {
        return asset;
    }

    public Throwable getError() {
        return error;
    }
}
