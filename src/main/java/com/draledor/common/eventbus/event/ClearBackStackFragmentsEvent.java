package com.draledor.common.eventbus.event;

/**
 * Asks the activity to pop every entry of its fragment back stack.
 */
public class ClearBackStackFragmentsEvent {
}
