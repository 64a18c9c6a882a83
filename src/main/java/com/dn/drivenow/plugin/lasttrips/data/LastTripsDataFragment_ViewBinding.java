/*
 * Binds the data fragment's four view fields by id from its inflated layout and clears them on
 * unbind. Each lookup is required and typed, so the constructor fails if a view is missing or has
 * another type. unbind nulls the target reference first, which makes a second unbind throw, and
 * then nulls every bound field. After that, recyclerView is null, which is the case the fragment's
 * null checks handle.
 */
package com.dn.drivenow.plugin.lasttrips.data;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.EmptyStateView;

public class LastTripsDataFragment_ViewBinding implements Unbinder {

	private LastTripsDataFragment target;

	@UiThread
	public LastTripsDataFragment_ViewBinding(LastTripsDataFragment target, View source) {
		this.target = target;

		target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.emptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyStateView'", EmptyStateView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LastTripsDataFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.rootLayout = null;
		target.recyclerView = null;
		target.emptyStateView = null;
		target.progressBar = null;
	}
}
