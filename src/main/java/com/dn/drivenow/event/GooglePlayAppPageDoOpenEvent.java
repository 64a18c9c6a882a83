package com.dn.drivenow.event;

/**
 Event that opens Google Play app page
 */
public class GooglePlayAppPageDoOpenEvent {}
