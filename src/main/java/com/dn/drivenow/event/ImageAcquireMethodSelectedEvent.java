/*
 * Carries the selected ImageAcquireMethod in one final field, set once by the constructor.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.util.ImageAcquireMethod;

public class ImageAcquireMethodSelectedEvent {

    public final ImageAcquireMethod method;

    public ImageAcquireMethodSelectedEvent(ImageAcquireMethod method) {
        this.method = method;
    }

    public ImageAcquireMethod getMethod() {
        return method;
    }
}
