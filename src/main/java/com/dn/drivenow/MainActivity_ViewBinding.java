/*
 * Assigns MainActivity's three view fields from the source view by ID; each view is required, with
 * ButterKnife checking the two typed ones' types. unbind nulls the fields and clears the target.
 */
package com.dn.drivenow;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MainActivity_ViewBinding implements Unbinder {
	public MainActivity target;

	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		target.mainActivityView = Utils.findRequiredView(source, R.id.main_activity_view, "field 'mainActivityView'");
		target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'mainProgressBar'", MaterialProgressBar.class);
		target.kittLogoView = Utils.findRequiredViewAsType(source, R.id.img_kitt_logo, "field 'kittLogoView'", ImageView.class);
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		// A second unbind throws, because the target is cleared by the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mainActivityView = null;
		target.mainProgressBar = null;
		target.kittLogoView = null;
	}
}
