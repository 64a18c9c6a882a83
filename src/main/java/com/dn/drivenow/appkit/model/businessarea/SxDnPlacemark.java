/*
 * Maps a KML Placemark through Simple XML into a name, a style URL and an optional Polygon, whose
 * required outerBoundaryIs holds a required LinearRing with a raw coordinates string. When the
 * ring is deserialized, its @Commit hook decodes that string into LatLng points with
 * SxDnBusinessAreaUtil. The placemark's getPoints then only walks the object chain to points
 * already computed at parse time.
 */
package com.dn.drivenow.appkit.model.businessarea;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class SxDnPlacemark {

    @Element(required = false)
    public String name;

    @Element(name = "styleUrl", required = false)
    public String style;

    @Element(name = "Polygon", required = false)
    public SxPolygon polygon;

    public String getName() {
        return name;
    }

    /**
     * An absent Polygon gives a new empty list. A parsed Polygon always has its boundary and ring,
     * because both elements are required; a Polygon assembled through setters without them throws
     * NullPointerException here.
     */
    public List<LatLng> getPoints() {
        if (getPolygon() == null) {
            return new ArrayList<>();
        }
        else {
            return getPolygon().getOuterBoundary().getLinearRing().getPoints();
        }
    }

    public SxPolygon getPolygon() {
        return polygon;
    }

    public String getStyle() {
        return style;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolygon(SxPolygon polygon) {
        this.polygon = polygon;
    }

    public void setStyle(String style) {
        this.style = style;
    }


    @Root
    public static class SxLinearRing {

        @Element(name = "coordinates")
        public String encodedCoordinates;

        /**
         * Filled by decodeCoordinates after parsing; it stays null on an instance not produced by
         * the parser unless setPoints is called.
         */
        public List<LatLng> points;

        public boolean runCommit = false;

        /**
         * Simple XML calls this once the ring's fields are read. Null or empty text yields an
         * empty list, because splitting an empty string leaves one empty entry that the decoder
         * cannot read.
         */
        @Commit
        private void decodeCoordinates() {
            if (StringUtils.isEmpty(encodedCoordinates)) {
                points = new ArrayList<>();
            } else {
                points = SxDnBusinessAreaUtil.decodeCoordinatesFromKml(encodedCoordinates);
            }
        }

        public String getEncodedCoordinates() {
            return encodedCoordinates;
        }

        public List<LatLng> getPoints() {
            return points;
        }

        public boolean isRunCommit() {
            return runCommit;
        }

        public void setEncodedCoordinates(String encodedCoordinates) {
            this.encodedCoordinates = encodedCoordinates;
        }

        public void setPoints(List<LatLng> points) {
            this.points = points;
        }

        public void setRunCommit(boolean runCommit) {
            this.runCommit = runCommit;
        }
    }

    @Root
    public static class SxOuterBoundary {

        @Element(name = "LinearRing")
        public SxLinearRing linearRing;

        public SxLinearRing getLinearRing() {
            return linearRing;
        }

        public void setLinearRing(SxLinearRing linearRing) {
            this.linearRing = linearRing;
        }

    }

    @Root
    public static class SxPolygon {
        /**
         * Optional; stays 0 when the element is missing.
         */
        @Element(required = false)
        public int tessellate;

        @Element(name = "outerBoundaryIs")
        public SxOuterBoundary outerBoundary;

        public SxOuterBoundary getOuterBoundary() {
            return outerBoundary;
        }

        public int getTessellate() {
            return tessellate;
        }

        public void setOuterBoundary(SxOuterBoundary outerBoundary) {
            this.outerBoundary = outerBoundary;
        }

        public void setTessellate(int tessellate) {
            this.tessellate = tessellate;
        }
    }

}
