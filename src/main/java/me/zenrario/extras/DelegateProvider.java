/*
 * Supplies a Kotlin property's delegate from its owner and metadata.
 */
package me.zenrario.extras;

import kotlin.reflect.KProperty;

public interface DelegateProvider<T> {
    T provideDelegate(Object thisRef, KProperty<?> property);
}
