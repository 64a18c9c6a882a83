/*
 * Hands OpenDoorFragment its presenter through a lazyWeak property. createFragment clears that
 * property, and injectWith, called from the fragment's onCreate, reads it with !!, so the delegate
 * must supply a presenter by then.
 */
package com.dn.drivenow.plugin.opendoor

import android.os.Bundle

import com.dn.drivenow.util.lazyWeak

object OpenDoorPlugin {

    //
    // Lazy Weak Presenter
    //
    var LAZY_WEAK_PRESENTER: OpenDoorPresenter? by lazyWeak {
        OpenDoorPresenter()
    }


    //
    // Plugin Methods
    //

    fun createFragment(): OpenDoorFragment {
        LAZY_WEAK_PRESENTER = null
        return OpenDoorFragment()
    }

    fun injectWith(fragment: OpenDoorFragment, bundle: Bundle?) {
        fragment.presenter = LAZY_WEAK_PRESENTER!!
    }

    /**
     * Nothing is written to outState.
     */
    fun saveWith(fragment: OpenDoorFragment, outState: Bundle) {}
}
