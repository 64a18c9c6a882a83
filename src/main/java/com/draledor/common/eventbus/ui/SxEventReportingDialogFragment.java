/*
 * Dialog fragment base class that reports lifecycle callbacks from attach to detach to
 * SxLifeCycleEventReporter.INSTANCE, passing itself. Each override calls super before reporting,
 * so the reporter only sees steps the framework has finished.
 */
package com.draledor.common.eventbus.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class SxEventReportingDialogFragment extends DialogFragment {
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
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
