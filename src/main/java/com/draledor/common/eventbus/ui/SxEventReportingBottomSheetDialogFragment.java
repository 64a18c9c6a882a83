/*
 * Bottom sheet dialog fragment base class that reports each lifecycle callback from attach to
 * detach to SxLifeCycleEventReporter.INSTANCE, passing itself. It has no post-create hook, unlike
 * the activity. Super is called first in every override, so each report follows the framework's
 * own handling of that step.
 */
package com.draledor.common.eventbus.ui;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SxEventReportingBottomSheetDialogFragment extends BottomSheetDialogFragment {

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Uses the Context form of onAttach, so the report is made for any host.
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
}
