/*
 * Supplies the fragment's presenter from a shared lazyWeak holder and carries its
 * ReservationOptions through the saved-state Bundle. injectWith belongs in onCreate and saveWith
 * in onSaveInstanceState.
 */
package com.dn.drivenow.plugin.plantrip.overview

import android.os.Bundle
import com.dn.drivenow.model.ReservationOptions
import com.dn.drivenow.util.lazyWeak
import me.zenrario.extras.bundle.BundleExtra

var lazyWeakPresenter: PlanTripOverviewPresenter? by lazyWeak { PlanTripOverviewPresenter() }
private var Bundle.reservationOptions: ReservationOptions? by BundleExtra.Parcelable<ReservationOptions>()

fun PlanTripOverviewFragment.injectWith(savedInstanceState: Bundle?) {
    val presenter = lazyWeakPresenter!!
    // Options already held by the presenter win over the saved copy.
    presenter.reservationOptions = presenter.reservationOptions
            ?: savedInstanceState?.reservationOptions

    planTripOverviewPresenter = presenter
}

fun PlanTripOverviewFragment.saveWith(outState: Bundle) {
    outState.reservationOptions = planTripOverviewPresenter.reservationOptions
}
