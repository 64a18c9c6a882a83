/*
 * Two constants, LIST and PICTOGRAM, naming the damage-check content types.
 */
package com.dn.drivenow.model;

public enum CheckDamagesContentType {
    LIST,
    PICTOGRAM
}
