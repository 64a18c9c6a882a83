/*
 * A read-write Kotlin delegate that, as a provider, yields a delegate accepting supertype
 * receivers.
 */
package me.zenrario.extras;

import kotlin.reflect.KProperty;

public interface PropertyDelegate<This, T> extends DelegateProvider<PropertyDelegate<? super This, T>> {
   T getValue(This thisRef, KProperty<?> property);

   void setValue(This thisRef, KProperty<?> property, T value);
}
