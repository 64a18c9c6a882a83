/*
 * Binds the fragment's view pager field from the inflated view and clears it again. The
 * constructor lets the parent binding bind its fields first and then looks up the pager by id.
 * unbind nulls the pager before delegating to the parent, and a second unbind throws.
 */
package com.dn.drivenow.plugin.lasttrips;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.CollapsibleToolbarWithStickyHeaderFragment_ViewBinding;

public class LastTripsFragment_ViewBinding extends CollapsibleToolbarWithStickyHeaderFragment_ViewBinding {

	private LastTripsFragment target;

	@UiThread
	public LastTripsFragment_ViewBinding(LastTripsFragment target, View source) {
		super(target, source);
		this.target = target;

		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		LastTripsFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.viewPager = null;

		super.unbind();
	}
}
