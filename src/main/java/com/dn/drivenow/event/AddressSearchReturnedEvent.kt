/*
 * Data-class message with an optional prediction list and an optional error, both null by default;
 * @JvmOverloads adds shorter constructors for Java callers.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.model.places.AutocompletePrediction

data class AddressSearchReturnedEvent @JvmOverloads constructor(val predictions: List<AutocompletePrediction>? = null,
                                                                val error: SxDnError? = null)
