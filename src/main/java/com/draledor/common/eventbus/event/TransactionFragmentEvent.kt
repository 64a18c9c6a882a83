package com.draledor.common.eventbus.event

import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * This class represents the base portion for all the fragment transaction events to inherit from or extend.
 */
open class TransactionFragmentEvent(
    val fragmentClass: Class<out Fragment>,
    val fragmentTag: String
) : Serializable
