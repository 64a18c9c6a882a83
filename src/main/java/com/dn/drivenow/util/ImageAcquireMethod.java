package com.dn.drivenow.util;

/**
 * The ways a document image can be acquired: taken with the in-app camera or chosen from the gallery.
 */
public enum ImageAcquireMethod {
    TAKE_PHOTO,
    CHOOSE_FROM_GALLERY
}
