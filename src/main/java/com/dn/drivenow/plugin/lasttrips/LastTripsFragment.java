/*
 * Hosts the last-trips screen inside a collapsible toolbar, with a view pager of data pages for
 * the account passed in the arguments. newInstance stores the account type. onViewCreated builds
 * the pager adapter and then hands that account to the presenter, whose start calls setAccount to
 * add a data page. Later presenter events call updateAccount, which tells the header whether the
 * visible page can scroll. Pull-to-refresh gestures are forwarded to the presenter.
 */
package com.dn.drivenow.plugin.lasttrips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.CollapsibleToolbarWithStickyHeaderFragment;
import com.dn.drivenow.plugin.lasttrips.data.LastTripsDataFragment;

public class LastTripsFragment extends CollapsibleToolbarWithStickyHeaderFragment implements LastTripsView {

	@BindView(R.id.viewpager)
	ViewPager viewPager;

	private LastTripsViewPagerAdapter adapter;
	private LastTripsPresenter presenter;

	@Override
	public boolean isToolbarDropShadowEnabled() {
		return true;
	}

	/**
	 * The account type is stored under the ACCOUNT_TYPE key, and onViewCreated reads it back with
	 * the same key.
	 */
	public static LastTripsFragment newInstance(SxDnAccountType accountType) {
		LastTripsFragment fragment = new LastTripsFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("ACCOUNT_TYPE", accountType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public CollapsibleToolbarPresenter getPresenter() {
		return presenter;
	}

	@Override
	public int getBackButtonResourceId() {
		return getDefaultBackStackAdaptedResourceId();
	}

	@Override
	public String getExpandedTitle() {
		return DnApplication.getResourceFactory().getString(R.string.last_trips_title_text);
	}

	@Override
	public String getCollapsedTitle() {
		return DnApplication.getResourceFactory().getString(R.string.last_trips_title_text);
	}

	@Override
	public int getExpandedTitleIconResourceId() {
		return R.drawable.ic_header_last_trips;
	}

	@Override
	public boolean canPullToRefresh() {
		return true;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is created once per fragment instance, so it outlives a destroyed view and
		// is started again in each onViewCreated.
		presenter = new LastTripsPresenter();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initTabs must run first because presenter.start calls setAccount at once, and setAccount
		// uses the adapter built here.
		initTabs();
		// This expects arguments set by newInstance; a fragment created any other way has no
		// arguments to read.
		SxDnAccountType accountType = getArguments().getParcelable("ACCOUNT_TYPE");
		presenter.start(this, accountType);
	}

	@Override
	public void onDestroyView() {
		// Stops the presenter, which also removes the sticky returned-trips event, before the base
		// class destroys the view.
		presenter.stop();
		super.onDestroyView();
	}

	/*
	 * View callbacks
	 */
	@Override
	public void updateAccount() {
		updateScroll();
	}

	@Override
	public void setAccount(SxDnAccountType accountType) {
		// Each call adds another data page, and notifying the adapter makes the pager create it.
		LastTripsDataFragment lastTripsDataFragment = LastTripsDataFragment.newInstance(accountType);
		adapter.addFragment(lastTripsDataFragment);
		adapter.notifyDataSetChanged();
		enableStickyHeaderShadow(false);
	}
	@Override
	public boolean shouldApplyFilter(float offset) {
		// The filter applies only below 0.1: an offset of 0.05 applies it, and 0.1 does not.
		return offset < 0.1f;
	}

	@Override
	public int getStickyHeaderResourceId() {
		// Returns 0, which is not a valid Android resource id.
		return 0;
	}

	@Override
	public int getContentResourceId() {
		return R.layout.fragment_last_trips;
	}

	@Override
	public String getViewTrackingName() {
		return "/user_history";
	}

	/*
	* Event callbacks
	*/
	@Override
	public void pullToRefreshTriggered() {
		presenter.pullToRefreshTriggered();
	}
	/*
     * Helpers
     */

	private void initTabs() {
		adapter = new LastTripsViewPagerAdapter(getChildFragmentManager());
		viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		viewPager.setAdapter(adapter);
	}

	public void updateScroll() {
		// Finds the page shown at the pager's current item. If the pager has not created it yet,
		// the header is left unchanged.
		LastTripsDataFragment fragment = getFragmentByPosition(viewPager.getCurrentItem());
		if (fragment == null) {
			return;
		}
		updateHeaderScroll(fragment.isScrollable());
	}

	private LastTripsDataFragment getFragmentByPosition(int position) {
		// Tag under which the pager adapter registers its child fragments
		String fragmentName = "android:switcher:" + R.id.viewpager + ":" + position;
		Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentName);
		if (fragment == null) {
			return null;
		}
		// setAccount adds LastTripsDataFragment pages, which is the type this cast expects.
		return (LastTripsDataFragment)fragment;
	}

}
