package com.zalvimex.device;

/**
 * Marker type with no methods, taken as collectDeviceData's first argument.
 */
public interface DataCallback {

}
