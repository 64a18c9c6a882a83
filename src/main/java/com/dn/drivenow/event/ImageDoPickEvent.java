package com.dn.drivenow.event;

/**
 Event sent to run pick image
 */
public class ImageDoPickEvent {}
