/*
 * Carries either GTC content as an SxDnDynamicContentList or an SxDnError rather than a Throwable;
 * each constructor nulls the other field, so a receiver branches on which field is non-null.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.appkit.model.SxDnError;

public class GTCReturnedEvent {

    public final SxDnDynamicContentList content;
    public final SxDnError error;

    public GTCReturnedEvent(SxDnError error) {
        this.error = error;
        this.content = null;
    }

    public GTCReturnedEvent(SxDnDynamicContentList content) {
        this.content = content;
        this.error = null;
    }

    public SxDnDynamicContentList getContent() {
        return content;
    }

    public SxDnError getError() {
        return error;
    }
}
