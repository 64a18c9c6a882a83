package com.draledor.common.eventbus.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A fragment that reports its life cycle on the event bus as {@link com.draledor.common.eventbus.event.FragmentLifeCycleEvent}s.
 */
public class SxEventReportingFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SxLifeCycleEventReporter.INSTANCE.reportOnActivityCreated(this);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		SxLifeCycleEventReporter.INSTANCE.reportOnAttach(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SxLifeCycleEventReporter.INSTANCE.reportOnCreate(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SxLifeCycleEventReporter.INSTANCE.reportOnDestroy(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SxLifeCycleEventReporter.INSTANCE.reportOnDestroyView(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		SxLifeCycleEventReporter.INSTANCE.reportOnDetach(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		SxLifeCycleEventReporter.INSTANCE.reportOnPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		SxLifeCycleEventReporter.INSTANCE.reportOnResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		SxLifeCycleEventReporter.INSTANCE.reportOnStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		SxLifeCycleEventReporter.INSTANCE.reportOnStop(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SxLifeCycleEventReporter.INSTANCE.reportOnViewCreated(this);
	}
}
