/*
 * Fragment for one fueling tutorial subsection. newInstance packs the subsection and the optional
 * section info into the arguments. onCreate unpacks them into a FuelingTutorialDetailsPresenter,
 * and the base class starts that presenter once the view exists. getPresenter, getBasePresenter
 * and startPresenter all use this one instance, so it must be built in onCreate before any of them
 * run.
 */
package com.dn.drivenow.plugin.fuelingtutorial;

import android.os.Bundle;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionInfo;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSubSection;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;

/**
 * Shows the content of a single fueling tutorial subsection.
 */
public class FuelingTutorialDetailsFragment extends BaseFuelingTutorialFragment implements FuelingTutorialDetailsView {

	@SuppressWarnings("WeakerAccess")
	public static final String EXTRA_SUBSECTION = FuelingTutorialDetailsFragment.class.getName() + ".EXTRA_SUBSECTION";

	@SuppressWarnings("WeakerAccess")
	public static final String EXTRA_SECTION_INFO = FuelingTutorialDetailsFragment.class.getName() + ".EXTRA_SECTION_INFO";

	public FuelingTutorialDetailsPresenter presenter;

	public static FuelingTutorialDetailsFragment newInstance(SxDnCarFuelingTutorialSubSection subSection,
			SxDnCarFuelingTutorialSectionInfo sectionInfo) {
		FuelingTutorialDetailsFragment fragment = new FuelingTutorialDetailsFragment();

		Bundle args = new Bundle();
		args.putParcelable(EXTRA_SUBSECTION, subSection);

		// When sectionInfo is null the key is left out. getParcelable then returns null in
		// onCreate, and the detail list gets no fuel-info row.
		if (sectionInfo != null) {
			args.putParcelable(EXTRA_SECTION_INFO, sectionInfo);
		}

		fragment.setArguments(args);

		return fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public CollapsibleToolbarPresenter getPresenter() {
		return getBasePresenter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SxDnCarFuelingTutorialSubSection subSection = getArguments().getParcelable(EXTRA_SUBSECTION);
		SxDnCarFuelingTutorialSectionInfo sectionInfo = getArguments().getParcelable(EXTRA_SECTION_INFO);

		// onCreate runs before onViewCreated, so the presenter exists by the time startPresenter
		// is called.
		presenter = new FuelingTutorialDetailsPresenter(subSection, sectionInfo);
	}

	@Override
	public void startPresenter() {
		presenter.start(this);
	}

	@Override
	public BaseFuelingTutorialPresenter getBasePresenter() {
		return presenter;
	}

	@Override
	public int getBackButtonResourceId() {
		return R.drawable.ic_navigation_arrow_left_black;
	}

	@Override
	public String getViewTrackingName() {
		return "/fueling_tutorial_subsection";
	}

}
