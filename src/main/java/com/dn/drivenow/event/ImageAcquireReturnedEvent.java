/*
 * Returns the result of acquiring an image: a Uri for the data plus the acquire method used.
 */
package com.dn.drivenow.event;

import android.net.Uri;

import com.dn.drivenow.util.ImageAcquireMethod;

public class ImageAcquireReturnedEvent {

    public final Uri data;
    public final ImageAcquireMethod method;

    /**
     * The method-only form leaves data null, so receivers must handle a null Uri.
     */
    public ImageAcquireReturnedEvent(ImageAcquireMethod method) {
        this.data = null;
        this.method = method;
    }

    public ImageAcquireReturnedEvent(Uri data, ImageAcquireMethod method) {
        this.data = data;
        this.method = method;
    }

    public Uri getData() {
        return data;
    }

    public ImageAcquireMethod getMethod() {
        return method;
    }
}
