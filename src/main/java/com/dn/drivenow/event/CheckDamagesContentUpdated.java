/*
 * Wraps one CheckDamagesContentType in a final field, readable directly or through the getter; a
 * null value is stored unchanged.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.CheckDamagesContentType;

public class CheckDamagesContentUpdated {
    public final CheckDamagesContentType contentType;

    public CheckDamagesContentUpdated(CheckDamagesContentType contentType) {
        this.contentType = contentType;
    }

    public CheckDamagesContentType getContentType() {
        return contentType;
    }
}
