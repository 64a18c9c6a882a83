/*
 * Content screen for the GTC, with an accept button in a sticky action area. Starting the view
 * makes two start calls on the same presenter. The inherited call resolves to the
 * DynamicContentView overload and begins loading. The second resolves to the GTCContentView
 * overload, which gives the presenter this view and posts the content request. Clicking accept is
 * forwarded to the presenter.
 */
package com.dn.drivenow.plugin.dynamiccontent;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dn.drivenow.R;

public class GTCFragment extends DynamicContentFragment implements GTCContentView {
    public static GTCFragment newInstance(DynamicContentPresenter presenter) {
        GTCFragment fragment = new GTCFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the GTC-specific view to the presenter, which then requests the content
        getGTCPresenter().start(this);
    }

    @Override
    public int getActionButtonsLayoutResourceId() {
        return R.layout.fragment_gtc_actions;
    }

    public final GTCPresenter getGTCPresenter() {
        // The cast assumes the presenter from newInstance or from restore is a GTCPresenter; any
        // other class throws ClassCastException here.
        return (GTCPresenter) presenter;
    }

    @Override
    public int getBackButtonResourceId() {
        // Roaming tenants, meaning a roaming car is set on the presenter, get a close icon;
        // everyone else gets a back arrow.
        int backButtonResourceId = getGTCPresenter().isRoamingTenant() ?
                R.drawable.ic_navigation_close_black :
                R.drawable.ic_navigation_arrow_left_black;

        return backButtonResourceId;
    }

    @Override
    public void setAcceptGTCButtonVisibility(boolean visibile) {
        setStickyActionsVisibility(true);
    }

    @OnClick(R.id.accept_gtc_button)
    public void setAcceptGtcButtonClicked() {
        getGTCPresenter().onAcceptGtcClicked();
    }
}
