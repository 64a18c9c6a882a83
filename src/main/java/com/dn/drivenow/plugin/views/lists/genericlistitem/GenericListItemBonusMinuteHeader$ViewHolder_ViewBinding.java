/*
 * Connects the header row holder's title, count and container views by id and reads the height
 * dimension into the holder; unbind clears the three views.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemBonusMinuteHeader$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemBonusMinuteHeader.ViewHolder target;

  public GenericListItemBonusMinuteHeader$ViewHolder_ViewBinding(GenericListItemBonusMinuteHeader.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when a view is absent or of another type.
    target.header = Utils.findRequiredViewAsType(source, 2131296816, "field 'header'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, 2131296447, "field 'count'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, 2131296867, "field 'container'", RelativeLayout.class);
    // The height is read once in pixels from the source view's resources; unbind leaves it set
    // since it is a plain int.
    target.height = source.getContext().getResources().getDimensionPixelSize(R.dimen.Android_Design_rhythmDoubleAndForth);
  }

  @Override
  public void unbind() {
    GenericListItemBonusMinuteHeader.ViewHolder target = this.target;
    // Target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.count = null;
    target.container = null;
  }
}
