/*
 * Describes removing a fragment by its class and tag, with the tag defaulting to the class name
 * and an optional exit animation.
 */
package com.draledor.common.eventbus.event

import androidx.fragment.app.Fragment
import java.io.Serializable

class DetachFragmentEvent @JvmOverloads constructor(
        fragmentClass: Class<out Fragment>,
        fragmentTag: String = fragmentClass.name,

        var exitAnimation: Int = 0) : TransactionFragmentEvent(fragmentClass, fragmentTag), Serializable
