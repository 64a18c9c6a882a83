/*
 * Carries a customer PIN to be stored by its subscriber.
 */
package com.dn.drivenow.plugincontroller

class CustomerPinDoStoreEvent(val pin: String)
