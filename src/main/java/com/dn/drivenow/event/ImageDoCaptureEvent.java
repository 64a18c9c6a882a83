/*
 * Requests an image capture, carrying the image name and the SxDnDlcsDocument passed with it; the
 * document sits in a field named dlcsUploadDocumentInfo, and both values are final.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocument;

/**
 Event sent to run capture image
 */
public class ImageDoCaptureEvent {

    public final String imageName;
    public final SxDnDlcsDocument dlcsUploadDocumentInfo;

    public ImageDoCaptureEvent(String imageName, SxDnDlcsDocument dlcsUploadDocumentInfo) {
        this.imageName = imageName;
        this.dlcsUploadDocumentInfo = dlcsUploadDocumentInfo;
    }

    public SxDnDlcsDocument getDlcsUploadDocumentInfo() {
        return dlcsUploadDocumentInfo;
    }

    public String getImageName() {
        return imageName;
    }
}
