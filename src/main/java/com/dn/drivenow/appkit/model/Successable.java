/*
 * Contract for results that report success as a boolean.
 */
package com.dn.drivenow.appkit.model;

public interface Successable {
    boolean isSuccess();
}
