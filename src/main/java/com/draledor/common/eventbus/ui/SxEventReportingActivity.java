/*
 * Activity base class that reports each lifecycle callback, from create through post-create to
 * destroy, to SxLifeCycleEventReporter.INSTANCE, passing itself. Every override calls super first,
 * so the reporter sees each step only after the framework has finished it.
 */
package com.draledor.common.eventbus.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SxEventReportingActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate has returned, so the reporter sees an activity whose base
		// creation is already complete.
		SxLifeCycleEventReporter.INSTANCE.reportOnCreate(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SxLifeCycleEventReporter.INSTANCE.reportOnDestroy(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		SxLifeCycleEventReporter.INSTANCE.reportOnPause(this);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SxLifeCycleEventReporter.INSTANCE.reportOnPostCreate(this);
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
