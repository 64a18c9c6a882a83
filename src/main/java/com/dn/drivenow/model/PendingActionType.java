/*
 * Enumerates the pending action kinds in a fixed declaration order.
 */
package com.dn.drivenow.model;

public enum PendingActionType {
    END, PARK, HANDOVER, UNLOCK, LOCK, PIN;
}
