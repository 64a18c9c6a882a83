package com.dn.drivenow.plugin.rateme

/**
 * Rate me use case: creates the dialog fragment and its presenter.
 */
object RateMePlugin {

    fun createFragment(): RateMeDialogFragment {
        return RateMeDialogFragment()
    }

    fun createPresenter(): RateMeDialogPresenter {
        return RateMeDialogPresenter()
    }
}
