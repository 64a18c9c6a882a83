/*
 * Connects the recyclerView field of PartnerPackagesFragment to the R.id.recyclerView view in the
 * layout; unbind clears that field before the superclass clears its own bindings.
 */
package com.dn.drivenow.plugin.plantrip.packages.partner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class PartnerPackagesFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {
  public PartnerPackagesFragment target;

  public PartnerPackagesFragment_ViewBinding(PartnerPackagesFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or has another type, so the layout must contain a RecyclerView
    // with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PartnerPackagesFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
