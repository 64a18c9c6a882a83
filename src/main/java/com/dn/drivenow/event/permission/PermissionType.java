package com.dn.drivenow.event.permission;

/**
 * Defines some needed types of permission, that need to be granted before we can make use of them.
 *
 */
public enum PermissionType {
    /**
     * The permission events parcel these ordinals, so keep the constant order stable.
     */
    LOCATION,
    CAMERA,
    STORAGE
}
