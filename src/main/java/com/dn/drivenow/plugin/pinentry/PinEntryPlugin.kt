/*
 * Keeps one shared PIN-entry presenter and moves entered digits between it and a Bundle.
 * createFragment resets the shared presenter, injectWith hands it to the fragment and restores the
 * digits, and saveWith writes the digits back out.
 */
package com.dn.drivenow.plugin.pinentry

import android.os.Bundle
import com.dn.drivenow.DnApplication
import com.dn.drivenow.util.lazyWeak
import me.zenrario.extras.bundle.BundleExtra
import me.zenrario.extras.bundle.base.IntArray

object PinEntryPlugin {

    /**
     * Bundle extension property that stores the entered digits as an IntArray.
     */
    var Bundle.pinCodes: IntArray? by BundleExtra.IntArray()

    fun createFragment(): PinEntryFragment {
        // injectWith later reads this property with !!, which throws if it is null at that point.
        lazyWeakPresenter = null
        return PinEntryFragment()
    }

    fun injectWith(fragment: PinEntryFragment, savedInstanceState: Bundle?) {
        fragment.pinEntryPresenter = lazyWeakPresenter!!

        savedInstanceState?.pinCodes?.let { pinCodes ->
            fragment.pinEntryPresenter.pinCodes.apply {
                clear()
                addAll(pinCodes.toList())
            }
        }

        fragment.pinEntryPresenter.apply {
            setResourceFactory(DnApplication.getResourceFactory())
        }
    }

    fun saveWith(fragment: PinEntryFragment, outState: Bundle) {
        with(outState) {
            pinCodes = fragment.pinEntryPresenter.pinCodes.toIntArray()
        }
    }

    var lazyWeakPresenter: PinEntryPresenter? by lazyWeak { PinEntryPresenter() }
}
