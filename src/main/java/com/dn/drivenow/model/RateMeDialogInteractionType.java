/*
 * Three constants naming the possible interactions with the rate-me dialog.
 */
package com.dn.drivenow.model;

public enum RateMeDialogInteractionType {
    DONT_ASK_AGAIN, ASK_ME_LATER, RATED
}
