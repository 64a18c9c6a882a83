/*
 * Suggested-action flyout fragment for the car filter that supplies its action label, body text
 * resource and tracking name to the base fragment. It installs its own presenter before base
 * creation and keeps a per-fragment map of views looked up by id, which is emptied when the view
 * hierarchy is destroyed.
 */
package com.dn.drivenow.plugin.suggestedaction.carfilter.nomatches;

import android.os.Bundle;
import android.view.View;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.suggestedaction.SuggestedActionFlyoutFragment;

import java.util.HashMap;

public final class CarFilterSuggestedActionFlyoutFragment extends SuggestedActionFlyoutFragment {


    /**
     * Returns false on every call, whatever the flyout state.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is set before super.onCreate so it is already in place when the base
        // class's creation logic runs.
        setPresenter(new CarFilterSuggestedActionFlyoutPresenter());
        super.onCreate(savedInstanceState);
    }

    @Override
    public int actionTextResId() {
        return R.string.car_filter_reset_action;
    }

    @Override
    public int flyoutTextResId() {
        return R.string.car_filter_empty_flyout_text;
    }

    @Override
    public String getViewTrackingName() {
        return "/car_filter_flyout";
    }
    public HashMap _$_findViewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is torn down so views from the old hierarchy are not handed out
        // once it is recreated.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Each id is looked up once and then served from the map; with no root view it returns null
     * and stores nothing.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
