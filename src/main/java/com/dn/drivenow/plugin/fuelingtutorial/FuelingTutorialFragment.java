/*
 * Master fueling tutorial screen for the car of the current reservation. Its presenter is created
 * together with the fragment and started by the base class once the view exists. The presenter
 * turns row dividers on or off depending on whether the tutorial has one subsection or more.
 */
package com.dn.drivenow.plugin.fuelingtutorial;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration;

/**
 * Shows the fueling tutorial of the reserved car.
 */
public class FuelingTutorialFragment extends BaseFuelingTutorialFragment implements FuelingTutorialView {

	public DividerItemDecoration decoration;

	public FuelingTutorialPresenter presenter = new FuelingTutorialPresenter();

	public static FuelingTutorialFragment newInstance() {
		return new FuelingTutorialFragment();
	}

	@Override
	public void setItemSeparatorEnabled(boolean enabled) {
		// Any earlier divider is removed first, so repeated calls never leave two decorations on
		// the list.
		if (decoration != null) {
			recyclerView.removeItemDecoration(decoration);
		}

		if (enabled) {
			decoration = new DividerItemDecoration();
			recyclerView.addItemDecoration(decoration);
		}
	}

	@Override
	public void startPresenter() {
		presenter.start(this);
	}

	@Override
	public BaseFuelingTutorialPresenter getBasePresenter() {
		return getPresenter();
	}

	@Override
	public FuelingTutorialPresenter getPresenter() {
		return presenter;
	}

	@Override
	public int getContentResourceId() {
		return R.layout.fragment_car_tutorial_generic_list_content;
	}

	@Override
	public String getViewTrackingName() {
		return "/fueling_tutorial";
	}

}
