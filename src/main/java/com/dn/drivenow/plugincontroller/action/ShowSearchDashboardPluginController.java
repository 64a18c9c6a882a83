/*
 * Shows the search dashboard for every ShowSearchDashboardEvent, sliding it in from the bottom and
 * pushing it onto the back stack so back navigation removes it. When it detaches, a sticky
 * SearchReadyEvent is republished with the current search-active state, so existing and later
 * subscribers learn that state once the dashboard closes. A home click removes it through the base
 * ShowHomeEvent handler.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowSearchDashboardEvent;
import com.dn.drivenow.event.sticky.SearchReadyEvent;
import com.dn.drivenow.plugin.search.dashboard.SearchDashboardFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent;

import org.greenrobot.eventbus.Subscribe;

public class ShowSearchDashboardPluginController extends SxDnSingleFragmentPluginController<ShowSearchDashboardEvent, SearchDashboardFragment> {

    public ShowSearchDashboardPluginController() {
        super(SearchDashboardFragment.class);
    }

    @Override
    public void onDetach(FragmentLifeCycleEvent event) {
        super.onDetach(event);
        // Because it is posted sticky, it replaces any earlier SearchReadyEvent and is replayed to
        // subscribers that register afterwards.
        SxEventBus.postStickyEvent(new SearchReadyEvent(EventUtils.isSearchActive()));
    }

    @Subscribe
    public void onEvent(ShowSearchDashboardEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public SearchDashboardFragment createFragment(ShowSearchDashboardEvent event) {
        return SearchDashboardFragment.newInstance();
    }

    @Override
    public int createEnterAnimationResId(ShowSearchDashboardEvent event) {
        return R.anim.slide_in_bottom;
    }

    @Override
    public int createPopExitAnimationResId(ShowSearchDashboardEvent event) {
        return R.anim.slide_out_bottom;
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowSearchDashboardEvent event) {
        // There is no login or reservation condition; each event shows the dashboard.
        return true;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        // This makes the base ShowHomeEvent handler call removeFragment.
        return true;
    }

}
