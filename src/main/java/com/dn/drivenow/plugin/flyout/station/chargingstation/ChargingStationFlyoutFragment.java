/*
 * Hosts the swipeable flyout for charging stations: it names the content and item layouts, shows
 * each station's organization as the greeting, and owns a ChargingStationFlyoutPresenter tied to
 * the view lifecycle. The presenter is built in onViewCreated, started with this fragment as its
 * view, and given any saved state. It adds its keys to the save bundle after the base class and is
 * stopped in onDestroyView.
 */
package com.dn.drivenow.plugin.flyout.station.chargingstation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnChargingStation;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutFragment;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutPresenter;

public class ChargingStationFlyoutFragment extends SwipeableFlyoutFragment<SxDnChargingStation>
        implements ChargingStationFlyoutView {

    @BindView(R.id.textView_greeting) public TextView greetingTextView;

    /**
     * Null until onViewCreated runs; the lifecycle callbacks below use it without a check.
     */
    public ChargingStationFlyoutPresenter presenter;

    public static ChargingStationFlyoutFragment newInstance() {
        return new ChargingStationFlyoutFragment();
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.fragment_station_flyout_content;
    }

    @Override
    public int getActionsLayoutResourceId() {
        return 0;
    }

    @Override
    public int getItemViewType() {
        return R.layout.layout_station_info;
    }

    @Override
    public void bindData(int i, SxDnChargingStation chargingStation) {
        // Only the organization is shown, and the position argument is not used.
        greetingTextView.setText(chargingStation.getOrganization());
    }

    @Override
    public SwipeableFlyoutPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getViewTrackingName() {
        return "/charging_station_flyout";
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the base class runs its own view teardown.
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter keys go into the same bundle after the base class has written its own.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before super.onViewCreated so that getPresenter already returns it during that
        // call.
        presenter = new ChargingStationFlyoutPresenter();
        super.onViewCreated(view, savedInstanceState);
        presenter.start(this);
        if (savedInstanceState != null) {
            // Restoring happens only after start(this), because it pushes a rebuilt item list to
            // the view.
            presenter.restoreSaveInstanceState(savedInstanceState);
        }
    }
}
