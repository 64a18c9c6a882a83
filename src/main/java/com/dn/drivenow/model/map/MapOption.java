package com.dn.drivenow.model.map;

/** One of the map's options (car filter, search, car radar, business area) and whether it is on. */
public class MapOption {

    public enum Type {
        CAR_FILTER, SEARCH, CAR_RADAR, BUSINESS_AREA
    }

    public final Type type;
    public final boolean active;

    public MapOption(Type type, boolean active) {
        this.type = type;
        this.active = active;
    }

    public static MapOption getMapOption(Type type, boolean active) {
        return new MapOption(type, active);
    }

    public Type getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapOption)) {
            return false;
        }
        MapOption other = (MapOption) o;
        return type == other.type && active == other.active;
    }

    @Override
    public int hashCode() {
        return 31 * (type == null ? 0 : type.hashCode()) + (active ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MapOption{type=" + type + ", active=" + active + "}";
    }
}
