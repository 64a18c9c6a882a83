package com.dn.drivenow.event;

/**
 * Event send, when number of enrolled fingerprints change.
 */
public final class EnrolledFingerprintsChangedEvent {}
