package com.dn.drivenow.event;

/**
 Event to denote an succeeded setup of ExactTarget.
 */
public final class ExactTargetSetupCompletedEvent {
}
