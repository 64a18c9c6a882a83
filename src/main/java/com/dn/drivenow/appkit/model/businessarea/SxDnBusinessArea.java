/*
 * Top-level KML element read by Simple XML; the placemarks are taken from the children of its
 * Document element.
 */
package com.dn.drivenow.appkit.model.businessarea;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict false makes the parser skip any elements this class does not map.
 */
@Root(name = "kml", strict = false)
public class SxDnBusinessArea {

    @ElementList(name = "Document")
    public List<SxDnPlacemark> placemarks;

    public List<SxDnPlacemark> getPlacemarks() {
        return placemarks;
    }

    public void setPlacemarks(List<SxDnPlacemark> placemarks) {
        this.placemarks = placemarks;
    }
}
