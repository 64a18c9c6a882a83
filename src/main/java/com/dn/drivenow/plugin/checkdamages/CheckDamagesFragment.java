/*
 * Shows a damage check screen whose two pager tabs, a pictogram page at position 0 and a list page
 * at position 1, sit under a collapsible toolbar with a sticky header and action buttons. The
 * presenter is created in onCreate, started with this fragment as its view once the view exists,
 * and stopped when the view is destroyed. The tabs are built in onViewStateRestored, after
 * onViewCreated. Each tab change is passed to the presenter, and the header's scroll behaviour
 * then follows whether the page now shown reports itself as scrollable.
 */
package com.dn.drivenow.plugin.checkdamages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.CollapsibleToolbarWithStickyHeaderFragment;
import com.dn.drivenow.plugin.checkdamages.pictogram.CheckDamagesPictogramFragment;
import com.google.android.material.tabs.TabLayout;

public class CheckDamagesFragment extends CollapsibleToolbarWithStickyHeaderFragment implements CheckDamagesView {

    /**
     * Created fresh in onCreate and also returned by getPresenter, so the base class and this
     * fragment drive the same instance.
     */
    public CheckDamagesPresenter presenter;

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.report_damage)
    public ButtonWithProgress reportDamage;

    @Override
    public String getCollapsedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.check_damages_title_text);
    }

    /**
     * Expanded and collapsed toolbars show the same title.
     */
    @Override
    public String getExpandedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.check_damages_title_text);
    }

    /**
     * Returns null when the pager has not yet created the page at that position. A fragment found
     * under that tag that is not a CheckDamagesDataFragment makes the cast throw
     * ClassCastException.
     */
    public CheckDamagesDataFragment getFragmentByPosition(int position) {
        // the pager adapter tags its pages as "android:switcher:<pager id>:<position>"
        Fragment fragment = getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ':' + position);

        if (fragment == null) {
            return null;
        }

        return (CheckDamagesDataFragment) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CheckDamagesPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    ) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick(R.id.report_damage)
    public void onReportDamageClick() {
        presenter.onReportDamage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header starts out not scrollable. updateScroll changes this once a page can be
        // looked up.
        setStickyActionsVisibility(true);
        updateHeaderScroll(false);
        // Started after super.onViewCreated, so the bound views and the base layout already exist
        // when the presenter first calls back into the view.
        presenter.start(this);
    }

    /**
     * Only page selection matters here. Drag offsets and scroll state changes are ignored.
     */
    public ViewPager.OnPageChangeListener viewPagerTabChangedListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            checkDamagesTabSelected(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  }

        @Override
        public void onPageScrollStateChanged(int state) {  }

    };

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated, so the bound views used by setupTabs are already present.
        setupTabs();
    }

    @Override
    public void onDestroyView() {
        // Stopped before super tears down the view, so the presenter still has a live view while
        // it shuts down.
        presenter.stop();
        super.onDestroyView();
    }

    public static CheckDamagesFragment newInstance() {
        return new CheckDamagesFragment();
    }

    /**
     * Position 0 selects the pictogram and 1 the list, matching the order in setupTabs. Any other
     * position skips the presenter but still updates the header scroll.
     */
    public final void checkDamagesTabSelected(int position) {
        switch (position) {
            case 0:
                presenter.onDamagesPictogramSelected();
                break;
            case 1:
                presenter.onDamagesListSelected();
                break;
        }
        updateScroll();
    }

    public final void setupTabs() {
        // The adapter uses the child fragment manager, which is the manager getFragmentByPosition
        // searches when it looks up pages by tag.
        CheckDamagesViewPagerAdapter viewPagerAdapter = new CheckDamagesViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(
                new CheckDamagesPictogramFragment(),
                DnApplication.getResourceFactory().getString(R.string.check_damages_pictogram)
        );
        viewPagerAdapter.addFragment(
                new CheckDamagesListFragment(),
                DnApplication.getResourceFactory().getString(R.string.check_damages_list)
        );

        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        viewPager.addOnPageChangeListener(viewPagerTabChangedListener);
        // The listener is added before the adapter is set, so it is in place for page selections
        // once the pager has pages.
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        enableStickyHeaderShadow(true);
    }

    public void updateScroll() {
        // If the current page has not been created yet, the header keeps its previous scroll
        // setting.
        CheckDamagesDataView fragment = getFragmentByPosition(viewPager.getCurrentItem());
        if (fragment == null) {
            return;
        }
        updateHeaderScroll(fragment.isScrollable());
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getViewTrackingName() {
        return "/check_damages";
    }

    @Override
    public int getBackButtonResourceId() {
        return R.drawable.ic_navigation_close_black;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_check_damages;
    }

    @Override
    public int getStickyHeaderResourceId() {
        return R.layout.fragment_check_damages_header;
    }

    @Override
    public boolean isToolbarDropShadowEnabled() {
        return false;
    }

    @Override
    public int getActionButtonsLayoutResourceId() {
        return R.layout.fragment_check_damage_actions;
    }

    @Override
    public boolean shouldApplyFilter(float threshold) {
        // Returns false for every threshold value.
        return false;
    }

    @Override
    public void updateSelectedTabType() {
        updateScroll();
    }
}
