/*
 * Builds the plan-trip overview screen: createFragment returns a new PlanTripOverviewFragment with
 * an empty arguments bundle and sets the lazily held presenter reference to null.
 */
package com.dn.drivenow.plugin.plantrip.overview;

import android.os.Bundle;

public final class PlanTripOverviewPlugin {

    public static final PlanTripOverviewPlugin INSTANCE = new PlanTripOverviewPlugin();

    public final PlanTripOverviewFragment createFragment() {
        PlanTripOverviewFragment planTripOverviewFragment = new PlanTripOverviewFragment();
        Bundle args = new Bundle();
        planTripOverviewFragment.setArguments(args);

        PlanTripOverviewPluginKt.setLazyWeakPresenter(null);
        return planTripOverviewFragment;
    }
}
