/*
 * Carries no fields, so subscribers can react only to its type.
 */
package com.dn.drivenow.plugincontroller.action;

public final class ShowRedeemVoucherEvent {
}
