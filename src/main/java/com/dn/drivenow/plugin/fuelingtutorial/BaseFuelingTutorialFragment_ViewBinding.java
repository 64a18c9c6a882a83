/*
 * Butter Knife binding for BaseFuelingTutorialFragment. After the parent binding runs, the
 * constructor finds the empty-state text view and the recycler view in the source view and assigns
 * them to the fragment's fields. unbind clears these fields before calling the parent's unbind,
 * and it may run only once per binding.
 */
package com.dn.drivenow.plugin.fuelingtutorial;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class BaseFuelingTutorialFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {

	public BaseFuelingTutorialFragment target;

	public BaseFuelingTutorialFragment_ViewBinding(BaseFuelingTutorialFragment target, View source) {
		super(target, source);

		this.target = target;

		target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.generic_list_text_view_empty, "field 'emptyTextView'",
				TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.generic_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		BaseFuelingTutorialFragment target = this.target;
		if (target == null) {
			// A second unbind lands here because the first one already set target to null.
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		target.emptyTextView = null;
		target.recyclerView = null;

		super.unbind();
	}

}
