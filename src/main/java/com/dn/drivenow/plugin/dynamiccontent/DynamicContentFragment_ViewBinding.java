/*
 * Binds the RecyclerView of DynamicContentFragment for ButterKnife, on top of the toolbar bindings
 * of the parent binding class. unbind clears this class's view reference before handing over to
 * the parent.
 */
package com.dn.drivenow.plugin.dynamiccontent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class DynamicContentFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {
  public DynamicContentFragment target;

  public DynamicContentFragment_ViewBinding(DynamicContentFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DynamicContentFragment target = this.target;
    // A second unbind fails, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
