/*
 * Empty view interface with no methods, so any class can implement it.
 */
package com.dn.drivenow.plugin.goodbyeoverflow;

public interface GoodbyeOverflowView {
}
