/*
 * A request base whose field map is created once per instance; getData returns that same mutable
 * map, so callers fill it in place.
 */
package com.dn.drivenow.appkit.manager.base;

import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import java.util.HashMap;

public abstract class SxDnJsonBodyRequest<Endpoint, Result> extends SxDnRetrofitRequest<Endpoint, Result> {

    public final HashMap<String, Object> data = new HashMap<>();

    public final HashMap<String, Object> getData() {
        return data;
    }
}
