/*
 * Holds the single non-null Throwable that explains why a profile load failed.
 */
package com.dn.drivenow.event

class UserLoadProfileRequestFailedEvent(val error: Throwable)
